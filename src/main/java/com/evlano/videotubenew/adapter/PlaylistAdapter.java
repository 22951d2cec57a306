/*
 * Binds playlist items into cardview_playlist cards showing the video count, the title and a
 * thumbnail loaded by Picasso. Tapping a card starts PlaylistVideoListActivity with the playlist
 * id, channel title, playlist title and count as extras. The adapter keeps the caller's list by
 * reference and grows it through setNotifyData.
 */
package com.evlano.videotubenew.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.activity.PlaylistVideoListActivity;
import com.evlano.videotubenew.model.PlaylistCountModel.Item;
import com.evlano.videotubenew.utils.FontManage;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The constructor replaces this empty list with the caller's own list object, so appends made
     * here also change the caller's list.
     */
    private ArrayList<Item> list = new ArrayList<>();
    /**
     * Used for fonts, Picasso loading and startActivity in the click handler.
     */
    Context context;

    public PlaylistAdapter(ArrayList<Item> playlist, Context c) {
        list = playlist;
        context = c;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout relMaster;
        TextView tv_number, tv_videos, tv_name;
        ImageView profile_image;

        public DataObjectHolder(View itemView) {
            super(itemView);

            relMaster = (LinearLayout) itemView.findViewById(R.id.relMaster);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_videos = (TextView) itemView.findViewById(R.id.tv_videos);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
        }
    }

    @Override
    public PlaylistAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_playlist, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // Appending "" makes a String, so setText shows the count as text rather than reading a
        // number as a resource id.
        holder.tv_number.setText(list.get(position).getContentDetails().getItemCount() + "");
        holder.tv_videos.setText(list.get(position).getContentDetails().getItemCount() + " Videos");
        holder.tv_name.setText(list.get(position).getSnippet().getTitle());

        FontManage.setLatoMedium(context, holder.tv_videos);
        FontManage.setLatoBlack(context, holder.tv_name);

        // video_thumb shows until the medium thumbnail loads. A null snippet, thumbnails or medium
        // entry throws here during binding.
        Picasso.with(context).load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl()).placeholder(R.drawable.video_thumb).into(holder.profile_image);
        // The handler reads the position captured at bind time. setNotifyData only appends and
        // redraws every row, so earlier positions stay valid.
        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PlaylistVideoListActivity.class);
                // These extra keys must match the ones PlaylistVideoListActivity reads. The count
                // is sent as a String, not a number.
                i.putExtra("playlistId", list.get(position).getId());
                i.putExtra("Channeltitle", list.get(position).getSnippet().getChannelTitle());
                i.putExtra("PlayListtitle", list.get(position).getSnippet().getTitle());
                i.putExtra("NoVideos", list.get(position).getContentDetails().getItemCount() + "");
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends a page to the shared list without removing duplicates, then redraws every row.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }
}
