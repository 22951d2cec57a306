/*
 * Shows the videos stored as favorites in a vertical list and plays a chosen one in a draggable
 * panel that holds a YouTube player above a details fragment. onCreate must inflate the layout and
 * inject views before the panel is hidden, the list is filled from preferences, the API client is
 * built, and the listeners and player are set up. setUpYoutubeData cues the chosen video, opens
 * the panel and fetches the video's details in the background to build the details fragment. The
 * panel's drag state drives play and pause on the shared player field, which stays null until
 * initialization succeeds.
 */
package com.evlano.videotubenew.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.FavoriteAdapter;
import com.evlano.videotubenew.fragment.MoviePosterFragment;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class to show Fav Video List
 */
public class FavoriteListActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.inject in onCreate, so it is null before that call, and every method
     * that touches it must run after it.
     */
    @InjectView(R.id.draggable_view)
    DraggableView draggableView;

    /**
     * Found with plain findViewById in init rather than injected, so init must run after
     * setContentView for the list to be found.
     */
    RecyclerView recyclerList;

    FrameLayout youtueb_detail;
    FavoriteAdapter mAdapter;


    /**
     * API key used to initialize the YouTube player
     */
    String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Delay in milliseconds for the posted hide-and-close of the panel, so that work runs after
     * onCreate returns instead of while the activity is still being built.
     */
    private static final int DELAY_MILLIS = 10;

    /**
     * Null until onInitializationSuccess stores it; the play and pause paths check for null, so
     * drags before that make no player calls.
     */
    YouTubePlayer youtubePlayer;

    // To call the Youtube API of the application
    YouTube mService;

    // Youtube SDK
    YouTubePlayerSupportFragment youtubeFragment;

    // Youtube Video Key
    String VIDEO_KEY = "";

    // For Declaration of context
    Context mContext;

    /**
     * Shared list that is reassigned twice: init points it at the stored favorites, and each
     * details fetch in setUpYoutubeData replaces it with the fetched items.
     */
    ArrayList<Item> itemListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        mContext = this;

        // Must follow setContentView, since the injector looks the panel up in the inflated layout
        // and throws if it is missing.
        ButterKnife.inject(this);

        // Only posts the hide, so the panel stays on screen until the delayed runnable runs.
        initializeDraggableView();

        init();

        // Must be found before initializeYoutubeFragment, which calls initialize on it.
        youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment);

        // The empty initializer leaves every request as the transport builds it, with no extra
        // headers or timeouts set here.
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) throws IOException {

            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        // Comes after injection because hookListeners dereferences draggableView.
        hookListeners();
        initializeYoutubeFragment();

    }

    /**
     * For Getting all component of layout and initialization
     */
    public void init() {

        youtueb_detail = (FrameLayout)findViewById(R.id.youtueb_detail);

        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        LinearLayoutManager lllm = new LinearLayoutManager(mContext);
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(lllm);

        try {

            // An empty stored string means nothing was saved yet; anything else must parse as the
            // JSON array the adapters store, or the catch below just logs it.
            String storedFavorites = Preferences.get(mContext, Preferences.KEY_FAVORITE_DATA);
            if (!storedFavorites.equals("")) {
                JSONArray JNewArray = new JSONArray(storedFavorites);
                // With an empty array nothing is bound and no message is shown, so the list stays
                // as it was.
                if (JNewArray.length() > 0) {
                    itemListData = Utils.getGsonArray(storedFavorites, Item[].class);
                    // mAdapter is null on the call from onCreate, so a fresh adapter is bound
                    // then; the else path only runs if init is called again on the same activity.
                    if (mAdapter == null) {
                        mAdapter = new FavoriteAdapter(itemListData, mContext);
                        recyclerList.setAdapter(mAdapter);
                        recyclerList.setVisibility(View.VISIBLE);
                    }else {
                        final ArrayList<Item> mLData = mAdapter.getNotifyData(itemListData);
                        // Posted to the list's queue so the notification runs after the current
                        // work finishes; with three items, mLData.size() - 1 gives position 2, the
                        // last row.
                        recyclerList.post(new Runnable() {
                            @Override
                            public void run() {
                                // There is a new itemListData -> notify the adapter:
                                mAdapter.notifyItemInserted(mLData.size() - 1);
                            }
                        });
                    }
                }

            } else {
                Toast.makeText(mContext, "No Favorite Marked Yet", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any parse or adapter error is only printed, and the activity carries on with
            // whatever was bound before the failure.
            e.printStackTrace();
        }

    }

    private void initializeDraggableView() {
        Handler handler = new Handler();
        // Closing to the right keeps the panel off screen until setUpYoutubeData makes it visible
        // and maximizes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.setVisibility(View.GONE);
                draggableView.closeToRight();
            }
        }, DELAY_MILLIS);
    }


    /**
     * Initialize the Youtub Piayer fragment and set to application view
     */
    private void initializeYoutubeFragment() {

        // Called from onCreate and again from setUpYoutubeData while youtubePlayer is still null,
        // so a failed start is retried when another video is picked.
        youtubeFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // The player is always kept, and styled only on a fresh init; a restored one (b
                // true) keeps its earlier style.
                youtubePlayer = youTubePlayer;
                if (!b) {
                    youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                // Only a toast is shown; youtubePlayer stays null, so later drags make no player
                // calls until a retry succeeds.
                Toast.makeText(mContext, "Oh dear, something has gone terribly wrong please try again later", Toast.LENGTH_LONG).show();

            }
        });

    }


    /**
     * declaration of Draggable view listner so that if view of details is up then video play and when it goes down video will pause
     */
    private void hookListeners() {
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

    /**
     * Both toggles check for a missing player and skip a call that would not change the state, so
     * repeated listener events make no further player calls.
     */
    private void pauseVideo() {
        if (youtubePlayer != null && youtubePlayer.isPlaying()) {
            youtubePlayer.pause();
        }
    }

    private void playVideo() {
        if (youtubePlayer != null && !youtubePlayer.isPlaying()) {
            youtubePlayer.play();
        }
    }

    private void stopVideo() {
        if (youtubePlayer != null) {
            youtubePlayer.release();
        }
    }


    /**
     * cueVideo loads the video without starting playback, so playback comes later through
     * playVideo.
     */
    public void setUpYoutubeData(final String id) {

        if (youtubePlayer != null) {
            youtubePlayer.cueVideo(id);
        } else {
            initializeYoutubeFragment();
        }

        draggableView.setVisibility(View.VISIBLE);
        draggableView.maximize();

        // Kept in the field, while the background task below uses the final parameter id instead.
        VIDEO_KEY = id;

        // To get video detailed data by id, off the main thread; nothing is shown once the screen
        // is closing.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Utils.getYoutubeVideoById(mService, id);
            }

            @Override
            protected void onPostExecute(String playResponse) {
                // onPostExecute runs on the main thread, so the finishing check is made here
                // before any toast or fragment change.
                if (isFinishing()) {
                    return;
                }
                try {

                    JSONObject responseJson = new JSONObject(playResponse);

                    // The items value is read as a string and parsed twice: once here for the
                    // length check, and once below by Gson into Item objects; a missing items key
                    // throws and lands in the catch.
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));

                    if (JArray.length() > 0) {

                        // Convert the Json array string to object

                        itemListData = Utils.getGsonArray(responseJson.getString("items"), Item[].class);

                        // Only the first item feeds the details fragment, even when several items
                        // come back.
                        MoviePosterFragment moviePosterFragment = new MoviePosterFragment();

                        // to set thumbnail
                        moviePosterFragment.setPoster(itemListData.get(0).getSnippet().getThumbnails().getMedium().getUrl());
                        moviePosterFragment.setPosterTitle(itemListData.get(0).getSnippet().getTitle());
                        moviePosterFragment.setPosterDesc(itemListData.get(0).getSnippet().getDescription());
                        moviePosterFragment.setViewCount(itemListData.get(0).getStatistics().getViewCount(),itemListData.get(0).getId());
                        moviePosterFragment.setPosterStatic(itemListData.get(0).getStatistics().getLikeCount(), itemListData.get(0).getStatistics().getDislikeCount());


                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.youtueb_detail, moviePosterFragment);
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity's state was saved, at the cost of the change possibly being
                        // lost on restore.
                        fragmentTransaction.commitAllowingStateLoss();


                    } else {
                        Toast.makeText(FavoriteListActivity.this, "No Data Found,Please try other video", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }


}
