/*
 * Tracks the personal center's app bar scroll position and refreshes the toolbar alpha, head,
 * icons and status bar on each offset change.
 */
package app.ui.callbacks;

import android.support.design.widget.AppBarLayout;

import com.zq.huolient.interact.PersonalCenterActivity;

public class PersonalCenterOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PersonalCenterActivity activity;

    public PersonalCenterOffsetListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The old offset is saved before it is overwritten; since collapsing gives a negative
        // verticalOffset, -120 is stored as 120.
        PersonalCenterActivity.setPreviousOffset(activity, PersonalCenterActivity.getScrollOffset(activity));
        PersonalCenterActivity.setScrollOffset(activity, -verticalOffset);
        PersonalCenterActivity.invokeUpdateToolbarAlpha(activity);
        PersonalCenterActivity.invokeUpdateToolbarHead(activity);
        PersonalCenterActivity.invokeUpdateToolbarIcons(activity);
        PersonalCenterActivity.invokeUpdateStatusBar(activity);
    }
}
