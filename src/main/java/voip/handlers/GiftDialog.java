/*
 * A dialog anchored to the bottom of the screen, showing four gifts in a grid built from three
 * parallel arrays, with the user's coin balance above. Tapping a cell stores its position in
 * selected and redraws the grid so only that cell is activated. send passes the chosen gift's id
 * to ApiClient.sendGift with a GiftSendSubscriber, and charge opens ChargeActivity. onGiftSent
 * clears the choice, and getBalanceView gives outside code the balance text.
 */
package voip.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrobex.demo.R;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.interact.ChargeActivity;

import app.api.ApiClient;
import app.common.ui.ToastUtil;
import app.state.AppState;

/**
 * Gift panel shown during a call: pick a gift, send one to the other side, or go charge coins.
 * The gifts are the fixed ids MessageTypeMapper has icons for.
 */
public class GiftDialog extends Dialog {
    /**
     * Index i of the three arrays describes one gift, so they must keep the same length and order;
     * getCount uses the id array.
     */
    public static final String[] GIFT_IDS = {"1", "2", "3", "4"};
    public static final String[] GIFT_NAMES = {"玫瑰", "棒棒糖", "跑车", "火箭"};
    public static final String[] GIFT_PRICES = {"1", "5", "100", "500"};

    public final String targetId;
    public TextView balanceView;
    public GridView giftGrid;
    /**
     * -1 means nothing is picked; otherwise it is an index into the gift arrays.
     */
    public int selected = -1;

    public GiftDialog(Context context, String targetId) {
        super(context);
        this.targetId = targetId;
    }

    public static TextView getBalanceView(GiftDialog dialog) {
        return dialog.balanceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window spans the screen width and wraps the content's height at the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        balanceView = findViewById(R.id.balance);
        UserInfoBean info = AppState.getUserInfo(getContext());
        // Without stored user info the balance keeps the layout's own text.
        if (info != null) {
            balanceView.setText(info.getHuo_bi());
        }
        giftGrid = findViewById(R.id.gift_grid);
        giftGrid.setAdapter(new GiftAdapter());
        giftGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Redrawing every cell lets getView mark the new choice and unmark the old one.
            selected = position;
            ((BaseAdapter) giftGrid.getAdapter()).notifyDataSetChanged();
        });
        findViewById(R.id.charge).setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), ChargeActivity.class)));
        findViewById(R.id.send).setOnClickListener(v -> {
            // Sending with nothing picked shows a toast and makes no request.
            if (selected < 0) {
                ToastUtil.show("请选择礼物");
                return;
            }
            // The selected gift's id goes out with the target id, and the subscriber is given this
            // dialog.
            ApiClient.sendGift(getContext(), targetId, GIFT_IDS[selected], 1, new GiftSendSubscriber(this, getContext()));
        });
    }

    /**
     * Clears the choice, so the next send needs a new pick.
     */
    public void onGiftSent() {
        selected = -1;
        ((BaseAdapter) giftGrid.getAdapter()).notifyDataSetChanged();
    }

    /**
     * An inner class, so getView can read selected and the dialog's context.
     */
    public class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return GIFT_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            return GIFT_IDS[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since the gift list is fixed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; every field below is set again, including the activated
            // state, so no stale gift shows.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_gift_voip, parent, false);
            ((ImageView) view.findViewById(R.id.gift_icon)).setImageResource(MessageTypeMapper.getIconResId(GIFT_IDS[position]));
            ((TextView) view.findViewById(R.id.gift_name)).setText(GIFT_NAMES[position]);
            ((TextView) view.findViewById(R.id.gift_price)).setText(GIFT_PRICES[position] + "火力币");
            // Only the cell at selected is activated; with -1 none is.
            view.setActivated(position == selected);
            return view;
        }
    }
}
