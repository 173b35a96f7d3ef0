/*
 * Shows a list with pinned section headers built from the arr_bushou string array, one section per
 * array entry. init rebuilds the sections from the resource each time the view is created and
 * hands them to a new TestSectionedAdapter. The fragment also implements the item click and
 * long-click callbacks, and the long-click handler consumes the event without acting on it.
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

public class BushouFrag extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private PinnedHeaderListView mListView;
	private ImageView mEmptyView;

	private List<ItemSection> itemSections;

	private TestSectionedAdapter sectionedAdapter;

	private String[] arrBushou;

	public BushouFrag() {
		super();
		itemSections = new ArrayList<ItemSection>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_pinyin, container, false);
		mListView = (PinnedHeaderListView) view.findViewById(R.id.pinnedListView);
		mEmptyView = (ImageView) view.findViewById(R.id.iv_empty);

		init();
		return view;
	}

	private void init() {

		// The view is created again when the pager brings the page back, so the sections start
		// over each time.
		itemSections.clear();
		// Each array entry becomes one section, with its items separated by single spaces.
		arrBushou = getActivity().getResources().getStringArray(R.array.arr_bushou);
		// i runs from 1 so section labels are 1-based while the array read uses i - 1: an array of
		// three entries gives sections labelled 1, 2 and 3 from indexes 0, 1 and 2.
		for (int i = 1; i <= arrBushou.length; i++) {
			ItemSection itemSection = new ItemSection();
			itemSection.setSectionName("笔画 " + i);
			String itemsStr = arrBushou[i - 1];
			// An entry of two items joined by one space yields two items; two spaces in a row
			// would yield an empty item between them.
			String[] items = itemsStr.split(" ");
			if (items.length > 0) {
				itemSection.setItems(items);
			}
			itemSections.add(itemSection);
		}
		// A new adapter is built each time because the section list was just rebuilt for this new
		// view.
		sectionedAdapter = new TestSectionedAdapter(getActivity(), itemSections);
		mListView.setAdapter(sectionedAdapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadData();
		}
	}

	private void loadData() {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Returning true marks the long click as handled.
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
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

}
