/*
 * Shows all spots in a two-column vertical staggered grid under a custom search-style action bar.
 * onCreate builds the action bar, stores a half-screen square image size in static DefinitionAdv
 * fields, inflates the layout, shows an optional title from the intent and loads the spot list.
 * onResume then attaches the adapter, only once. onClick closes the screen or opens
 * SearchActivity, and the RingPlayer callbacks do nothing.
 */
package com.alnora.bhgy.staggeredview;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnora.bhgy.BaseActivity;
import com.alnora.bhgy.ForJson.SpotTypeClass;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.happytour.utils.RingPlayer;
import com.alnora.bhgy.search.SearchActivity;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.ui.StatusBarTint;

import java.util.ArrayList;

public class SpotActivityTestNew extends BaseActivity implements RingPlayer.OnStateChangedListener, View.OnClickListener {
    private ArrayList<SpotPlace> listSpot;
    private int spinnerindex;
    private RecyclerView recyclerView;
    private StaggeredGridAdapter mAdapter;
    private ImageButton menu_back, menu_coordinate;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which registers this activity on menu_back and
        // menu_coordinate; those fields are only set here.
        initActionBar();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // widthPixels / densityDpi is integer division, done before the multiply. For example,
        // 1080 px at 480 dpi gives 2 * 2.0 = 4 px. halfWidth is then (1080 - 4) / 2 = 538.
        int horizontalSpacing = (int) (metrics.widthPixels / metrics.densityDpi * 2.0);
        int halfWidth = (metrics.widthPixels - horizontalSpacing) / 2;
        // Width and height both get halfWidth, so the stored image size is square.
        DefinitionAdv.spotshowimgwidth = halfWidth;
        DefinitionAdv.spotshowimgHeight = halfWidth;
        initView();
        Bundle bundle = getIntent().getExtras();
        String strTitle = "";
        // With no extras the title stays empty.
        if (bundle != null) {
            strTitle = bundle.getString("title");
        }
        tvTitle.setText(strTitle);
        GlobalParam mGlobalParam = GlobalParam.getInstance();
        // The fixed index 1000 matches the getSpotPlaces call below and is passed on to
        // SearchActivity.
        spinnerindex = 1000;
        SpotTypeClass.getInstance();
        listSpot = mGlobalParam.getSpotPlaces(1000);
        GlobalParam.tourDataUpdate(11);
    }

    private void initActionBar() {
        StatusBarTint.tintActivity(SpotActivityTestNew.this);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_search);
        menu_back = (ImageButton) actionBar.getCustomView().findViewById(R.id.menu_back);
        // This listener is replaced when initView calls setOnClickListener(this); onClick's
        // menu_back case also finishes, so the behavior stays the same.
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpotActivityTestNew.this.finish();
            }
        });
        tvTitle = (TextView) actionBar.getCustomView().findViewById(R.id.txt_title);
        menu_coordinate = (ImageButton) actionBar.getCustomView().findViewById(R.id.menu_coordinate);
    }

    private void initView() {
        setContentView(R.layout.spottest_new);
        menu_back.setOnClickListener(this);
        menu_coordinate.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        recyclerView.setHasFixedSize(true);
//        设置瀑布流
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Two columns stacked vertically; items in each column keep their own heights.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is built on the first resume, after onCreate has loaded listSpot. Later
        // resumes keep it and do not reload the list.
        if (mAdapter == null) {
            mAdapter = new StaggeredGridAdapter(this, listSpot);
            recyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * RingPlayer state callbacks are accepted and ignored.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onStartOnlinePlay(String url) {

    }

    @Override
    public void onPauseEvent(String url, float percentage) {

    }

    @Override
    public void onOnlinePlayStop() {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                finish();
                break;
            case R.id.menu_coordinate:
                // Opens search with type 1, the stored spinner index and forguid set to false.
                Intent intent = new Intent(SpotActivityTestNew.this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("spinnerindex", spinnerindex);
                bundle.putBoolean("forguid", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
