/*
 * Supplies the fragments and tab titles for a fragment pager. Every tab is a TrailerFragment that
 * receives its tab title and the shared search text as arguments. FragmentStatePagerAdapter calls
 * getItem when it needs a page it has no saved state for, and it calls getCount and getPageTitle
 * when building the tabs.
 */
package com.evlano.videotubenew.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.evlano.videotubenew.fragment.TrailerFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainAdapter extends FragmentStatePagerAdapter {

    private CharSequence Titles[]; // Titles of the tabs, passed in when the adapter is created
    private int NumbOfTabs; // Number of tabs, passed in when the adapter is created
    TextView tv_title;
    /**
     * Sent unchanged to every tab's fragment under the key searchText.
     */
    String searchText="";

    /**
     * Titles must hold at least mNumbOfTabs entries, since getPageTitle indexes it with every
     * position below the count.
     */
    public MainAdapter(FragmentManager fm, CharSequence mTitles[], int
            mNumbOfTabs, TextView tv_title,String searchText) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.tv_title = tv_title;
        this.searchText=searchText;
    }

    @Override
    public Fragment getItem(int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateCurrent = sdf.format(date);
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TrailerFragment();
                Bundle bundle0 = new Bundle();
                // Example: at position 2 the title argument is the text of Titles[2].
                // Concatenating with the empty string turns the CharSequence into a String, and a
                // null entry into the text null.
                bundle0.putString("title", "" + Titles[position]);
                bundle0.putString("searchText", searchText);
                fragment.setArguments(bundle0);
                break;
            case 1:
                fragment = new TrailerFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "" + Titles[position]);
                bundle1.putString("searchText", searchText);
                fragment.setArguments(bundle1);
                break;
            case 2:
                fragment = new TrailerFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "" + Titles[position]);
                bundle2.putString("searchText", searchText);
                fragment.setArguments(bundle2);
                break;
            case 3:
                fragment = new TrailerFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "" + Titles[position]);
                bundle3.putString("searchText", searchText);
                fragment.setArguments(bundle3);
                break;
            case 4:
                fragment = new TrailerFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putString("title", "" + Titles[position]);
                bundle4.putString("searchText", searchText);
                fragment.setArguments(bundle4);
                break;
            case 5:
                fragment = new TrailerFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("title", "" + Titles[position]);
                bundle5.putString("searchText", searchText);
                fragment.setArguments(bundle5);
                break;
            case 6:
                fragment = new TrailerFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("title", "" + Titles[position]);
                bundle6.putString("searchText", searchText);
                fragment.setArguments(bundle6);
                break;
        }
        return fragment;
    }

    // This method return the titles for the Tabs in the Tab Strip


    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for any position at or past Titles.length.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // The count comes from the constructor, not from Titles.length.
        return NumbOfTabs;
    }
}
