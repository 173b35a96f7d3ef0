/*
 * Builds the More page, whose rows open the about screen, start an update check, compose a
 * feedback email or open the app list, all dispatched by view id in onClick. The app-list row is
 * made visible only when the stored show flag is above 2.
 */
package com.ixladex.app.chdict.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixladex.app.chdict.AboutUsActivity;
import com.ixladex.app.chdict.AppListActivity;
import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.preference.UserPreferences;
import com.ixladex.app.chdict.update.UpdateManager;

public class MoreFragment extends Fragment implements View.OnClickListener {

	private View layoutMoreApp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_more, container, false);
		contentView.findViewById(R.id.layout_feedback).setOnClickListener(this);
		contentView.findViewById(R.id.layout_about).setOnClickListener(this);
		contentView.findViewById(R.id.layout_update).setOnClickListener(this);
		
		layoutMoreApp = contentView.findViewById(R.id.more_app);
		contentView.findViewById(R.id.layout_more_app).setOnClickListener(this);

		init();

		return contentView;
	}

	private void init() {

		// A flag of 3 or more shows the row; 2 or less leaves the visibility set by the layout.
		if (UserPreferences.getInstance(getActivity()).getShowFlag() > 2) {
			layoutMoreApp.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View view) {

		// Unknown ids fall to default and do nothing.
		switch (view.getId()) {
		case R.id.layout_about:
			AboutUsActivity.launch(getActivity());
			break;
		case R.id.layout_update:

			UpdateManager.getInstance(getActivity()).initVersion(getActivity(), true);

			break;
		case R.id.layout_feedback:
			openEmail();
			break;
		case R.id.layout_more_app:
			AppListActivity.launch(getActivity());
			break;
		default:
			break;
		}

	}

	private void openEmail() {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Text");
		// The chooser lets the user pick a mail app for the prefilled recipient, subject and body
		// instead of opening one directly.
		startActivity(Intent.createChooser(emailIntent, "反馈"));
	}

}
