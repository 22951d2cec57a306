/*
 * Shows a playlist's videos as cards with view count, channel, title and thumbnail. Beside its
 * item list it holds mVideoIds, an id list shared with the caller. Tapping the banner or the card
 * moves the tapped id to the front and passes the list and id to
 * PlaylistVideoListActivity.setUpYoutubeDataVideoIds. getNotifyData appends a page to both lists
 * together, while setNotifyData appends items only and redraws.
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
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.FontManage;

import java.util.ArrayList;

public class PlaylistVideoAdapter extends RecyclerView.Adapter<PlaylistVideoAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The constructor replaces this with the caller's list, held by reference.
     */
    private ArrayList<Item> list = new ArrayList<>();
    Context context;
    /**
     * The caller's own list object. Every reorder done in the click handlers is visible to the
     * caller and to the activity it is handed to.
     */
    ArrayList<String> mVideoIds;

    public PlaylistVideoAdapter(ArrayList<Item> playlist, Context c, ArrayList<String> mVideoIds) {
        list = playlist;
        context = c;
        this.mVideoIds = mVideoIds;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_views, tv_channel, tv_title;
        ImageView imgBanner;

        public DataObjectHolder(View itemView) {
            super(itemView);

            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_views = (TextView) itemView.findViewById(R.id.tv_views);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_playlist_video, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // The view count is joined with " Views", so a count of 1200 shows as "1200 Views".
        holder.tv_views.setText(list.get(position).getStatistics().getViewCount() + " Views");
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());

        FontManage.setLatoMedium(context, holder.tv_views);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        // The launcher icon is the placeholder until the medium thumbnail arrives.
        Picasso.with(context).load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl()).placeholder(R.mipmap.ic_launcher).into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped id moves to the front: after the insert its old place is the last
                // one holding it. For example, ids [a,b,c] with position 2 become [c,a,b].
                mVideoIds.add(0, list.get(position).getId());
                // If the id was not in the list before the insert, lastIndexOf finds index 0 and
                // removes the inserted copy, leaving the list as it was. If the id appears more
                // than once, only its last copy goes. The cast that follows needs context to be a
                // PlaylistVideoListActivity or it throws ClassCastException.
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));
                ((PlaylistVideoListActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId());
            }
        });

        // Tapping the whole card does the same as tapping the banner. Each tap reorders the shared
        // list again, starting from its current order.
        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoIds.add(0, list.get(position).getId());
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));
                ((PlaylistVideoListActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the items grow here; mVideoIds is left unchanged.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Appends the page to list and its ids to mVideoIds.
     */
    public ArrayList<Item> getNotifyData(ArrayList<Item> mList) {
        // Items and ids are appended in the same order, so the new ids line up with the new items
        // at the end of both lists.
        list.addAll(mList);
        for (int i = 0; i < mList.size(); i++) {
            mVideoIds.add(mList.get(i).getId());
        }
        // Returns the adapter's own list, now holding old and new items. This method does not
        // notify the view, so the caller must trigger the redraw.
        return list;
    }
}
