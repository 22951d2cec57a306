/*
 * Binds search results into cardview_suggest cards with a relative publish time, channel, title
 * and thumbnail, and hides the duration and download views. It shares mVideoIds with its host. A
 * tap puts the tapped id at index 0, drops the id that was there before, then routes playback
 * through play.
 */
package com.evlano.videotubenew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.activity.FavoriteListActivity;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

/**
 * Adapter for the suggested videos on MainActivity and FavoriteListActivity. Tapping a card reorders
 * the shared id list and asks MainActivity to play the chosen video, or has FavoriteListActivity
 * play it with its details.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<SearchResultModel> list = new ArrayList<>();
    Context context;
    /**
     * The host's own id list, held by reference; the click handlers change it in place before
     * handing it back through play.
     */
    ArrayList<String> mVideoIds;

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_time_duration, tv_time, tv_channel, tv_title, letsDownload;
        ImageView imgBanner;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_time_duration = (TextView) itemView.findViewById(R.id.tv_time_duration);
            // The duration view is hidden once per holder. Nothing in this adapter shows it again,
            // so it stays hidden when holders are reused.
            tv_time_duration.setVisibility(View.GONE);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            letsDownload = (TextView) itemView.findViewById(R.id.letsDownload);
        }
    }

    public SuggestAdapter(ArrayList<SearchResultModel> suggestArrayList, Context c, ArrayList<String> mVideoIds) {
        this.list = suggestArrayList;
        context = c;
        this.mVideoIds = mVideoIds;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_suggest, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // Shows the text Utils.printDifference builds from publishedAt, with every "-" removed.
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet().getPublishedAt()).replace("-", ""));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());

        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        // A null snippet, thumbnails or medium entry throws here during binding.
        Picasso.with(context).load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl()).placeholder(R.mipmap.ic_launcher).into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped id replaces the front id instead of being moved. For example, [x,y,z]
                // with tapped id q becomes [q,x,y,z], then remove(1) drops x, giving [q,y,z]. If q
                // was already further down, it now appears twice.
                mVideoIds.add(0, list.get(position).getId().getVideoId());
                // With an empty id list the insert leaves one element, so remove(1) throws
                // IndexOutOfBoundsException.
                mVideoIds.remove(1);
                play(list.get(position).getId().getVideoId());
            }
        });

        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reordering as the banner tap, so tapping anywhere on the card gives one
                // behaviour.
                mVideoIds.add(0, list.get(position).getId().getVideoId());
                mVideoIds.remove(1);
                play(list.get(position).getId().getVideoId());
            }
        });

        // Set on every bind, so a reused holder never shows the download view.
        holder.letsDownload.setVisibility(View.GONE);
    }

    /**
     * FavoriteListActivity plays the video with its details; MainActivity also takes the id list.
     */
    private void play(String videoId) {
        // Any context that is not a FavoriteListActivity is cast to MainActivity. A host of a
        // third type throws ClassCastException on tap.
        if (context instanceof FavoriteListActivity) {
            ((FavoriteListActivity) context).setUpYoutubeData(videoId);
        } else {
            ((MainActivity) context).setUpYoutubeDataVideoIds(mVideoIds, videoId);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends results and redraws every row; mVideoIds is left unchanged.
     */
    public void setNotifyData(ArrayList<SearchResultModel> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }
}
