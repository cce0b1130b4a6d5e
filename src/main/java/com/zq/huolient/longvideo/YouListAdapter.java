/*
 * Binds YouListItemBean rows to a layout the caller chooses: a cover image, the decoded title and
 * the length text. Load-more is switched on, and it is set to trigger while 6 items are still left
 * to show.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.YouListItemBean;

import app.common.ui.CommonUtils;

import java.util.List;

public class YouListAdapter extends BaseQuickAdapter<YouListItemBean, BaseViewHolder> {
    public YouListAdapter(Context context, List<YouListItemBean> datas, int layoutId) {
        // The Context parameter is not passed on. The adapter takes only the layout id and the
        // data.
        super(layoutId, datas);
        setEnableLoadMore(true);
        setPreLoadNumber(6);
    }

    @Override
    public void convert(BaseViewHolder helper, YouListItemBean bean) {
        ImageView downloadPicView = helper.getView(R.id.pic);
        TextView downloadNameView = helper.getView(R.id.download_name);
        TextView downloadTimestampView = helper.getView(R.id.download_timestamp);

        CommonUtils.loadImageWithPlaceholder(mContext,
            bean.getPic(),
            CommonUtils.getYouCoverUrl(mContext,bean.getVideo_id()),
            downloadPicView);
        downloadNameView.setText(CommonUtils.decodeUnicodeString(bean.getTitle()));
        downloadTimestampView.setText(bean.getLength());
    }
}
