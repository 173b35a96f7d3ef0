/*
 * Builds an alphabetically sectioned list of pinyin syllables inside a pager page. onCreateView
 * looks up the pinned-header list and calls init, which turns each entry of the arr_pinyin string
 * resource into one lettered ItemSection and hands the whole list to a TestSectionedAdapter.
 * Becoming visible in the pager calls loadData. A confirmation dialog leads to removing a Word's
 * mark through DBManager and then calling loadData again.
 */
package com.ixladex.app.chdict.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.adapter.TestSectionedAdapter;
import com.ixladex.app.chdict.db.DBManager;
import com.ixladex.app.chdict.model.ItemSection;
import com.ixladex.app.chdict.model.Word;
import com.ixladex.app.chdict.view.AlertView;
import com.ixladex.app.chdict.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class PinYinFrag extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    private PinnedHeaderListView mListView;
    private ImageView mEmptyView;
    /**
     * One string per section, with syllables separated by single spaces; filled in init.
     */
    private String[] arrPinyin;
    private List<ItemSection> itemSections = new ArrayList<ItemSection>();
    private TestSectionedAdapter sectionedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinyin, container, false);
        mListView = (PinnedHeaderListView) view.findViewById(R.id.pinnedListView);
        mEmptyView = (ImageView) view.findViewById(R.id.iv_empty);

        // init needs mListView to be set, so it runs only after the views are looked up.
        init();
        return view;
    }

    private void init() {
        // The view is created again when the pager brings the page back, so the sections start
        // over each time.
        itemSections.clear();
        arrPinyin = getActivity().getResources().getStringArray(R.array.arr_pinyin);
        // The loop index starts at 1 so that i + 64 gives the letter: i = 1 yields 65, 'A', i = 2
        // yields 'B', and entry i - 1 of the array fills that section; letters stay within A to Z
        // for up to 26 entries.
        for (int i = 1; i <= arrPinyin.length; i++) {
            char c = (char) (i + 64);
            ItemSection itemSection = new ItemSection();
            itemSection.setSectionName(String.valueOf(c));
            // An entry "a ai an" splits into three items. An entry of only spaces splits into an
            // empty array, and then setItems is skipped.
            String[] arr = arrPinyin[i - 1].split(" ");
            if(arr.length>0) {
                itemSection.setItems(arr);
            }
            itemSections.add(itemSection);
        }
        sectionedAdapter = new TestSectionedAdapter(getActivity(),itemSections);
        mListView.setAdapter(sectionedAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible loads data; hiding the page does nothing.
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void loadData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * Both buttons dismiss the dialog first, and only the positive one goes on to onDeleteBookMark
     * with the given Word; the dialog can also be cancelled.
     */
    private void showAlert(final Word book) {
        new AlertView.Builder(getActivity())
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
        loadData();
    }
}
