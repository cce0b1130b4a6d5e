/*
 * Supplies DownloadActivity's tab strip: one colour-fading title for each entry in the activity's
 * titles list, plus a fixed-size line under the selected tab. Titles are read from the activity on
 * every call, so the list must be filled before the navigator asks for views. Each title gets a
 * DownloadTabClickListener that carries its index.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.DownloadActivity;

import app.common.ui.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DownloadPagerAdapter extends CommonNavigatorAdapter {

    public final DownloadActivity activity;

    public DownloadPagerAdapter(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null titles list yields zero tabs instead of failing.
        return activity.titles == null ? 0 : activity.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(0xff979797);
        colorTransitionPagerTitleView.setSelectedColor(0xff323232);
        // The navigator asks only for indices below getCount(), so this stays within the list as
        // long as it does not shrink in between.
        colorTransitionPagerTitleView.setText(activity.titles.get(index));
        colorTransitionPagerTitleView.setTextSize(18);
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
        colorTransitionPagerTitleView.setOnClickListener(new DownloadTabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20 dp width set below, not at the title's
        // width. The dp sizes are converted to pixels with the application context.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtil.dp2px(activity.getApplicationContext(), 3));
        indicator.setLineWidth(DensityUtil.dp2px(activity.getApplicationContext(), 20));
        indicator.setColors(0xffff0000);
        indicator.setRoundRadius(50);
        indicator.setYOffset(DensityUtil.dp2px(activity.getApplicationContext(), 7));
        return indicator;
    }
}
