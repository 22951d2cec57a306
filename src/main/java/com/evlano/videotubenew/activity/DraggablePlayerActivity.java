package com.evlano.videotubenew.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A screen with the draggable player of its layout: the player is hidden at start, plays and
 * pauses as it is dragged, and shows the details of each video that loads below it; back minimizes
 * it, or first leaves fullscreen.
 */
public abstract class DraggablePlayerActivity extends AppCompatActivity {
    /**
     * The player is hidden this many milliseconds after initializePlayer posts the task.
     */
    private static final int DELAY_MILLIS = 10;
    /**
     * Used only by the player fragment; the Data API calls in Utils add Preferences.API_KEY
     * instead.
     */
    String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    protected Context mContext;
    protected YouTube mService;
    DraggableView draggableView;
    YouTubePlayer youtubePlayer;
    YouTubePlayerSupportFragment youtubeFragment;

    /**
     * Sets up the player of the layout just set, and the Data API client.
     */
    protected void initializePlayer() {
        // Subclasses must call this before they use mContext or mService.
        mContext = this;
        draggableView = (DraggableView) findViewById(R.id.draggable_view);

        youtubeFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Requests get no credentials here; Utils.send copies this client's transport, JSON
        // factory and initializer and adds the key.
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        initializeDraggableView();
        hookListeners();
        initializeYoutubeFragment();
    }

    /**
     * The panel that shows a video's details below the player.
     */
    protected abstract Fragment detailsFragment(Item item);

    @Override
    public void onBackPressed() {
        // While fullscreen, back only leaves fullscreen and clears the flag; otherwise it first
        // minimizes the player.
        if (Preferences.getBoolean(mContext, Preferences.KEY_FULLSCREEN) && youtubePlayer != null) {
            youtubePlayer.setFullscreen(false);
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, false);
        } else if (draggableView.isMaximized()) {
            draggableView.minimize();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the player once the screen has laid out, so it opens without it.
     */
    private void initializeDraggableView() {
        // Posted so that hiding runs after the first layout; a Handler made here uses the main
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.setVisibility(View.GONE);
                draggableView.closeToRight();
            }
        }, DELAY_MILLIS);
    }

    private void initializeYoutubeFragment() {
        // Initialization is asynchronous: youtubePlayer stays null until success, and every use of
        // it checks for that.
        youtubeFragment.initialize(YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                youtubePlayer = player;
                // A restored player keeps the style it had.
                if (!wasRestored) {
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
                // Dragging the player up resumes playback only once the player exists and is
                // paused.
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
        // The ids are not kept: this call only restarts initialization and cues nothing.
        if (youtubePlayer == null) {
            initializeYoutubeFragment();
            return;
        }
        youtubePlayer.cueVideos(videoIds);
        // Replaces any earlier listener, so only the latest list updates the details panel.
        youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }

            @Override
            public void onLoaded(String loadedVideoId) {
                // Runs for each video that loads, so the panel follows the list as it advances.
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
     * Looks the video up off the main thread and shows it in the panel below the player, with its
     * related videos, unless the screen is closing by then.
     */
    public void setSugesslist(final String id) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Utils.getYoutubeVideoById(mService, id);
            }

            @Override
            protected void onPostExecute(String playResponse) {
                // A fragment transaction on a finishing activity is skipped.
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(playResponse);
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));
                    // An empty items array means the id matched no video.
                    if (JArray.length() > 0) {
                        Item item = Utils.getGsonArray(responseJson.getString("items"), Item[].class).get(0);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.youtueb_detail, detailsFragment(item));
                        // The answer may arrive after the state was saved, where a plain commit
                        // would throw.
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        Toast.makeText(mContext, "No Data Found,Please try other video", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is the player's fullscreen, which onBackPressed leaves first.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The flag is what onBackPressed reads to decide that back leaves fullscreen first.
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Other orientations leave the flag as it was.
            Preferences.saveBoolean(mContext, Preferences.KEY_FULLSCREEN, false);
        }
    }
}
