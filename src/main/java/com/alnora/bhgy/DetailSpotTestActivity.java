/*
 * Shows one spot's name, thumbnail, score and note. The spot is found from the intent extras: a
 * list index plus either a spinner index alone or a spinner index and a scene id, which
 * GlobalParam turns into a spot list.
 */
package com.alnora.bhgy;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.service.GlobalParam;

import java.util.List;

/**
 * One spot: name, thumbnail, score and note.
 */
public class DetailSpotTestActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null)
        {
            setTitle(intent.getStringExtra("title"));
        }
        // 1000 is the same value the map screen sends, so an intent without the extra selects the
        // same list that screen uses.
        int spinnerindex = intent.getIntExtra("spinnerindex", 1000);
        GlobalParam param = GlobalParam.getInstance();
        // Having "scene_id" chooses the two-argument lookup that also takes the scene. Without it,
        // only the spinner index is passed.
        List<SpotPlace> spots = intent.hasExtra("scene_id")
                ? param.getSpotPlaces(spinnerindex, intent.getIntExtra("scene_id", 0))
                : param.getSpotPlaces(spinnerindex);
        // "listposi" is a position in the list chosen above and defaults to the first spot.
        SpotPlace sp = spots.get(intent.getIntExtra("listposi", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(sp.getName());
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(sp.getSpotIconPath()));
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.score_format, sp.getScore()) + "\n\n" + sp.getNote());
    }
}
