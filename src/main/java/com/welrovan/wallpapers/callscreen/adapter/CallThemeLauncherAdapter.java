/*
 * Shows a list of VideoCall entries as cards. Each row loads the entry's thumbnail URL through
 * Glide, shows its name and love count, and picks a downloaded or not-downloaded icon from
 * isDownload(). Tapping a row hands the adapter position back to the ItemChooseVideoOffListener,
 * and the owner looks the entry up in its own list. The adapter holds the caller's list reference
 * rather than a copy, so the owner must notify the adapter after changing that list.
 */
package com.welrovan.wallpapers.callscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseVideoOffListener;
import com.welrovan.wallpapers.callscreen.method.VideoCall;

import java.util.ArrayList;

public class CallThemeLauncherAdapter extends RecyclerView.Adapter<CallThemeLauncherAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so rows always come from the list
     * the caller passed in.
     */
    private ArrayList<VideoCall> listVideoCall = new ArrayList<>();
    private Context context;
    /**
     * Receives the row position on each tap; it is not told which VideoCall was chosen.
     */
    private ItemChooseVideoOffListener itemChooseVideoOffListener;
    private MediaController mediaController;

    public CallThemeLauncherAdapter(Context context, ItemChooseVideoOffListener itemChooseVideoOffListener, ArrayList<VideoCall> listVideoCall) {
        this.context = context;
        this.itemChooseVideoOffListener = itemChooseVideoOffListener;
        this.listVideoCall = listVideoCall;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calltheme_launcher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // override(200,500) makes Glide decode the thumbnail at 200x500 pixels whatever size the
        // ImageView has, which keeps bitmap memory small.
        Glide.with(context).load(listVideoCall.get(position).getUrlThumb()).override(200,500).into(holder.imgItemThumbTheme);
        holder.txtItemNameVideoTheme.setText(listVideoCall.get(position).getNameVideo());
        holder.txtItemLoveVideoTheme.setText(listVideoCall.get(position).getLoveVideo());
        holder.imgItemDownload.setColorFilter(context.getResources().getColor(R.color.colorTextThemeCall));
        // Both branches set an icon, so a recycled holder never keeps the icon of the row it
        // showed before.
        if(listVideoCall.get(position).isDownload()) {
            holder.imgItemDownload.setImageResource(R.drawable.ic_download_true);
        }else  {
            holder.imgItemDownload.setImageResource(R.drawable.ic_download_false);
        }
        holder.rlItemCallThemeLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, so the list must be rebound
                // after insertions or removals for taps to report the right entry.
                itemChooseVideoOffListener.onItemChooseVideoOffListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list passed to the constructor, so that argument must not be null.
        return listVideoCall.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so later binds reuse the references
     * instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItemCallThemeLauncher;
        ImageView imgItemThumbTheme;
        ImageView imgItemBoderTheme;
        ImageView imgItemAvatarTheme;
        TextView txtItemNameTheme;
        TextView txtItemPhoneTheme;
        TextView txtItemNameVideoTheme;
        ImageView imgItemLoveVideoTheme;
        TextView txtItemLoveVideoTheme;
        ImageView imgItemDownload;
        ImageView imgItemBoderChooseTheme;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemCallThemeLauncher=itemView.findViewById(R.id.rlItemCallThemeLauncher);
            imgItemThumbTheme=itemView.findViewById(R.id.imgItemThumbTheme);
            imgItemBoderTheme=itemView.findViewById(R.id.imgItemBoderTheme);
            imgItemAvatarTheme=itemView.findViewById(R.id.imgItemAvatarTheme);
            txtItemNameTheme=itemView.findViewById(R.id.txtItemNameTheme);
            txtItemPhoneTheme=itemView.findViewById(R.id.txtItemPhoneTheme);
            txtItemNameVideoTheme=itemView.findViewById(R.id.txtItemNameVideoTheme);
            imgItemLoveVideoTheme=itemView.findViewById(R.id.imgItemLoveVideoTheme);
            txtItemLoveVideoTheme=itemView.findViewById(R.id.txtItemLoveVideoTheme);
            imgItemDownload=itemView.findViewById(R.id.imgItemDownload);
        }
    }
}
