/*
 * Binds the views of a VideoSuggestChannelFragment to its fields and clears them again. inject
 * looks up each resource id in the source through ButterKnife's Finder and casts the view to the
 * field's type. At the first id not found it throws IllegalStateException naming the field, and
 * any fields bound before that point stay set. reset sets all nine fields back to null, so the
 * fragment stops holding those views.
 */
package com.evlano.videotubenew.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlano.videotubenew.R;

public class VideoSuggestChannelFragment$$ViewInjector {
  /**
   * The ids are checked in a fixed order, starting with rel_content. Each cast throws
   * ClassCastException if the layout holds a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.evlano.videotubenew.fragment.VideoSuggestChannelFragment target, Object source) {
    // One local variable is reused for every lookup, and each lookup overwrites it before the null
    // check.
    View view;
    view = finder.findById(source, R.id.rel_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558602' for field 'relContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.relContent = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558603' for field 'tvView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvView = (TextView) view;
    view = finder.findById(source, R.id.tv_like);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558604' for field 'tvLike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvLike = (TextView) view;
    view = finder.findById(source, R.id.tv_dislike);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558605' for field 'tvDislike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDislike = (TextView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558576' for field 'tvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558608' for field 'tvDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDesc = (TextView) view;
    view = finder.findById(source, R.id.recycler_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558609' for field 'recyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.tv_no_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558610' for field 'tvNoRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNoRecord = (TextView) view;
    // The share id is bound to an ImageView field, so the layout must use an ImageView there.
    view = finder.findById(source, R.id.share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558606' for field 'iv_share' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_share = (ImageView) view;
  }

  /**
   * Only the nine fields are cleared. The progress bar field, which is not set by inject, is left
   * as it is.
   */
  public static void reset(com.evlano.videotubenew.fragment.VideoSuggestChannelFragment target) {
    target.relContent = null;
    target.tvView = null;
    target.tvLike = null;
    target.tvDislike = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.tvNoRecord = null;
    target.iv_share = null;
  }
}
