/*
 * Feeds a CommonNavigator one icon view per title, and a tap on an icon moves the activity's
 * ViewPager to that index. The navigator then calls onSelected or onDeselected, which swap between
 * the coloured and grey icon arrays. One index is shared by the titles, the pager pages and both
 * icon arrays, so all of them must line up.
 */
package app.listener;

import android.content.Context;
import android.widget.ImageView;

import com.zq.huolient.homeui.MainActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The bottom tabs of the main screen: one icon per page, coloured when selected and grey
 * otherwise, no indicator line.
 */
public class MainTabNavigatorAdapter extends CommonNavigatorAdapter {

    public final MainActivity activity;
    public final List<String> titles;

    public MainTabNavigatorAdapter(MainActivity activity, List<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TabIconView iconView = new TabIconView(context, index);
        // The title is used only as the accessibility description; no text is drawn.
        iconView.setContentDescription(titles.get(index));
        // The lambda captures this tab's final index, so a tap selects the matching pager page.
        iconView.setOnClickListener(v -> MainActivity.getViewPager(activity).setCurrentItem(index));
        return iconView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /**
     * A title view that is an ImageView; it ignores the scroll-fraction callbacks onEnter and
     * onLeave.
     */
    public static class TabIconView extends ImageView implements IPagerTitleView {

        public final int index;

        public TabIconView(Context context, int index) {
            super(context);
            this.index = index;
            setScaleType(ScaleType.CENTER_INSIDE);
            // Starts grey until the navigator reports this tab as selected.
            setImageResource(MainActivity.getTabIconsGray()[index]);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            // The coloured and grey arrays are indexed the same way, so each needs an entry for
            // every tab.
            setImageResource(MainActivity.getTabIcons()[index]);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setImageResource(MainActivity.getTabIconsGray()[index]);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }
}
