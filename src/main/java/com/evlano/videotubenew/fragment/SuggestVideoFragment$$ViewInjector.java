/*
 * Binds the nine views the fragment marks with InjectView from a view source, and clears them
 * again. ButterKnife.inject finds this class by the target's class name and calls inject. inject
 * looks up each id through the Finder, stops with an IllegalStateException naming the field when
 * an id is absent, and casts the view to the field's type. reset sets the same nine fields back to
 * null so the fragment drops its view references.
 */
package com.evlano.videotubenew.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlano.videotubenew.R;

public class SuggestVideoFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order, so a missing id leaves the fields before it already bound and
   * the later ones untouched. A view of the wrong class fails at the cast with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.evlano.videotubenew.fragment.SuggestVideoFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.rel_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rel_content + "' for field 'relContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.relContent = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_view + "' for field 'tvView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvView = (TextView) view;
    view = finder.findById(source, R.id.tv_like);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_like + "' for field 'tvLike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvLike = (TextView) view;
    view = finder.findById(source, R.id.tv_dislike);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_dislike + "' for field 'tvDislike' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDislike = (TextView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_title + "' for field 'tvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_desc + "' for field 'tvDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDesc = (TextView) view;
    view = finder.findById(source, R.id.recycler_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.recycler_view + "' for field 'recyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.tv_no_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_no_record + "' for field 'tvNoRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNoRecord = (TextView) view;
    // The share id is bound to the field iv_share, so the error text names that field rather than
    // one matching the id.
    view = finder.findById(source, R.id.share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.share + "' for field 'iv_share' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_share = (ImageView) view;
  }

  /**
   * Only assigns fields and looks nothing up, so it works even after the layout is gone.
   */
  public static void reset(com.evlano.videotubenew.fragment.SuggestVideoFragment target) {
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
