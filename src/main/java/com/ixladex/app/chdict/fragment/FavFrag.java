/*
 * Lists the saved favorites and lets the user open or delete them. LoadDataTask reads
 * DBManager.getBookMarks off the main thread and copies the result into mList, the same list
 * object the BookMarkAdapter was given, then notifies the adapter. Data loads when the view is
 * created and again each time the page becomes visible to the user. A confirmed long-press
 * deletion calls removeMark and then reloads.
 */
package com.ixladex.app.chdict.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.WordDetailAct;
import com.ixladex.app.chdict.adapter.BookMarkAdapter;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;
import com.ixladex.app.chdict.view.AlertView;

import java.util.ArrayList;
import java.util.List;

public class FavFrag extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;
	private ImageView mEmptyView;

	/**
	 * Shared with mAdapter, so it is changed in place and never reassigned.
	 */
	private List<Word> mList;

	private BookMarkAdapter mAdapter;

	public FavFrag() {
		super();
		mList = new ArrayList<Word>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_fav, container, false);
		mListView = (ListView) view.findViewById(R.id.list);
		mEmptyView = (ImageView) view.findViewById(R.id.iv_empty);

		init();
		return view;
	}

	private void init() {

		mAdapter = new BookMarkAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);

		loadData();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadData();
		}
	}

	private void loadData() {
		new LoadDataTask().execute();
	}

	/**
	 * 长按删除收藏
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		Word word = mAdapter.getItem(position);
		if (word != null) {
			showAlert(word);
		}
		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}

	private void showAlert(final Word book) {
		AlertView.Builder builder = new AlertView.Builder(getActivity());
		builder.setCancelable(true).setTitle("提示").setMessage("确定要删除吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onDeleteBookMark(book);
			}
		}).create().show();
	}

	private void onDeleteBookMark(Word book) {
		DBManager.getInstance().removeMark(getActivity(), book);
		// Reloads from the database rather than removing the row from mList, so the list shows
		// what removeMark actually deleted.
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Word word = (Word) adapterView.getAdapter().getItem(position);
		if (word != null) {
			WordDetailAct.launch(getActivity(), word);
		}
	}

	public class LoadDataTask extends AsyncTask<Void, Void, List<Word>> {

		@Override
		protected List<Word> doInBackground(Void... params) {
			// getBookMarks returns an empty list instead of null when nothing is saved, so the
			// empty state below is reached.
			return DBManager.getInstance().getBookMarks(getActivity());
		}

		@Override
		protected void onPostExecute(List<Word> result) {
			super.onPostExecute(result);

			if (result != null) {
				if (result.size() > 0) {
					mListView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					// Clearing and refilling keeps the adapter's list reference valid.
					mList.clear();
					mList.addAll(result);
					mAdapter.notifyDataSetChanged();
				} else {
					mListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
