/*
 * Checks the home screen's first tab: its first page of cards, paging on scroll, a retry after a
 * failed page, the player panel a card opens, and the share chooser. Loading runs in the
 * background and lands on the main looper, so startWithFirstTab waits until the first page's
 * titles are bound before any test acts.
 */
package com.evlano.videotubenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import standin.DataApiServer;

public class HomeTest extends AppTestBase {

    private MainActivity startWithFirstTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the first page", () -> texts(activity.pager, R.id.tv_title).contains("Old Mill Adventures"));
        return activity;
    }

    @Test
    public void firstTabListsTheVideosOfItsTitleAndPagesOnScroll() {
        MainActivity activity = startWithFirstTab();
        View page = activity.pager.getChildAt(0);
        assertEquals(10, texts(page, R.id.tv_title).size());
        assertEquals("The Rabbit and the Moon", texts(page, R.id.tv_title).get(0));
        ((RecyclerView) page.findViewById(R.id.recyclerList)).scrollTo(0, 100000);
        waitUntil("the second page", () -> texts(page, R.id.tv_title).size() == 14);
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        MainActivity activity = startWithFirstTab();
        View page = activity.pager.getChildAt(0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerList);
        // With the server stopped, the next page request fails, and the progress bar going away
        // marks that failure as handled.
        server.stop();
        list.scrollTo(0, 100000);
        waitUntil("the failed page", () -> page.findViewById(R.id.progressbarrel).getVisibility() == View.GONE);
        // The new server replaces the field so that stopServer in AppTestBase stops this one.
        server = DataApiServer.start();
        // Going back to the top and down again passes the end a second time, which must request
        // the failed page anew rather than treat it as loaded.
        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        waitUntil("the second page", () -> texts(page, R.id.tv_title).size() == 14);
    }

    @Test
    public void tappingACardPlaysItWithItsDetailsAndRelatedVideos() {
        MainActivity activity = startWithFirstTab();
        row(activity.pager.getChildAt(0), R.id.recyclerList, 1).findViewById(R.id.imgBanner).performClick();
        View detail = activity.findViewById(R.id.youtueb_detail);
        waitUntil("the details", () -> texts(detail, R.id.tv_title).contains("Captain Kitty Saves the Day")
                && texts(detail, R.id.tv_title).size() > 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.draggable_view).getVisibility());
        // 84 is the like count the server reports for the tapped video.
        assertTrue(texts(detail, R.id.tv_like).contains("84"));

        View related = row(detail, R.id.recycler_view, 0);
        String relatedTitle = texts(related, R.id.tv_title).get(0);
        related.findViewById(R.id.imgBanner).performClick();
        waitUntil("the related video's details", () -> texts(detail, R.id.tv_title).get(0).equals(relatedTitle));
    }

    @Test
    public void theShareButtonSendsTheWatchLink() {
        MainActivity activity = startWithFirstTab();
        // Plays toon0000003 directly, with a queue holding only that id, without any card tap.
        activity.setUpYoutubeDataVideoIds(new ArrayList<>(Arrays.asList("toon0000003")), "toon0000003");
        View detail = activity.findViewById(R.id.youtueb_detail);
        waitUntil("the details", () -> texts(detail, R.id.tv_title).contains("Robot Friends Go Camping"));
        detail.findViewById(R.id.share).performClick();
        // The share button starts a chooser whose wrapped EXTRA_INTENT carries the watch link as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=toon0000003", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
