/*
 * Calls ApiClient directly against a fresh BackendServer, without screens. Each call gets a Result
 * observer; await idles the main looper until a callback marks it done, and the test then checks
 * the bean or message and the requests the server logged. Covers mirror failover, error messages,
 * the auth cookie, path-based list calls and multipart upload.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.beans.UploadImageBean;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.state.AppState;
import backend.BackendServer;
import backend.Req;

/** The network layer through ApiClient against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    BackendServer server;
    Context ctx;

    /**
     * Records whichever callback ran; both set done, so await ends on failure as well as on
     * success.
     */
    static class Result<T> extends ProgressObserver<T> {
        boolean done;
        T bean;
        String msg;
        Throwable error;

        Result(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(T bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailure(Throwable e, String msg) {
            this.error = e;
            this.msg = msg;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // AppState's caches are static and outlive the previous test's application
        AppState.user = null;
        AppState.userInfo = null;
        AppState.config = null;
        server = new BackendServer();
        server.start();
        server.pointApp(ctx);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for at most 10 s of wall time: each pass runs posted main-thread work, then sleeps 10
     * ms so io threads can progress; returns the same Result for chaining.
     */
    static <T extends Result<?>> T await(T r) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!r.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A call still pending at the deadline fails the test here rather than leaving the fields
        // null.
        assertTrue("no answer in time", r.done);
        return r;
    }

    void logIn(String mobile) throws InterruptedException {
        Result<UserBean> login = new Result<>(ctx);
        // A real login with the password "123456", whose bean is then stored like the app's own
        // login.
        ApiClient.loginUser(ctx, mobile, "123456", login);
        await(login);
        // If login returned no bean, its failure message becomes the assertion text.
        assertNotNull(login.msg, login.bean);
        AppState.setUser(ctx, login.bean);
    }

    @Test
    public void configFailsOverToTheNextMirror() throws Exception {
        server.stopMirror(1);
        Result<ConfigBean> primary = new Result<>(ctx), secondary = new Result<>(ctx);
        ApiClient.fetchPrimaryConfig(ctx, primary);
        await(primary);
        // Mirror 1 is down, so the primary config call ends in onFailure with no bean.
        assertNull(primary.bean);
        ApiClient.fetchSecondaryConfig(ctx, secondary);
        await(secondary);
        assertEquals(server.url(""), secondary.bean.getApi_host());
        assertEquals(server.url(""), secondary.bean.getYou_host().getPlay_host());
        // The stopped mirror logs nothing, so the first config request recorded is from mirror 2.
        assertEquals(2, server.requests("/config/huolient").get(0).mirror);
    }

    @Test
    public void serverErrorReachesOnFailureWithItsMessage() throws Exception {
        Result<UserInfoBean> info = new Result<>(ctx);
        // No login is stored, so the server refuses, and its message arrives both in onFailure and
        // as a toast.
        ApiClient.fetchUserInfo(ctx, info);
        await(info);
        assertNull(info.bean);
        assertEquals("请先登录", info.msg);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authCookieReachesTheServer() throws Exception {
        logIn("13800000002");
        Result<UserInfoBean> info = new Result<>(ctx);
        ApiClient.fetchUserInfo(ctx, info);
        await(info);
        assertEquals("普通小红", info.bean.getUsername());
        assertEquals("0", info.bean.getVip_level());
        List<Req> seen = server.requests("/user/getInfo");
        // The auth code stored by logIn is what the server saw in the auth_code cookie of the
        // latest request.
        assertEquals(AppState.getAuthCode(ctx), seen.get(seen.size() - 1).cookie.get("auth_code"));
    }

    @Test
    public void pathEndpointReachesItsPath() throws Exception {
        logIn("13800000001");
        Result<BaseListBean<HomeInfoBean>> list = new Result<>(ctx);
        ApiClient.fetchHomeInfoList(ctx, "/follow/getList", "1", "30", list);
        await(list);
        // The endpoint path is passed in, and exactly one request must reach it.
        assertEquals(1, server.requests("/follow/getList").size());
        assertEquals(2, list.bean.getList().size());
        assertEquals("旅行者小林", list.bean.getList().get(0).getUsername());
    }

    @Test
    public void multipartUploadIsStored() throws Exception {
        logIn("13800000001");
        File image = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        Result<UploadImageBean> upload = new Result<>(ctx);
        ApiClient.uploadImage(ctx, image.getPath(), upload);
        await(upload);
        assertNotNull(upload.msg, upload.bean);
        // The server returns the stored file by the returned url, and it must match the written
        // bytes exactly.
        assertArrayEquals(bytes, server.file(upload.bean.getUrl()));
        assertEquals("300", server.requests("/upload/image").get(0).cookie.get("width"));
    }
}
