/*
 * Binds detailed video items to cards showing age, channel, title, duration and thumbnail, and
 * sends a tapped video to the hosting MainActivity, which the context must be. It works directly
 * on the caller's item list and id list. setNotifyData appends both the items and their ids, so
 * the id queue grows with the rows. A tap reorders that shared id list so the tapped id comes
 * first, then hands the list and the id to setUpYoutubeDataVideoIds. The download label on each
 * card is hidden.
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
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.DataObjectHolder>
{
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Item> list;
    Context context;
    ArrayList<String> mVideoIds;
    // Constructor of the class
    public VideoAdapter(ArrayList<Item> getlist, Context context,ArrayList<String>mVideoIds) {
        // The new list is replaced at once, so list is the caller's own list.
        list = new ArrayList<Item>();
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
        // Here the age text keeps any hyphen from Utils.printDifference, unlike the suggestion
        // adapter.
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet().getPublishedAt()));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());
        // An empty duration string shows NA. Otherwise Utils.getDuration formats it and hyphens
        // are stripped from the result.
        if (!list.get(position).getContentDetails().getDuration().equals("")) {
            holder.tv_time_duration.setText(Utils.getDuration(list.get(position).getContentDetails().getDuration()).replace("-", ""));
        }else {
            holder.tv_time_duration.setText("NA");
        }
        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);
        Picasso.with(context)
                .load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder)
                .into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped id moves to the front: after the insert its old place is the last
                // one holding it.
                mVideoIds.add(0,list.get(position).getId());
                // lastIndexOf returns an int, so this calls remove by index. With ids [a, b, c],
                // tapping b gives [b, a, b, c], then removes index 2, leaving [b, a, c]. If the id
                // was not in the list, the last match is the one just inserted at 0, so the list
                // ends unchanged.
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));
                ((MainActivity)context).setUpYoutubeDataVideoIds(mVideoIds,list.get(position).getId());
            }
        });

        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same reordering as the image tap, for taps elsewhere on the card.
                mVideoIds.add(0,list.get(position).getId());
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));
                ((MainActivity)context).setUpYoutubeDataVideoIds(mVideoIds,list.get(position).getId());
            }
        });

        // The download label is hidden and its click does nothing.
        holder.letsDownload.setVisibility(View.GONE);
        holder.letsDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Appends to the shared item list, which is also the caller's list, then rebinds every row.
     */
    public void setNotifyData(ArrayList<Item>mList)
    {
        list.addAll(mList);
        // Only the new page's ids join the play queue.
        for (int i=0;i<mList.size();i++) {
            mVideoIds.add(mList.get(i).getId());
        }
        notifyDataSetChanged();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
    {
        TextView tv_time,tv_channel,tv_title,tv_time_duration,letsDownload;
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
            letsDownload=(TextView)itemView.findViewById(R.id.letsDownload);
            imgBanner=(ImageView) itemView.findViewById(R.id.imgBanner);

        }
    }
}
