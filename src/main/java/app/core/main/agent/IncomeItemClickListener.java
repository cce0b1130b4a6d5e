/*
 * Opens the detail for a tapped income record by passing that row's bean from the list adapter to
 * AgentMoneyRecordActivity.
 */
package app.core.main.agent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.agent.AgentMoneyRecordActivity;
import com.zq.huolient.beans.IncomeListItemBean;

public class IncomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final AgentMoneyRecordActivity activity;

    public IncomeItemClickListener(AgentMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast needs the adapter to hold IncomeListItemBean rows; any other item type throws
        // ClassCastException.
        AgentMoneyRecordActivity.showIncomeDetail(activity, (IncomeListItemBean) adapter.getItem(position));
    }
}
