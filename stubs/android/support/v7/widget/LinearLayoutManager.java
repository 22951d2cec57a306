package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for recyclerview-v7's LinearLayoutManager, which is not served here: it reads which
 * rows of its vertical RecyclerView are on screen.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** The stand-in list is always vertical, the only orientation the screens ask for. */
    public void setOrientation(int orientation) {
    }

    /** The rows at least partly on screen. */
    public int getChildCount() {
        int count = 0;
        for (int i = 0; i < recyclerView.rows.getChildCount(); i++) {
            if (isOnScreen(recyclerView.rows.getChildAt(i))) {
                count++;
            }
        }
        return count;
    }

    public int getItemCount() {
        return recyclerView.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < recyclerView.rows.getChildCount(); i++) {
            if (isOnScreen(recyclerView.rows.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean isOnScreen(View row) {
        int top = recyclerView.getScrollY();
        return row.getBottom() > top && row.getTop() < top + recyclerView.getHeight();
    }
}
