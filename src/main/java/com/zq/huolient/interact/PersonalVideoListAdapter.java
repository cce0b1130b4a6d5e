/*
 * Shows each PersonalVideoListItemBean only as its picture, loaded into the img view.
 */
package com.zq.huolient.interact;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.PersonalVideoListItemBean;

import app.common.ui.CommonUtils;

import java.util.List;

public class PersonalVideoListAdapter extends BaseQuickAdapter<PersonalVideoListItemBean, BaseViewHolder> {
    public PersonalVideoListAdapter(Context context, List<PersonalVideoListItemBean> data, int layoutId) {
        super(layoutId, data);
        setEnableLoadMore(true);
        // With a preload number of 6, load-more fires when 6 items remain before the end, so the
        // next page is requested before the user reaches the bottom.
        setPreLoadNumber(6);
    }

    @Override
    public void convert(BaseViewHolder helper, PersonalVideoListItemBean item) {
        // mContext is the library adapter's own field; the context passed to the constructor is
        // not used here.
        CommonUtils.loadImageInto(mContext, item.getPic(), (ImageView) helper.getView(R.id.img));
    }
}
