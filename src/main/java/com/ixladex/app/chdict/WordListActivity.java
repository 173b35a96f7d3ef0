/*
 * Shows the dictionary words that match a keyword passed in the launching intent. launch stores
 * the keyword under the "key_word" extra, and init reads it back. init then binds an adapter to a
 * shared list and starts a background task that queries DBManager. The task's result replaces the
 * list contents on the UI thread, and tapping a row opens that word's detail screen.
 */
package com.ixladex.app.chdict;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixladex.app.chdict.adapter.SuggestWordsAdapter;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;

import java.util.ArrayList;
import java.util.List;

public class WordListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String keyWord;

    private ListView mListView;

    private SuggestWordsAdapter mAdapter;

    /**
     * The adapter is given this same list object, so the task refills it in place rather than
     * assigning a new list, which the adapter would never see.
     */
    private List<Word> mList = new ArrayList<Word>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_word_list);

        init();
    }

    private void init() {

        keyWord = getIntent().getStringExtra("key_word");

        mListView = (ListView) findViewById(R.id.list_words);

        mListView.setOnItemClickListener(this);

        mAdapter = new SuggestWordsAdapter(this, mList);

        mListView.setAdapter(mAdapter);

        // With a null or empty keyword no query runs and the list stays empty.
        if(!TextUtils.isEmpty(keyWord)) {
            new LoadWordTask().execute(keyWord);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Word word = (Word) parent.getAdapter().getItem(position);

        // A null item opens nothing.
        if(word != null) {
            WordDetailAct.launch(this,word);
        }
    }

    public class LoadWordTask extends AsyncTask<String, Void, List<Word>> {

        @Override
        protected List<Word> doInBackground(String... params) {
            String keyword = params[0];

            // Runs off the UI thread, so the database query does not block the screen; the result
            // is handed to onPostExecute on the UI thread.
            return DBManager.getInstance().getWordList(WordListActivity.this, keyword);
        }

        @Override
        protected void onPostExecute(List<Word> result) {
            super.onPostExecute(result);

            // A null result leaves the rows and the list's visibility unchanged, while any
            // non-null result, even an empty one, clears the old rows first.
            if (result != null) {
                mListView.setVisibility(View.VISIBLE);
                mList.clear();

                mList.addAll(result);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * The extra key must match the one init reads, or the new screen starts with no keyword and
     * loads nothing.
     */
    public static void launch(Activity act, String w) {
        Intent intent = new Intent();
        intent.setClass(act, WordListActivity.class);
        intent.putExtra("key_word", w);
        act.startActivity(intent);
    }
}
