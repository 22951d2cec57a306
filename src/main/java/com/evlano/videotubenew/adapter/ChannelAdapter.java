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
import com.evlano.videotubenew.activity.ChannelDetailActivity;
import com.evlano.videotubenew.model.ChannelListModel.Item;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

/**
 * <h1>ChannelAdapter</h1>
 * View latest feeds in the form of channel
 * <p>
 * <dt>Channel</dt>
 * <dd>Including Channel name,videos count and subscriber's count</dd>
 * <dd>View to particular channel Detail screen on the basis of click</dd>
 */

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Item> list = new ArrayList<>();
    private ArrayList<Item> mPreferenceList = new ArrayList<>();
    Context context;


    /**
     * The given list is kept by reference, so later appends through setNotifyData also change the
     * caller's list.
     */
    public ChannelAdapter(ArrayList<Item> getlist, Context context) {
        list = getlist;
        // Starts from the channels saved earlier, so adding one keeps them.
        if (!Preferences.get(context, Preferences.KEY_CHANNEL_DATA).equals("")) {
            mPreferenceList = Utils.getGsonArray(Preferences.get(context, Preferences.KEY_CHANNEL_DATA), Item[].class);
        }
        this.context = context;
    }

    // BEGIN_INCLUDE(recyclerViewSampleViewHolder)
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout relMaster;
        TextView tv_subscriber;
        TextView tv_videos;
        TextView tv_name;
        ImageView addToMyList;
        ImageView profile_image;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (LinearLayout) itemView.findViewById(R.id.relMaster);
            tv_subscriber = (TextView) itemView.findViewById(R.id.tv_subscriber);
            tv_videos = (TextView) itemView.findViewById(R.id.tv_videos);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            addToMyList = (ImageView) itemView.findViewById(R.id.addToMyList);
            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);

        }
    }

    // END_INCLUDE(recyclerViewSampleViewHolder)


    // BEGIN_INCLUDE(recyclerViewOnCreateViewHolder)
    // Create new views (invoked by the layout manager)
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_channel, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);


        return dataObjectHolder;
    }

    // END_INCLUDE(recyclerViewOnCreateViewHolder)

    // BEGIN_INCLUDE(recyclerViewOnBindViewHolder)
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.tv_subscriber.setText("Subscribers: " + list.get(position).getStatistics().getSubscriberCount());
        holder.tv_videos.setText("Video: " + list.get(position).getStatistics().getVideoCount());
        holder.tv_name.setText(list.get(position).getSnippet().getTitle());


        FontManage.setFontAwesome(context, holder.tv_subscriber);
        FontManage.setLatoMedium(context, holder.tv_videos);
        FontManage.setLatoBlack(context, holder.tv_name);

        Picasso.with(context)
                .load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.video_thumb)
                .into(holder.profile_image);


        // The position is the one captured at bind time. Each tap passes that item's counts, image
        // URL, id and title to the detail screen.
        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent i = new Intent(context, ChannelDetailActivity.class);
                i.putExtra("viewCount", list.get(position).getStatistics().getViewCount());
                i.putExtra("videoCount", list.get(position).getStatistics().getVideoCount());
                i.putExtra("image", list.get(position).getSnippet().getThumbnails().getMedium().getUrl());
                i.putExtra("subscriberCount", list.get(position).getStatistics().getSubscriberCount());
                i.putExtra("channelId", list.get(position).getId());
                i.putExtra("channelTitle", list.get(position).getSnippet().getTitle());
                context.startActivity(i);

            }
        });


        holder.addToMyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the list already holds entries, the stored value is cleared first and then
                // overwritten with the whole list. The saved JSON therefore always holds every
                // item added so far. Tapping the same channel twice stores it twice.
                if (mPreferenceList != null && mPreferenceList.size() > 0) {
                    Preferences.save(context, Preferences.KEY_CHANNEL_DATA, "");
                }
                mPreferenceList.add(list.get(position));
                Preferences.save(context, Preferences.KEY_CHANNEL_DATA, Utils.getJsonArray(mPreferenceList));

            }
        });

    }

    // END_INCLUDE(recyclerViewOnBindViewHolder)

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the current list rather than replacing it, then redraws every row.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        notifyDataSetChanged();

    }

}
