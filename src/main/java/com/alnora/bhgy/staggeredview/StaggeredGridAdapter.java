/*
 * Binds spot cells in a RecyclerView. Each bind sizes the image to the shared spot image width and
 * height from DefinitionAdv, decodes the spot's icon file and sets the spot's name. Tapping a cell
 * opens the detail screen with spinnerindex 1000 and the cell's current adapter position. The
 * holder stores the image and name views and hides the count text once per inflated view.
 */
package com.alnora.bhgy.staggeredview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.bhgy.DetailSpotTestActivity;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import java.util.List;

/**
 * Spot cells (image and name) of the staggered grid.
 */
public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.Holder> {
    private Context context;
    private List<SpotPlace> spots;

    public StaggeredGridAdapter(Context context, List<SpotPlace> spots) {
        this.context = context;
        this.spots = spots;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SpotPlace sp = spots.get(position);
        // The layout params are set on every bind so recycled views keep the fixed size, whatever
        // the size of the decoded bitmap.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = DefinitionAdv.spotshowimgwidth;
        params.height = DefinitionAdv.spotshowimgHeight;
        holder.image.setLayoutParams(params);
        // The icon is decoded on the calling thread for every bind; a missing file leaves the cell
        // with no image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(sp.getSpotIconPath()));
        holder.name.setText(sp.getName());
        // A new listener is set on every bind and replaces the old one on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailSpotTestActivity.class);
                intent.putExtra("spinnerindex", 1000);
                // The position is read at click time rather than at bind time, so it stays correct
                // after items move. It is RecyclerView.NO_POSITION (-1) if the item was removed
                // before the click was handled.
                intent.putExtra("listposi", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    /**
     * Looks up each child view once per inflated cell so that binds do not search the view tree.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            name = (TextView) view.findViewById(R.id.tv_name);
            // The count is hidden here because the holder is created once per inflated view and
            // reused for many binds.
            view.findViewById(R.id.tv_count).setVisibility(View.GONE);
        }
    }
}
