/*
 * Grid layout manager that sizes its RecyclerView from the items it measures, not only from the
 * space it is offered. onMeasure steps through adapter positions and calls measureScrapChild for
 * each chosen one. That call measures the child and writes its size, margins included, into the
 * shared mMeasuredDimension array. onMeasure then adds those sizes up along the scroll axis. Each
 * measured view goes back to the recycler at once, and an EXACTLY spec on either axis replaces the
 * computed size for that axis.
 */
package com.rentavik.mscore.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class LoungeGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch array reused by every measureScrapChild call: index 0 holds width and index 1 holds
     * height, both with margins, and onMeasure reads it right after each call.
     */
    private int[] mMeasuredDimension = new int[2];

    public LoungeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Builds each child spec from the given parent spec, this manager's padding and the child's
     * layout width or height. It then measures the view, stores its size plus margins and returns
     * the view to the recycler. If no view comes back, the array keeps the previous call's values.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
        int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // only the first item of each row is measured
        for (int i = 0; i < getItemCount(); i= i + getSpanCount()) {
            measureScrapChild(recycler, i,
                MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                mMeasuredDimension);

            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                // Vertical example: spanCount 3 and seven items of 100x50 with margins, so
                // positions 0, 3 and 6 are measured, giving height 150 and width 300.
                height = height + mMeasuredDimension[1];
                // A row holds one item per span side by side.
                if (i == 0) {
                    width = mMeasuredDimension[0] * getSpanCount();
                }
            }
        }
        // Only EXACTLY overrides the sum. AT_MOST and UNSPECIFIED keep the summed size, which
        // stays 0 when there are no items.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
