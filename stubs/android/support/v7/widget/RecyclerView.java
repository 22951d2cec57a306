package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Stand-in for recyclerview-v7's RecyclerView, which is not served here: a vertical scrolling list
 * that shows one view per adapter item, builds them again on every notification, and reports its
 * scrolls to the listeners.
 */
public class RecyclerView extends ScrollView {
    final LinearLayout rows;
    private Adapter adapter;
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layoutManager.recyclerView = this;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, while the library's RecyclerView accepts null to empty the
        // list.
        adapter.recyclerView = this;
        showItems();
    }

    @SuppressWarnings("unchecked")
    void showItems() {
        // Every notification drops all rows and builds a new holder for each item, on screen or
        // not; the library recycles holders and builds only the rows it lays out.
        rows.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.showItems();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
