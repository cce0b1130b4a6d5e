/*
 * Supplies the MagicIndicator CommonNavigator with one title view per entry of
 * YouHomePageActivity.tabTitles and a fixed-size red underline. The count and each title are read
 * from the activity's list on every call. So the list must not shrink between getCount and
 * getTitleView for the same build. Clicks go to a HomeTabClickListener that holds this adapter and
 * the tab's index.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouHomePageActivity;

import app.common.ui.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Builds the home page tab titles and underline from the activity's tabTitles list.
 */
public class YouHomePagerAdapter extends CommonNavigatorAdapter {

    public final YouHomePageActivity activity;

    public YouHomePagerAdapter(YouHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields no tabs instead of a crash.
        return activity.tabTitles == null ? 0 : activity.tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        // Opaque ARGB colors. The title fades from the normal color to the selected color as its
        // tab becomes current.
        colorTransitionPagerTitleView.setNormalColor(0xff979797);
        colorTransitionPagerTitleView.setSelectedColor(0xff323232);
        // Needs tabTitles to be non-null and index below its size.
        colorTransitionPagerTitleView.setText(activity.tabTitles.get(index));
        // TextView.setTextSize takes scaled pixels by default, so this is 18sp.
        colorTransitionPagerTitleView.setTextSize(18);
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
        // Each title gets its own listener, bound to its fixed index.
        colorTransitionPagerTitleView.setOnClickListener(new HomeTabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed 20dp width below, not the title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // The dp values go through DensityUtil with the application context, so the line keeps its
        // size across screen densities.
        indicator.setLineHeight(DensityUtil.dp2px(activity.getApplicationContext(), 3));
        indicator.setLineWidth(DensityUtil.dp2px(activity.getApplicationContext(), 20));
        indicator.setColors(0xffff0000);
        // The radius is in pixels, not converted from dp.
        indicator.setRoundRadius(50);
        // Raises the line above the bottom edge of the indicator area.
        indicator.setYOffset(DensityUtil.dp2px(activity.getApplicationContext(), 7));
        return indicator;
    }
}
