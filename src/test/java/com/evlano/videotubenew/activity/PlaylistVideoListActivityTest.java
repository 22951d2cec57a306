package com.evlano.videotubenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evlano.videotubenew.AppTestBase;
import com.evlano.videotubenew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PlaylistVideoListActivityTest extends AppTestBase {

    @Test
    public void listsThePlaylistPagesShowsAnAdAndPlaysATappedVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistVideoListActivity.class)
                .putExtra("playlistId", "PLtoonbestcartoons0001").putExtra("Channeltitle", "Toon Town Studio")
                .putExtra("PlayListtitle", "Best Cartoons").putExtra("NoVideos", "14");
        PlaylistVideoListActivity activity = Robolectric.buildActivity(PlaylistVideoListActivity.class, intent).setup().get();
        assertEquals("14 Videos", activity.tvNumber.getText().toString());
        assertEquals("Best Cartoons", activity.PlaylistName.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() == 1);

        waitUntil("the playlist", () -> texts(activity.recyclerList, R.id.tv_title).size() == 10);
        activity.recyclerList.scrollTo(0, 100000);
        waitUntil("the second page", () -> texts(activity.recyclerList, R.id.tv_title).size() == 14);

        row(activity.recyclerList.getRootView(), R.id.recyclerList, 4).findViewById(R.id.imgBanner).performClick();
        View detail = activity.findViewById(R.id.youtueb_detail);
        waitUntil("the details", () -> texts(detail, R.id.tv_title).contains("Penguin Parade") && texts(detail, R.id.tv_title).size() > 1);
    }
}
