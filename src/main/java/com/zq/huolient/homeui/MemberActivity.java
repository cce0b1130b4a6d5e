/*
 * Runs the membership purchase screen. It shows the current expiry date, a grid of eight price
 * plans read from the app config, and a grid of two payment methods. The pay button sends the
 * highlighted plan's price to the WeChat or Alipay request, chosen by the highlighted method's
 * index. If no config is stored, it shows a toast and closes before any grid is built. The static
 * helpers let callback classes outside this one reach the private listener, status-fetch and
 * expiry methods.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.ConfigMemberInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.listener.AlipayCallback;
import app.listener.MemberInfoCallback;
import app.listener.MemberPayListener;
import app.listener.WxPayCallback;
import app.pay.PayResultListener;
import app.pay.PayResultManager;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The extra is 1-based: value N highlights plan index N-1, so the default 1 selects "1个月". It
     * must be 1 to 8, or getItem(selectedType - 1) in onCreate runs past the list.
     */
    public static final String MEMBER_TYPE_EXTRA = "EXTRA_MEMBER_TYPE";
    public static final int MEMBER_TYPE_ONE = 1;
    public static final int MEMBER_TYPE_TWO = 2;

    public GridView typeGrid;

    public GridView payGrid;

    public TextView expireDateView;
    public int selectedType;

    public View payNowButton;

    /**
     * These static wrappers are the way callback classes such as MemberPayListener and
     * MemberInfoCallback can trigger this activity's private methods.
     */
    public static void registerPayListener(MemberActivity activity) {
        activity.registerListener();
    }

    public static void refreshMemberStatus(MemberActivity activity) {
        activity.fetchMemberStatus();
    }

    public static void refreshExpireDate(MemberActivity activity) {
        activity.showExpireDate();
    }

    /**
     * Plan entries fill price and title. Payment-method entries fill iconRes and title. Neither
     * builder here sets code.
     */
    public static class PayOption {
        public String title;
        public int iconRes;
        public String price;
        public String code;
    }

    public static class OptionAdapter extends ArrayAdapter<PayOption> {
        /**
         * Static, so each new adapter overwrites the layout for every instance. Both adapters here
         * pass R.layout.single_text, so they agree.
         */
        public static int layoutRes;
        /**
         * -1 means no row is highlighted. setSelectedPosition stores the index and redraws the
         * grid, so getView repaints the backgrounds.
         */
        public int selectedPosition = -1;
        public int defaultPosition = -1;
        /**
         * False renders "price元（title）", so price "30" and title "1个月" show "30元（1个月）". True
         * renders the title with its icon on the left.
         */
        public boolean showIcons;

        public OptionAdapter(Context context, int res, List<PayOption> options, boolean showIcons) {
            super(context, res, options);
            layoutRes = res;
            this.showIcons = showIcons;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        private static class OptionViewHolder {
            public TextView descriptionView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in the view's tag is reused, which avoids another findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        layoutRes, parent, false);
                holder = new OptionViewHolder();
                holder.descriptionView = (TextView) convertView
                        .findViewById(R.id.description);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            PayOption option = getItem(position);
            if (!showIcons) {
                String desc = option.price + "元（" + option.title + "）";
                holder.descriptionView.setText(desc);
            } else {
                // An iconRes of 0 means no icon. setCompoundDrawables draws using the drawable's
                // bounds, so those bounds are set to its intrinsic size first.
                if (option.iconRes != 0) {
                    Drawable drawable = getContext().getResources()
                            .getDrawable(option.iconRes);
                    drawable.setBounds(0, 0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    holder.descriptionView.setCompoundDrawables(drawable, null, null, null);
                }
                holder.descriptionView.setText(option.title);
            }
            // Recycled rows keep their old background, so every row must be reset here. Without
            // this, a stale highlight could show on another row.
            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.member_selected);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity);
        setWhiteStatusBar();
        setToolbarTitle("会员中心");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        setBackNavigation();

        typeGrid = (GridView) findViewById(R.id.member_type_grid);
        payGrid = (GridView) findViewById(R.id.pay_grid);
        TextView payNowText = (TextView) findViewById(R.id.pay_now);
        expireDateView = (TextView) findViewById(R.id.member_expire_date);
        showExpireDate();

        ConfigBean config = AppState.getConfig(getApplicationContext());
        // Without config there are no prices to list. The return stops the rest of onCreate from
        // touching the null config.
        if (config == null) {
            showShortToast("目前充值遇到一点小问题，我们会尽快解决");
            finish();
            return;
        }
        List<PayOption> options = buildPriceOptions(config);
        OptionAdapter adapter = new OptionAdapter(
                this, R.layout.single_text, options, false);
        typeGrid.setAdapter(adapter);
        typeGrid.setOnItemClickListener((parent, v, position, id) -> {
            adapter.setSelectedPosition(position);
            payNowText.setText("立即支付"
                    + adapter.getItem(position).price + "元");
        });

        selectedType = this.getIntent()
                .getIntExtra(MEMBER_TYPE_EXTRA, MEMBER_TYPE_ONE);
        // For example, the extra MEMBER_TYPE_TWO (2) highlights index 1, the "1年" plan, and puts
        // its price on the pay button.
        adapter.setSelectedPosition(selectedType - 1);
        payNowText.setText("立即支付"
                + adapter.getItem(selectedType - 1).price + "元");

        OptionAdapter payAdapter = new OptionAdapter(
                this, R.layout.single_text, buildPaymentMethods(), true);
        payGrid.setAdapter(payAdapter);
        payGrid.setOnItemClickListener((parent, v, position, id) -> {
            payAdapter.setSelectedPosition(position);
        });
        // WeChat, at index 0, starts highlighted, so a payment method is always chosen before the
        // first tap.
        payAdapter.setSelectedPosition(0);

        // Same view as payNowText, since both are looked up by R.id.pay_now. It shows the price
        // and also starts the payment.
        payNowButton = findViewById(R.id.pay_now);
        payNowButton.setOnClickListener(v -> {
            String price = adapter.getItem(
                    adapter.getSelectedPosition()).price;
            // Index 0 is WeChat and any other index is Alipay. This relies on the order set in
            // buildPaymentMethods.
            if (payAdapter.getSelectedPosition() == 0) {
                payWithWechat(price);
            } else {
                payWithAlipay(price);
            }
        });
        fetchMemberStatus();
    }

    /**
     * The order is fixed and months alternate with years: index 0 is 1个月, 1 is 1年, 2 is 2个月, up to
     * 7 for 永久. MEMBER_TYPE_EXTRA values index into this order.
     */
    private List<PayOption> buildPriceOptions(ConfigBean config) {
        ConfigMemberInfoBean info = config.getPrice();
        List<PayOption> options = new ArrayList<>();

        PayOption memo = new PayOption();
        memo.price = info.getMonth1();
        memo.title = "1个月";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getYear1();
        memo.title = "1年";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getMonth2();
        memo.title = "2个月";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getYear2();
        memo.title = "2年";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getMonth3();
        memo.title = "3个月";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getYear3();
        memo.title = "3年";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getMonth6();
        memo.title = "6个月";
        options.add(memo);

        memo = new PayOption();
        memo.price = info.getForever();
        memo.title = "永久";
        options.add(memo);

        return options;
    }

    private void payWithWechat(String price) {
        // The price string and the literal "0" are passed through unchanged. WxPayCallback
        // receives the result.
        ApiClient.fetchWxPayResult(getApplicationContext(), price, "0",
                new WxPayCallback(this, getApplicationContext()));
    }

    private void payWithAlipay(String price) {
        ApiClient.fetchAlipayResult(getApplicationContext(), price, "0",
                new AlipayCallback(this, getApplicationContext()));
    }

    public PayResultListener listener;

    /**
     * The listener is created once and reused, so repeated calls hand the same object to
     * PayResultManager.
     */
    private void registerListener() {
        if (listener == null) {
            listener = new MemberPayListener(this);
        }
        PayResultManager.getInstance(getApplicationContext()).addListener(listener);
    }

    private List<PayOption> buildPaymentMethods() {
        List<PayOption> options = new ArrayList<>();
        PayOption item = new PayOption();
        item.iconRes = R.mipmap.wechat;
        item.title = "微信";
        options.add(item);

        item = new PayOption();
        item.iconRes = R.mipmap.alipay;
        item.title = "支付宝";
        options.add(item);
        return options;
    }

    private void fetchMemberStatus() {
        // MemberInfoCallback handles the user-info response.
        ApiClient.fetchUserInfo(this,
                new MemberInfoCallback(this, getApplicationContext()));
    }

    private void showExpireDate() {
        // This is a string comparison, not a numeric one. "0" gives -1 and shows "未开通", while "1"
        // or "2" shows vip_end from the stored user info.
        if (AppState.getVipLevel(getApplicationContext())
                .compareTo("1") >= 0) {
            expireDateView.setText(
                    AppState.getUserInfo(getApplicationContext())
                            .getVip_end());
        } else {
            expireDateView.setText("未开通");
        }
    }

    /**
     * Empty, because every click in this screen is handled by the lambdas set in onCreate.
     */
    @Override
    public void onClick(View v) {
    }
}
