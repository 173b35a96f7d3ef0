/*
 * Feeds a sectioned list in which each ItemSection becomes one header and one row. The header
 * shows the section name, and the row shows the section's string items as tags in a TagGroup.
 * Tapping a tag opens WordListActivity with that tag as its keyword. Headers and rows each reuse
 * views through their own holder class kept in the view's tag, and setList replaces the sections
 * with a copy before refreshing the list.
 */
package com.ixladex.app.chdict.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.WordListActivity;
import com.ixladex.app.chdict.model.ItemSection;
import com.ixladex.app.chdict.view.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class TestSectionedAdapter extends SectionedBaseAdapter {

    private Activity mActivity;

    private List<ItemSection> list = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, unlike setList.
     */
    public TestSectionedAdapter(Activity act, List<ItemSection> l) {
        mActivity = act;
        list = l;
    }

    @Override
    public String[] getItem(int section,int position) {

        // A row's data is its section's whole items array, so position plays no part, since each
        // section has exactly one row; an empty section list gives null.
        return list.size() > 0 ? list.get(section).getItems() : null;
    }

    public ItemSection getSectionItem(int section) {
        return list.size() > 0 ? list.get(section) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        // Positions are counted within a section, and each section has one row, so every row's id
        // is 0.
        return position;
    }

    @Override
    public int getSectionCount() {
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Exactly one row per section, the tag group holding all of that section's items; with
        // three sections the list shows three headers and three rows.
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.tagGroup = (TagGroup) view.findViewById(R.id.tag_group);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String[] tags = getItem(section,position);
        // A row with no tags is emptied, so a recycled row shows none of the old row's tags.
        if(tags != null && tags.length > 0) {
            holder.tagGroup.setTags(tags);
            // A new listener is attached at every bind; it passes only the tag text, not the
            // section it came from.
            holder.tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {

                    WordListActivity.launch(mActivity, tag);
                }
            });
        } else {
            holder.tagGroup.setTags();
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View layout;
        SectionViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.header_item, null);
            holder = new SectionViewHolder();
            holder.textItem = (TextView) layout.findViewById(R.id.textItem);
            layout.setTag(holder);
        } else {
            layout = convertView;
            holder = (SectionViewHolder) layout.getTag();
        }

        ItemSection itemSection = getSectionItem(section);
        // When no section is found the header keeps whatever text the recycled view last showed.
        if(itemSection != null) {

            // Concatenating with an empty string turns a null section name into the text "null".
            holder.textItem.setText("" + itemSection.getSectionName());
        }
        return layout;
    }

    public void setList(List<ItemSection> l) {
        // A copy is kept, so the caller's list is left as it is, even when it is the one the
        // constructor was given.
        if (l != null) {
            list = new ArrayList<>(l);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's TagGroup so recycled rows skip the lookup.
     */
    class ViewHolder {
        public TagGroup tagGroup;
    }

    /**
     * Caches the header's TextView so recycled headers skip the lookup.
     */
    class SectionViewHolder {
        public TextView textItem;
    }

}
