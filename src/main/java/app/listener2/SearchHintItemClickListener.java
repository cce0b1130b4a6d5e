package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSearchActivity;
import com.zq.huolient.longvideo.YouSearchHintFragment;

import app.common.ui.CommonUtils;

/**
 * Runs a search for a tapped hint. The hint string is passed through decodeUnicodeString and
 * handed to the host activity, which must be a YouSearchActivity or the cast throws.
 */
public class SearchHintItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouSearchHintFragment fragment;

    public SearchHintItemClickListener(YouSearchHintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((YouSearchActivity) fragment.getActivity()).setKeywordAndSearch(CommonUtils.decodeUnicodeString(fragment.adapter.getItem(position)));
    }
}
