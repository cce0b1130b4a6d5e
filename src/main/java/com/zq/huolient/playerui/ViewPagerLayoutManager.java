/*
 * Reports paging events to one OnViewPagerListener. onAttachedToWindow keeps the RecyclerView,
 * binds the snap helper and registers the child listener, so it must run before any event is
 * reported. After the first completed layout that has children, onInitComplete is posted once;
 * when scrolling goes idle, the snapped item's position is sent with whether it is the last item;
 * and each detached child is reported as released, with its direction taken from mDrift, which the
 * scroll overrides set.
 */
package com.zq.huolient.playerui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays the list out page by page: a PagerSnapHelper settles every scroll on one item, and the
 * listener hears when the first page is laid out, when a page settles and when one leaves.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created in the constructor but bound to a list only when the manager is attached.
     */
    public PagerSnapHelper mPagerSnapHelper;
    public OnViewPagerListener mOnViewPagerListener;
    /**
     * Null until onAttachedToWindow; onLayoutCompleted posts through it, so attachment has to come
     * first.
     */
    public RecyclerView mRecyclerView;
    /**
     * Set once and never reset, so onInitComplete fires at most once per manager.
     */
    public boolean mInitialized = false;
    /**
     * The last scroll distance; 0 or more means the list moved towards the next page.
     */
    public int mDrift;

    public final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // A delta of 0 counts as forward as well; the position is that of the view being
                // detached.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is false, so position 0 sits at the start and a positive delta moves
        // towards higher positions.
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Told once, after the layout pass, so the listener may add views to the first page.
        if (!mInitialized && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitialized = true;
            mRecyclerView.post(() -> mOnViewPagerListener.onInitComplete());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports, so a fling across several items announces just the page it
        // lands on.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 10 items, settling on position 9 passes isBottom as true, since 9 equals 10
                // - 1.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super scrolls, because views recycled during that scroll are detached
        // inside the call and their listener must see this direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public interface OnViewPagerListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }
}
