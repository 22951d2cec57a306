package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video service's player fragment, which needs the service's own app on a phone.
 * Initializing always succeeds, a little later on the main thread; a cued or loaded video is
 * reported as loaded to the state listener later, on the main thread; play, pause, release and
 * fullscreen only keep their state. The view shows the id of the current video.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private TextView screen;

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText(player.current);
        return screen;
    }

    private class Player implements YouTubePlayer {
        String current = "";
        List<String> queue = new ArrayList<>();
        boolean playing, fullscreen;
        PlayerStateChangeListener listener;

        /**
         * Style and fullscreen button are ignored here, so the view never shows controls; the
         * library's player changes its controls to match.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void release() {
            playing = false;
            queue.clear();
        }

        @Override
        public void cueVideo(String videoId) {
            cueVideos(java.util.Collections.singletonList(videoId));
        }

        @Override
        public void cueVideos(List<String> videoIds) {
            queue = new ArrayList<>(videoIds);
            current = queue.isEmpty() ? "" : queue.get(0);
            playing = false;
            if (screen != null) {
                screen.setText(current);
            }
            final String loaded = current;
            // Only onLoaded is ever reported; onLoading, onVideoStarted, onVideoEnded and onError
            // never fire here, while the library's player reports each as playback moves on.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !loaded.isEmpty()) {
                        listener.onLoaded(loaded);
                    }
                }
            });
        }

        @Override
        public void loadVideo(String videoId) {
            cueVideo(videoId);
            playing = true;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
