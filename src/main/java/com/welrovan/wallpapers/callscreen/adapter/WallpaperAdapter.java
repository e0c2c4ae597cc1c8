/*
 * Shows a grid of wallpapers from one category without any backing list. Each position is turned
 * into a URL by MethodUtils.getUrlWallpaper(name, position), Glide loads it, and a tap sends that
 * URL rather than the position to ItemChooseWallpaperListener. The number of rows comes only from
 * total.
 */
package com.welrovan.wallpapers.callscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseWallpaperListener;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    private String name;
    /**
     * The row count; positions 0 to total-1 are passed to the URL builder, so a total of 3
     * requests indices 0, 1 and 2.
     */
    private int total;
    private Context context;
    private ItemChooseWallpaperListener itemChooseWallpaperListener;

    public WallpaperAdapter(Context context, ItemChooseWallpaperListener itemChooseWallpaperListener, String name, int total) {
        this.context = context;
        this.itemChooseWallpaperListener = itemChooseWallpaperListener;
        this.name = name;
        this.total = total;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the click listener below can capture it; each tap then reports the URL of the
        // row as it was bound.
        final String url=MethodUtils.getUrlWallpaper(name, position);

        // Tints the border on each bind so recycled holders look the same.
        holder.imgBoderWallpaper.setColorFilter(context.getResources().getColor(R.color.colorBgWallpaper));
        // Loads at a fixed 200x300 pixels whatever size the ImageView has.
        Glide.with(context).load(url).override(200,300).into(holder.imgItemWallpaper);

        holder.rlItemWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemChooseWallpaperListener.onItemChooseWallpaperListener(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Comes from the constructor argument, so a zero or negative total shows no rows.
        return total;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItemWallpaper;
        ImageView imgItemWallpaper;
        ImageView imgBoderWallpaper;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemWallpaper=itemView.findViewById(R.id.rlItemWallpaper);
            imgItemWallpaper=itemView.findViewById(R.id.imgItemWallpaper);
            imgBoderWallpaper=itemView.findViewById(R.id.imgBoderWallpaper);
        }
    }
}
