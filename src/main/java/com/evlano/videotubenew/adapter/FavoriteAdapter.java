/*
 * Shows a list of video items as cardview_home rows and lets each row open its video or change the
 * stored favourites. The rows render only from the list passed in. Favourites are kept separately
 * as a JSON array under Preferences.KEY_FAVORITE_DATA, which addToFavorite and removeToFavorite
 * read again on every call before changing it. A thumbnail tap passes the item's id to the hosting
 * FavoriteListActivity, and a heart tap swaps the two heart icons and then updates storage.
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.activity.FavoriteListActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The constructor replaces this with the caller's own list object, so appends made here also
     * show up in the caller's list, and the reverse.
     */
    private ArrayList<Item> list = new ArrayList<>();
    /**
     * Each add or remove call that finds stored data overwrites this with a fresh parse before
     * using it.
     */
    private ArrayList<Item> favlist = new ArrayList<>();

    /**
     * Used for fonts, Picasso, preferences and toasts. It is cast to FavoriteListActivity on
     * thumbnail taps, so it must be that activity.
     */
    Context context;

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_eye;
        TextView tv_views;
        TextView tv_time;
        TextView tv_channel;
        TextView tv_title;
        TextView tv_time_duration;
        ImageView imgBanner;
        ImageView selected;
        ImageView unselect;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_eye = (TextView) itemView.findViewById(R.id.tv_eye);
            tv_views = (TextView) itemView.findViewById(R.id.tv_views);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time_duration = (TextView) itemView.findViewById(R.id.tv_time_duration);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            selected = (ImageView) itemView.findViewById(R.id.selected);
            unselect = (ImageView) itemView.findViewById(R.id.unselect);

        }
    }

    public FavoriteAdapter(ArrayList<Item> getlist, Context context) {
        list = getlist;
        this.context = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_home, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Fills the row from the item at position: the publish time formatted by
        // Utils.printDifference, then channel, title, duration, view count, fonts and thumbnail,
        // and finally the hearts and listeners.
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet()
                .getPublishedAt()));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());

        // An empty duration string shows NA instead of going through Utils.getDuration.
        if (!list.get(position).getContentDetails().getDuration().equals("")) {
            holder.tv_time_duration.setText(Utils.getDuration(list.get(position).getContentDetails()
                    .getDuration()));
        } else {
            holder.tv_time_duration.setText("NA");
        }
        // A null or empty view count shows NA; otherwise the text is parsed as a long and
        // formatted by Utils.withSuffix.
        if (list.get(position).getStatistics().getViewCount() != null && !list.get(position)
                .getStatistics().getViewCount().equals("")) {
            holder.tv_views.setText(Utils.withSuffix(Long.valueOf(list.get(position).getStatistics()
                    .getViewCount())));
        } else {
            holder.tv_views.setText("NA");
        }

        FontManage.setFontAwesome(context, holder.tv_eye);
        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        Picasso.with(context)
                .load(list.get(position).getSnippet()
                        .getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder).into(holder.imgBanner);
        // A recycled row starts from the add heart, as a new one does.
        holder.selected.setVisibility(View.VISIBLE);
        holder.unselect.setVisibility(View.GONE);

        // The listeners keep the position captured at this bind and look the item up again when
        // tapped; the activity receives only the video id.
        holder.imgBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((FavoriteListActivity) context).setUpYoutubeData(list.get(position).getId());
            }
        });

        // The icon swap is local to this row, and addToFavorite alone decides what is stored. So
        // tapping an item already stored swaps the icons but only shows the Already added toast.
        holder.selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.selected.setVisibility(View.GONE);
                holder.unselect.setVisibility(View.VISIBLE);
                addToFavorite(list.get(position));

            }
        });

        holder.unselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.selected.setVisibility(View.VISIBLE);
                holder.unselect.setVisibility(View.GONE);
                removeToFavorite(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends a page of items. Neither this method nor getNotifyData notifies the RecyclerView, so
     * the caller must do that for the new rows to appear.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
    }

    /**
     * Does the same append as setNotifyData, then returns the adapter's list, which is the
     * caller's original list object.
     */
    public ArrayList<Item> getNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        return list;
    }

    /**
     * Add item into favorite
     **/
    public void addToFavorite(Item mFavmList) {

        // Reads, checks and rewrites the whole stored JSON array. Example: with [a,b] stored, item
        // c saves [a,b,c]; item a leaves storage as it is and shows Already added.
        if (!Preferences.get(context, Preferences.KEY_FAVORITE_DATA).equals("")) {
            favlist = Utils.getGsonArray(Preferences.get(context, Preferences.KEY_FAVORITE_DATA),
                    Item[].class);

            // A stored value that parses to an empty list falls through here, so nothing is saved
            // and no toast appears.
            if (favlist.size() > 0) {
                boolean isAlreadyAdded = false;
                for (int i = 0; i < favlist.size(); i++) {
                    if (mFavmList.getId().equals(favlist.get(i).getId()))
                        isAlreadyAdded = true;
                }

                if (isAlreadyAdded) {
                    Toast.makeText(context, "Already added", Toast.LENGTH_SHORT).show();
                } else {
                    favlist.add(mFavmList);
                    Preferences.save(context, Preferences.KEY_FAVORITE_DATA,
                            Utils.getJsonArray(favlist));
                }
            }
        } else {
            // Nothing is stored, so earlier favourites this adapter read are not written back.
            favlist = new ArrayList<>();
            favlist.add(mFavmList);
            Preferences.save(context, Preferences.KEY_FAVORITE_DATA, Utils.getJsonArray(favlist));
        }
    }

    /**
     * Remove item from favorite
     **/
    public void removeToFavorite(Item mFavmList) {

        // When nothing is stored, or the stored value parses to an empty list, this call writes
        // nothing.
        if (!Preferences.get(context, Preferences.KEY_FAVORITE_DATA).equals("")) {
            favlist = Utils.getGsonArray(Preferences.get(context, Preferences.KEY_FAVORITE_DATA),
                    Item[].class);

            if (favlist.size() > 0) {
                // Id matches are removed from the freshly read list, which is then saved back even
                // when no id matched.
                for (int i = 0; i < favlist.size(); i++) {
                    if (mFavmList.getId().equals(favlist.get(i).getId()))
                        favlist.remove(i);
                }
                Preferences.save(context, Preferences.KEY_FAVORITE_DATA,
                        Utils.getJsonArray(favlist));
            }
        }
    }
}
