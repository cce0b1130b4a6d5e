/*
 * Lets the job tests reach the short-video home: home() clicks the first bottom tab found by a
 * depth-first search of the view tree, then lets frames draw before returning the main activity's
 * beautyFragment.
 */
package app.jobs;

import android.view.View;

import com.zq.huolient.homeui.BeautyFragment;
import com.zq.huolient.homeui.MainActivity;

import app.AppRunner;
import app.listener.MainTabNavigatorAdapter;

/** Opens the short-video home tab, for the home and drawer job tests. */
public abstract class Steps extends AppRunner {

    /** Taps the first bottom tab, the short-video home. */
    protected BeautyFragment home(MainActivity main) throws InterruptedException {
        click(tabIcon(main.getWindow().getDecorView()));
        frames(main, 500);
        return main.beautyFragment;
    }

    /**
     * Returns the first TabIconView with index 0 in depth-first child order, or null if none
     * exists, which makes the click in home() fail.
     */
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
