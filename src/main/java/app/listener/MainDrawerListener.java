/*
 * Keeps the main screen's content in step with the drawer, and records open or closed on the
 * activity, where RightPanelTouchListener reads it.
 */
package app.listener;

import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zq.huolient.homeui.MainActivity;

/**
 * Pushes the content aside by the drawer's visible width and records whether the drawer is open.
 */
public class MainDrawerListener implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // slideOffset runs from 0 when closed to 1 when open, so a 300-pixel nav view at offset
        // 0.5 moves the content 150 pixels.
        MainActivity.getRightView(activity).setTranslationX(MainActivity.getNavView(activity).getWidth() * slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        MainActivity.setDrawerOpen(activity, true);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        MainActivity.setDrawerOpen(activity, false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
