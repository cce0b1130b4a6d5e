/*
 * Runs a search screen that swaps two fragments in one container: hints while the user types and
 * results after a search. Each user edit goes through SearchTextWatcher to showHintFragment, while
 * showResults prepares and shows the result fragment. Code that changes the text sets
 * suppressTextWatch first, so the watcher skips that change. Back steps from results to hints and
 * restores the last typed text, unless the screen was opened with a keyword.
 */
package com.zq.huolient.longvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.common.ui.KeyboardUtils;
import app.listener2.SearchEditorActionListener;
import app.listener2.SearchSortClickListener;

public class YouSearchActivity extends BaseActivity {

    public EditText searchEdit;
    public View clearButton;
    public View sortButton;
    public View backButton;

    public YouSearchHintFragment hintFragment;
    public YouSearchResultFragment resultFragment;
    public boolean showingResult = false;
    /**
     * One-shot flag: the next afterTextChanged clears it and returns, so it must be set right
     * before any setText that should not switch to hints.
     */
    public boolean suppressTextWatch = false;
    public String currentSortOrder;

    /**
     * True when a keyword came in the intent; back then leaves the screen instead of returning to
     * hints.
     */
    public boolean fromIntent = false;

    /**
     * Trimmed text from the user's latest edit; suppressed setText calls leave it unchanged. Back
     * restores it: typing "cat" and then searching "cats" through setKeywordAndSearch puts "cat"
     * back.
     */
    public String lastKeyword = "";
    /**
     * sortValues holds four values paired by index with the sortParams labels shown in the sort
     * dialog. The pairing holds only while that resource array keeps the same order and length.
     */
    public String[] sortParams;
    public String[] sortValues;

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, YouSearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //从播放界面跳转过来，直接退出； 连续退出
        if (fromIntent || !showingResult) {
            super.onBackPressed();
            return;
        }

        //新搜索过程中退出，恢复上次搜索的关键字
        if (!searchEdit.getText().toString().trim().equals(lastKeyword)) {
            suppressTextWatch = true;
            searchEdit.setText(lastKeyword);
        }

        // hide and show keep the result fragment and its state. The hint fragment keeps the
        // keyword it last received.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(resultFragment);
        ft.show(hintFragment);
        ft.commit();
        showingResult = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_search);
        setWhiteStatusBar();

        searchEdit = (EditText) findViewById(R.id.edit);
        clearButton = findViewById(R.id.clear_text);
        sortButton = findViewById(R.id.right);
        backButton = findViewById(R.id.left);

        // After a configuration change the fragment manager has restored both fragments already.
        hintFragment = savedInstanceState == null ? new YouSearchHintFragment()
                : (YouSearchHintFragment) getSupportFragmentManager().findFragmentByTag("hint");
        resultFragment = savedInstanceState == null ? new YouSearchResultFragment()
                : (YouSearchResultFragment) getSupportFragmentManager().findFragmentByTag("result");

        sortParams = getResources().getStringArray(R.array.you_search_sort_params);
        sortValues = new String[]{
                "CAASAhAB", "CAISAhAB", "CAMSAhAB", "CAESAhAB"
        };

        searchEdit.addTextChangedListener(new SearchTextWatcher());
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener((View v) -> {
            searchEdit.setText("");
        });
        sortButton.setOnClickListener((View v) -> {
            // Blank text does nothing. If the result fragment is attached, the sort dialog opens;
            // otherwise a search runs with the current order.
            if (searchEdit.getText().toString().trim().length() == 0)
                return;
            if (resultFragment.isAdded()) {
                showSortDialog();
            } else {
                showResults(searchEdit.getText().toString().trim(), currentSortOrder);
            }
        });
        backButton.setOnClickListener((View v) -> onBackPressed());

        if (savedInstanceState == null) {
            initFragments();
        }

        final Intent intent = getIntent();
        String keyword = intent.getStringExtra("keyword");
        // The intent keyword is applied on every onCreate, recreation included. The suppression
        // stops the watcher from switching to hints.
        if (!TextUtils.isEmpty(keyword)) {
            suppressTextWatch = true;
            searchEdit.setText(keyword);
            fromIntent = true;
            showResults(keyword, currentSortOrder);
        }
    }

    /**
     * Both fragments share R.id.container, with the result one hidden. The tags "hint" and
     * "result" are what onCreate looks up after recreation.
     */
    private void initFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hintFragment.setKeyword("");
        ft.add(R.id.container, hintFragment, "hint");
        ft.add(R.id.container, resultFragment, "result");
        ft.hide(resultFragment);
        ft.commit();
    }

    public void showResults(String key, String orderType) {
        KeyboardUtils.hideKeyboard(this, searchEdit);
        // The result fragment gets the key and order before it is shown. showingResult and the
        // visible sort button mark the results state, which onBackPressed and showHintFragment
        // undo.
        resultFragment.prepareSearch(key, orderType);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(hintFragment);
        ft.show(resultFragment);
        ft.commit();

        showingResult = true;
        sortButton.setVisibility(View.VISIBLE);
    }

    private void showHintFragment(String key) {
        sortButton.setVisibility(View.GONE);
        // Any user edit resets currentSortOrder to null, and later searches pass that value as the
        // order argument.
        currentSortOrder = null;
        hintFragment.setKeyword(key);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(resultFragment);
        ft.show(hintFragment);
        ft.commit();
        showingResult = false;
    }

    private void showSortDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("设置排序规则")
                .setItems(R.array.you_search_sort_params, new SearchSortClickListener(this))
                .create();
        dialog.show();
    }

    public void setKeywordAndSearch(String keyword) {
        suppressTextWatch = true;
        searchEdit.setText(keyword);
        showResults(keyword, currentSortOrder);
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button's setText("") is not suppressed, so clearing shows hints with an
            // empty key.
            if (suppressTextWatch) {
                suppressTextWatch = false;
                return;
            }
            String key = s.toString().trim();
            lastKeyword = key;
            showHintFragment(key);
        }
    }
}
