/*
 * Launcher screen built on DraggablePlayerActivity: onCreate sets the layout, calls
 * initializePlayer, then init, and schedules the morning and evening alarms through AlarmReceiver.
 * init fills the pager with the home tabs and wires the find and favorite buttons. search swaps
 * the pager's adapter for the search tabs and rebuilds the tab strip. The base class calls
 * detailsFragment once a video has loaded in the player.
 */
package com.evlano.videotubenew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.evlano.videotubenew.activity.DraggablePlayerActivity;
import com.evlano.videotubenew.activity.FavoriteListActivity;
import com.evlano.videotubenew.adapter.MainAdapter;
import com.evlano.videotubenew.adapter.SearchMainAdapter;
import com.evlano.videotubenew.fragment.MoviePosterFragment;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.reciver.AlarmReceiver;
import com.evlano.videotubenew.utils.SlidingTabLayout;

/**
 * Launcher: the home tabs, a search that swaps them for the videos, channels and playlists tabs,
 * and the draggable player with the details of the video that plays.
 */
public class MainActivity extends DraggablePlayerActivity {
    /**
     * Caps the home pages: with 9 titles in home_tabs the adapter gets a count of Math.min(9, 7) =
     * 7, while the whole title array is still passed.
     */
    private static final int MAX_TABS = 7;
    ViewPager pager;
    SlidingTabLayout tabs;
    EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since initializePlayer looks up the player views in this
        // layout, and precede init and the alarms, which use the mContext it sets.
        initializePlayer();
        init();

        AlarmReceiver alarmReceiver = new AlarmReceiver();
        alarmReceiver.setMorningAlarm(mContext);
        alarmReceiver.setEveningAlarm(mContext);
    }

    public void init() {
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        et_search = (EditText) findViewById(R.id.et_search);

        CharSequence[] titles = getResources().getTextArray(R.array.home_tabs);
        pager.setAdapter(new MainAdapter(getSupportFragmentManager(), titles, Math.min(titles.length, MAX_TABS), null, ""));
        // Binding comes after setAdapter because setViewPager reads the adapter's count and titles
        // to build the tabs.
        tabs.setViewPager(pager);

        findViewById(R.id.btn_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns a blank query into an empty one, which search ignores.
                search(et_search.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FavoriteListActivity.class));
            }
        });
    }

    /**
     * Shows the videos, channels and playlists tabs for the query; an empty query does nothing.
     */
    public void search(String query) {
        if (query.equals("")) {
            return;
        }
        CharSequence[] titles = getResources().getTextArray(R.array.search_tabs);
        // Unlike the home tabs, every search title becomes a page, and the home tabs are not
        // restored here.
        pager.setAdapter(new SearchMainAdapter(getSupportFragmentManager(), titles, titles.length, null, query));
        tabs.setViewPager(pager);
    }

    @Override
    protected Fragment detailsFragment(Item item) {
        MoviePosterFragment moviePosterFragment = new MoviePosterFragment();
        // Each chained getter assumes its part is present; a null throws, and setSugesslist, which
        // calls this inside its try, then leaves the panel as it was.
        moviePosterFragment.setPoster(item.getSnippet().getThumbnails().getMedium().getUrl());
        moviePosterFragment.setPosterTitle(item.getSnippet().getTitle());
        moviePosterFragment.setPosterDesc(item.getSnippet().getDescription());
        moviePosterFragment.setViewCount(item.getStatistics().getViewCount(), item.getId());
        moviePosterFragment.setPosterStatic(item.getStatistics().getLikeCount(), item.getStatistics().getDislikeCount());
        return moviePosterFragment;
    }
}
