package com.ixladex.app.chdict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.model.Word;

import java.util.List;

/**
 * Rows of words, each with its pinyin. The adapter keeps the list it is given, so the caller
 * refills that list and calls notifyDataSetChanged.
 */
public class SuggestWordsAdapter extends BaseListAdapter<Word> {

    public SuggestWordsAdapter(Context context, List<Word> list) {
        super(context);
        // The list is held, not copied. Changes to it appear after notifyDataSetChanged.
        group = list;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in; only a new row is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_word, parent, false);
        }
        // A null entry in the list makes the next line throw.
        Word word = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(word.getWord());
        ((TextView) convertView.findViewById(R.id.tv_pinyin)).setText(word.getPinyin());
        return convertView;
    }
}
