/*
 * Shows every spot of the scene given by the scene_id extra in a three-column grid. Tapping a spot
 * opens the detail screen with spinnerindex 1000, the tapped position and the scene id, which are
 * the same values used here to build the list.
 */
package com.alnora.bhgy.spotview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alnora.bhgy.BaseActivity;
import com.alnora.bhgy.DetailSpotTestActivity;
import com.alnora.bhgy.R;
import com.alnora.bhgy.newmainactivity.SpotAdapter;
import com.alnora.bhgy.service.GlobalParam;

/**
 * All spots of one scene in a three-column grid.
 */
public class SpotActivityV3 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // Defaults to -1 when the extra is absent.
        final int sceneId = getIntent().getIntExtra("scene_id", -1);
        GridView grid = (GridView) findViewById(R.id.gv_list);
        grid.setNumColumns(3);
        grid.setAdapter(new SpotAdapter(GlobalParam.getInstance().getSpotPlaces(1000, sceneId), null));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpotActivityV3.this, DetailSpotTestActivity.class);
                intent.putExtra("spinnerindex", 1000);
                // The position indexes the list built from index 1000 and sceneId, both of which
                // are passed along with it.
                intent.putExtra("listposi", position);
                intent.putExtra("scene_id", sceneId);
                startActivity(intent);
            }
        });
    }
}
