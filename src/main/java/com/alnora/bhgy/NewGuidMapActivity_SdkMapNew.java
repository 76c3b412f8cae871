/*
 * Full-screen map of the scenes and spots, using the AMap SDK when
 * GlobalParam.checkUserIsChina(true) is true and the Google Maps SDK otherwise. The map layout
 * class receives this activity as its IMapAction, and a marker tap comes back to markerClick with
 * the marker's tag, which picks the screen to open.
 */
package com.alnora.bhgy;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.SupportMapFragment;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.map.GaodeMapLayout;
import com.alnora.bhgy.map.GoogleMapLayout;
import com.alnora.bhgy.map.IMapAction;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.spotview.SpotActivityV3;


/**
 * The online guide: a full-screen map of the scenes and spots; a marker tap opens its screen.
 */
public class NewGuidMapActivity_SdkMapNew extends BaseFragmentActivity implements IMapAction
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        if (GlobalParam.getInstance().checkUserIsChina(true))
        {
            // The layout must be set before the fragment can be found by its tag in the lines
            // below.
            setContentView(R.layout.map_amap);
            new GaodeMapLayout(((SupportMapFragment) getSupportFragmentManager().findFragmentByTag("amap_fragment")).getMap(), this);
        }
        else
        {
            setContentView(R.layout.map_gmap);
            new GoogleMapLayout(((com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentByTag("gmap_fragment")).getMap(), this);
        }
    }

    @Override
    public void markerClick(Object tag)
    {
        Intent intent = null;
        if (tag instanceof SpotPlace)
        {
            intent = new Intent(this, DetailSpotTestActivity.class);
            intent.putExtra("spinnerindex", 1000);
            // indexOf uses SpotPlace.equals, which compares tour ids, so a tag created before the
            // scenes were read again still finds its position. The 1000 here must match the
            // spinnerindex sent with it.
            intent.putExtra("listposi", GlobalParam.getInstance().getSpotPlaces(1000).indexOf(tag));
        }
        else if (tag instanceof SceneObject)
        {
            intent = new Intent(this, SpotActivityV3.class);
            intent.putExtra("title", ((SceneObject) tag).getScene_name());
            intent.putExtra("scene_id", ((SceneObject) tag).getScene_id());
        }
        // Tags of any other type open nothing.
        if (intent != null)
            startActivity(intent);
    }
}
