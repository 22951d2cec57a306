package com.evlano.videotubenew.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggableView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.ChannelDetailAdapter;
import com.evlano.videotubenew.fragment.VideoSuggestChannelFragment;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One channel: a header with its image, title and counts, its videos newest first (paged on
 * scroll), and the draggable player with the details of the video that plays.
 */
public class ChannelDetailActivity extends AppCompatActivity {
    private static final int DELAY_MILLIS = 10;
    private static final String NO_RESULT = "no_result_marker";
    String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    Context mContext;
    YouTube mService;
    DraggableView draggableView;
    YouTubePlayer youtubePlayer;
    YouTubePlayerSupportFragment youtubeFragment;
    RecyclerView recyclerList;
    ProgressBar progressbar;
    RelativeLayout progressbarrel;
    TextView tv_norecord;
    ChannelDetailAdapter mAdapter;
    String channelId = "";
    String pageToken = "";
    String VIDEO_KEY = "";
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        mContext = this;
        draggableView = (DraggableView) findViewById(R.id.draggable_view);
        channelId = getIntent().getStringExtra("channelId");

        // setSugesslist looks the loaded video up from a player callback on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        init();
        initializeDraggableView();
        hookListeners();
        initializeYoutubeFragment();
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
                    loading = false;
                    if (!pageToken.equals("NA")) {
                        progressbarrel.setVisibility(View.VISIBLE);
                        new MakeRequestTask().execute();
                    }
                }
            }
        });
        new MakeRequestTask().execute();
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back only leaves fullscreen; otherwise it first minimizes the player.
        if (Preferences.getBoolean(mContext, Preferences.KEY_FULLSCREEN)) {
            if (youtubePlayer != null) {
                youtubePlayer.setFullscreen(false);
            }
        } else if (draggableView.isMaximized()) {
            draggableView.minimize();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the player once the screen has laid out, so it opens on the list alone.
     */
    private void initializeDraggableView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.setVisibility(View.GONE);
                draggableView.closeToRight();
            }
        }, DELAY_MILLIS);
    }

    private void initializeYoutubeFragment() {
        youtubeFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                if (!wasRestored) {
                    youtubePlayer = player;
                    youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                Toast.makeText(mContext, "Oh dear, something has gone terribly wrong please try again later", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void hookListeners() {
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                if (youtubePlayer != null && !youtubePlayer.isPlaying()) {
                    youtubePlayer.play();
                }
            }

            @Override
            public void onMinimized() {
                pauseVideo();
            }

            @Override
            public void onClosedToLeft() {
                pauseVideo();
            }

            @Override
            public void onClosedToRight() {
                pauseVideo();
            }
        });
    }

    private void pauseVideo() {
        if (youtubePlayer != null && youtubePlayer.isPlaying()) {
            youtubePlayer.pause();
        }
    }

    /**
     * Cues the ids, shows the player maximized, and shows each video's details once it has loaded.
     * Before the player is ready, initialization starts again instead.
     */
    public void setUpYoutubeDataVideoIds(ArrayList<String> videoIds, String videoId) {
        draggableView.setVisibility(View.VISIBLE);
        draggableView.maximize();
        VIDEO_KEY = videoId;
        if (youtubePlayer == null) {
            initializeYoutubeFragment();
            return;
        }
        youtubePlayer.cueVideos(videoIds);
        youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }

            @Override
            public void onLoaded(String loadedVideoId) {
                setSugesslist(loadedVideoId);
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {
            }
        });
    }

    /**
     * Looks the video up and shows it in the panel below the player, with its related videos.
     */
    public void setSugesslist(String id) {
        try {
            JSONObject responseJson = new JSONObject(Utils.getYoutubeVideoById(mService, id));
            JSONArray JArray = new JSONArray(responseJson.getString("items"));
            if (JArray.length() > 0) {
                Item item = Utils.getGsonArray(responseJson.getString("items"), Item[].class).get(0);
                VideoSuggestChannelFragment detailFragment = new VideoSuggestChannelFragment();
                detailFragment.setPoster(item.getSnippet().getThumbnails().getMedium().getUrl());
                detailFragment.setPosterTitle(item.getSnippet().getTitle());
                detailFragment.setPosterDesc(item.getSnippet().getDescription());
                detailFragment.setViewCount(item.getStatistics().getViewCount(), item.getId());
                detailFragment.setPosterStatic(item.getStatistics().getLikeCount(), item.getStatistics().getDislikeCount());

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.youtueb_detail, detailFragment);
                fragmentTransaction.commit();
            } else {
                Toast.makeText(this, "No Data Found,Please try other video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                pageToken = responseJson.optString("nextPageToken", "NA");
                loading = !pageToken.equals("NA");
                ArrayList<SearchResultModel> results = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                if (results.isEmpty()) {
                    return NO_RESULT;
                }
                ArrayList<String> mList = new ArrayList<>();
                for (SearchResultModel result : results) {
                    mList.add(result.getId().getVideoId());
                }
                return Utils.getYoutubeVideoByMultipleId(mService, TextUtils.join(",", mList));
            } catch (Exception e) {
                e.printStackTrace();
                return NO_RESULT;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);
            try {
                ArrayList<Item> page = Utils.getGsonArray(new JSONObject(res).getString("items"), Item[].class);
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is the player's fullscreen, which onBackPressed leaves first.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, false);
        }
    }
}
