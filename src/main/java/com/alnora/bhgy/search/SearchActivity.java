/*
 * Lists the spots of one type, or of every type for index 1000, whose names contain the typed
 * text. The grid refreshes after each edit, and tapping a result opens the detail screen. The
 * names list backs the adapter, and hits holds each match's position in the spot list; the two are
 * kept index-aligned so a tapped grid position maps back to its spot. The spinnerindex and forguid
 * extras are forwarded to the detail screen together with forsearch set to true.
 */
package com.alnora.bhgy.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.alnora.bhgy.BaseActivity;
import com.alnora.bhgy.DetailSpotTestActivity;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.service.GlobalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds spots by name as the text is typed.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Holds positions within spots, not tour ids; hits.get(p) is the spot shown at grid position
     * p.
     */
    private final List<Integer> hits = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // Defaults to 1000 when the extra is absent, which getSpotPlaces treats as every type.
        final int spinnerindex = getIntent().getIntExtra("spinnerindex", 1000);
        final boolean forguid = getIntent().getBooleanExtra("forguid", false);
        // The spot list is loaded once, so later changes to the scene list appear only when the
        // screen is reopened.
        final List<SpotPlace> spots = GlobalParam.getInstance().getSpotPlaces(spinnerindex);
        // The adapter reads names directly, so results update by changing names and then calling
        // notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        GridView grid = (GridView) findViewById(R.id.gv_list);
        grid.setAdapter(adapter);
        EditText search = (EditText) findViewById(R.id.et_search);
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Both lists are cleared together so they stay aligned.
                hits.clear();
                names.clear();
                // Empty text ends the loop immediately, giving no results rather than every spot.
                // Matching is a case-sensitive substring test; for example, "Lake" matches "West
                // Lake Park" but "lake" does not.
                for (int i = 0; text.length() > 0 && i < spots.size(); i++) {
                    if (spots.get(i).getName().contains(text)) {
                        hits.add(i);
                        names.add(spots.get(i).getName());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, DetailSpotTestActivity.class);
                intent.putExtra("spinnerindex", spinnerindex);
                // Sends the position within the full list for spinnerindex, not the grid position,
                // so the detail screen can find the spot with the same index.
                intent.putExtra("listposi", hits.get(position));
                intent.putExtra("forguid", forguid);
                intent.putExtra("forsearch", true);
                startActivity(intent);
            }
        });
    }
}
