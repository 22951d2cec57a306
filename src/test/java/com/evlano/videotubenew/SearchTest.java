/*
 * Runs searches from the home screen's search box and checks that the pager then holds the search
 * adapter with video, channel and playlist tabs, that a channel card stores itself and opens its
 * screen, and that a query without results offers a way home. Results arrive asynchronously, so
 * each check waits for the views rather than reading them at once.
 */
package com.evlano.videotubenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evlano.videotubenew.activity.ChannelDetailActivity;
import com.evlano.videotubenew.utils.Preferences;

import com.evlano.videotubenew.adapter.SearchMainAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTestBase {

    private MainActivity search(String query) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.et_search.setText(query);
        activity.findViewById(R.id.btn_find).performClick();
        // On page 1, ViewPager's default off-screen limit of one keeps pages 0 and 2 built, so all
        // three tabs' views can be searched.
        activity.pager.setCurrentItem(1);
        return activity;
    }

    @Test
    public void aQueryFillsTheVideosChannelsAndPlaylistsTabs() {
        MainActivity activity = search("cartoon");
        assertTrue(activity.pager.getAdapter() instanceof SearchMainAdapter);
        waitUntil("the three tabs", () -> texts(activity.pager, R.id.tv_title).contains("The Rabbit and the Moon")
                && texts(activity.pager, R.id.tv_name).contains("Toon Town Studio")
                && texts(activity.pager, R.id.tv_name).contains("Best Cartoons"));
    }

    @Test
    public void aChannelOpensItsScreenAndItsAddButtonStoresItBesideThoseSavedEarlier() {
        // A channel stored beforehand, so the add must extend the stored list rather than replace
        // it.
        Preferences.save(RuntimeEnvironment.getApplication(), Preferences.KEY_CHANNEL_DATA, "[{\"id\":\"UCsavedearlier000001\"}]");
        MainActivity activity = search("toon town");
        waitUntil("the channel", () -> texts(activity.pager, R.id.tv_name).contains("Toon Town Studio"));
        // The card is two levels above its name text, and the first shown name belongs to the
        // matched channel.
        View card = (View) views(activity.pager, R.id.tv_name).get(0).getParent().getParent();
        card.findViewById(R.id.addToMyList).performClick();
        assertTrue(Preferences.get(activity, Preferences.KEY_CHANNEL_DATA).contains("UCtoontownstudio000001"));
        assertTrue(Preferences.get(activity, Preferences.KEY_CHANNEL_DATA).contains("UCsavedearlier000001"));
        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("UCtoontownstudio000001", opened.getStringExtra("channelId"));
        // The counts travel as string extras, matching what ChannelDetailActivityTest passes in.
        assertEquals("482000", opened.getStringExtra("subscriberCount"));
    }

    @Test
    public void aQueryWithoutMatchShowsTheNoRecordViewWhoseButtonGoesHome() {
        MainActivity activity = search("xylophone");
        View videos = activity.pager.getChildAt(0);
        waitUntil("the no-record view", () -> videos.findViewById(R.id.rel_norecord).getVisibility() == View.VISIBLE);
        // The no-record view's button starts MainActivity afresh.
        videos.findViewById(R.id.btn_search).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
