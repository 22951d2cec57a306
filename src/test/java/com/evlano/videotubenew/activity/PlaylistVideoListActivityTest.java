/*
 * Opens PlaylistVideoListActivity with a playlist's extras and checks its header, the single
 * interstitial ad log, paging from ten videos to fourteen, playback on tap, that the
 * related-videos lookup does not block the caller, and that back clears a stored fullscreen flag.
 */
package com.evlano.videotubenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evlano.videotubenew.AppTestBase;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PlaylistVideoListActivityTest extends AppTestBase {

    private static PlaylistVideoListActivity open() {
        // The keys keep their mixed capitals; NoVideos feeds the "14 Videos" label checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistVideoListActivity.class)
                .putExtra("playlistId", "PLtoonbestcartoons0001").putExtra("Channeltitle", "Toon Town Studio")
                .putExtra("PlayListtitle", "Best Cartoons").putExtra("NoVideos", "14");
        return Robolectric.buildActivity(PlaylistVideoListActivity.class, intent).setup().get();
    }

    @Test
    public void listsThePlaylistPagesShowsAnAdAndPlaysATappedVideo() {
        PlaylistVideoListActivity activity = open();
        assertEquals("14 Videos", activity.tvNumber.getText().toString());
        assertEquals("Best Cartoons", activity.PlaylistName.getText().toString());
        // Exactly one line under the InterstitialAd tag shows the ad step ran once during setup.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() == 1);

        waitUntil("the playlist", () -> texts(activity.recyclerList, R.id.tv_title).size() == 10);
        activity.recyclerList.scrollTo(0, 100000);
        waitUntil("the second page", () -> texts(activity.recyclerList, R.id.tv_title).size() == 14);

        row(activity.recyclerList.getRootView(), R.id.recyclerList, 4).findViewById(R.id.imgBanner).performClick();
        View detail = activity.findViewById(R.id.youtueb_detail);
        // The fifth card, index 4, is Penguin Parade in this playlist.
        waitUntil("the details", () -> texts(detail, R.id.tv_title).contains("Penguin Parade") && texts(detail, R.id.tv_title).size() > 1);
    }

    @Test
    public void aLoadedVideosLookupLeavesTheScreenFree() throws Exception {
        PlaylistVideoListActivity activity = open();
        // setSugesslist looks up related videos for an id and must return long before the 20 s
        // read timeout could end a blocking call.
        assertTrue(returnsWhileTheApiHangs(() -> activity.setSugesslist("toon0000001")));
    }

    @Test
    public void backLeavesFullscreenOnceAndClearsAFlagLeftFromEarlier() {
        // The flag is set before the activity starts, as if left over from an earlier session.
        Preferences.saveBoolean(RuntimeEnvironment.getApplication(), Preferences.KEY_FULLSCREEN, true);
        PlaylistVideoListActivity activity = open();
        // Waits for the player so that back acts on a screen whose player is in place.
        waitUntil("the player", () -> activity.youtubePlayer != null);
        activity.onBackPressed();
        assertFalse(Preferences.getBoolean(activity, Preferences.KEY_FULLSCREEN));
    }
}
