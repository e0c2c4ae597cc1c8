/*
 * Lists category names from a String array as tiles. Each tile shows the name and a thumbnail that
 * Glide loads from the URL MethodUtils.getUrlWallpaper builds for that category at index 0. A tap
 * reports the array index to ItemChooseCategoriesListener, so the owner must resolve the category
 * from the same array.
 */
package com.welrovan.wallpapers.callscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseCategoriesListener;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

public class ChooseCategoriesAdapter extends RecyclerView.Adapter<ChooseCategoriesAdapter.ViewHolder> {
    /**
     * Indexed directly by adapter position, so row n shows listCategories[n]; a null array makes
     * getItemCount throw.
     */
    private String[] listCategories;
    private Context context;
    private ItemChooseCategoriesListener itemChooseCategoriesListener;

    public ChooseCategoriesAdapter(Context context, ItemChooseCategoriesListener itemChooseCategoriesListener, String[] listCategories) {
        this.context = context;
        this.itemChooseCategoriesListener = itemChooseCategoriesListener;
        this.listCategories = listCategories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtItemNameCategories.setText(listCategories[position]);
        // The first wallpaper of the category serves as its thumbnail
        Glide.with(context).load(MethodUtils.getUrlWallpaper(listCategories[position], 0)).override(200,300).into(holder.imgItemCategories);

        holder.rlItemCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the index and not the name, so the listener needs the same array in the
                // same order.
                itemChooseCategoriesListener.onItemChooseCategoriesListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so an empty array shows no tiles.
        return listCategories.length;
    }

    /**
     * Holds the tile's views, found once when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItemCategories;
        ImageView imgItemCategories;
        ImageView imgItemBoderCategories;
        TextView txtItemNameCategories;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemCategories=itemView.findViewById(R.id.rlItemCategories);
            imgItemCategories=itemView.findViewById(R.id.imgItemCategories);
            imgItemBoderCategories=itemView.findViewById(R.id.imgItemBoderCategories);
            txtItemNameCategories =itemView.findViewById(R.id.txtItemNameCategories);
        }
    }
}
