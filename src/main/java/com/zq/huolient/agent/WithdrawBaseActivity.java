/*
 * Shared withdrawal screen that subclasses complete by supplying loadBalance and getWithdrawType.
 * onCreate wires the account row, the withdraw-all and withdraw buttons, then calls loadBalance
 * and opens the notes dialog. The balance field is never assigned in this class. Withdraw-all
 * copies it into the amount box, and the withdraw button checks the entered amount against it
 * before withdraw sends the typed text with the subclass's type. onResume refreshes the shown
 * account, and the toolbar menu opens a reusable bottom menu.
 */
package com.zq.huolient.agent;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.user.UserInfoActivity;

import shared.main.core.agent.WithdrawCallback;
import app.state.AppState;
import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.util.AppUtils;
import com.gyf.barlibrary.ImmersionBar;

public abstract class WithdrawBaseActivity extends BaseActivity {

    /**
     * Both dialogs are created lazily on first show and reused afterwards, so their listeners are
     * attached only once.
     */
    public Dialog centerMenu;
    public Dialog notesDialog;
    /**
     * Kept as the raw string and parsed only when withdrawing. A null value makes that parse
     * throw, which falls into the error toast.
     */
    public String balance;

    public EditText moneyEdit;
    public TextView zfbAccountView;
    public View withdrawAllView;
    public View withdrawView;
    public TextView currentBalanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_withdraw_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setBackNavigation();
        setToolbarTitle("");
        toolbar.setNavigationIcon(R.mipmap.personal_back);

        ImmersionBar.with(this).statusBarColor(R.color.dividerThin).statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE).fitsSystemWindows(true).init();

        zfbAccountView = findViewById(R.id.zfb_account);
        withdrawAllView = findViewById(R.id.withdraw_all);
        withdrawView = findViewById(R.id.withdraw);
        currentBalanceView = findViewById(R.id.current_balance);
        moneyEdit = findViewById(R.id.money);


        // Tapping the account row opens UserInfoActivity only while the user has no zfb account.
        zfbAccountView.setOnClickListener(v -> {
            // open the profile page only while no account is bound yet
            String zfb = AppState.getUser(WithdrawBaseActivity.this).getZfb();
            if(!TextUtils.isEmpty(zfb)){
                return;
            }
            AppUtils.startActivity(WithdrawBaseActivity.this, UserInfoActivity.class);

        });

        withdrawAllView.setOnClickListener(v -> {
            // Copies the balance text unchanged, so the amount box matches exactly what the
            // balance check will parse.
            moneyEdit.setText(balance);
        });

        withdrawView.setOnClickListener(v -> {
            float withdrawAmount;
            float amountBalance;
            try {
                withdrawAmount = Float.valueOf(moneyEdit.getText().toString()).floatValue();
                amountBalance = Float.valueOf(balance).floatValue();
            } catch (NumberFormatException | NullPointerException e) {
                // an empty or non-numeric amount, or a balance not loaded yet
                showLongToast("请输入正确的提现金额");
                return;
            }
            // Only amounts above the balance are rejected; for example, 50 against a balance of
            // "30" shows the toast. An equal amount passes.
            if (withdrawAmount > amountBalance) {
                showLongToast("提现金额不能大于用户余额");
                return;
            }
            // The original typed text is sent, not the parsed float, so the server receives the
            // user's exact formatting.
            withdraw(moneyEdit.getText().toString());
        });

        loadBalance();


        // Runs on every onCreate, so the notes popup appears each time the screen is opened.
        showNotesDialog();
    }




    private void showCenterMenu() {
        if (centerMenu == null) {
            // The dialog comes from CommonUtils; only its content view and button listeners are
            // set here.
            centerMenu = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.agent_popup_center_menu, null);

            view.findViewById(R.id.withdraw_record).setOnClickListener(v -> {
                AppUtils.startActivity(this, AgentWithdrawRecordActivity.class);
                centerMenu.dismiss();
            });

            view.findViewById(R.id.customer_service).setOnClickListener(v -> {
                CommonUtils.openCustomerServiceChat(this);
                centerMenu.dismiss();
            });

            view.findViewById(R.id.cancel).setOnClickListener(v -> {
                centerMenu.dismiss();
            });

            centerMenu.setContentView(view);
        }
        centerMenu.show();
    }

    private void showNotesDialog() {
        if (notesDialog == null) {
            notesDialog = new Dialog(this, R.style.BottomPopupDialog);
            notesDialog.setCancelable(true);
            // 15dp of horizontal padding on the window's decor view keeps the notes sheet off the
            // screen edges.
            notesDialog.getWindow().getDecorView().setPadding(DensityUtil.dp2px(this, 15)
                    , 0, DensityUtil.dp2px(this, 15), 0);

            View view = LayoutInflater.from(this)
                    .inflate(R.layout.agent_popup_withdraw_notes, null);

            view.findViewById(R.id.close).setOnClickListener(v -> {
                notesDialog.dismiss();
            });

            notesDialog.setContentView(view);
        }
        notesDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_agent_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu item id toolbar_download opens the center menu here; any other item falls
        // through to the superclass.
        if(id == R.id.toolbar_download){
            showCenterMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so an account bound in UserInfoActivity appears on return. An
        // empty value leaves the current text as it is.
        String zfb = AppState.getUser(this).getZfb();
        if(!TextUtils.isEmpty(zfb)){
            zfbAccountView.setText(zfb);
        }
    }

    private void withdraw(String money) {
        ApiClient.withdraw(getApplicationContext(), money, getWithdrawType()
                , new WithdrawCallback(this, getApplicationContext()));
    }

    /**
     * Returned value is passed as the withdrawal type on each withdraw request.
     */
    public abstract String getWithdrawType();
    /**
     * Called once from onCreate; implementations start the balance request for their account kind.
     */
    public abstract void loadBalance();


}
