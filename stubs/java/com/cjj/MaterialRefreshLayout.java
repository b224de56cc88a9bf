package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialRefreshLayout, without its animated header: a pull down at the top of the
 * content calls onRefresh, a pull up at its end calls onRefreshLoadMore when the layout sets
 * app:isLoadMore="true". finishRefresh and finishRefreshLoadMore end them.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private boolean isLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private MaterialRefreshListener listener;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("isLoadMore".equals(attrs.getAttributeName(i))) {
                isLoadMore = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        if (listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 for neither. */
    private int pull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (getChildCount() == 0) {
            return 0;
        }
        if (dy > touchSlop && !getChildAt(0).canScrollVertically(-1)) {
            return 1;
        }
        if (isLoadMore && dy < -touchSlop && !getChildAt(0).canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Takes the gesture the content leaves or this layout intercepts; it acts on release.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int pull = pull(ev);
            if (pull == 1 && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (pull == -1 && !loadingMore) {
                loadingMore = true;
                listener.onRefreshLoadMore(this);
            }
        }
        return true;
    }
}
