/*
 * Pager adapter for a search screen whose tabs are videos (0), channels (1) and playlists (2).
 * Each fragment receives the tab title and the search query as the "title" and "searchText"
 * arguments. The tab count comes from the constructor, not from the length of Titles.
 */
package com.evlano.videotubenew.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.evlano.videotubenew.fragment.ChannelFragment;
import com.evlano.videotubenew.fragment.PlayListFragment;
import com.evlano.videotubenew.fragment.VideoFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchMainAdapter extends FragmentStatePagerAdapter {
    TextView tv_title;
    private CharSequence[] Titles;
    /**
     * Returned by getCount. The positions it allows must fall within Titles and within the three
     * cases of getItem.
     */
    private int NumbOfTabs;
    String searchTxt;

    public SearchMainAdapter(FragmentManager fm, CharSequence[] mTitles, int mNumbOfTabs, TextView tv, String query) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.tv_title = tv;
        this.searchTxt = query;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 skips every case, and null is returned.
        Fragment f = null;

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date date = new Date();
        df.format(date);

        // Each call builds a new fragment. The pager decides when to call this and restores the
        // state of fragments it has saved.
        switch (position) {
            case 0:
                f = new VideoFragment();
                Bundle bundle = new Bundle();
                // Adding "" turns the CharSequence title into the String the Bundle needs.
                bundle.putString("title", Titles[position] + "");
                bundle.putString("searchText", searchTxt);
                f.setArguments(bundle);
                break;
            case 1:
                f = new ChannelFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", Titles[position] + "");
                bundle1.putString("searchText", searchTxt);
                f.setArguments(bundle1);
                break;
            case 2:
                f = new PlayListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", Titles[position] + "");
                bundle2.putString("searchText", searchTxt);
                f.setArguments(bundle2);
                break;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have an entry for every position below NumbOfTabs, or this throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    @Override
    public int getCount() {
        // With a count of 3 the pager asks for positions 0 to 2, which match the three cases in
        // getItem.
        return NumbOfTabs;
    }
}
