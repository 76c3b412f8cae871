/*
 * Backs a grid of spot cells, each showing the image decoded from the spot's icon file and the
 * spot's name. getSpotPlaces exposes the same list the cells are built from, so a position can be
 * mapped back to its spot.
 */
package com.alnora.bhgy.newmainactivity;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SpotPlace;

import java.util.List;

/**
 * One cell per spot: its thumbnail and its name.
 */
public class SpotAdapter extends BaseAdapter {
    private final List<SpotPlace> spotPlaces;

    public SpotAdapter(List<SpotPlace> spotPlaces, ScrollView scrollView) {
        this.spotPlaces = spotPlaces;
    }

    public List<SpotPlace> getSpotPlaces() {
        return spotPlaces;
    }

    @Override
    public int getCount() {
        return spotPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return spotPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false);
            // The count text is hidden once per inflated cell; recycled cells keep it hidden.
            convertView.findViewById(R.id.tv_count).setVisibility(View.GONE);
        }
        // The icon file is decoded on the calling thread for every bind. A missing file gives a
        // null bitmap, which shows no image instead of the picture from a recycled cell.
        SpotPlace spotPlace = spotPlaces.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(spotPlace.getSpotIconPath()));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(spotPlace.getName());
        return convertView;
    }
}
