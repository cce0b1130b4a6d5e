/*
 * Static helpers around InputMethodManager that hide, toggle and check the soft keyboard; each
 * gets the service from the given context.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * show and hide keyboard
 */
public class KeyboardUtils {

    /**
     * 隐藏输入软件盘
     * @param context 上下文环境
     * @param view 当前输入的view值
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view attached to a window, because its window token tells the service which
        // window's keyboard to hide. Flags 0 put no condition on hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 切换输入软件盘
     * @param context 上下文环境
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard with no show flags when it is hidden. When it is shown,
        // HIDE_NOT_ALWAYS hides it unless it was shown forcibly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入软件盘
     * @param context 上下文环境
     * @param activity 当前的activity容器
     */
    public static void hideKeyboardFromActivity(Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so no focused view is needed. The context argument only
        // supplies the service.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 返回输入法是否为活跃状态
     * @param context 上下文环境
     * @return isActive 返回是否为活跃状态
     */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when some view is active for the input method, which is not the same as the
        // keyboard being visible.
        return imm.isActive();
    }


}
