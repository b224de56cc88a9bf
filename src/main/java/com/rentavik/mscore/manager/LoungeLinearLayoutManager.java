/*
 * Linear layout manager that sizes its RecyclerView by measuring every adapter item rather than
 * only the items on screen. onMeasure calls measureScrapChild for each position; the child's size,
 * margins included, lands in the shared mMeasuredDimension array. Sizes are summed along the
 * orientation, the cross axis takes the first item's size, and an EXACTLY spec replaces the
 * computed value for its axis.
 */
package com.rentavik.mscore.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class LoungeLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch array overwritten by each measureScrapChild call, with width at index 0 and height
     * at index 1, both including margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public LoungeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Derives child specs from the parent spec minus padding and the child's layout params,
     * measures the view, records size plus margins and recycles the view. A null view leaves the
     * array holding the previous call's numbers.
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

        // Every position is measured. Vertical example: three items with heights 40, 60 and 50
        // (margins included) give a height of 150, and the width comes from item 0 alone.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                mMeasuredDimension);

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED keep the computed size, and with zero items that size is 0.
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
