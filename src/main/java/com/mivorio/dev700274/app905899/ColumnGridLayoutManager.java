/*
 * A GridLayoutManager that, in landscape, adds columns so that each column's width comes close to
 * ThemeUtils.getRealScreenHeight divided by the requested count. setSpanCount records the
 * requested count, and attaching to a RecyclerView stores a weak reference and recomputes. If the
 * view has no width yet, a one-shot global-layout listener recomputes after layout. Computed
 * counts go through super.setSpanCount, so the recorded request is never overwritten.
 */
package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The reference is weak so the manager does not keep the view alive. Detaching resets it to
     * empty, which makes computeSpanCount return the requested count unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    protected int spanCount;

    protected final class SpanCountRefresher implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountRefresher(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The listener removes itself first, so each registration recomputes only once. The older
         * method name is used below API 16.
         */
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    protected final int computeSpanCount(int originalSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return originalSpanCount;
        }
        // Zero width means no layout has happened yet, so the requested count is used now and the
        // listener redoes the work after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountRefresher(recyclerView));
            return originalSpanCount;
        }
        Context context = recyclerView.getContext();
        if (!ThemeUtils.isLandscape(context)) {
            return originalSpanCount;
        }
        int recyclerViewWidth = recyclerView.getWidth();
        int bestSpanCount = originalSpanCount;
        // Example: requested 2 with a screen value of 1200 gives an ideal column width of 600.
        int idealColumnWidth = ThemeUtils.getRealScreenHeight(context) / originalSpanCount;
        int minDiff = Integer.MAX_VALUE;
        int lastDiff = Integer.MAX_VALUE;
        // The loop tries the requested count up to eight extra columns. Continuing the example
        // with width 1900: 2 columns are 950 wide (diff 350), 3 are 633 (diff 33), and 4 are 475
        // (diff 125, larger than 33), so it returns 3.
        for (int extraColumns = 0; extraColumns < 9; extraColumns++) {
            int testCount = originalSpanCount + extraColumns;
            int columnWidth = recyclerViewWidth / testCount;
            int testDiff = Math.abs(columnWidth - idealColumnWidth);
            if (testDiff < minDiff) {
                minDiff = testDiff;
                bestSpanCount = testCount;
            } else if (testDiff > lastDiff) {
                return bestSpanCount;
            }
            lastDiff = testDiff;
        }
        return bestSpanCount;
    }

    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        super.setSpanCount(computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Keeps the last requested count so later recomputes start from it; computed counts go
     * straight to the grid and are not stored here.
     */
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
