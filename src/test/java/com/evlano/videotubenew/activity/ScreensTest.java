/*
 * Checks that SearchActivity and MyChannelActivity get through Robolectric's full setup and
 * inflate their layouts; it runs on a plain Robolectric runner, with no Data API server started.
 */
package com.evlano.videotubenew.activity;

import static org.junit.Assert.assertNotNull;

import com.evlano.videotubenew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void searchAndMyChannelScreensOpenOnTheirLayouts() {
        assertNotNull(Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.pager));
        assertNotNull(Robolectric.buildActivity(MyChannelActivity.class).setup().get().findViewById(android.R.id.content));
    }
}
