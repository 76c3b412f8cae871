/*
 * Binds one SceneObject as a single list row whose layout holds the scene name, a shortened note,
 * ticket and tips sections, a grid of the best-scored spots and a grid of explore spots. getView
 * fills every section and wires its clicks: the text sections open DetailInfoActivity with the
 * scene name and the full text, a top-spot tap finds that spot's index in the scene's spot list
 * and opens DetailSpotTestActivity, an explore-spot tap opens SpotExploreActivity, and the
 * all-spots button opens SpotActivityV3. setSize gives each grid a fixed height from its item
 * count. The trueExploreSpots field is written by getView and read by the explore grid's click
 * listener, so taps use the list from the latest bind.
 */
package com.alnora.bhgy.spotview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnora.bhgy.DetailSpotTestActivity;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.newmainactivity.SpotAdapter;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.spotrectification.SpotExploreActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubSceneAdapter extends BaseAdapter {

    private Context context;
    private SceneObject sceneObject;

    public SubSceneAdapter(Context context, SceneObject sceneObject) {
        this.sceneObject = sceneObject;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The adapter has one row when a scene is set and none when it is null, so getView runs
        // only with a non-null sceneObject and never checks it.
        return sceneObject != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Every position maps to the single scene, since there is at most one row.
        return sceneObject;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // On first use the child views are looked up once and kept in a ViewHolder stored as the
        // view's tag; a recycled view returns them through getTag. Each section below therefore
        // sets or clears every view it touches on both branches, so nothing from an earlier bind
        // is left behind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscene, null);

            holder.tv_brieftitle = (TextView) convertView.findViewById(R.id.tv_brieftitle);
            holder.tv_general_situation = (TextView) convertView.findViewById(R.id.tv_general_situation);
            holder.ll_general_situation = (LinearLayout) convertView.findViewById(R.id.ll_general_situation);

            holder.ll_ticket_bussiness = (LinearLayout) convertView.findViewById(R.id.ll_ticket_bussiness);
            holder.tv_ticket_business = (TextView) convertView.findViewById(R.id.tv_ticket_business);

            holder.ll_tips = (LinearLayout) convertView.findViewById(R.id.ll_tips);
            holder.tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);

            holder.gv_spots = (GridView) convertView.findViewById(R.id.gv_spots);
            holder.btn_allspots = (Button) convertView.findViewById(R.id.btn_allspots);
            holder.ll_topspots = (LinearLayout) convertView.findViewById(R.id.ll_topspots);

            holder.ll_explore = (LinearLayout) convertView.findViewById(R.id.ll_explore);
            holder.gv_explore = (GridView) convertView.findViewById(R.id.gv_explore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name, note, ticket and tips getters are dereferenced directly, so the scene must
        // supply non-null strings for all four.
        final String scene_name = sceneObject.getScene_name();
        holder.tv_brieftitle.setText(scene_name);
        final String general_situation_string = sceneObject.getScene_note();
        // Notes longer than 97 characters are cut and given an ellipsis: a 120-character note
        // shows its first 97 characters plus "...", 100 in all. A note of exactly 97 is shown
        // whole.
        if (general_situation_string.length() > 97) {
            holder.tv_general_situation.setText(general_situation_string.substring(0, 97) + "...");
        } else {
            holder.tv_general_situation.setText(general_situation_string);
        }

        // The listener captures the untruncated note, so the detail screen shows the full text
        // even when the row shows a shortened one.
        holder.ll_general_situation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(parent.getContext(), DetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", scene_name);
                bundle.putString("content", general_situation_string);
                intent.putExtras(bundle);
                parent.getContext().startActivity(intent);
            }
        });

        final String ticket_business = sceneObject.getScene_ticket();
        // A ticket that is empty or only whitespace hides the row and drops its text and listener,
        // so a recycled row cannot show or open the previous scene's ticket.
        if (ticket_business.trim().length() == 0) {
            holder.ll_ticket_bussiness.setVisibility(View.GONE);
            holder.tv_ticket_business.setText(null);
            holder.ll_ticket_bussiness.setOnClickListener(null);
        } else {
            holder.ll_ticket_bussiness.setVisibility(View.VISIBLE);
            holder.tv_ticket_business.setText(ticket_business);
            holder.ll_ticket_bussiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(parent.getContext(), DetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", scene_name);
                    bundle.putString("content", ticket_business);
                    intent.putExtras(bundle);
                    parent.getContext().startActivity(intent);
                }
            });
        }

        final String tips = sceneObject.getScene_tips();
        // Tips follow the same rule as the ticket: blank after trimming hides the row and clears
        // its text and listener.
        if (tips.trim().length() == 0) {
            holder.ll_tips.setVisibility(View.GONE);
            holder.tv_tips.setText(null);
            holder.ll_tips.setOnClickListener(null);
        } else {
            holder.ll_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(tips);
            holder.ll_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(parent.getContext(), DetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", scene_name);
                    bundle.putString("content", tips);
                    intent.putExtras(bundle);
                    parent.getContext().startActivity(intent);
                }
            });
        }

        // getTopSpotPlaces sorts this list in place and returns the same object, so list_spotPlace
        // and topSoPlaces are one list, ordered from highest to lowest score.
        List<SpotPlace> list_spotPlace = GlobalParam.getInstance().getSpotPlaces(1000, sceneObject.getScene_id());
        List<SpotPlace> topSoPlaces = getTopSpotPlaces(list_spotPlace);

        int MAX_TOP = 6;
        int topIndex = 0;
        final List<SpotPlace> topPlaces = new ArrayList<>();
        // Copies the first six spots of the sorted list; topIndex ends equal to topPlaces.size(),
        // so 10 spots give 6 and 4 spots give 4.
        for (int i = 0; i < topSoPlaces.size(); i++) {
            if (topPlaces.size() < MAX_TOP) {
                topIndex++;
                topPlaces.add(topSoPlaces.get(i));
                Log.e("topSoPlaces", i + "");
            }
        }

        int count = topIndex;// top数量
        // With no spots the top section is hidden and the grid keeps whatever adapter it had
        // before.
        if (count == 0) {
            holder.ll_topspots.setVisibility(View.GONE);
        } else {
            holder.ll_topspots.setVisibility(View.VISIBLE);
            SpotAdapter adapter = new SpotAdapter(topPlaces, null);
            holder.gv_spots.setAdapter(adapter);
            setSize(holder.gv_spots, count);
            holder.gv_spots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SpotPlace spotPlace = topPlaces.get(position);
                    if (spotPlace == null)
                        return;
                    // The tapped spot is matched by name against a freshly fetched list, and the
                    // last matching index wins. That index goes to the detail screen as listposi,
                    // together with the scene id and the same 1000 used in the fetch. When no name
                    // matches, nothing opens.
                    int truePosition = -1;
                    List<SpotPlace> spotPlaces = GlobalParam.getInstance().getSpotPlaces(1000, sceneObject.getScene_id());
                    for (int x = 0; x < spotPlaces.size(); x++) {
                        SpotPlace checkPlace = spotPlaces.get(x);
                        if (spotPlace.getName().equals(checkPlace.getName())) {
                            truePosition = x;
                        }
                    }
                    if (truePosition != -1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("spinnerindex", 1000);
                        bundle.putInt("listposi", truePosition);
                        bundle.putInt("scene_id", sceneObject.getScene_id());
                        bundle.putBoolean("forguid", false);
                        bundle.putBoolean("forsearch", false);
                        Intent intent = new Intent(parent.getContext(), DetailSpotTestActivity.class);
                        intent.putExtras(bundle);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
        }
//        静态景点
        List<SpotPlace> exploreSpots = sceneObject.getExploreSpotList();
        // An empty explore list hides the section; otherwise at most six spots are shown.
        int exploreSpotsCount = exploreSpots.size();
        if (exploreSpotsCount > 0) {
            holder.ll_explore.setVisibility(View.VISIBLE);
            // A new list replaces the field on each bind instead of being cleared, so a list
            // handed to an earlier SpotAdapter is left unchanged.
            trueExploreSpots = new ArrayList<>();
            // More than six explore spots are cut to the first six: nine spots show indexes 0 to
            // 5.
            if (exploreSpotsCount > 6) {
                for (int x = 0; x < 6; x++) {
                    trueExploreSpots.add(exploreSpots.get(x));
                }
            } else {
                trueExploreSpots.addAll(exploreSpots);
            }
            SpotAdapter adapter = new SpotAdapter(trueExploreSpots, null);
            holder.gv_explore.setAdapter(adapter);
            setSize(holder.gv_explore, trueExploreSpots.size());
            holder.gv_explore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field rather than a local, so the position indexes the list built
                    // by the most recent getView.
                    SpotPlace spotPlace = trueExploreSpots.get(position);
                    Intent intent = new Intent();
                    // Starts from the context given to the constructor, while the other listeners
                    // use the parent's context.
                    intent.setClass(context, SpotExploreActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("id", spotPlace.getTourId());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ll_explore.setVisibility(View.GONE);
        }
//        全部景点
        holder.btn_allspots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the scene id is passed; the all-spots screen works out the rest from it.
                intent.setClass(parent.getContext(), SpotActivityV3.class);
                Bundle bundle = new Bundle();
                bundle.putInt("scene_id", sceneObject.getScene_id());
                intent.putExtras(bundle);
                parent.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Null until a scene with at least one explore spot is bound.
     */
    private List<SpotPlace> trueExploreSpots;// 静态景点，最多取六个
    /**
     * Sets an explicit grid height that fits every row at 122 dp each, with three columns. Rows
     * are count / 3 rounded up: 4 items give 1 + 1 = 2 rows, or 244 dp, and 6 items give exactly 2
     * rows. It does nothing when the grid has no adapter, so it must run after setAdapter.
     */
    private void setSize(GridView gv_spots, int count) {
        if (gv_spots != null) {
            ListAdapter mListAdapter = gv_spots.getAdapter();
            if (mListAdapter == null) {
                return;
            }
            int colNum = 3;// 列数
            int oneHeight = Dp2Px(gv_spots.getContext(), 122);
            int partialRow = count % colNum > 0 ? 1 : 0;
            int height = (count / colNum + partialRow) * oneHeight;
            ViewGroup.LayoutParams params = gv_spots.getLayoutParams();
            params.height = height;
            gv_spots.setLayoutParams(params);
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 122 dp at density 3.0 gives 366.5, stored as 366.
     */
    private int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sorts ascending by score through Double.compareTo, then reverses, leaving the highest score
     * first. The caller's list is changed in place. Because the sort is stable and the reverse
     * flips everything, spots with equal scores end up in the opposite of their incoming order.
     */
    private List<SpotPlace> getTopSpotPlaces(List<SpotPlace> places) {
        Collections.sort(places, new Comparator<SpotPlace>() {

            @Override
            public int compare(SpotPlace lhs, SpotPlace rhs) {
                Double lScore = lhs.getScore();
                Double rScore = rhs.getScore();
                return lScore.compareTo(rScore);
            }
        });
        Collections.reverse(places);
        return places;
    }

    /**
     * Caches the row's child views so getView looks them up only when a view is first inflated.
     */
    public class ViewHolder {
        public TextView tv_brieftitle;
        public LinearLayout ll_general_situation;
        public TextView tv_general_situation;

        public LinearLayout ll_ticket_bussiness;
        public TextView tv_ticket_business;

        public LinearLayout ll_tips;
        public TextView tv_tips;

        public GridView gv_spots;
        public Button btn_allspots;
        public LinearLayout ll_topspots;

        public LinearLayout ll_explore;
        public GridView gv_explore;
    }
}
