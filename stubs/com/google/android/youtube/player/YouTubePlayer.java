package com.google.android.youtube.player;

import java.util.List;

/**
 * Stand-in for the video service's player API, which lives in the service's own app on a phone:
 * the calls the screens make on a player.
 */
public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setFullscreen(boolean fullscreen);

    boolean isPlaying();

    void play();

    void pause();

    void release();

    void cueVideo(String videoId);

    void cueVideos(List<String> videoIds);

    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL
    }

    enum ErrorReason {
        UNKNOWN
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
