/*
 * Home page that shows one randomly chosen word with its pinyin and the start of its base text.
 * init splits the day_words string on '#', and each refresh picks one entry and runs LoadDataTask,
 * which looks it up off the main thread with DBManager.getListCTE and passes the first match to
 * updateDayWord. Tapping the input opens SearchActivity, and tapping the shown word opens
 * WordDetailAct for the last word loaded.
 */
package com.ixladex.app.chdict.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.SearchActivity;
import com.ixladex.app.chdict.WordDetailAct;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;

import java.util.List;
import java.util.Random;

public class DictFrag extends Fragment {

	private TextView input;
	private TextView tvDayWord;
	private TextView tvDayPinyin;
	private TextView tvDayDetail;
	private Word dayWord;

	private String[] words;

	private ViewGroup contentRoot;

	public DictFrag() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dict, container, false);
		contentRoot = (ViewGroup) view.findViewById(R.id.content_root);
		input = (TextView) view.findViewById(R.id.input);
		input.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchActivity.launch(getActivity());
			}
		});

		tvDayWord = (TextView) view.findViewById(R.id.tv_day_word);
		tvDayPinyin = (TextView) view.findViewById(R.id.tv_day_pinyin);
		tvDayDetail = (TextView) view.findViewById(R.id.tv_day_detail);

		view.findViewById(R.id.refresh_word).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDayWord();
			}
		});

		init();
		return view;
	}

	private void init() {

		// Must run before loadDayWord, which indexes this array.
		words = getResources().getString(R.string.day_words).split("#");

		loadDayWord();

		initAdbmob();

		tvDayWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dayWord != null) {
					WordDetailAct.launch(getActivity(), dayWord);
				}
			}
		});

	}

	private void initAdbmob() {
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void loadDayWord() {
		try {
			int length = words.length;
			Random rand = new Random();
			// nextInt(length) gives 0 to length - 1; with five entries the index is 0 through 4.
			int random = rand.nextInt(length);
			String w = words[random];
			// A new task starts on each call, so quick refresh taps can overlap and whichever task
			// finishes last sets the shown word.
			new LoadDataTask().execute(w);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateDayWord(Word word) {
		this.dayWord = word;
		String w = word.getWord();
		String pinyin = word.getPinyin();
		// The detail line shows the base text.
		String detail = word.getBase();

		// Empty fields leave the earlier text in place, while dayWord is replaced every time.
		if (!TextUtils.isEmpty(w)) {
			tvDayWord.setText(w);
		}
		if (!TextUtils.isEmpty(pinyin)) {
			tvDayPinyin.setText(pinyin);
		}
		if (!TextUtils.isEmpty(detail)) {
			// Keeps the first 60 characters: a 75-character base shows characters 0 to 59.
			if (detail.length() > 60) {
				detail = detail.substring(0, 60);
			}
			tvDayDetail.setText(detail);
		}
	}

	public class LoadDataTask extends AsyncTask<String, Void, List<Word>> {

		@Override
		protected List<Word> doInBackground(String... word) {
			return DBManager.getInstance().getListCTE(getActivity(), word[0]);
		}

		@Override
		protected void onPostExecute(List<Word> result) {
			super.onPostExecute(result);

			// A null result from empty input, or no match, leaves the card unchanged; only the
			// first match is shown.
			if (result != null && result.size() > 0) {
				Word word = result.get(0);
				if (word != null) {
					updateDayWord(word);
				}
			}
		}
	}

}
