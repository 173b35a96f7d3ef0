/*
 * Takes a Word from the intent extra "word", fills the detail labels from it, and keeps the
 * favourite button in step with the favourites store. The button's state is never cached:
 * showMarked asks DBManager each time, both on creation and after each click, so the label shows
 * what the store holds after the toggle.
 */
package com.ixladex.app.chdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.Word;

/**
 * Shows one entry in full, with a button that adds it to or removes it from the favourites.
 */
public class WordDetailAct extends BaseActivity implements View.OnClickListener {

    private Word mWord;

    private TextView mFavButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);

        // Precondition: the intent carries a Word under "word", as launch puts it there. The lines
        // below read the word without a null check.
        mWord = (Word) getIntent().getSerializableExtra("word");

        setText(R.id.tv_word, mWord.getWord());
        setText(R.id.tv_pinyin, "拼音：" + mWord.getPinyin());
        setText(R.id.tv_radical, "部首：" + mWord.getRadical());
        // Bookmarks are stored without a stroke count, which then reads back as 0.
        setText(R.id.tv_bihua, "笔画：" + (mWord.getBihua() > 0 ? mWord.getBihua() : ""));
        setText(R.id.tv_wubi, "五笔：" + mWord.getWubi());
        setText(R.id.tv_base, mWord.getBase());
        setText(R.id.tv_detail, mWord.getDetail());

        mFavButton = (TextView) findViewById(R.id.btn_fav);
        mFavButton.setOnClickListener(this);
        showMarked();
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void showMarked() {
        boolean marked = DBManager.getInstance().isMarked(this, mWord);
        mFavButton.setSelected(marked);
        mFavButton.setText(marked ? "取消收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        // Toggles by reading the current state first: a marked word is removed, any other is
        // added, and the label is then refreshed from the store.
        if (DBManager.getInstance().isMarked(this, mWord)) {
            DBManager.getInstance().removeMark(this, mWord);
        } else {
            DBManager.getInstance().addToBookMarks(this, mWord);
        }
        showMarked();
    }

    public static void launch(Activity act, Word word) {
        Intent intent = new Intent(act, WordDetailAct.class);
        // Word is Serializable, so the whole entry travels in the intent and this screen does not
        // look it up again.
        intent.putExtra("word", word);
        act.startActivity(intent);
    }
}
