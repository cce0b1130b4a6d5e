/*
 * Holds a test screen with fields for ws clients, a bound WsService and its binder, plus helpers
 * for HTML text, a banner view and the soft keyboard. onCreate only sets the layout. The listener
 * and the service connection are both created with this activity and reach its fields through the
 * static getters and setters.
 */
package com.zq.huolient.homeui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.view.ScrollingView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.wsmanager.WsService;

import app.listener.TestServiceConnection;
import app.listener.TestWsListener;
import app.core.ws.WsClient;
import app.core.ws.listener.WsListenerInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestActivity extends BaseActivity {
    public static final String TAG = "TestActivity";
    public Button startButton, stopButton;
    public EditText inputUrl, inputName;
    public ScrollingView scrollView;
    public TextView resultView, titleView, contentView;
    public WsClient wsClient, dataClient;
    public WsService wsService;
    public WsService.WsBinder wsBinder;

    /**
     * These static accessors let helper classes built with this activity read its views and its
     * service references.
     */
    public static TextView getContentView(TestActivity activity) {
        return activity.contentView;
    }

    public static WsService.WsBinder getWsBinder(TestActivity activity) {
        return activity.wsBinder;
    }

    public static WsService getWsService(TestActivity activity) {
        return activity.wsService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
    }

    /**
     * From API 24 the two-argument fromHtml is used in legacy mode; older releases have only the
     * one-argument form.
     */
    private Spanned fromHtmlText(String text) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static Spanned fromHtml(TestActivity context, String text) {
        return context.fromHtmlText(text);
    }

    /**
     * Each setter stores the value and returns it unchanged, so a caller can assign it and use it
     * in one expression.
     */
    public static WsService.WsBinder setWsBinder(TestActivity activity, WsService.WsBinder binder) {
        activity.wsBinder = binder;
        return binder;
    }

    public static WsService setWsService(TestActivity activity, WsService service) {
        activity.wsService = service;
        return service;
    }

    public static WsClient setDataClient(TestActivity activity, WsClient client) {
        activity.dataClient = client;
        return client;
    }

    private void bindWsService() {
        Intent intent = new Intent(this, WsService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running; the connection object
        // receives the binder when the bind completes.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Field initializers run when the activity object is constructed, so both objects exist before
     * onCreate and before any bind.
     */
    public WsListenerInterface wsListener = new TestWsListener(this);

    public ServiceConnection serviceConnection = new TestServiceConnection(this);

    private View createBanner() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root's layout params are not applied until a caller
        // adds the view somewhere.
        View view = inflater.inflate(R.layout.advertisment_banner, null);

        Banner banner = (Banner) view.findViewById(R.id.banner);
        String[] imgUrlArr = getResources().getStringArray(R.array.url);
        String[] titleArr = getResources().getStringArray(R.array.title);
        // The resource arrays are copied into resizable lists before they are handed to the
        // banner.
        List<String> imgUrlList = new ArrayList<>(Arrays.asList(imgUrlArr));
        List<String> titleList = new ArrayList<>(Arrays.asList(titleArr));
        banner.setImages(imgUrlList).setBannerTitles(titleList);
        return view;
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown;
        // HIDE_NOT_ALWAYS leaves it up if the user forced it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
