/*
 * Shows search results as suggestion cards with age, channel, title and thumbnail, and turns a tap
 * on a card into a playback request. The rows are the caller's own list and mVideoIds is the
 * caller's id list, so changes made here are seen by whoever holds those lists. On a tap, the
 * row's video id takes the first slot of mVideoIds. The list and that id then go to the hosting
 * PlaylistVideoListActivity, which the context must be. setNotifyData appends more rows and
 * redraws everything.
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
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.activity.PlaylistVideoListActivity;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

public class SuggestPlaylistAdapter extends RecyclerView.Adapter<SuggestPlaylistAdapter.DataObjectHolder>
{
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<SearchResultModel> list;
    Context context;
    ArrayList<String> mVideoIds;
    // Constructor of the class
    public SuggestPlaylistAdapter(ArrayList<SearchResultModel> getlist, Context context,ArrayList<String>mVideoIds) {
        // The fresh list is overwritten at once, so list is the very list passed in, and later
        // appends also reach the caller's list.
        list = new ArrayList<SearchResultModel>();
        list = getlist;
        this.context=context;
        this.mVideoIds = mVideoIds;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_suggest, parent, false);

        // Return a new holder instance
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position)
    {
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet().getPublishedAt()).replace("-",""));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());
        // Suggestions show no duration, so this view is hidden; VideoAdapter fills the same
        // layout's duration view instead.
        holder.tv_time_duration.setVisibility(View.GONE);
        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);
        // Loads the medium-size thumbnail URL and shows the launcher icon until the image is
        // ready.
        Picasso.with(context)
                .load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the tapped id into the first slot. With ids [a, b, c], tapping x gives [x,
                // a, b, c] after the insert and [x, b, c] after remove(1), so the old first id is
                // dropped. The list needs at least one id beforehand for remove(1) to have an
                // element.
                mVideoIds.add(0,list.get(position).getId().getVideoId());
                mVideoIds.remove(1);
                ((PlaylistVideoListActivity)context).setUpYoutubeDataVideoIds(mVideoIds,list.get(position).getId().getVideoId());
            }
        });

        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same swap as the image tap, so a tap anywhere on the card plays the same video.
                mVideoIds.add(0,list.get(position).getId().getVideoId());
                mVideoIds.remove(1);
                ((PlaylistVideoListActivity)context).setUpYoutubeDataVideoIds(mVideoIds,list.get(position).getId().getVideoId());
            }
        });
    }

    // This method return the number of items present in the list
    @Override
    public int getItemCount()
    {
        return list.size();
    }
    /**
     * Unlike VideoAdapter, new rows add nothing to mVideoIds.
     */
    public void setNotifyData(ArrayList<SearchResultModel>mList)
    {
        list.addAll(mList);
        notifyDataSetChanged();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView tv_time,tv_channel,tv_title,tv_time_duration;
        ImageView imgBanner;
        RelativeLayout relMaster;

        public DataObjectHolder(View itemView)
        {
            super(itemView);
            relMaster=(RelativeLayout)itemView.findViewById(R.id.relMaster);
            tv_time_duration=(TextView)itemView.findViewById(R.id.tv_time_duration);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_channel=(TextView)itemView.findViewById(R.id.tv_channel);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            imgBanner=(ImageView) itemView.findViewById(R.id.imgBanner);

        }
    }
}
