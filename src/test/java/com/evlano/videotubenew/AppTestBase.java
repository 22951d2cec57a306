package com.evlano.videotubenew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlano.videotubenew.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.DataApiServer;

/** Runs each test against a fresh Data API stand-in, and drives the main looper as a phone would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Not final: a test may stop this server and start a new one in its place, and stopServer then
     * stops whichever one is current.
     */
    protected DataApiServer server;

    @Before
    public void startServer() throws Exception {
        server = DataApiServer.start();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Waits before stopping, so that no task queued by the test is still running once the
        // server is gone.
        awaitBackgroundTasks();
        server.stop();
    }

    /**
     * Waits for the AsyncTasks queued so far, so that none is still writing preferences when the
     * next test resets the framework under it.
     */
    private static void awaitBackgroundTasks() throws InterruptedException {
        CountDownLatch ended = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in queue order, so this countdown runs only
        // after every task queued before it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        ended.await();
    }

    /** Runs the main looper, a little of its clock at a time, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // This is 20 s of wall-clock time, not of the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Advances the paused main looper's clock by 20 ms and runs whatever falls due, so
            // posted delays elapse while the test thread drives it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                // Gives background threads real time to post their results before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the call while the Data API takes requests and never answers, and tells whether it came
     * back well before the client's 20 s read timeout; then lets the requests fail and their tasks
     * end.
     */
    protected static boolean returnsWhileTheApiHangs(Runnable call) throws Exception {
        String root = System.getProperty(Utils.API_ROOT_PROPERTY);
        long took;
        // The socket never calls accept(): connections queue up to the backlog of 50, but no reply
        // is sent, so client reads block until they time out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(Utils.API_ROOT_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            call.run();
            took = System.currentTimeMillis() - start;
        } finally {
            // Restored even when the call throws.
            System.setProperty(Utils.API_ROOT_PROPERTY, root);
        }
        // Closing the socket makes the hung requests fail; this waits for their tasks, and the
        // idle delivers their results, so nothing spills into the next test.
        awaitBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // 15 s leaves a margin under the 20 s read timeout, since a call that blocked on the read
        // would take at least 20 s.
        return took < 15000;
    }

    /** The view of the index-th item of the list with this id below the root. */
    protected static View row(View root, int listId, int index) {
        // The first child of the view with listId must be a ViewGroup; index counts its children
        // as laid out, so only rows already bound can be reached.
        return ((ViewGroup) ((ViewGroup) root.findViewById(listId)).getChildAt(0)).getChildAt(index);
    }

    /** The texts of the shown text views with this id below the root, in order. */
    protected static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (TextView view : views(root, id)) {
            found.add(view.getText().toString());
        }
        return found;
    }

    /** The shown text views with this id below the root, in order. */
    protected static List<TextView> views(View root, int id) {
        List<TextView> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<TextView> found) {
        // isShown leaves out views that are hidden themselves or under a hidden parent.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        // Depth-first with children in order, so results follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
