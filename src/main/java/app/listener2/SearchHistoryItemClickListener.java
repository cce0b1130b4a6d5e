/*
 * Opens a new search activity for a tapped history entry. It uses the words stored on the adapter
 * item at that position, read from the fragment's adapter rather than the argument.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSearchActivity;
import com.zq.huolient.longvideo.YouSearchHistoryFragment;

public class SearchHistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouSearchHistoryFragment fragment;

    public SearchHistoryItemClickListener(YouSearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YouSearchActivity.start(fragment.getActivity(), fragment.adapter.getItem(position).getWords());
    }
}
