/*
 * An activity that only inflates the activity_main layout when created; the pager, adapter and tab
 * fields are declared but nothing in it sets them up.
 */
package com.evlano.videotubenew.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.SearchMainAdapter;
import com.evlano.videotubenew.utils.SlidingTabLayout;

public class SearchActivity extends AppCompatActivity {

    private ViewPager pager2;
    private SearchMainAdapter adapter2;
    private SlidingTabLayout tabs2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
