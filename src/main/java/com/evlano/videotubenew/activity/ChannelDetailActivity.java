/*
 * Shows one channel on top of DraggablePlayerActivity: the header comes from intent extras, and
 * MakeRequestTask fills the video list one page per run. init starts the first run, and the scroll
 * listener starts later runs once the last row shows. Each run searches the channel's videos and
 * then fetches their details in one call. onPostExecute creates the adapter from the first page
 * and passes each later page to setNotifyData. pageToken and loading hold the paging state,
 * written in doInBackground and read by the scroll listener.
 */
package com.evlano.videotubenew.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.ChannelDetailAdapter;
import com.evlano.videotubenew.fragment.VideoSuggestChannelFragment;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One channel: a header with its image, title and counts, its videos newest first (paged on
 * scroll), and the draggable player with the details of the video that plays.
 */
public class ChannelDetailActivity extends DraggablePlayerActivity {
    /**
     * Not JSON, so new JSONObject(NO_RESULT) in onPostExecute throws and the result takes the
     * catch path.
     */
    private static final String NO_RESULT = "no_result_marker";
    RecyclerView recyclerList;
    ProgressBar progressbar;
    RelativeLayout progressbarrel;
    TextView tv_norecord;
    ChannelDetailAdapter mAdapter;
    /**
     * Replaced in onCreate by the extra, and null if the intent lacks it.
     */
    String channelId = "";
    /**
     * Empty asks for the first page, since Utils sends no page token then; after each answer it
     * holds nextPageToken, or "NA" when the answer had none.
     */
    String pageToken = "";
    /**
     * Gate for the scroll listener: it clears this before starting a request, and doInBackground
     * sets it back to true only when a next page exists.
     */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        channelId = getIntent().getStringExtra("channelId");
        // Runs after setContentView, for the player views, and before init, which hands mContext
        // to Picasso and the adapter.
        initializePlayer();
        init();
    }

    @Override
    protected Fragment detailsFragment(Item item) {
        VideoSuggestChannelFragment detailFragment = new VideoSuggestChannelFragment();
        detailFragment.setPoster(item.getSnippet().getThumbnails().getMedium().getUrl());
        detailFragment.setPosterTitle(item.getSnippet().getTitle());
        detailFragment.setPosterDesc(item.getSnippet().getDescription());
        detailFragment.setViewCount(item.getStatistics().getViewCount(), item.getId());
        detailFragment.setPosterStatic(item.getStatistics().getLikeCount(), item.getStatistics().getDislikeCount());
        return detailFragment;
    }

    public void init() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.channel_name)).setText(intent.getStringExtra("channelTitle"));
        ((TextView) findViewById(R.id.channel_counts)).setText(intent.getStringExtra("subscriberCount") + " subscribers · "
                + intent.getStringExtra("videoCount") + " videos · " + intent.getStringExtra("viewCount") + " views");
        Picasso.with(mContext).load(intent.getStringExtra("image")).placeholder(R.drawable.video_thumb)
                .into((ImageView) findViewById(R.id.channel_image));
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly, without the base class's back handling that first
                // minimizes the player.
                finish();
            }
        });

        progressbar = (ProgressBar) findViewById(R.id.progressbartop);
        progressbarrel = (RelativeLayout) findViewById(R.id.progressbarrel);
        tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        final LinearLayoutManager lllm = new LinearLayoutManager(mContext);
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(lllm);
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page loads once the last row is on screen and the last answer had a token.
                if (dy > 0 && loading && lllm.getChildCount() + lllm.findFirstVisibleItemPosition() >= lllm.getItemCount()) {
                    // For example, 4 rows on screen starting at position 6 of 10 gives 4 + 6 >=
                    // 10. Clearing the gate stops the next scroll events from starting a second
                    // request.
                    loading = false;
                    // With "NA" nothing is fetched and the gate stays cleared, so paging ends.
                    if (!pageToken.equals("NA")) {
                        progressbarrel.setVisibility(View.VISIBLE);
                        new MakeRequestTask().execute();
                    }
                }
            }
        });
        // First page, with pageToken still empty; only the top progress bar shows for it.
        new MakeRequestTask().execute();
    }

    /**
     * Fetches one page of the channel's videos, then the details of all of them in a second call.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                JSONObject responseJson = new JSONObject(Utils.getYoutubeChannelVideos(mService, channelId, pageToken));
                // The token moves on before the items are read, so a failure later in this run
                // still advances it.
                pageToken = responseJson.optString("nextPageToken", "NA");
                loading = !pageToken.equals("NA");
                // Throws when the answer has no items, and the catch then returns NO_RESULT.
                ArrayList<SearchResultModel> results = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                if (results.isEmpty()) {
                    return NO_RESULT;
                }
                ArrayList<String> mList = new ArrayList<>();
                for (SearchResultModel result : results) {
                    mList.add(result.getId().getVideoId());
                }
                // One videos call covers the whole page, with ids joined as "a,b,c". It answers ""
                // on failure, which onPostExecute cannot parse.
                return Utils.getYoutubeVideoByMultipleId(mService, TextUtils.join(",", mList));
            } catch (Exception e) {
                e.printStackTrace();
                return NO_RESULT;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // Both bars are hidden whatever the result, so neither stays up after an empty or
            // failed page.
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);
            try {
                ArrayList<Item> page = Utils.getGsonArray(new JSONObject(res).getString("items"), Item[].class);
                // Only the first page creates the adapter, and only that page's ids go into
                // mVideoIds.
                if (mAdapter == null) {
                    ArrayList<String> mVideoIds = new ArrayList<>();
                    for (Item item : page) {
                        mVideoIds.add(item.getId());
                    }
                    mAdapter = new ChannelDetailAdapter(page, mContext, mVideoIds);
                    recyclerList.setAdapter(mAdapter);
                } else {
                    mAdapter.setNotifyData(page);
                }
            } catch (Exception e) {
                // Nothing to show: the no-record text appears only when no page was ever shown.
                if (mAdapter == null) {
                    tv_norecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
