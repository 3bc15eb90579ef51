/*
 * Backs an ExpandableListView in which group i shows titles.get(i) and its single child shows
 * lyrics.get(i). Both lists are read by the same index, so lyrics needs at least as many entries
 * as titles. Both kinds of row are built by textView from Android's stock one-line layouts.
 */
package com.renrivel.bahubalitwohindi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One group per song title, whose only child is that song's lyrics.
 */
public class LyricsAdapter extends BaseExpandableListAdapter {

    Context context;
    List<String> titles;
    ArrayList<String> lyrics;

    public LyricsAdapter(Context context, List<String> titles, ArrayList<String> lyrics) {
        this.context = context;
        this.titles = titles;
        this.lyrics = lyrics;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child, which holds the lyrics text for that title.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored: with one child per group, the lyrics entry is picked by group
        // alone.
        return lyrics.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when the lists change, and false tells the list not to
        // rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textView(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }

    /**
     * Both stock layouts have a TextView as their root, so the row itself is cast and filled. A
     * recycled row is reused as it is, and only a new one is inflated, unattached because the list
     * adds it itself.
     */
    private View textView(int layout, Object text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text.toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
