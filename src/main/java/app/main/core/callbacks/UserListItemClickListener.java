/*
 * Opens the personal centre of the user in the tapped row of a user list.
 */
package app.main.core.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.interact.BaseUserListActivity;
import com.zq.huolient.interact.PersonalCenterActivity;

public class UserListItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseUserListActivity activity;

    public UserListItemClickListener(BaseUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's items must be HomeInfoBean; the row's uid picks which profile opens.
        PersonalCenterActivity.launch(activity, ((HomeInfoBean) adapter.getItem(position)).getUid());
    }
}
