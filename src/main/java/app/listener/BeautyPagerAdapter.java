/*
 * Supplies the tab strip for the beauty screen: one bold, color-changing title per entry in
 * titles, and a single short rounded line indicator under the selected tab. Each title gets a
 * BeautyTabClickListener carrying its index, and that listener drives the fragment's view pager.
 * Indicator sizes are converted from dp to pixels through the fragment's application context.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.homeui.BeautyFragment;

import app.common.ui.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BeautyPagerAdapter extends CommonNavigatorAdapter {

    public final BeautyFragment fragment;
    /**
     * Raw list: each element is cast to CharSequence when its title is built, so every entry must
     * be text.
     */
    public final List titles;

    public BeautyPagerAdapter(BeautyFragment fragment, List titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs rather than an exception; for example, null gives 0 and
        // three titles give 3.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(-6842473);
        titleView.setSelectedColor(-13487566);
        titleView.setText((CharSequence) titles.get(index));
        titleView.setTextSize(18F);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setOnClickListener(new BeautyTabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In exact mode the line is drawn at the fixed 20dp width set below, not at the width of
        // the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(DensityUtil.dp2px((BeautyFragment.appContextOf(fragment)), 3f));
        indicator.setLineWidth(DensityUtil.dp2px((BeautyFragment.appContextOf(fragment)), 20f));
        indicator.setColors(0xFFFF0000);
        indicator.setRoundRadius(50f);
        indicator.setYOffset(DensityUtil.dp2px((BeautyFragment.appContextOf(fragment)), 2f));
        return indicator;
    }

}
