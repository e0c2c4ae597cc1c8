/*
 * Shows VideoCall entries as live previews. Each bound row gives its VideoView the entry's
 * getUriVideoOff() path, starts playback and restarts it on completion, so the previews keep
 * looping while their rows are bound. The row also shows the entry's name and a tinted border. A
 * tap reports the adapter position to ItemChooseVideoOffListener, which resolves the entry from
 * its own list.
 */
package com.welrovan.wallpapers.callscreen.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseVideoOffListener;
import com.welrovan.wallpapers.callscreen.method.VideoCall;

import java.util.ArrayList;

public class ChooseThemeOffAdapter extends RecyclerView.Adapter<ChooseThemeOffAdapter.ViewHolder> {
    /**
     * Replaced by the list passed to the constructor, and the holder's reference to it is kept
     * rather than copied.
     */
    private ArrayList<VideoCall> listVideoCallOff = new ArrayList<>();
    private Context context;
    private ItemChooseVideoOffListener itemChooseVideoOffListener;

    public ChooseThemeOffAdapter(Context context, ItemChooseVideoOffListener itemChooseVideoOffListener, ArrayList<VideoCall> listVideoCallOff) {
        this.context = context;
        this.itemChooseVideoOffListener = itemChooseVideoOffListener;
        this.listVideoCallOff = listVideoCallOff;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosetheme_call, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtItemNameTheme.setText(listVideoCallOff.get(position).getNameVideo());
        // The path must be set before start(), because start() plays whatever source the VideoView
        // currently has.
        holder.vvItemChooseTheme.setVideoPath(listVideoCallOff.get(position).getUriVideoOff());
        // The border tint is applied again on each bind, so every recycled holder gets the same
        // color.
        holder.imgItemBoderChooseTheme.setColorFilter(context.getResources().getColor(R.color.colorBgChooseTheme));

        // VideoView keeps a start() made before preparation as its target state and begins playing
        // once the new source is ready.
        holder.vvItemChooseTheme.start();
        // Restart the preview when it ends so it plays in a loop
        holder.vvItemChooseTheme.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The listener is replaced on every bind and captures this holder, so it restarts
                // the view whatever source that holder was last given.
                holder.vvItemChooseTheme.start();
            }
        });

        holder.rlItemChooseTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, which matches the list only while
                // the rows stay bound to the current contents.
                itemChooseVideoOffListener.onItemChooseVideoOffListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size() on the constructor's list, so that list must not be null.
        return listVideoCallOff.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItemChooseTheme;
        VideoView vvItemChooseTheme;
        TextView txtItemNameTheme;
        ImageView imgItemBoderChooseTheme;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItemChooseTheme=itemView.findViewById(R.id.rlItemChooseTheme);
            vvItemChooseTheme=itemView.findViewById(R.id.vvItemChooseTheme);
            txtItemNameTheme=itemView.findViewById(R.id.txtItemNameTheme);
            imgItemBoderChooseTheme=itemView.findViewById(R.id.imgItemBoderChooseTheme);
        }
    }
}
