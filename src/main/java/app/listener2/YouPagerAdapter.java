/*
 * Builds YouFragment's tab strip from a titles list given at construction. Each entry becomes a
 * colour-fading, bold 18 sp title wired to a VideoTabClickListener for its index, and one
 * fixed-size line marks the selected tab. The list is held by reference, so later changes to it
 * appear the next time the navigator rebuilds its views.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouFragment;

import app.common.ui.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class YouPagerAdapter extends CommonNavigatorAdapter {

    public final YouFragment fragment;
    /**
     * Raw List: each entry is cast to CharSequence when its title is built, so any other type
     * fails at that point.
     */
    public final List titles;

    public YouPagerAdapter(YouFragment fragment, List titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(0xff979797);
        colorTransitionPagerTitleView.setSelectedColor(0xff323232);
        colorTransitionPagerTitleView.setText((CharSequence) titles.get(index));
        colorTransitionPagerTitleView.setTextSize(18);
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
        colorTransitionPagerTitleView.setOnClickListener(new VideoTabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are given in dp and converted to pixels with the fragment's context. The 2 dp Y
        // offset differs from DownloadPagerAdapter's 7 dp; the other indicator settings match.
        indicator.setLineHeight(DensityUtil.dp2px(YouFragment.fragmentContext(fragment), 3));
        indicator.setLineWidth(DensityUtil.dp2px(YouFragment.fragmentContext(fragment), 20));
        indicator.setColors(0xffff0000);
        indicator.setRoundRadius(50);
        indicator.setYOffset(DensityUtil.dp2px(YouFragment.fragmentContext(fragment), 2));
        return indicator;
    }
}
