package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.BaseVideoListFragment;

public class VideoLoadMoreListener implements BaseQuickAdapter.f_2 {

    public final BaseVideoListFragment fragment;

    public VideoLoadMoreListener(BaseVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Forwards the adapter callback to the fragment's refresh; no state is kept here.
        BaseVideoListFragment.refreshFragment(fragment);
    }

}
