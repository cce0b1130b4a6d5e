package app.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zq.huolient.homeui.BeautyFragment;
import com.zq.huolient.homeui.MainActivity;

import app.AppRunner;
import app.listener.MainTabNavigatorAdapter;

/** Steps the home and drawer job tests share: find a shown text, tap it, pull a list down. */
public abstract class Steps extends AppRunner {

    /** The shown view whose text is exactly the given text, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: its nearest clickable parent, or its row in a list or grid. */
    protected void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                run(800);
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Drags a finger down across the view, as a pull to refresh. */
    protected void pull(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 1200; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        run(1500);
    }

    /** Taps the first bottom tab, the short-video home. */
    protected BeautyFragment home(MainActivity main) throws InterruptedException {
        click(tabIcon(main.getWindow().getDecorView()));
        frames(main, 500);
        return main.beautyFragment;
    }

    protected static View tabIcon(View view) {
        if (view instanceof MainTabNavigatorAdapter.TabIconView && ((MainTabNavigatorAdapter.TabIconView) view).index == 0) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = tabIcon(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
