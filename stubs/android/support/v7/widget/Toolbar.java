package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for appcompat-v7's Toolbar, which is not served here; the screens only declare a field
 * of this type.
 */
public class Toolbar extends FrameLayout {

    public Toolbar(Context context) {
        super(context);
    }
}
