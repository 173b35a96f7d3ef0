package com.ixladex.app.chdict.adapter;

import android.content.Context;

import com.ixladex.app.chdict.model.Word;

import java.util.List;

/**
 * The bookmark rows look like the word rows of the search and word list screens.
 */
public class BookMarkAdapter extends SuggestWordsAdapter {

    /**
     * The list given is the one shown; refill it and notify to update the rows.
     */
    public BookMarkAdapter(Context context, List<Word> list) {
        super(context, list);
    }
}
