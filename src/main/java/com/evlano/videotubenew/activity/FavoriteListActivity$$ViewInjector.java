/*
 * Looks up the draggable view in the given source and stores it in the activity's field, throwing
 * an IllegalStateException when the layout lacks it; reset clears that field again.
 */
package com.evlano.videotubenew.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.pedrovgs.DraggableView;
import com.evlano.videotubenew.R;

public class FavoriteListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoriteListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.draggable_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558534' for field 'draggableView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.draggableView = (DraggableView) view;
  }

  public static void reset(FavoriteListActivity target) {
    target.draggableView = null;
  }
}
