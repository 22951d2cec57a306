/*
 * Opens VideoSampleActivity on a videoID extra and checks the draggable panel's details and share
 * link, the toast for an id the server lacks, and that opening the screen does not wait on the
 * lookup.
 */
package com.evlano.videotubenew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evlano.videotubenew.AppTestBase;
import com.evlano.videotubenew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoSampleActivityTest extends AppTestBase {

    /**
     * setup runs the whole launch through resume, so this returns whatever state the lookup is in.
     */
    private VideoSampleActivity open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSampleActivity.class).putExtra("videoID", videoId);
        return Robolectric.buildActivity(VideoSampleActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePanelWithTheVideosDetailsAndSharesItsLink() {
        VideoSampleActivity activity = open("wild0000001");
        waitUntil("the details", () -> texts(activity.draggablePanel, R.id.tv_title).contains("Elephants at the River"));
        activity.draggablePanel.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=wild0000001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anIdTheCatalogLacksGivesTheToast() {
        open("missing0001");
        waitUntil("the toast", () -> "No Data Found,Please try other video".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theScreenOpensWhileTheLookupIsOnItsWay() throws Exception {
        // The lookup goes to a socket that never answers, so open must return within 15 s rather
        // than wait out the 20 s read timeout.
        assertTrue(returnsWhileTheApiHangs(() -> open("wild0000001")));
    }
}
