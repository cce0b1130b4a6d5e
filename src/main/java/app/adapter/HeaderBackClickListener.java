/*
 * Click listener that calls finish on the activity passed to it for every click, whichever view
 * was clicked; it also stores the header view given at construction.
 */
package app.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zq.huolient.base.MyHeaderView;

public class HeaderBackClickListener implements View.OnClickListener {
    public final MyHeaderView headerView;
    public final AppCompatActivity activity;

    public HeaderBackClickListener(MyHeaderView headerView, AppCompatActivity activity) {
        this.headerView = headerView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
