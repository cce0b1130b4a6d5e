/*
 * Selects a membership option in ChargeActivity's grid and rewrites the pay button label with that
 * option's price.
 */
package app.main.core.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zq.huolient.interact.ChargeActivity;

public class MemberTypeClickListener implements AdapterView.OnItemClickListener {

    public final ChargeActivity activity;
    public final ChargeActivity.PayOptionAdapter adapter;
    public final TextView payNow;

    public MemberTypeClickListener(ChargeActivity activity, ChargeActivity.PayOptionAdapter adapter, TextView payNow) {
        this.activity = activity;
        this.adapter = adapter;
        this.payNow = payNow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        // Example: an option with amount 30 sets the text to 立即支付30元, which reads "pay 30 yuan
        // now".
        payNow.setText("立即支付" + adapter.getItem(position).amount + "元");
    }
}
