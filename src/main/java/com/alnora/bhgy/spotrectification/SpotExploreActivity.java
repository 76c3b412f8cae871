/*
 * Shows the name, icon image and note of an explore spot, taken from an intent that carries an id
 * and a position. It searches every scene's explore spots for a spot with that tour id, and in the
 * first scene that has one it shows the spot at the given position.
 */
package com.alnora.bhgy.spotrectification;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.BaseActivity;
import com.alnora.bhgy.MyApp;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;

import java.util.List;

/**
 * One explore spot of a scene: name, picture and note.
 */
public class SpotExploreActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        int id = getIntent().getIntExtra("id", 0);
        for (SceneObject scene : MyApp.getInstance().sceneList) {
            List<SpotPlace> spots = scene.getExploreSpotList();
            for (SpotPlace sp : spots) {
                if (sp.getTourId() == id) {
                    // The id selects only the scene; the spot shown is the one at the position
                    // extra (default 0) in that scene's explore list, which must be in range. If
                    // no spot matches, the views stay unset.
                    show(spots.get(getIntent().getIntExtra("position", 0)));
                    return;
                }
            }
        }
    }

    private void show(SpotPlace sp) {
        ((TextView) findViewById(R.id.tv_title)).setText(sp.getName());
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(sp.getSpotIconPath()));
        ((TextView) findViewById(R.id.tv_content)).setText(sp.getNote());
    }
}
