/*
 * Exercises HomeAdapter directly, binding holders outside any RecyclerView, to check the play
 * queue built on a tap and how the add and remove hearts read and write the favourites preference.
 * Each test builds a MainActivity only to serve as the adapter's context, and items turns plain
 * ids into parsed video items.
 */
package com.evlano.videotubenew.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.evlano.videotubenew.AppTestBase;
import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeAdapterTest extends AppTestBase {

    /**
     * Each id becomes both id and title, with a fixed date, thumbnail, duration and view count;
     * items("a", "b") opens with [ before a, puts a comma before b and closes with ], giving a
     * two-element JSON array.
     */
    private static ArrayList<Item> items(String... ids) {
        StringBuilder json = new StringBuilder();
        for (String id : ids) {
            json.append(json.length() == 0 ? "[" : ",").append("{\"id\":\"").append(id).append("\",\"snippet\":{\"title\":\"").append(id)
                    .append("\",\"publishedAt\":\"2016-01-01T00:00:00Z\",\"thumbnails\":{\"medium\":{\"url\":\"http://127.0.0.1:1/t.png\"}}},")
                    .append("\"contentDetails\":{\"duration\":\"PT1M\"},\"statistics\":{\"viewCount\":\"5\"}}");
        }
        return Utils.getGsonArray(json.append("]").toString(), Item[].class);
    }

    @Test
    public void afterTwoPagesAndATapTheQueueHoldsEachIdOnceWithTheTappedFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third argument is the id queue in list order: a, b, c.
        HomeAdapter adapter = new HomeAdapter(items("a", "b", "c"), activity, new ArrayList<>(Arrays.asList("a", "b", "c")));
        // getNotifyData appends a second page, so the queue grows to hold d and e as well.
        adapter.getNotifyData(items("d", "e"));
        HomeAdapter.DataObjectHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 2 puts item c in the holder, so the tap plays c.
        adapter.onBindViewHolder(holder, 2);
        holder.imgBanner.performClick();
        // c moves to the front, the others keep their order, and no id appears twice.
        assertEquals(Arrays.asList("c", "a", "b", "d", "e"), adapter.mVideoIds);
    }

    @Test
    public void aFavouriteRemovedAsTheLastOneCanBeAddedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(items("a"), activity, new ArrayList<String>());
        HomeAdapter.DataObjectHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.selected.performClick();
        // Removing the only favourite leaves the stored value as the empty string.
        holder.unselect.performClick();
        assertEquals("", Preferences.get(activity, Preferences.KEY_FAVORITE_DATA));
        // Adding again must write a fresh list starting from that empty value.
        holder.selected.performClick();
        assertTrue(Preferences.get(activity, Preferences.KEY_FAVORITE_DATA).contains("\"a\""));
    }

    @Test
    public void aFavouriteRemovedOnAnotherListIsNotWrittenBackWhenOneIsAdded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(items("a", "b"), activity, new ArrayList<String>());
        HomeAdapter other = new HomeAdapter(items("a"), activity, new ArrayList<String>());
        HomeAdapter.DataObjectHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        HomeAdapter.DataObjectHolder otherHolder = other.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.selected.performClick();
        other.onBindViewHolder(otherHolder, 0);
        // The second adapter removes a from the stored favourites while the first adapter still
        // shows a as added.
        otherHolder.unselect.performClick();
        adapter.onBindViewHolder(holder, 1);
        // Adding b through the first adapter must start from the stored list, so a stays removed.
        holder.selected.performClick();
        assertFalse(Preferences.get(activity, Preferences.KEY_FAVORITE_DATA).contains("\"a\""));
    }

    @Test
    public void aRecycledRowShowsTheAddHeartOfItsNewItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeAdapter adapter = new HomeAdapter(items("a", "b"), activity, new ArrayList<String>());
        HomeAdapter.DataObjectHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.selected.performClick();
        // The holder, whose heart was switched to added for a, is rebound to b, which is no
        // favourite.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.selected.getVisibility());
        assertEquals(View.GONE, holder.unselect.getVisibility());
    }
}
