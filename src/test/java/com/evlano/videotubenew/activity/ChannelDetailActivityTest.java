/*
 * Opens ChannelDetailActivity with the extras a channel card passes, then checks its header, its
 * paged list of the channel's videos, playback on tap, and the download button's success and
 * failure toasts. The helper open waits until the first ten videos are bound, so every test starts
 * from a filled list. Downloads run in the background and report only through toasts, so the tests
 * wait on the latest toast's text.
 */
package com.evlano.videotubenew.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.evlano.videotubenew.AppTestBase;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.ChannelDetailAdapter;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ChannelDetailActivityTest extends AppTestBase {

    private ChannelDetailActivity open() {
        // The header's counts line is these three extras joined with their units, as the assertion
        // below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class)
                .putExtra("channelId", "UCtoontownstudio000001").putExtra("channelTitle", "Toon Town Studio")
                .putExtra("subscriberCount", "482000").putExtra("videoCount", "12").putExtra("viewCount", "96500000")
                .putExtra("image", "http://127.0.0.1:1/none.png");
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        waitUntil("the channel's videos", () -> texts(activity.recyclerList, R.id.tv_title).size() == 10);
        return activity;
    }

    @Test
    public void showsTheChannelAndItsVideosPagesAndPlaysATappedOne() {
        ChannelDetailActivity activity = open();
        assertEquals("Toon Town Studio", texts(activity.findViewById(R.id.header), R.id.channel_name).get(0));
        assertEquals("482000 subscribers · 12 videos · 96500000 views", texts(activity.findViewById(R.id.header), R.id.channel_counts).get(0));
        // Newest first: the catalog's latest video of the channel leads.
        assertEquals("Pirate Parrots", texts(activity.recyclerList, R.id.tv_title).get(0));
        activity.recyclerList.scrollTo(0, 100000);
        // The channel has twelve videos, so the second page adds only two.
        waitUntil("the second page", () -> texts(activity.recyclerList, R.id.tv_title).size() == 12);

        // row starts from the root view and finds the list by id, so index 1 is this list's second
        // card.
        row(activity.recyclerList.getRootView(), R.id.recyclerList, 1).findViewById(R.id.imgBanner).performClick();
        String title = texts(activity.recyclerList, R.id.tv_title).get(1);
        View detail = activity.findViewById(R.id.youtueb_detail);
        waitUntil("the details", () -> texts(detail, R.id.tv_title).contains(title) && texts(detail, R.id.tv_title).size() > 1);
    }

    @Test
    public void downloadSavesTheVideoInTheDownloadFolderAndToastsItsPath() throws Exception {
        ChannelDetailActivity activity = open();
        View card = row(activity.recyclerList.getRootView(), R.id.recyclerList, 0);
        card.findViewById(R.id.letsDownload).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw before any
        // toast appears.
        waitUntil("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Video is ready to watch on : /"));
        // The path is everything after the fixed prefix, which is why the wait above required it
        // to start with a slash.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("Video is ready to watch on : ".length()));
        assertTrue(file.getParentFile().getPath().endsWith("Download/VideoTube"));
        // The body is 2000 copies of one line naming toon0000011, the first card's video, compared
        // byte for byte as UTF-8.
        byte[] expected = new String(new char[2000]).replace("\0", "stand-in video toon0000011-720.mp4\n").getBytes("UTF-8");
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedExtractionOrDownloadIsToldAsAFailure() throws Exception {
        ChannelDetailActivity activity = open();
        // A one-item list with an id outside the catalogue, parsed with the same Gson helper the
        // app uses.
        ArrayList<Item> unknown = Utils.getGsonArray("[{\"id\":\"unknown0001\",\"snippet\":{\"publishedAt\":\"2016-01-01T00:00:00Z\","
                + "\"thumbnails\":{\"medium\":{\"url\":\"http://127.0.0.1:1/t.png\"}}},\"contentDetails\":{\"duration\":\"PT1M\"}}]", Item[].class);
        ChannelDetailAdapter adapter = new ChannelDetailAdapter(unknown, activity, new ArrayList<String>());
        // The bare FrameLayout is only the parent argument; this row never joins the activity's
        // list.
        ChannelDetailAdapter.DataObjectHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.letsDownload).performClick();
        waitUntil("the extraction's failure", () -> "It failed to extract. So sad".equals(ShadowToast.getTextOfLatestToast()));

        // A file where the download folder belongs leaves nowhere to write.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new File(downloads, "VideoTube").createNewFile();
        // The first card's id is known, so extraction succeeds and only the write can fail.
        row(activity.recyclerList.getRootView(), R.id.recyclerList, 0).findViewById(R.id.letsDownload).performClick();
        waitUntil("the download's failure", () -> "It failed to download. So sad".equals(ShadowToast.getTextOfLatestToast()));
    }
}
