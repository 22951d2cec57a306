/*
 * Drives the favourites flow through real activities against the local Data API server that
 * AppTestBase starts for each test: a heart tap on the home list writes the favourites preference,
 * and FavoriteListActivity reads that entry back to build its list and player. The second test
 * relies on Robolectric giving each test fresh preferences, so nothing is stored when the screen
 * opens.
 */
package com.evlano.videotubenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlano.videotubenew.activity.FavoriteListActivity;
import com.evlano.videotubenew.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends AppTestBase {

    @Test
    public void aHeartStoresTheVideoAndTheFavouritesScreenListsAndPlaysItAndItsRelatedVideos() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the first page", () -> texts(home.pager, R.id.tv_title).contains("Old Mill Adventures"));
        // Row index 2 of the first tab is the card for toon0000003, and its selected view is the
        // heart that stores it.
        row(home.pager.getChildAt(0), R.id.recyclerList, 2).findViewById(R.id.selected).performClick();
        assertTrue(Preferences.get(RuntimeEnvironment.getApplication(), Preferences.KEY_FAVORITE_DATA).contains("toon0000003"));

        FavoriteListActivity favorites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        View list = favorites.findViewById(R.id.recyclerList);
        assertEquals("Robot Friends Go Camping", texts(list, R.id.tv_title).get(0));
        row(list, R.id.recyclerList, 0).findViewById(R.id.imgBanner).performClick();
        View detail = favorites.findViewById(R.id.youtueb_detail);
        // More than one title in the panel means the related list has loaded below the playing
        // video's own title.
        waitUntil("the details and related videos", () -> texts(detail, R.id.tv_title).contains("Robot Friends Go Camping")
                && texts(detail, R.id.tv_title).size() > 1);

        View related = row(detail, R.id.recycler_view, 0);
        String relatedTitle = texts(related, R.id.tv_title).get(0);
        related.findViewById(R.id.relMaster).performClick();
        // Index 0 of the panel's titles is the playing video, so its switch to the related card's
        // title shows the tap played it.
        waitUntil("the related video's details",
                () -> texts(detail, R.id.tv_title).get(0).equals(relatedTitle));
    }

    @Test
    public void noFavouriteStoredGivesTheToast() {
        Robolectric.buildActivity(FavoriteListActivity.class).setup();
        assertEquals("No Favorite Marked Yet", ShadowToast.getTextOfLatestToast());
    }
}
