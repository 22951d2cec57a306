/*
 * Binds a channel's search results into the same cardview_suggest cards: relative publish time,
 * channel, title and thumbnail, with the duration hidden. It shares mVideoIds with
 * ChannelDetailActivity. Tapping the banner or the card puts the tapped id at index 0 in place of
 * the previous front id and asks that activity to play it with the updated list.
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
import com.evlano.videotubenew.activity.ChannelDetailActivity;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

public class SuggestChannelAdapter extends RecyclerView.Adapter<SuggestChannelAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<SearchResultModel> list = new ArrayList<>();
    Context context;
    /**
     * The host's own list, held by reference; it is reordered in place on every tap.
     */
    ArrayList<String> mVideoIds;

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_time, tv_channel, tv_title, tv_time_duration;
        ImageView imgBanner;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time_duration = (TextView) itemView.findViewById(R.id.tv_time_duration);
            // Unlike SuggestAdapter, this holder has no download view to look up, and the duration
            // is hidden at bind time instead.
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
        }
    }

    public SuggestChannelAdapter(ArrayList<SearchResultModel> suggestArrayList, Context c, ArrayList<String> mVideoIds) {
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

        // Shows printDifference's text for publishedAt, with all "-" characters removed.
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet().getPublishedAt()).replace("-",""));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());

        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        // Fails on a null thumbnail chain; the launcher icon shows until the image loads.
        Picasso.with(context).load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl()).placeholder(R.mipmap.ic_launcher).into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, [x,y,z] with tapped id q becomes [q,y,z]: the insert shifts x to
                // index 1 and remove(1) drops it. An empty list makes remove(1) throw
                // IndexOutOfBoundsException.
                mVideoIds.add(0, list.get(position).getId().getVideoId());
                // The cast that follows requires context to be a ChannelDetailActivity; any other
                // host throws ClassCastException.
                mVideoIds.remove(1);
                ((ChannelDetailActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId().getVideoId());
            }
        });

        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same reordering runs for a tap anywhere on the card, so each tap changes the
                // shared list again.
                mVideoIds.add(0, list.get(position).getId().getVideoId());
                mVideoIds.remove(1);
                ((ChannelDetailActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId().getVideoId());
            }
        });

        // Hidden on every bind, so reused holders keep the duration hidden.
        holder.tv_time_duration.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends results without touching mVideoIds, then redraws every row.
     */
    public void setNotifyData(ArrayList<SearchResultModel> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }
}
