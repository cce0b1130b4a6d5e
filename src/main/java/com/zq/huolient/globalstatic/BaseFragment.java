/*
 * Base fragment giving subclasses a long toast helper, the application context held in AppState,
 * and a scrollToTop hook that does nothing here and is overridden by the list fragments.
 */
package com.zq.huolient.globalstatic;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.common.ui.ToastUtil;
import app.state.AppState;

/**
 * 生命周期：onAttach()[绑定activity]—>onCreate()[需要清理的...]—>
 * onCreateView()[setContentView]—onActivityCreated()—>onStart()—>onResume()—
 * >onPause()—>onStop()—>onDestroyView()—>onDestroy()—>onDetach()
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {

        ToastUtil.showLong(msg);
    }

    public Context getAppContext() {
        return AppState.application;
    }

    public void scrollToTop() {
        //do nothing
    }
}
