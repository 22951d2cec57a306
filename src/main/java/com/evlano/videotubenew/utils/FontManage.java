/*
 * Static helpers that load a TrueType file from the app's assets and set it as the typeface of a
 * given TextView or Button. Each call builds a new Typeface with no caching, and a missing asset
 * makes createFromAsset throw a RuntimeException.
 */
package com.evlano.videotubenew.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class FontManage {

    public static void setFontKaliber(Context context, TextView txtView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "kaliberr.ttf");
        txtView.setTypeface(custom_font);
    }

    public static void setFont(Context context, TextView txtView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "smartwatch.ttf");
        txtView.setTypeface(custom_font);
    }

    /**
     * Loads the same smartwatch.ttf asset as setFont, applied to a Button.
     */
    public static void setRobotoRegular(Context context, Button btnView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "smartwatch.ttf");
        btnView.setTypeface(custom_font);
    }
    public static void setLatoMedium(Context context, TextView txtView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "Lato-Light.ttf");
        txtView.setTypeface(custom_font);
    }
    public static void setLatoBlack(Context context, TextView btnView) {
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "Lato-Black.ttf");
        btnView.setTypeface(custom_font);
    }
    public static void setFontAwesome(Context context, TextView txtView) {
        // This asset is read from the fonts/ subfolder, while the others are read from the assets
        // root.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        txtView.setTypeface(custom_font);
    }
}
