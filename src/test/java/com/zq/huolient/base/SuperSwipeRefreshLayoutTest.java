/*
 * Checks the pull-to-refresh layout's threshold and reset. setUp puts a layout with a 60 px text
 * header and a 30-row list into a plain activity and counts onRefresh calls in refreshes. Each
 * test drags with synthetic touch events and reads the layout's package-visible fields directly. A
 * drag well past the threshold must fire one refresh and keep the header shown until
 * setRefreshing(false) returns the target to its original offset; a drag equal to the threshold
 * must not refresh.
 */
package com.zq.huolient.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Pull-to-refresh: a list in the layout inside an activity, dragged with MotionEvents. */
@RunWith(RobolectricTestRunner.class)
public class SuperSwipeRefreshLayoutTest {
    SuperSwipeRefreshLayout layout;
    int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SuperSwipeRefreshLayout(activity);
        TextView header = new TextView(activity);
        header.setText("下拉刷新");
        // A height of 60 is what the first test expects totalDragDistance to be.
        header.setHeight(60);
        layout.setHeaderView(header);
        ListView list = new ListView(activity);
        String[] items = new String[30];
        for (int i = 0; i < items.length; i++) {
            items[i] = "第" + i + "条";
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        activity.setContentView(layout);
        // Lets the first layout pass run, so the width and offsets are real before any drag.
        idle();
    }

    static void idle() {
        // Advances the main looper by one second, so posted work and animations due within that
        // time finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Presses at y=100, moves down by `distance` in ten steps and lifts the finger. */
    void drag(float distance) {
        long down = SystemClock.uptimeMillis();
        // x is the horizontal centre; every event carries the same down time as its gesture start.
        float x = layout.getWidth() / 2f, y = 100;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each adding a tenth of the distance; for 180 the finger goes
            // to y 118, 136 and so on up to 280.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + distance, 0));
        idle();
    }

    @Test
    public void longDragRefreshesOnceAndSetRefreshingFalseEndsIt() {
        assertEquals(60f, layout.totalDragDistance, 0);
        // the layout halves the finger's movement: 3x the threshold pulls the header 1.5x past it
        drag(3 * layout.totalDragDistance);
        assertEquals(1, refreshes);
        assertTrue(layout.refreshing);
        assertEquals(View.VISIBLE, layout.headViewContainer.getVisibility());

        layout.setRefreshing(false);
        idle();
        assertFalse(layout.refreshing);
        assertEquals(View.GONE, layout.headViewContainer.getVisibility());
        // An ended refresh puts the target back at its starting offset.
        assertEquals(layout.mOriginalOffsetTop, layout.currentTargetOffsetTop);
        assertEquals(1, refreshes);
    }

    @Test
    public void shortDragDoesNotRefresh() {
        // With the halving noted above, a 60 px drag pulls the header only 30, short of the 60
        // threshold, so nothing fires.
        drag(layout.totalDragDistance);
        assertEquals(0, refreshes);
        assertFalse(layout.refreshing);
        assertEquals(layout.mOriginalOffsetTop, layout.currentTargetOffsetTop);
    }
}
