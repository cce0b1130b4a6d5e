package app.adapter;

import com.zq.huolient.R;

import d.g.a.a.a.d.a_2;

/**
 * Supplies the load-more layout and the ids of its end, failure and loading views.
 */
public class LoadMoreViewIds extends a_2{
    @Override
    public int a() {
        return R.layout.my_view_load_more;
    }

    @Override
    public int b() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int c() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int e() {
        return R.id.load_more_loading_view;
    }
}
