package com.google.android.youtube.player;

/**
 * Stand-in for the video service's player API, which lives in the service's own app on a phone:
 * why a player could not start. The stand-in player always starts.
 */
public enum YouTubeInitializationResult {
    SUCCESS
}
