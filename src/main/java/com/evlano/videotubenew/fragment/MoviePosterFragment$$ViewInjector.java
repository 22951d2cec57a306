/*
 * Copies the views of an inflated MoviePosterFragment layout into that fragment's fields, and
 * clears them again. inject looks up each of nine ids in turn through the given finder on the
 * source object. It throws an IllegalStateException naming the field as soon as one id is not
 * found; otherwise it casts the view to the field's type and stores it. reset sets the same nine
 * fields back to null, so fields read after reset and before the next inject are null.
 */
package com.evlano.videotubenew.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlano.videotubenew.R;

public class MoviePosterFragment$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first missing view, so fields before it are already
   * assigned and later ones keep whatever value they had.
   */
  public static void inject(ButterKnife.Finder finder, final com.evlano.videotubenew.fragment.MoviePosterFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.rel_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558602' for field 'relContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not of the field's
    // type.
    target.relContent = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558603' for field 'tvView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_like);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558604' for field 'tvLike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvLike = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_dislike);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558605' for field 'tvDislike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDislike = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558576' for field 'tvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558608' for field 'tvDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDesc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.recycler_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558609' for field 'recyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findById(source, R.id.tv_no_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558610' for field 'tvNoRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNoRecord = (android.widget.TextView) view;
    // The view with id share goes into the field iv_share, so the error message names iv_share
    // rather than the id.
    view = finder.findById(source, R.id.share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558606' for field 'iv_share' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_share = (android.widget.ImageView) view;
  }

  /**
   * Clears every field that inject sets and does nothing to the views themselves.
   */
  public static void reset(com.evlano.videotubenew.fragment.MoviePosterFragment target) {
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
