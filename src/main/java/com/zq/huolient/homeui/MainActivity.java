/*
 * Hosts the home screen. It holds a left navigation drawer with the user's avatar, name and menu
 * entries, a right-hand panel, and toolbar tabs bound to a ViewPager of four fragments. onCreate
 * sets up the status and navigation bars, finds the drawer views and registers this activity as
 * their click listener. It then runs initDrawer, an update check, initMagicIndicator and
 * initViewPager in that order, because the pager is bound to the indicator. The drawer, tab and
 * page listeners from app.listener are handed this activity, and the public static helpers expose
 * its drawer state, views and tab icons to such outside code. Most entries that open another
 * screen close the drawer after a delay. The scanner returns through onActivityResult, which opens
 * the scanned text as a link or shows it as a toast.
 */
package com.zq.huolient.homeui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.huolient.longvideo.TaskFragment;
import com.zq.huolient.longvideo.YouFragment;
import com.zq.huolient.longvideo.YouMoreFragment;
import com.zq.huolient.longvideo.YouSearchActivity;
import com.zq.huolient.user.UserRegisterActivity;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import app.state.AppState;
import app.listener.RightPanelTouchListener;
import app.listener.MainDrawerListener;
import app.listener.StoragePermissionConsumer;
import app.listener.MainTabNavigatorAdapter;
import app.listener.MainPageChangeListener;
import app.common.ui.CommonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; of these,
     * only REQUEST_REGISTER and REQUEST_SCAN are started in this class.
     */
    public static final int REQUEST_CODE_PICK = 1;
    public static final int REQUEST_REGISTER = 2;
    public static final int REQUEST_CODE_CHOOSE = 3;
    public static final int REQUEST_SCAN = 4;
    /**
     * Icons for the four tabs in page order (beauty, you, more, task), matching the fragments
     * added in initViewPager. TAB_ICONS_GRAY holds the gray variants at the same indexes.
     */
    public static final int[] TAB_ICONS = new int[]{R.mipmap.main_tab_beauty, R.mipmap.main_tab_you,
            R.mipmap.main_tab_more, R.mipmap.main_tab_task};
    public static final int[] TAB_ICONS_GRAY = new int[]{R.mipmap.main_tab_beauty_gray, R.mipmap.main_tab_you_gray,
            R.mipmap.main_tab_more_gray, R.mipmap.main_tab_task_gray};
    public ImageView userHeadView;
    public TextView userNameView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public MainPagerAdapter pagerAdapter;
    public CommonNavigatorAdapter tabAdapter;
    public BeautyFragment beautyFragment;
    public SessionFragment sessionFragment;
    public TaskFragment taskFragment;
    public YouFragment youFragment;
    public YouMoreFragment youMoreFragment;
    public View rightView;
    public View navView;
    /**
     * Drawer open state, kept in this field and set from outside through setDrawerOpen.
     */
    public boolean drawerOpen = false;
    /**
     * Created when the field is initialised and bound to this activity; used for the storage and
     * camera requests in onClick.
     */
    public RxPermissions rxPermissions = new RxPermissions(this);

    public static boolean isDrawerOpen(MainActivity activity) {
        return activity.drawerOpen;
    }

    public static boolean setDrawerOpen(MainActivity activity, boolean drawerOpen) {
        activity.drawerOpen = drawerOpen;
        return drawerOpen;
    }

    public static View getNavView(MainActivity activity) {
        return activity.navView;
    }

    public static View getRightView(MainActivity activity) {
        return activity.rightView;
    }

    public static void closeDrawerDelayedFor(MainActivity activity) {
        activity.closeDrawerDelayed();
    }

    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    public static int[] getTabIcons() {
        return TAB_ICONS;
    }

    public static int[] getTabIconsGray() {
        return TAB_ICONS_GRAY;
    }

    /**
     * Posts to the drawer's view so the close runs on the UI thread 500 ms later; false closes the
     * drawer without the slide animation.
     */
    private void closeDrawerDelayed() {
        drawerLayout.postDelayed(() -> drawerLayout.closeDrawer(GravityCompat.START, false), 500);
    }

    /**
     * Four titles, one for each page added in initViewPager; adjust mode makes the tabs share the
     * bar's width evenly.
     */
    private void initMagicIndicator() {
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        tabAdapter = new MainTabNavigatorAdapter(this, tabTitles);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Needs drawerLayout and rightView already found, which onCreate does before calling it.
     */
    private void initDrawer() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.mainTextColorGray));
        drawerToggle.syncState();


        rightView.setOnTouchListener(new RightPanelTouchListener(this));
        // setDrawerListener adds this listener alongside the toggle registered above rather than
        // replacing it, so both receive drawer events.
        drawerLayout.setDrawerListener(new MainDrawerListener(this));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        drawerToggle.syncState();
    }

    /**
     * Called from every onResume, so the header shows a login or profile change made in another
     * screen. It falls back to the launcher icon when the user has no avatar URL, and blanks the
     * name when no user info is stored.
     */
    private void refreshUserInfo() {
        final UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getCdn_avatar())) {
                CommonUtils.loadAvatar(getApplicationContext(), userInfo.getCdn_avatar(), userHeadView);
            } else {
                CommonUtils.loadResourceImage(getApplicationContext(), R.mipmap.launcher, userHeadView);
            }
            userNameView.setText(userInfo.getUsername());
        } else {
            userHeadView.setImageResource(R.mipmap.launcher);
            userNameView.setText("");
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer; only when the drawer is closed does the activity
        // handle back itself.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order of fragments here fixes the tab order: beauty 0, you 1, more 2, task 3.
     */
    private void initViewPager() {
        final ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        beautyFragment = new BeautyFragment();
        fragmentList.add(beautyFragment);
        youFragment = new YouFragment();
        fragmentList.add(youFragment);
        youMoreFragment = new YouMoreFragment();
        fragmentList.add(youMoreFragment);
        taskFragment = new TaskFragment();
        fragmentList.add(taskFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps the three pages beside the current one alive, so all four fragments
        // stay loaded.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        // Starts on the second tab, the YouFragment.
        viewPager.setCurrentItem(1);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        makeStatusBarTransparent();
        // Pads the toolbar below the status bar, asks for dark status-bar icons, and sets a white
        // navigation bar.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE)
                .init();

        drawerLayout = findViewById(R.id.drawer_layout);
        rightView = findViewById(R.id.right);
        navView = findViewById(R.id.nav_view);
        navView.findViewById(R.id.drawer_message).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_member).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_collect).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_wallet).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_service).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_settings).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_share).setOnClickListener(MainActivity.this);
        navView.findViewById(R.id.drawer_scan).setOnClickListener(MainActivity.this);
        userHeadView = navView.findViewById(R.id.drawer_user_head);
        // The head and the name share one branch in onClick.
        userHeadView.setOnClickListener(this::onClick);
        userNameView = navView.findViewById(R.id.drawer_user_name);
        userNameView.setOnClickListener(this::onClick);

        initDrawer();
        CommonUtils.checkAppUpdate(this, true);

        viewPager = findViewById(R.id.viewpager);
        // The indicator is set up before the pager because initViewPager binds magicIndicator,
        // which must already exist.
        initMagicIndicator();
        initViewPager();
    }

    /**
     * Positions 0, 1 and 3 each map to a view in the toolbar. Position 2 and any other value
     * return null, so callers must check for null.
     */
    public View getTopIndicatorView(int position) {
        if (position == 0) {
            return findViewById(R.id.toolbar).findViewById(R.id.magic_indicator_top0);
        } else if (position == 1) {
            return findViewById(R.id.toolbar).findViewById(R.id.magic_indicator_top1);
        } else if (position == 3) {
            return findViewById(R.id.toolbar).findViewById(R.id.task_search_box);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the AppState lists of types 1, 3 and 2 when the home screen is destroyed.
        AppState.clearListOfType(1);
        AppState.clearListOfType(3);
        AppState.clearListOfType(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawer_message:
                // Asks for storage permission; StoragePermissionConsumer handles the answer.
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new StoragePermissionConsumer(this));
                break;
            case R.id.drawer_scan:
                // requestEach emits one Permission per name. The scanner opens only when camera
                // access is granted, and a denial leaves the drawer open.
                rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe((Consumer<Permission>) permission -> {
                    if (permission.granted) {
                        ZXingLibrary.initDisplayOpinion(getApplicationContext());
                        startActivityForResult(new Intent(MainActivity.this, QrCodeActivity.class), REQUEST_SCAN);
                        closeDrawerDelayed();
                    }
                });
                break;
            case R.id.drawer_user_head:
            case R.id.drawer_user_name:
                // A user who is not logged in is sent to registration for a result; a logged-in
                // user opens their own personal centre by uid.
                if (!AppState.isLoggedIn(MainActivity.this)) {
                    startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
                } else {
                    PersonalCenterActivity.launch(this, AppState.getUid(MainActivity.this));
                }
                closeDrawerDelayed();
                break;
            case R.id.drawer_member:
                // When the check fails, this returns before starting the screen, so the drawer
                // stays open. The agent and wallet entries below use the same gate.
                if (!CommonUtils.checkVersionRequirement(MainActivity.this, "只有登录才能使用会员功能", 0)) {
                    return;
                }
                startActivity(new Intent(this, MemberActivity.class));
                closeDrawerDelayed();
                break;

            case R.id.drawer_collect:
                if (!CommonUtils.checkVersionRequirement(MainActivity.this, "只有登录才能使用代理功能", 0)) {
                    return;
                }
                startActivity(new Intent(this, AgentCenterActivity.class));
                closeDrawerDelayed();
                break;
            case R.id.drawer_wallet:
                if (!CommonUtils.checkVersionRequirement(MainActivity.this, "只有登录才能使用钱包功能", 0)) {
                    return;
                }
                startActivity(new Intent(this, WalletActivity.class));
                closeDrawerDelayed();
                break;
            case R.id.drawer_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                closeDrawerDelayed();
                break;
            case R.id.drawer_service:
                // Unlike most entries, this one leaves the drawer open.
                YouSearchActivity.start(this, null);
                break;
            case R.id.drawer_share:
                ShareActivity.launch(this);
                closeDrawerDelayed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only REQUEST_SCAN does any work; the other codes go straight on to the super call.
        switch (requestCode) {
            case REQUEST_CODE_PICK:
                break;
            case REQUEST_REGISTER:
            case REQUEST_CODE_CHOOSE:

                break;
            case REQUEST_SCAN:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type: 1 = decoded, 2 = failed
                    if (bundle.getInt("result_type") == 1) {
                        // Example: a scanned web address resolves to a browser and is opened.
                        // Plain text such as a name has no handler for ACTION_VIEW, so
                        // resolveActivity returns null and the raw text is shown as a toast.
                        String result = bundle.getString("result_string");
                        final Uri uri = Uri.parse(result);
                        if (uri != null) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK lets the viewing app start in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName cn = intent.resolveActivity(getPackageManager());
                            if (cn == null) {
                                showLongToast("" + result);
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            showLongToast("" + result);
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        showLongToast("");
                    }
                }
                break;
            default:

                break;
        }
        // Runs for every request code except when the scan result has no extras, where the earlier
        // return skips it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
