package com.evlano.videotubenew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: runs the launcher in Robolectric (the host) against the Data API
 * stand-in, prints the home tabs and the first tab's cards, and saves the screen as
 * target/screen.png. Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /**
     * A JUnit test only so the Robolectric runner can host it.
     */
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = activity.pager.getChildAt(0);
        // Any title at all means the first page has arrived.
        waitUntil("the first tab", () -> !texts(page, R.id.tv_title).isEmpty());
        long shown = System.currentTimeMillis();
        // Keeps the looper running for two more seconds of wall time so thumbnails can load before
        // the screen is drawn.
        waitUntil("the thumbnails", () -> System.currentTimeMillis() - shown > 2000);

        for (int i = 0; i < activity.pager.getAdapter().getCount(); i++) {
            System.out.println("Tab: " + activity.pager.getAdapter().getPageTitle(i));
        }
        for (String title : texts(page, R.id.tv_title)) {
            System.out.println("Card: " + title);
        }
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup's layout; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
