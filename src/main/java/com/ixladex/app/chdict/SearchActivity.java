/*
 * Starts a new background lookup on every edit of the input and shows the newest matching result.
 * The activity owns mList and shares it with the adapter, so each update clears and refills that
 * same list, then notifies the adapter. Several lookups can be in flight at once. Each task
 * remembers its own key and publishes only if that key still equals the trimmed input when it
 * finishes.
 */
package com.ixladex.app.chdict;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixladex.app.chdict.adapter.SuggestWordsAdapter;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists, as the user types, the words matching the text: Chinese text by word, other text by
 * toneless pinyin. Empty text lists nothing.
 */
public class SearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private EditText mInput;

    private SuggestWordsAdapter mAdapter;

    /**
     * The adapter holds this list by reference. Replace its contents, never the field, or the
     * adapter keeps showing the old list.
     */
    private List<Word> mList = new ArrayList<Word>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mInput = (EditText) findViewById(R.id.input);
        mInput.addTextChangedListener(this);

        ListView listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        mAdapter = new SuggestWordsAdapter(this, mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of spaces only counts as empty and clears the list without
        // a lookup.
        String key = s.toString().trim();
        if (TextUtils.isEmpty(key)) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            new SearchTask().execute(key);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item opens nothing.
        Word word = (Word) parent.getAdapter().getItem(position);
        if (word != null) {
            WordDetailAct.launch(this, word);
        }
    }

    /**
     * Looks the text up off the main thread; a result for text that has changed since is dropped.
     */
    public class SearchTask extends AsyncTask<String, Void, List<Word>> {

        private String key;

        @Override
        protected List<Word> doInBackground(String... params) {
            // Stored on the task so onPostExecute can compare it with the input later.
            // doInBackground finishes before onPostExecute runs, so the key is set by then.
            key = params[0];
            return DBManager.getInstance().getSuggestList(SearchActivity.this, key);
        }

        @Override
        protected void onPostExecute(List<Word> result) {
            // Example: typing "ma" and then "mai" starts two tasks. If the "ma" task ends last,
            // its key no longer equals "mai" and its result is dropped. A null result also leaves
            // the list as it is.
            if (result != null && key.equals(mInput.getText().toString().trim())) {
                mList.clear();
                mList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, SearchActivity.class));
    }
}
