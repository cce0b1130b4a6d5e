/*
 * Drives the login screen as a user: opens it from the drawer head while nobody is logged in,
 * fills mobile, code and password, and submits. Each test then checks the toast, whether the
 * screen finished, and what AppState and the server record hold. The switch-account and logout
 * paths in Settings are also followed.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.SettingsActivity;
import com.zq.huolient.user.UserRegisterActivity;
import com.zq.wsmanager.WsService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppRunner;
import app.state.AppState;

/** S3 login, register and reset password; logout and switch account from Settings. */
public class AccountTest extends AppRunner {

    /**
     * With no stored login, tapping the drawer head starts the login screen, which next then takes
     * from the queue.
     */
    private UserRegisterActivity openLoginFromDrawer() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.drawer_user_head);
        return next(UserRegisterActivity.class);
    }

    private void type(UserRegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * All three fields are set every time, empty strings included, so text from an earlier attempt
     * never carries into a later one.
     */
    private void submit(UserRegisterActivity screen, String mobile, String code, String password) throws Exception {
        type(screen, R.id.mobile, mobile);
        type(screen, R.id.verify_code, code);
        type(screen, R.id.password, password);
        click(screen, R.id.submit);
        // Added to click's 800 ms, so the login and the requests that follow it land before the
        // checks.
        run(1500);
    }

    @Test
    public void logInFromTheDrawerHead() throws Exception {
        UserRegisterActivity screen = openLoginFromDrawer();
        // Login mode needs no code, so the code field is left empty.
        submit(screen, "13800000001", "", "123456");
        assertTrue(screen.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.user("13800000001").get("uid").getAsString(), AppState.getUid(app));
        assertEquals(server.user("13800000001").get("username").getAsString(), AppState.getUserInfo(app).getUsername());
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        UserRegisterActivity screen = openLoginFromDrawer();
        click(screen, R.id.to_register);
        assertEquals("注册", ((TextView) screen.findViewById(R.id.submit)).getText().toString());
        type(screen, R.id.mobile, "13900000009");
        click(screen, R.id.get_verify_code);
        run(500);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code button is disabled once the code has been sent.
        assertFalse(screen.findViewById(R.id.get_verify_code).isEnabled());
        // lastVerifyCode reads back the code the server issued for that mobile.
        submit(screen, "13900000009", server.lastVerifyCode("13900000009"), "abcdef");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.user("13900000009"));
        assertEquals(server.user("13900000009").get("uid").getAsString(), AppState.getUid(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetThePasswordAndLogInWithIt() throws Exception {
        UserRegisterActivity screen = openLoginFromDrawer();
        click(screen, R.id.to_reset);
        type(screen, R.id.mobile, "13800000002");
        click(screen, R.id.get_verify_code);
        run(500);
        submit(screen, "13800000002", server.lastVerifyCode("13800000002"), "654321");
        // The server record holds the new password as typed, and the reset also leaves the user
        // logged in.
        assertEquals("654321", server.user("13800000002").get("password").getAsString());
        assertEquals(server.user("13800000002").get("uid").getAsString(), AppState.getUid(app));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheScreen() throws Exception {
        UserRegisterActivity screen = openLoginFromDrawer();
        // An empty mobile and an empty password are each refused with their own toast.
        submit(screen, "", "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(screen, "13800000001", "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "13800000001", "", "wrong1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.to_register);
        // After switching to register, a missing code is refused before a wrong one is tried.
        submit(screen, "13900000009", "", "abcdef");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        submit(screen, "13900000009", "000000", "abcdef");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(AppState.isLoggedIn(app));
        // Across all six attempts only one login request reaches the server, and nobody ends up
        // logged in.
        assertEquals(1, server.requests("/user/login").size());
    }

    @Test
    public void aLoginPromptOpensTheLoginScreen() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.drawer_member);
        // Logged out, the member item shows a login prompt instead of the member centre; its OK
        // button leads to the login screen.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("只有登录才能使用会员功能"));
        click(dialog.findViewById(R.id.ok));
        next(UserRegisterActivity.class);
    }

    @Test
    public void switchAccountAndLogOutFromSettings() throws Exception {
        login("13800000001");
        // The stored user is written before startApp, so the drawer and Settings start from a
        // logged-in user.
        MainActivity main = startApp();
        click(main, R.id.drawer_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.switch_account);
        UserRegisterActivity screen = next(UserRegisterActivity.class);
        submit(screen, "13800000002", "", "123456");
        // The second login replaces both the uid and the cached user info.
        assertEquals(server.user("13800000002").get("uid").getAsString(), AppState.getUid(app));
        assertEquals(server.user("13800000002").get("username").getAsString(), AppState.getUserInfo(app).getUsername());

        click(settings, R.id.logout);
        assertFalse(AppState.isLoggedIn(app));
        // Logging out stops WsService and then opens the login screen.
        assertEquals(WsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        next(UserRegisterActivity.class);
    }
}
