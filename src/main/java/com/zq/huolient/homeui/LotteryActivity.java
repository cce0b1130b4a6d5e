/*
 * Runs a prize-wheel screen. onCreate wires up the wheel (PieView), the pointer image and the rule
 * and my-prize buttons, and then requests the prize configuration. Each ApiClient request takes a
 * callback object that is handed this activity. The public static helpers give such outside code
 * access to the spinning flag, the prize list, drawing, and the result and prize-list dialogs. The
 * rule dialog and the my-prize dialog are each built on first use and reused afterwards, with only
 * their content refreshed.
 */
package com.zq.huolient.homeui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.base.PieView;
import com.zq.huolient.beans.MyPrizeItemBean;
import com.zq.huolient.beans.PrizeItemBean;
import com.zq.huolient.beans.PrizeListBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener.CreatePrizeCallback;
import app.listener.LotteryPieListener;
import app.listener.LotteryPointerClickListener;
import app.listener.MyPrizeListCallback;
import app.listener.PrizeListCallback;

import java.util.List;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {
    public ImageView pointerImage;
    public PieView pieView;
    /**
     * Whether the wheel is turning; it is read and set from outside through isSpinning and
     * setSpinning.
     */
    public boolean spinning = false;

    /**
     * Null until setPrizeList stores the loaded configuration; showRuleDialog does nothing before
     * then.
     */
    public PrizeListBean prizeList;
    public Dialog ruleDialog;
    public TextView ruleContent;
    public Dialog prizeDialog;
    public ListView prizeListView;
    public PrizeListAdapter prizeAdapter;

    /**
     * These static accessors take the activity as an argument, and the setters return the value
     * they stored, so classes outside this one can read and change its state.
     */
    public static boolean isSpinning(LotteryActivity activity) {
        return activity.spinning;
    }

    public static boolean setSpinning(LotteryActivity activity, boolean spinning) {
        activity.spinning = spinning;
        return spinning;
    }

    public static PieView getPieView(LotteryActivity activity) {
        return activity.pieView;
    }

    public static void drawPrizeFor(LotteryActivity activity) {
        activity.drawPrize();
    }

    public static PrizeListBean setPrizeList(LotteryActivity activity, PrizeListBean prizeList) {
        activity.prizeList = prizeList;
        return prizeList;
    }

    public static void showPrizeResultFor(LotteryActivity activity, PrizeItemBean bean) {
        activity.showPrizeResult(bean);
    }

    public static void showMyPrizesFor(LotteryActivity activity, List list) {
        activity.showMyPrizes(list);
    }

    /**
     * Asks the API to create a draw; CreatePrizeCallback receives the response.
     */
    private void drawPrize() {
        ApiClient.createPrize(getApplicationContext(), new CreatePrizeCallback(this, getApplicationContext()));
    }

    private void loadMyPrizes() {
        ApiClient.fetchMyPrizeList(getApplicationContext(), new MyPrizeListCallback(this, getApplicationContext()));
    }

    private void loadLotteryConfig() {
        ApiClient.fetchPrizeList(getApplicationContext(), new PrizeListCallback(this, getApplicationContext()));
    }

    private void showRuleDialog() {
        if (prizeList == null) {
            return;
        }
        // Built once; later calls only replace the rule text and show the same dialog again.
        if (ruleDialog == null) {
            ruleDialog = CommonUtils.createBottomPopupDialog(this);

            final View v = LayoutInflater.from(this).inflate(R.layout.popup_lottery_rule, null);
            v.findViewById(R.id.cancel).setOnClickListener(v1 -> ruleDialog.dismiss());
            ruleContent = v.findViewById(R.id.content);
            ruleDialog.setContentView(v);
            ruleDialog.getWindow().setGravity(Gravity.CENTER);
        }
        ruleContent.setText(prizeList.getNote());
        ruleDialog.show();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_activity);
        setWhiteStatusBar();

        setToolbarTitle("");
        setBackNavigation();

        pointerImage = (ImageView) findViewById(R.id.image);
        pieView = (PieView) findViewById(R.id.zpan);
        final Intent i = getIntent();

        pieView.setListener(new LotteryPieListener(this));

        pointerImage.setOnClickListener(new LotteryPointerClickListener(this));

        findViewById(R.id.rule).setOnClickListener(v -> showRuleDialog());
        findViewById(R.id.my_prize).setOnClickListener(v -> loadMyPrizes());

        // Requested last, after every listener is in place.
        loadLotteryConfig();
    }

    @Override
    public void onDestroy() {
        // Releases the wheel before the activity itself is torn down.
        pieView.release();
        super.onDestroy();
    }

    private void showPrizeResult(final PrizeItemBean p) {
        // An id of "0" means no prize and gives the regret message. Any other id gives the prize
        // name followed by the shipping notice. getId() must not be null here.
        final String message = p.getId().equals("0") ? "非常遗憾，您这次没有中奖，希望下次好运。" : ""
                + p.getName() + "！奖品将会马上寄出。如果您还没有填写收件人相关信息，请到个人中心修改个人信息。";
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("", (dialog, which) -> {

                }).create();
        CommonUtils.showDialogWithButtonColor(alertDialog);
    }

    private void showMyPrizes(List<MyPrizeItemBean> list) {
        // The dialog, adapter and list view are created together on the first call, so later calls
        // only swap the data.
        if (prizeDialog == null) {
            prizeDialog = CommonUtils.createBottomPopupDialog(this);

            final View v = LayoutInflater.from(this).inflate(R.layout.popup_lottery, null);
            prizeAdapter = new PrizeListAdapter(this, R.layout.popup_lottery_list_item);
            prizeListView = (ListView) v.findViewById(R.id.list);

            v.findViewById(R.id.cancel).setOnClickListener(v1 -> prizeDialog.dismiss());
            prizeDialog.setContentView(v);
            prizeDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // setData notifies the adapter before it is attached; attaching it again on every call
        // makes the list reload from the new data.
        prizeAdapter.setData(list);
        prizeListView.setAdapter(prizeAdapter);
        prizeDialog.show();
    }

    /**
     * data starts null, so setData must run before the list asks for getCount.
     */
    private static class PrizeListAdapter extends BaseAdapter {
        public Context context;
        public List<MyPrizeItemBean> data;
        public int layoutRes;

        public PrizeListAdapter(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
        }

        public void setData(List<MyPrizeItemBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public MyPrizeItemBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PrizeViewHolder holder;
            // Inflates a row and caches its two text views in a holder only when no recycled view
            // is given; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
                holder = new PrizeViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.prize_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.prize_time);
                convertView.setTag(holder);
            } else {
                holder = (PrizeViewHolder) convertView.getTag();
            }
            final MyPrizeItemBean item = getItem(position);
            holder.nameView.setText(item.getName());
            holder.timeView.setText(item.getCreate_at());

            return convertView;
        }
        private static class PrizeViewHolder {
            public TextView nameView;
            public TextView timeView;
        }
    }
}
