/*
 * Shows the title and content extras in the plain layout, and also uses the title as the window
 * title when it is present.
 */
package com.alnora.bhgy.spotview;

import android.os.Bundle;
import android.widget.TextView;

import com.alnora.bhgy.BaseActivity;
import com.alnora.bhgy.R;

/**
 * A scene text (overview, ticket or tips) in full.
 */
public class DetailInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
