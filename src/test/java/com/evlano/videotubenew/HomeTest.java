package com.evlano.videotubenew;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Test
    public void firstTabListsTheVideosOfItsTitleAndPagesOnScroll() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = activity.pager.getChildAt(0);
        waitUntil("the first page", () -> texts(page, R.id.tv_title).size() == 10);
        assertEquals("The Rabbit and the Moon", texts(page, R.id.tv_title).get(0));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerList);
        list.scrollTo(0, 100000);
        waitUntil("the second page", () -> texts(page, R.id.tv_title).size() == 14);
    }
}
