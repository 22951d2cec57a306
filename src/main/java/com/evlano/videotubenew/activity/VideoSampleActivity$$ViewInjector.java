/*
 * Binds the draggable panel view of a VideoSampleActivity to its draggablePanel field and clears
 * it again. inject looks the view up through the ButterKnife finder and throws
 * IllegalStateException when the layout lacks it. reset sets the field back to null.
 */
package com.evlano.videotubenew.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.pedrovgs.DraggablePanel;
import com.evlano.videotubenew.R;

/**
 * Injector for com.evlano.videotubenew.activity.VideoSampleActivity<br>
 * Generated code - do not modify!<br>
 */
public class VideoSampleActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final VideoSampleActivity target, Object source) {
        View view;

        view = finder.findById(source, R.id.draggable_panel);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558562' for field 'draggablePanel' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.draggablePanel = (DraggablePanel) view;

    }

    public static void reset(VideoSampleActivity target) {
        target.draggablePanel = null;
    }


}
