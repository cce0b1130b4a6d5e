/*
 * Marks the tapped payment option as selected in the adapter. Unlike MemberTypeClickListener, it
 * leaves the pay button text unchanged.
 */
package app.main.core.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.zq.huolient.interact.ChargeActivity;

public class PayGridClickListener implements AdapterView.OnItemClickListener {

    public final ChargeActivity activity;
    public final ChargeActivity.PayOptionAdapter adapter;

    public PayGridClickListener(ChargeActivity activity, ChargeActivity.PayOptionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter keeps the selection. The click's view and id are not used.
        adapter.setSelectedIndex(position);
    }
}
