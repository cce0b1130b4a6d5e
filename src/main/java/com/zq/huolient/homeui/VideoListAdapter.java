/*
 * Binds hot video items into a list that can load more, showing only each item's cover image.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.HotVideoListItemBean;

import app.common.ui.CommonUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<HotVideoListItemBean, BaseViewHolder> {
    public VideoListAdapter(Context context, List<HotVideoListItemBean> data, int layoutId) {
        super(layoutId, data);
        setEnableLoadMore(true);
        // Asks for more data when the list is within 6 items of its end.
        setPreLoadNumber(6);
    }

    @Override
    public void convert(BaseViewHolder helper, HotVideoListItemBean item) {
        // Passes both the item's pic and a cover URL built from its id, together with the target
        // ImageView.
        CommonUtils.loadImageWithPlaceholder(mContext, item.getPic(), CommonUtils.getHotVideoCoverUrl(mContext, item.getId()),
                (ImageView) helper.getView(R.id.img));
    }
}
