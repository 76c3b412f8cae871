/*
 * Fills one cell per single-entry map from a spot type id to a count. Each cell shows the type's
 * name, looked up in SpotTypeClass, and the count, with the image view hidden.
 */
package com.alnora.bhgy.newmainactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnora.bhgy.ForJson.SpotTypeClass;
import com.alnora.bhgy.R;

import java.util.List;
import java.util.Map;

/**
 * One cell per spot type: its name and its spot count.
 */
public class PoiAdapter extends BaseAdapter {
    private final List<Map<Integer, Integer>> counts;

    public PoiAdapter(List<Map<Integer, Integer>> counts) {
        this.counts = counts;
    }

    @Override
    public int getCount() {
        return counts.size();
    }

    @Override
    public Object getItem(int position) {
        return counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The image is hidden only when a cell is inflated; recycled cells come from this
            // adapter, so their image is already hidden.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false);
            convertView.findViewById(R.id.iv_image).setVisibility(View.GONE);
        }
        // Only the first entry of each map is read, so each map should hold exactly one pair. For
        // example, {3=12} shows the name of type 3 and "12". An empty map throws
        // NoSuchElementException.
        Map.Entry<Integer, Integer> entry = counts.get(position).entrySet().iterator().next();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(SpotTypeClass.getInstance().getTypeName(entry.getKey()));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(entry.getValue()));
        return convertView;
    }
}
