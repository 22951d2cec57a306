/*
 * Shows the videos of one playlist, passed in as intent extras, in a paged list under a draggable
 * YouTube player. onCreate builds the YouTube Data API client, then init wires the views and
 * starts MakeRequestTask, which fetches a page of playlist items, resolves their ids into full
 * video details and feeds PlaylistVideoAdapter; scrolling to the end fetches the next page. The
 * setUp methods cue videos and maximize the draggable view, whose listener plays or pauses
 * playback. Once a video loads, setSugesslist shows its details in a SuggestVideoFragment. Stored
 * preferences count openings for interstitial ads and carry a fullscreen flag from
 * onConfigurationChanged to onBackPressed.
 */
package com.evlano.videotubenew.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggableView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.api.client.http.HttpRequest;
import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.PlaylistVideoAdapter;
import com.evlano.videotubenew.fragment.SuggestVideoFragment;
import com.evlano.videotubenew.model.PlaylistItemModel.Item;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistVideoListActivity extends AppCompatActivity {
    YouTube mService;
    Context mContext;
    TextView txt_highlight;
    @InjectView(R.id.draggable_view)
    DraggableView draggableView;
    YouTubePlayer youtubePlayer;
    YouTubePlayerSupportFragment youtubeFragment;
    Toolbar myToolbar;
    RecyclerView recyclerList;
    private InterstitialAd mInterstitialAd;

    String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * Delay for the runnable that hides and closes the draggable view, so that work runs after
     * onCreate has returned.
     */
    private static final int DELAY_MILLIS = 10;
    ArrayList<Item> itemListData = new ArrayList<>();
    ArrayList<com.evlano.videotubenew.model.DetailVideoModel.Item> itemDetailListData = new ArrayList<>();
    /**
     * Last raw JSON from the playlist-items call and from the video-details call, both written by
     * MakeRequestTask on its background thread.
     */
    String response = "", responseMultipleId = "";
    /**
     * Paging state: empty means the first page is still to be fetched, "NA" means the last
     * response had no nextPageToken, anything else is the token for the next page.
     */
    String pageToken = "";
    PlaylistVideoAdapter mAdapter;
    String playlistId = "";
    TextView tv_title;

    TextView tvNumber;
    TextView tv_norecord;
    ProgressBar progressbar;
    RelativeLayout progressbarrel;

    TextView PlaylistName, channelTitle;
    String Channeltitle = "", PlayListtitle = "", videoCount = "";
    FrameLayout youtueb_detail;
    /**
     * Recomputed from the layout manager on every downward scroll to decide whether the list end
     * is on screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gates the scroll trigger so one reach of the list end starts one request; MakeRequestTask
     * sets it back to true only when another page exists.
     */
    private boolean loading = true;
    /**
     * Id most recently handed to setUpYoutubeData or setUpYoutubeDataVideoIds.
     */
    String VIDEO_KEY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_item);
        mContext = this;

        // Injection has to come before initializeDraggableView and hookListeners, which both use
        // draggableView.
        ButterKnife.inject(this);

        // Read before init, which puts the title, channel and count on screen and requests the
        // playlist with this id.
        playlistId = getIntent().getStringExtra("playlistId");
        Channeltitle = getIntent().getStringExtra("Channeltitle");
        PlayListtitle = getIntent().getStringExtra("PlayListtitle");
        videoCount = getIntent().getStringExtra("NoVideos");
        initializeDraggableView();

        // Allows network calls on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);

        // Built before init because init starts MakeRequestTask, which calls the API through
        // mService; the request initializer adds nothing to each request.
        mService = new com.google.api.services.youtube.YouTube.Builder(new com.google.api.client.http.javanet.NetHttpTransport(), new com.google.api.client
                .json.jackson2.JacksonFactory(), new com.google.api.client.http.HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        init();
        hookListeners();
        initializeYoutubeFragment();


        // Ads show on the first opening and then every fourth: counts 0, 4, 8 pass, while 1 to 3
        // and 5 to 7 do not.
        if (Preferences.getint(mContext, Preferences.KEY_COUNT) == 0 || Preferences.getint(mContext, Preferences.KEY_COUNT) % 4 == 0) {
            showAds();
        }

        // The counter is raised after the check, so the value tested is the number of earlier
        // openings.
        int countPlus = Preferences.getint(mContext, Preferences.KEY_COUNT) + 1;
        Preferences.saveint(mContext, Preferences.KEY_COUNT, countPlus);

    }


    public void init() {

        progressbar = (ProgressBar) findViewById(R.id.progressbartop);
        youtueb_detail = (FrameLayout) findViewById(R.id.youtueb_detail);
        progressbarrel = (RelativeLayout) findViewById(R.id.progressbarrel);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvNumber.setText(videoCount + " Videos");

        txt_highlight = (TextView) findViewById(R.id.txt_highlight);

        PlaylistName = (TextView) findViewById(R.id.PlaylistName);
        PlaylistName.setText(PlayListtitle);
        channelTitle = (TextView) findViewById(R.id.channelTitle);
        channelTitle.setText(Channeltitle);


        tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        final LinearLayoutManager lllm = new LinearLayoutManager(mContext);
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(lllm);
        // Only downward scrolls are examined, so scrolling back up never triggers a page load.
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = lllm.getChildCount();
                    totalItemCount = lllm.getItemCount();
                    pastVisiblesItems = lllm.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: with 5 rows visible and the first at position 15 of 20 items,
                        // 15 + 5 >= 20, so the end is reached.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared at once so further scroll events during the request start no
                            // second one.
                            loading = false;
                            progressbarrel.setVisibility(View.VISIBLE);
                            Log.v("...", "Last Item Wow !" + pageToken);
                            //Do pagination.. i.e. fetch new data
                            if (!pageToken.equals("NA")) {
                                // A fresh task is needed each time, as an AsyncTask instance can
                                // be executed only once.
                                new MakeRequestTask().execute();

                            }

                        }
                    }
                }
            }
        });

        // First page request; pageToken is still empty here, so MakeRequestTask hides the list
        // until results arrive.
        new MakeRequestTask().execute();

    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back only leaves fullscreen and clears the flag. Otherwise it minimizes
        // a maximized player, and only then closes the activity.
        if (Preferences.getBoolean(mContext, Preferences.KEY_FULLSCREEN) && youtubePlayer != null) {
            youtubePlayer.setFullscreen(false);
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, false);
        } else if (draggableView != null && draggableView.isMaximized()) {
            draggableView.minimize();
        } else {
            super.onBackPressed();
        }
    }


    private void initializeDraggableView() {
        // The handler is created on the main thread, so the runnable runs there and may touch
        // views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.setVisibility(View.GONE);
                draggableView.closeToRight();
            }
        }, DELAY_MILLIS);
    }

    private void initializeYoutubeFragment() {
        // The player arrives asynchronously; until onInitializationSuccess runs, youtubePlayer
        // stays null and the play, pause and cue calls skip it.
        youtubeFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its earlier state, so only a new player is styled.
                youtubePlayer = player;
                if (!wasRestored) {
                    youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                // Initialization failure only shows a toast; youtubePlayer stays null, and the
                // setUp methods call initializeYoutubeFragment again.
                Toast.makeText(mContext, "Oh dear, something has gone terribly wrong please try again later", Toast
                        .LENGTH_LONG).show();
            }
        });
    }

    private void hookListeners() {
        // Maximizing the panel resumes playback; minimizing it or closing it to either side pauses
        // it.
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                playVideo();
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
        // Checking isPlaying first makes repeated minimize or close events harmless.
        if (youtubePlayer != null && youtubePlayer.isPlaying()) {
            youtubePlayer.pause();
        }
    }

    private void playVideo() {
        if (youtubePlayer != null && !youtubePlayer.isPlaying()) {
            youtubePlayer.play();

        }
    }


    public void setUpYoutubeData(String videoId) {
        if (youtubePlayer != null) {
            // cueVideo loads the video without starting it; playback starts through playVideo when
            // the panel reports onMaximized.
            youtubePlayer.cueVideo(videoId);
        } else {
            // With no player yet, the id is not cued; the fragment is initialized again and only
            // VIDEO_KEY records the id.
            initializeYoutubeFragment();
        }
        // The view was hidden and closed by initializeDraggableView, so it is made visible before
        // maximizing.
        draggableView.setVisibility(View.VISIBLE);
        draggableView.maximize();

        VIDEO_KEY = videoId;
    }

    /**
     * videoId is the whole queue to cue, while viD is the single id stored in VIDEO_KEY.
     */
    public void setUpYoutubeDataVideoIds(ArrayList<String> videoId, String viD) {
        if (youtubePlayer != null) {
            youtubePlayer.cueVideos(videoId);
        } else {
            initializeYoutubeFragment();
        }
        draggableView.setVisibility(View.VISIBLE);
        draggableView.maximize();
        VIDEO_KEY = viD;

        // The player may still be initializing
        if (youtubePlayer == null) {
            return;
        }

        // Each call registers a new state listener; of its callbacks only onLoaded does anything.
        youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {


            }

            @Override
            public void onLoaded(String loadedVideoId) {
                // The id comes from the player, so the details follow whichever queued video
                // actually loaded.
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
     * Looks the video up off the main thread and shows the first returned item in the detail
     * panel, unless the screen is closing by then. An empty items array only shows a toast; parse
     * errors are logged and ignored.
     */
    public void setSugesslist(final String id) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Utils.getYoutubeVideoById(mService, id);
            }

            @Override
            protected void onPostExecute(String playResponse) {
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(playResponse);
                    // The items value is read back as a string and parsed again as an array, only
                    // to test whether it is empty.
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));
                    if (JArray.length() > 0) {
                        // Only the first item's snippet and statistics feed the fragment's poster,
                        // title, description and counts.
                        itemDetailListData = Utils.getGsonArray(responseJson.getString("items"), com.evlano.videotubenew.model.DetailVideoModel.Item[].class);

                        SuggestVideoFragment suggestVideoFragment = new SuggestVideoFragment();
                        suggestVideoFragment.setPoster(itemDetailListData.get(0).getSnippet().getThumbnails().getMedium().getUrl());
                        suggestVideoFragment.setPosterTitle(itemDetailListData.get(0).getSnippet().getTitle());
                        suggestVideoFragment.setPosterDesc(itemDetailListData.get(0).getSnippet().getDescription());
                        suggestVideoFragment.setViewCount(itemDetailListData.get(0).getStatistics().getViewCount(), itemDetailListData.get(0).getId()
                        );
                        suggestVideoFragment.setPosterStatic(itemDetailListData.get(0).getStatistics().getLikeCount(), itemDetailListData.get(0).getStatistics()
                                .getDislikeCount());

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.youtueb_detail, suggestVideoFragment);
                        // This callback can arrive after the activity state has been saved, where
                        // a plain commit would throw an IllegalStateException.
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        Toast.makeText(PlaylistVideoListActivity.this, "No Data Found,Please try other video", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Loads one page of the playlist per run, using and updating pageToken, then turns the
     * returned video ids into full detail items for the list.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {



        @Override
        protected void onPreExecute() {

            // Only the first page hides the list; later pages keep the loaded rows visible beneath
            // the progress bar.
            if (pageToken.equals("")) {
                recyclerList.setVisibility(View.GONE);
            }
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Void... voids) {

            // An empty string from the playlist-items call marks a failed request and becomes the
            // failure sentinel string.
            response = Utils.YoutubePlayListItem(mService, playlistId, pageToken);
            if (response.equals("")) {
                // Every failure path returns this sentinel, which onPostExecute tests for instead
                // of parsing JSON.
                return "iamserialcoderyooo";
            }
            ArrayList<String> mList = new ArrayList<>();
            try {

                JSONObject responseJson = new JSONObject(response);
                try {
                    // getString throws when nextPageToken is missing, so the catch branch marks
                    // the last page and disables scroll paging.
                    pageToken = responseJson.getString("nextPageToken");
                    loading = true;
                } catch (Exception e) {//When pageToken Empty
                    pageToken = "NA";
                    loading = false;
                }
                JSONArray JArray = new JSONArray(responseJson.getString("items"));
                if (JArray.length() > 0) {
                    ArrayList<Item> homeListData = Utils.getGsonArray(responseJson.getString("items"), Item[].class);
                    if (homeListData.size() > 0) {
                        for (int i = 0; i < homeListData.size(); i++) {
                            // Each playlist item is reduced to its video id, keeping playlist
                            // order.
                            mList.add(homeListData.get(i).getContentDetails().getVideoId());
                        }

                        // Example: ids abc and def become "abc,def", so one details request covers
                        // the whole page.
                        String commaSeperatedId = TextUtils.join(",", mList);
                        responseMultipleId = Utils.getYoutubeVideoByMultipleId(mService, commaSeperatedId);
                        return responseMultipleId;
                    } else {
                        return "iamserialcoderyooo";
                    }

                } else {
                    return "iamserialcoderyooo";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "iamserialcoderyooo";
            }
        }

        @Override
        protected void onPostExecute(final String res) {
            // Both indicators are hidden whatever the outcome, covering the first-load bar and the
            // paging bar.
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);

            if (res.equals("iamserialcoderyooo")) {
                // A failure shows the empty state only before any page has loaded; a failed later
                // page leaves the list as it is.
                if (mAdapter == null) {
                    tv_norecord.setVisibility(View.VISIBLE);
                    recyclerList.setVisibility(View.GONE);
                }

            } else {
                try {
                    JSONObject responseJson = new JSONObject(res);
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));

                    if (JArray.length() > 0) {
                        itemDetailListData = Utils.getGsonArray(responseJson.getString("items"), com.evlano.videotubenew.model.DetailVideoModel.Item[].class);
                        // The first page creates the adapter with its items and the matching id
                        // list.
                        if (mAdapter == null) {
                            ArrayList<String> mVideoIds = new ArrayList<>();

                            for (int i = 0; i < itemDetailListData.size(); i++) {
                                mVideoIds.add(itemDetailListData.get(i).getId());

                            }
                            mAdapter = new PlaylistVideoAdapter(itemDetailListData, mContext, mVideoIds);
                            recyclerList.setAdapter(mAdapter);
                            recyclerList.setVisibility(View.VISIBLE);

                        } else {
                            // Later pages go through getNotifyData, whose returned list gives the
                            // new total size for the insert range.
                            final ArrayList<com.evlano.videotubenew.model.DetailVideoModel.Item> mLData = mAdapter.getNotifyData(itemDetailListData);
                            final int added = itemDetailListData.size();
                            recyclerList.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Every item the page added is reported as inserted.
                                    mAdapter.notifyItemRangeInserted(mLData.size() - added, added);
                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * The ad is shown as soon as it finishes loading, not at a chosen moment.
     */
    public void showAds() {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.badi_unit));
        AdRequest adRequestInter = new AdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequestInter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets the stored fullscreen flag and portrait clears it; onBackPressed reads
        // the flag to decide whether to leave fullscreen first.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, true);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, false);
        }
    }


}
