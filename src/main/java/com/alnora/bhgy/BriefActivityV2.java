/*
 * Shows the scenic brief as a ViewPager with one ListView page per entry of MyApp's scene list.
 * Each page uses a SubSceneAdapter for its scene.
 */
package com.alnora.bhgy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.newmainactivity.MyViewPagerAdapter;
import com.alnora.bhgy.spotview.SubSceneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Brief of the scenic area: one swipeable page per scene.
 */
public class BriefActivityV2 extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage_new);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        // Pages are added in sceneList order, so page n shows scene n. An empty scene list gives a
        // pager with no pages.
        List<View> pages = new ArrayList<>();
        for (SceneObject scene : MyApp.getInstance().sceneList)
        {
            ListView listView = new ListView(this);
            listView.setAdapter(new SubSceneAdapter(this, scene));
            pages.add(listView);
        }
        ((ViewPager) findViewById(R.id.vp_viewpager)).setAdapter(new MyViewPagerAdapter(pages));
    }
}
