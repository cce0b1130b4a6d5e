/*
 * Recharge screen: the user picks one of eight fixed amounts and a payment method in two grids,
 * and the pay button starts a WeChat Pay or Alipay order for that amount. Both grids use
 * PayOptionAdapter, which keeps a selected index and highlights that cell; the first cell of each
 * grid is selected at start. The balance line shows the stored user info's getHuo_bi value.
 * onCreate registers a PayResultListener with PayResultManager, and queryPayInfo refetches user
 * info through PayInfoCallback.
 */
package com.zq.huolient.interact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.main.core.callbacks.AlipayOrderCallback;
import app.main.core.callbacks.MemberTypeClickListener;
import app.main.core.callbacks.PayGridClickListener;
import app.main.core.callbacks.PayInfoCallback;
import app.main.core.callbacks.PayResultListener;
import app.main.core.callbacks.WechatOrderCallback;
import app.pay.PayResultManager;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity {

    public static final String EXTRA_MEMBER_TYPE = "EXTRA_MEMBER_TYPE";
    public GridView memberTypeGrid;
    public GridView payGrid;
    public TextView balanceView;
    public View payButton;
    public int memberType;
    public static final int MEMBER_TYPE_MONTHLY = 1;
    public static final int MEMBER_TYPE_YEARLY = 2;
    /**
     * Created lazily by registerPayListener and then kept for the activity's lifetime.
     */
    public app.pay.PayResultListener payListener;

    private void createAlipayOrder(String amount) {

        // Sends the amount string and a fixed "1"; the reply goes to AlipayOrderCallback with this
        // activity.
        ApiClient.fetchAlipayResult(getApplicationContext(), amount, "1", new AlipayOrderCallback(this, getApplicationContext()));
    }

    private void createWechatOrder(String amount) {
        // Same request shape as the Alipay order, with WechatOrderCallback receiving the reply.
        ApiClient.fetchWxPayResult(getApplicationContext(), amount, "1", new WechatOrderCallback(this, getApplicationContext()));
    }

    /**
     * The listener is created once and reused, so every call hands PayResultManager the same object.
     */
    private void registerPayListener() {
        if (payListener == null) {
            payListener = new PayResultListener(this);
        }

        PayResultManager.getInstance(getApplicationContext()).addListener(payListener);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity);
        setWhiteStatusBar();
        setToolbarTitle("火币充值");
        setBackNavigation();
        registerPayListener();
        memberTypeGrid = (GridView) findViewById(R.id.member_type_grid);
        payGrid = (GridView) findViewById(R.id.pay_grid);
        final TextView payNow = (TextView) findViewById(R.id.pay_now);
        balanceView = (TextView) findViewById(R.id.member_expire_date);
        // Requires AppState to already hold user info; the text is the getHuo_bi value followed by
        // 个.
        balanceView.setText(AppState.getUserInfo(getApplicationContext()).getHuo_bi() + "个");
        List<PayOption> options = getCoinOptions();
        // showIcon false makes these cells show the amount text, for example "100元".
        final PayOptionAdapter adapter = new PayOptionAdapter(this, R.layout.single_text, options, false);
        memberTypeGrid.setAdapter(adapter);
        memberTypeGrid.setOnItemClickListener(new MemberTypeClickListener(this, adapter, payNow));
        // Preselects the first amount; without it selectedIndex stays -1 and getItem(-1) in the
        // pay handler would throw.
        adapter.setSelectedIndex(0);
        final PayOptionAdapter payAdapter = new PayOptionAdapter(this, R.layout.single_text, getPayMethods(), true);
        payGrid.setAdapter(payAdapter);
        payGrid.setOnItemClickListener(new PayGridClickListener(this, payAdapter));
        // Preselects WeChat at index 0, so the pay handler's else branch means Alipay.
        payAdapter.setSelectedIndex(0);
        // Resolves the same pay_now view that payNow refers to.
        payButton = findViewById(R.id.pay_now);
        payButton.setOnClickListener(v -> {
            // Reads both selections at click time; with the third amount cell selected, amount is
            // "200".
            PayOption option = adapter.getItem(adapter.getSelectedIndex());
            String amount = option.amount;

            // index 0 of the pay methods is WeChat
            if (payAdapter.getSelectedIndex() == 0) {
                createWechatOrder(amount);
            } else {
                createAlipayOrder(amount);
            }
        });
    }

    /**
     * Serves both grids with a selection per instance. layoutRes is static, so every instance
     * inflates the layout given to the most recent constructor; both grids here pass the same
     * layout.
     */
    public static class PayOptionAdapter extends ArrayAdapter<PayOption> {

        public int selectedIndex = -1;
        public static int layoutRes;
        public int lastIndex = -1;
        public boolean showIcon;

        public PayOptionAdapter(Context context, int layout, List<PayOption> objects, boolean showIcon) {
            super(context, layout, objects);
            layoutRes = layout;
            this.showIcon = showIcon;
        }

        /**
         * Redraws every cell so the old highlight is cleared and the new one drawn.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder viewHolder;
            // A new cell is inflated and its holder stored in the tag; recycled cells reuse that
            // holder instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
                viewHolder = new OptionViewHolder();
                viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OptionViewHolder) convertView.getTag();
            }

            PayOption option = getItem(position);
            // Amount cells show text such as "100元"; method cells show the icon left of the label.
            if (!showIcon) {

                viewHolder.descriptionView.setText(option.amount + "元");
            } else {

                Drawable iconDrawable = getContext().getResources().getDrawable(option.iconRes);
                // setCompoundDrawables draws a drawable only when it has bounds, so they are set
                // to its intrinsic size.
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

                viewHolder.descriptionView.setCompoundDrawables(iconDrawable, null, null, null);
                viewHolder.descriptionView.setText(option.label);
            }

            // Both branches set a background, so a recycled cell never keeps a stale highlight.
            if (position == selectedIndex) {
                convertView.setBackgroundResource(R.drawable.member_selected);
            } else {
                convertView.setBackgroundColor(0xFFFFFFFF);
            }

            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        private static class OptionViewHolder {
            public TextView descriptionView;

        }
    }

    /**
     * List order fixes the index the pay handler tests: 0 is WeChat and 1 is Alipay.
     */
    private List<PayOption> getPayMethods() {

        List<PayOption> list = new ArrayList<>();
        PayOption option = new PayOption();
        option.iconRes = R.mipmap.wechat;
        option.label = "微信";
        list.add(option);

        option = new PayOption();
        option.iconRes = R.mipmap.alipay;
        option.label = "支付宝";
        list.add(option);

        return list;
    }

    /**
     * Amounts are kept as strings and go unchanged into both the cell text and the order requests.
     */
    private List<PayOption> getCoinOptions() {

        List<PayOption> list = new ArrayList<>();

        PayOption option = new PayOption();
        option.amount = "50";
        list.add(option);

        option = new PayOption();
        option.amount = "100";
        list.add(option);

        option = new PayOption();
        option.amount = "200";
        list.add(option);

        option = new PayOption();
        option.amount = "300";
        list.add(option);

        option = new PayOption();
        option.amount = "500";
        list.add(option);

        option = new PayOption();
        option.amount = "1000";
        list.add(option);

        option = new PayOption();
        option.amount = "1500";
        list.add(option);

        option = new PayOption();
        option.amount = "2000";
        list.add(option);

        return list;
    }

    /**
     * Refetches user info through ApiClient.fetchUserInfo, with PayInfoCallback receiving the
     * result along with this activity.
     */
    public void queryPayInfo() {

        ApiClient.fetchUserInfo(this, new PayInfoCallback(this, getApplicationContext()));
    }

    /**
     * One grid cell: amount cells use amount, and payment-method cells use iconRes and label.
     */
    public static class PayOption {
        public String amount;
        public int iconRes;
        public String id;
        public String label;
    }
}
