/*
 * Shows one YouTube video in a draggable panel, with the player fragment on top and a poster
 * fragment below it holding the video's title, description and counts. onCreate builds the player
 * fragment, a YouTube Data API client and the panel listeners. It then fetches the details of the
 * video whose id arrives as the "videoID" intent extra. setUpYoutubeData parses the answer and
 * fills the panel, and the paused flag kept by onPause and onResume holds that back until the
 * screen shows. Maximizing the panel resumes playback, and closing it to either side pauses it.
 */
package com.evlano.videotubenew.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.HomeAdapter;
import com.evlano.videotubenew.fragment.MoviePosterFragment;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSampleActivity extends FragmentActivity {

    Context mContext;
    RecyclerView recyclerListData;
    YouTube mService;
    String response;
    /**
     * Replaced by setUpYoutubeData with the parsed "items"; only its first entry is ever read.
     */
    ArrayList<Item> itemListData = new ArrayList<>();
    @InjectView(R.id.draggable_panel)
    DraggablePanel draggablePanel;

    private YouTubePlayerSupportFragment youtubeFragment;
    private YouTubePlayer youtubePlayer;


    /**
     * Handed to the player fragment's initialize call.
     */
    String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Set from the "videoID" extra in onCreate after the player listener is registered; the
     * listener reads the field when it fires, not when it is registered.
     */
    String VIDEO_KEY = "";
    HomeAdapter mAdapter;
    /**
     * True between onPause and onResume; decides whether a fetched response is shown at once or
     * kept in response.
     */
    boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sample);


        mContext = this;
        // Must follow setContentView so the finder can locate draggable_panel;
        // hookDraggablePanelListeners below depends on the field set here.
        ButterKnife.inject(this);

        recyclerListData = (RecyclerView) findViewById(R.id.recyclerList);
        LinearLayoutManager lllm = new LinearLayoutManager(mContext);
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListData.setLayoutManager(lllm);

        // The fragment is only created here; setUpYoutubeData attaches it as the panel's top
        // fragment.
        initializeYoutubeFragment();


        // Permits disk and network work on this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The empty request initializer adds nothing to outgoing requests; only the application
        // name is configured.
        mService = new YouTube.Builder(new NetHttpTransport(),
                new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        VIDEO_KEY = getIntent().getStringExtra("videoID");

        // The lookup runs off the main thread. The raw JSON response is parsed in
        // setUpYoutubeData, which shows only the first entry of its "items" array; a response that
        // comes while the screen is paused waits in response until it resumes.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Utils.getYoutubeVideoById(mService, VIDEO_KEY);
            }

            @Override
            protected void onPostExecute(String result) {
                response = result;
                if (!paused) {
                    setUpYoutubeData(response);
                    response = null;
                }
            }
        }.execute();


        hookDraggablePanelListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A response kept while paused is shown now and cleared, so a later resume does not apply
        // it twice.
        paused = false;
        if (response != null) {
            setUpYoutubeData(response);
            response = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * A restored player is kept as it is and goes on with its video; a new one loads VIDEO_KEY.
     */
    private void initializeYoutubeFragment() {
        youtubeFragment = new YouTubePlayerSupportFragment();
        youtubeFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                                boolean wasRestored) {
                youtubePlayer = player;
                if (!wasRestored) {
                    youtubePlayer.loadVideo(VIDEO_KEY);
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            // Nothing is done on failure, so youtubePlayer stays null and playVideo and pauseVideo
            // do nothing.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult error) {

            }
        });
    }


    public void setUpYoutubeData(String response) {
        try {

            // A missing "items" key makes getString throw, which lands in the catch below, so
            // neither the panel nor the toast appears.
            JSONObject responseJson = new JSONObject(response);
            // The array is parsed here only to check its length; Gson parses the same string again
            // below into Item objects.
            JSONArray JArray = new JSONArray(responseJson.getString("items"));
            if (JArray.length() > 0) {

                itemListData = Utils.getGsonArray(
                        responseJson.getString("items"),
                        Item[].class);


                // The panel gets its fragment manager and both fragments before initializeView,
                // which comes last.
                draggablePanel.setFragmentManager(getSupportFragmentManager());
                draggablePanel.setTopFragment(youtubeFragment);

                MoviePosterFragment moviePosterFragment = new MoviePosterFragment();
                // Only the first item is shown; a null anywhere in the snippet, thumbnails or
                // statistics chain throws and leaves the panel uninitialized.
                moviePosterFragment.setPoster(itemListData.get(0).getSnippet().getThumbnails().getMedium().getUrl());
                moviePosterFragment.setPosterTitle(itemListData.get(0).getSnippet().getTitle());
                moviePosterFragment.setPosterDesc(itemListData.get(0).getSnippet().getDescription());
                moviePosterFragment.setViewCount(itemListData.get(0).getStatistics().getViewCount(), itemListData.get(0).getId());
                moviePosterFragment.setPosterStatic(itemListData.get(0).getStatistics().getLikeCount(), itemListData.get(0).getStatistics().getDislikeCount());

                draggablePanel.setBottomFragment(moviePosterFragment);

                draggablePanel.initializeView();
            } else {
                Toast.makeText(this, "No Data Found,Please try other video", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hookDraggablePanelListeners() {
        draggablePanel.setDraggableListener(new DraggableListener() {

            @Override
            public void onMaximized() {
                // Maximizing resumes the video when the player exists and is stopped.
                playVideo();
            }

            @Override
            public void onMinimized() {
            }

            // Closing to either side pauses, while minimizing leaves playback as it is.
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
        // The player is only available once initialization has succeeded
        if (youtubePlayer != null && youtubePlayer.isPlaying()) {
            youtubePlayer.pause();
        }
    }

    private void playVideo() {
        // The isPlaying check keeps play from being sent to a video that is already running.
        if (youtubePlayer != null && !youtubePlayer.isPlaying()) {
            youtubePlayer.play();
        }
    }
}
