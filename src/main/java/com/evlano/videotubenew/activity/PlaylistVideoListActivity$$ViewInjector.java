/*
 * Binds the draggable player view of a PlaylistVideoListActivity: inject looks it up through the
 * finder in the given source and stores it in the target's field, while reset clears that field
 * again.
 */
package com.evlano.videotubenew.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.pedrovgs.DraggableView;
import com.evlano.videotubenew.R;

public class PlaylistVideoListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evlano.videotubenew.activity.PlaylistVideoListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.draggable_view);
    if (view == null) {
      // A missing view stops injection with an exception instead of leaving the field null for
      // later code to trip over.
      throw new IllegalStateException("Required view with id '2131558534' for field 'draggableView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.draggableView = (DraggableView) view;
  }

  public static void reset(com.evlano.videotubenew.activity.PlaylistVideoListActivity target) {
    target.draggableView = null;
  }
}
