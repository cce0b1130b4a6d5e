/*
 * Covers three modes on one screen. setMode switches the titles, hints and which links and code
 * row show; submit checks the fields and calls login, register or reset. Success passes the
 * UserBean to onLoggedIn, which clears the old state, stores the user and requests the user info;
 * UserInfoCallback then closes the screen with RESULT_OK whether that request succeeds or fails.
 * The code button calls sendVerifyCode, and VerifyCodeCallback starts a one-minute countdown that
 * keeps the button disabled meanwhile.
 */
package com.zq.huolient.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * Log in with mobile and password, register with mobile, SMS code and password, or reset the
 * password the same way. On success the user is stored as the logged-in one and the screen closes.
 */
public class UserRegisterActivity extends BaseActivity {

    public static final int MODE_LOGIN = 0;
    public static final int MODE_REGISTER = 1;
    public static final int MODE_RESET = 2;
    /**
     * One minute in milliseconds; the timer ticks every 1000 ms and the label shows the whole
     * seconds left.
     */
    public static final long CODE_INTERVAL_MS = 60 * 1000L;

    /**
     * Read by sendVerifyCode, submit and finishLoggedIn, so it always reflects the mode setMode
     * last set.
     */
    public int mode = MODE_LOGIN;
    public EditText mobileEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public View codeContainer;
    public TextView codeButton;
    public TextView submitButton;
    public View toLoginView;
    public View toRegisterView;
    public View toResetView;
    /**
     * Null until the first code is sent; kept in a field so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        setWhiteStatusBar();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        setBackNavigation();

        mobileEdit = findViewById(R.id.mobile);
        codeEdit = findViewById(R.id.verify_code);
        passwordEdit = findViewById(R.id.password);
        codeContainer = findViewById(R.id.verify_code_container);
        codeButton = findViewById(R.id.get_verify_code);
        submitButton = findViewById(R.id.submit);
        toLoginView = findViewById(R.id.to_login);
        toRegisterView = findViewById(R.id.to_register);
        toResetView = findViewById(R.id.to_reset);

        codeButton.setOnClickListener(v -> sendVerifyCode());
        submitButton.setOnClickListener(v -> submit());
        toLoginView.setOnClickListener(v -> setMode(MODE_LOGIN));
        toRegisterView.setOnClickListener(v -> setMode(MODE_REGISTER));
        toResetView.setOnClickListener(v -> setMode(MODE_RESET));

        // Starting in login mode hides the code row and the link to login itself.
        setMode(MODE_LOGIN);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops ticks that would otherwise update the button after the screen is
            // gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_LOGIN) {
            setToolbarTitle("登录");
            submitButton.setText("登录");
            passwordEdit.setHint("请输入密码");
        } else if (mode == MODE_REGISTER) {
            setToolbarTitle("注册");
            submitButton.setText("注册");
            passwordEdit.setHint("请设置密码（不少于6位）");
        } else {
            setToolbarTitle("找回密码");
            submitButton.setText("重置密码");
            passwordEdit.setHint("请设置新密码（不少于6位）");
        }
        // Only register and reset need a code, so the code row shows in those modes; the link for
        // the current mode is hidden in each.
        codeContainer.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        toLoginView.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        toRegisterView.setVisibility(mode == MODE_REGISTER ? View.GONE : View.VISIBLE);
        toResetView.setVisibility(mode == MODE_RESET ? View.GONE : View.VISIBLE);
    }

    private void sendVerifyCode() {
        // Only an empty mobile is refused here; its format is not checked.
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast("请输入手机号");
            return;
        }
        // type "1" = register, "2" = reset password ("3" is the agent channel's)
        ApiClient.sendVerifyCode(getApplicationContext(), mode == MODE_REGISTER ? "1" : "2", mobile,
                new VerifyCodeCallback(this, getApplicationContext()));
    }

    private void startCountDown() {
        // Disabled first, so this button cannot send again until onFinish enables it.
        codeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: with 45300 ms left, 45300 / 1000 gives 45, so the label reads 45
                // followed by the resend text.
                codeButton.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText("获取验证码");
            }
        }.start();
    }

    private void submit() {
        String mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so spaces count as part of it; the mobile and the code are
        // trimmed.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showShortToast("请输入手机号");
            return;
        }
        // Login needs no code, so only register and reset check for one.
        if (mode != MODE_LOGIN && TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
            return;
        }
        // Only emptiness is checked here, the same for every mode.
        if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
            return;
        }
        // One callback type serves all three requests, since each of them answers with a UserBean.
        UserCallback callback = new UserCallback(this, getApplicationContext());
        if (mode == MODE_LOGIN) {
            ApiClient.loginUser(getApplicationContext(), mobile, password, callback);
        } else if (mode == MODE_REGISTER) {
            ApiClient.registerUser(getApplicationContext(), mobile, code, password, callback);
        } else {
            ApiClient.resetPassword(getApplicationContext(), mobile, code, password, callback);
        }
    }

    /**
     * The previous account is cleared first: the auth code is read from the user info before the
     * user, so an old user info would hide the new login.
     */
    private void onLoggedIn(UserBean user) {
        // Runs before setUser, so the new user is stored after the old state has been cleared and
        // is not wiped by it.
        AppState.logout(getApplicationContext());
        AppState.setUser(getApplicationContext(), user);
        // The screen stays open until this request answers, either way.
        ApiClient.fetchUserInfo(getApplicationContext(), new UserInfoCallback(this, getApplicationContext()));
    }

    private void finishLoggedIn() {
        // Every mode other than register, reset included, shows the login message.
        showShortToast(mode == MODE_REGISTER ? "注册成功" : "登录成功");
        // RESULT_OK lets a caller waiting for a result tell that a user is now logged in.
        setResult(RESULT_OK);
        finish();
    }

    public static class VerifyCodeCallback extends ProgressObserver<Object> {
        public final UserRegisterActivity activity;

        public VerifyCodeCallback(UserRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object bean) {
            activity.showShortToast("验证码已发送");
            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button usable at once.
            activity.startCountDown();
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            // On failure no countdown runs and the button stays enabled.
            AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        }
    }

    public static class UserCallback extends ProgressObserver<UserBean> {
        public final UserRegisterActivity activity;

        public UserCallback(UserRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(UserBean bean) {
            // Hands over to onLoggedIn; the screen still waits for the user info before it closes.
            activity.onLoggedIn(bean);
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            // A refused login or code shows the server's message as a toast already.
            AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        }
    }

    /**
     * The login stands either way; a failed user-info request only leaves it to be fetched later.
     */
    public static class UserInfoCallback extends ProgressObserver<UserInfoBean> {
        public final UserRegisterActivity activity;

        public UserInfoCallback(UserRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(UserInfoBean bean) {
            // The info is stored before finishing, so screens shown next can read it.
            AppState.setUserInfo(activity.getApplicationContext(), bean);
            activity.finishLoggedIn();
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
            // Closing here too means a failed info request never keeps the user on this screen
            // after a successful login.
            activity.finishLoggedIn();
        }
    }
}
