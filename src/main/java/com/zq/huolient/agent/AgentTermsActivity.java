/*
 * Shows the agent agreement text. onCreate sets up the toolbar and system bars, stores the terms
 * TextView, and then calls loadTerms. loadTerms asks ApiClient for the agreement, with a
 * TermsCallback that is handed this activity. The response is handled asynchronously by that
 * callback.
 */
package com.zq.huolient.agent;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import shared.main.core.agent.TermsCallback;
import app.api.ApiClient;
import com.gyf.barlibrary.ImmersionBar;

public class AgentTermsActivity extends BaseActivity {
    /**
     * Public, with a static accessor, so code holding a reference to this activity can reach the
     * view that shows the terms.
     */
    public TextView termsView;

    public static TextView getTermsView(AgentTermsActivity activity) {
        return activity.termsView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_terms_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle("");
        setBackNavigation();

        ImmersionBar.with(this).statusBarColor(R.color.dividerThin).statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE).fitsSystemWindows(true).init();

        // Assigned before loadTerms runs, so the view already exists by the time any response can
        // be handled.
        termsView = findViewById(R.id.terms);

        loadTerms();
    }

    private void loadTerms() {
        ApiClient.fetchAgreement(getApplicationContext()
                , new TermsCallback(this, getApplicationContext()));
    }
}
