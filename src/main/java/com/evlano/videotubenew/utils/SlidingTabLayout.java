/*
 * Tab strip for a ViewPager: setViewPager builds one tappable TextView per adapter page in
 * tabStrip and listens for page changes, and select highlights the tab whose index matches the
 * page. The pager must already have an adapter, and setViewPager must be called again after that
 * adapter changes.
 */
package com.evlano.videotubenew.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip with one tab per page title of a ViewPager; tapping a tab shows its page, and
 * the tab of the page shown is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clearing first lets a later call, such as one after a search, replace the tabs rather
        // than add to them.
        tabStrip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 24, 32, 24);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // This setter keeps a single listener, so a repeated call replaces the old one.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The page shown at bind time gets no onPageSelected, so it is highlighted here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setBackgroundColor(i == position ? Color.rgb(0x7f, 0x00, 0x00) : Color.TRANSPARENT);
        }
    }
}
