/*
 * Profile editing screen: it shows the cached user profile from AppState in a list of rows, and
 * each tappable row opens a dialog or picker whose result is posted to the server through
 * ApiClient with a callback class from app.user. onClick stores the tapped row id in clickedId
 * before dispatching, and the shared text dialog reads that id twice: once to choose its title and
 * starting value, and again in its OK button to choose which field name to post. The text, tag,
 * price and gender dialogs and the birthday picker are built on first use and then reused, and
 * each show refills them from the cache. Changing the avatar takes two activity results: the image
 * picker result starts a square crop, and the crop result's path is uploaded. The public static
 * helpers give outside classes access to private methods and dialog fields.
 */
package com.zq.huolient.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zq.huolient.R;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.interact.ImageCutActivity;

import app.state.AppState;
import app.api.ApiClient;
import app.common.ui.MediaApi;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.common.ui.ToastUtil;
import app.user.AvatarUploadCallback;
import app.user.BirthdayCancelListener;
import app.user.BirthdayChangeListener;
import app.user.BirthdaySelectListener;
import app.user.FreeSwitchListener;
import app.user.GenderSelectListener;
import app.user.InfoDialogDismissListener;
import app.user.TagDialogDismissListener;
import app.user.UpdateFieldCallback;
import app.user.UpdatePriceCallback;
import app.user.UserInfoCallback;
import media.MediaPicker;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息编辑界面。
 *
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image picker. The cropped image comes back later under
     * ImageCutActivity.REQUEST_CODE_CROP, handled in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 0;

    // 尾部展示数据的ImageView
    public ImageView headImage;

    /**
     * Row around the avatar; tapping it opens the image picker under REQUEST_PICK_IMAGE.
     */
    public View headLayout;

    // 用户名尾部展示用户名文字
    public TextView usernameText;
    /**
     * Opens the shared text dialog; its OK button posts the value as field "username".
     */
    public View usernameItem;

    // 用户ID
    public TextView idText;
    /**
     * Registered with onClick, which has no branch for this id, so a tap here only updates
     * clickedId.
     */
    public View userIdItem;

    // 手机号
    public TextView phoneText;

    // 会员类型
    public TextView memberTypeText;
    /**
     * Like the user ID row, a tap only updates clickedId.
     */
    public View memberTypeItem;

    // 会员有效期
    public TextView memberExpireText;
    /**
     * Like the user ID row, a tap only updates clickedId.
     */
    public View memberExpireItem;

    // 支付宝提现账户
    public TextView zfbText;
    /**
     * Opens the shared text dialog; the value is posted as field "zfb".
     */
    public View zfbAccountItem;

    // 性别尾部展示性别
    public ImageView genderIcon;
    public TextView genderText;
    /**
     * Opens the gender dialog, which posts "sex" as "1" or "2".
     */
    public View genderItem;

    // 生日
    public TextView birthdayText;
    /**
     * Opens birthdayPicker, which is built on the first tap.
     */
    public View birthdayItem;

    // 生日描述
    public TextView birthdayDescText;

    // 个人标签
    public TextView tag1Text, tag2Text, tag3Text;
    /**
     * Opens the tag dialog with three editors.
     */
    public View tagItem;


    // 个人介绍
    public TextView introText;
    /**
     * Opens the shared text dialog; the value is posted as field "intro".
     */
    public View introItem;

    // 微信号
    public TextView wxText;
    /**
     * Opens the shared text dialog; the value is posted as field "vx".
     */
    public View wxItem;

    // qq
    public TextView qqText;
    /**
     * Opens the shared text dialog; the value is posted as field "qq".
     */
    public View qqItem;

    // 设置被叫接单
    public TextView isFreeText;

    /**
     * Each stays null until first shown, then is reused, so its content view and listeners are
     * wired only once.
     */
    public Dialog genderDialog, infoDialog, tagDialog, priceDialog;
    /**
     * Null until the first birthday tap, when initBirthdayPicker builds it.
     */
    public TimePickerView birthdayPicker;
    /**
     * Assigned only by initGenderPicker, as a three-option picker.
     */
    public OptionsPickerView genderPicker;

    /**
     * Id of the last row routed through onClick. It starts at 0, which matches no case in
     * showInfoDialog or its OK handler, so it must hold a row id before the text dialog opens.
     */
    public int clickedId = 0;

    // 修改用户信息弹窗相关元素
    public TextView infoTitle;
    /**
     * infoOk is enabled and disabled by InfoChangeWatcher after each edit.
     */
    public View infoCancel, infoOk;
    public EditText infoEdit;
    /**
     * Field value when the text dialog opened, or null if the cache was empty; the OK button stays
     * disabled while the editor equals this.
     */
    public String currentInfo;

    // 修改标签弹窗相关元素
    public EditText tag1Edit, tag2Edit, tag3Edit;
    /**
     * Inflated once; showPricePopup looks up its switch and price fields again on every show.
     */
    public View priceLayout;

    // 供外部回调类访问的方法
    public static void callSaveUserField(UserInfoActivity activity, String field, String value) {
        // Delegates to the private saveUserField, which posts one field with an
        // UpdateFieldCallback.
        activity.saveUserField(field, value);
    }

    /**
     * Starts a fresh profile request, the same one onCreate issues.
     */
    public static void callFetchUserInfo(UserInfoActivity activity) {
        activity.fetchUserInfo();
    }

    /**
     * Null until the text dialog has been shown once.
     */
    public static EditText getInfoEdit(UserInfoActivity activity) {
        return activity.infoEdit;
    }

    public static String getCurrentInfo(UserInfoActivity activity) {
        return activity.currentInfo;
    }

    /**
     * Null until the text dialog has been shown once.
     */
    public static View getInfoOk(UserInfoActivity activity) {
        return activity.infoOk;
    }

    /**
     * The three tag editors stay null until showTagDialog first runs.
     */
    public static EditText getTag1Edit(UserInfoActivity activity) {
        return activity.tag1Edit;
    }

    public static EditText getTag2Edit(UserInfoActivity activity) {
        return activity.tag2Edit;
    }

    /**
     * Rebinds every row from the given bean; see bindUserInfo for the null rules.
     */
    public static void callBindUserInfo(UserInfoActivity activity, UserInfoBean userInfo) {
        activity.bindUserInfo(userInfo);
    }

    public static EditText getTag3Edit(UserInfoActivity activity) {
        return activity.tag3Edit;
    }

    /**
     * Returns the id it stores, so a caller can set and use it in one expression.
     */
    public static int setClickedId(UserInfoActivity activity, int id) {
        activity.clickedId = id;
        return id;
    }

    /**
     * Returns the value it stores, which changes the comparison InfoChangeWatcher makes on the
     * next edit.
     */
    public static String setCurrentInfo(UserInfoActivity activity, String info) {
        activity.currentInfo = info;
        return info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        setToolbarTitle("编辑资料");
        // Uses the same dividerThin color as the status bar set next, so toolbar and bar look
        // continuous.
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.dividerThin));
        setBackNavigation();
        // Dark status bar icons on the light bar, a white navigation bar, and content kept clear
        // of the system bars.
        ImmersionBar.with(this)
                .statusBarColor(R.color.dividerThin)
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .init();

        headImage = findViewById(R.id.user_head);
        headLayout = findViewById(R.id.user_head_layout);
        usernameItem = findViewById(R.id.modify_username);
        userIdItem = findViewById(R.id.modify_user_id);
        memberTypeItem = findViewById(R.id.modify_user_member_type);
        memberExpireItem = findViewById(R.id.modify_user_member_expire);
        zfbAccountItem = findViewById(R.id.modify_zfb_account);
        genderItem = findViewById(R.id.modify_gender);
        birthdayItem = findViewById(R.id.modify_birthday);
        tagItem = findViewById(R.id.modify_tag);
        introItem = findViewById(R.id.modify_intro);
        wxItem = findViewById(R.id.modify_wx);
        qqItem = findViewById(R.id.modify_qq);

        usernameText = findViewById(R.id.user_avatar);
        idText = findViewById(R.id.user_id);
        phoneText = findViewById(R.id.user_phone);
        memberTypeText = findViewById(R.id.user_member_type);
        memberExpireText = findViewById(R.id.user_member_expire);
        zfbText = findViewById(R.id.zfb_account);
        genderIcon = findViewById(R.id.gender_icon);
        genderText = findViewById(R.id.gender);
        birthdayText = findViewById(R.id.birthday);
        birthdayDescText = findViewById(R.id.birthday_desc);
        tag1Text = findViewById(R.id.tag1);
        tag2Text = findViewById(R.id.tag2);
        tag3Text = findViewById(R.id.tag3);
        introText = findViewById(R.id.intro);
        wxText = findViewById(R.id.wx);
        qqText = findViewById(R.id.qq);
        isFreeText = findViewById(R.id.is_free);

        // Every row here shares one dispatcher keyed by view id.
        headLayout.setOnClickListener(this::onClick);
        usernameItem.setOnClickListener(this::onClick);
        userIdItem.setOnClickListener(this::onClick);
        memberTypeItem.setOnClickListener(this::onClick);
        memberExpireItem.setOnClickListener(this::onClick);
        zfbAccountItem.setOnClickListener(this::onClick);
        genderItem.setOnClickListener(this::onClick);
        birthdayItem.setOnClickListener(this::onClick);
        tagItem.setOnClickListener(this::onClick);
        introItem.setOnClickListener(this::onClick);
        wxItem.setOnClickListener(this::onClick);
        qqItem.setOnClickListener(this::onClick);

        // The price row bypasses onClick, so clickedId is left as it was.
        findViewById(R.id.is_free_layout).setOnClickListener(v -> {
            showPricePopup();
        });

        // Runs last, after every view field has been assigned.
        fetchUserInfo();
    }

    @Override
    public void onResume() {
        // Each return to the foreground, for example after the crop screen closes, rebinds from
        // the cache; if the cache is empty the views keep what they show.
        super.onResume();
        UserInfoBean userInfo = AppState.getUserInfo(this);
        if (userInfo != null) {
            bindUserInfo(userInfo);
        }
    }

    private void bindUserInfo(UserInfoBean userInfo) {
        // TextUtils.isEmpty is true for both null and "", so either value falls back to the
        // default head image.
        if (!TextUtils.isEmpty(userInfo.getCdn_avatar())) {
            CommonUtils.loadAvatar(this, userInfo.getCdn_avatar(), headImage);
        } else {
            CommonUtils.loadResourceImage(this, R.mipmap.personal_default_head, headImage);
        }
        usernameText.setText(userInfo.getUsername());
        idText.setText(userInfo.getUid());
        phoneText.setText(userInfo.getMobile());
        String vipLevel = userInfo.getVip_level();
        // vip_level must not be null, since a switch on a null String throws NullPointerException.
        // Any value other than "0", "1" or "2" leaves the previous text in place.
        switch (vipLevel) {
            case "0":
                memberTypeText.setText("非会员");
                break;
            case "1":
                memberTypeText.setText("月会员");
                break;
            case "2":
                memberTypeText.setText("年会员");
                break;
        }
        memberExpireText.setText(userInfo.getVip_end());
        zfbText.setText(userInfo.getZfb());
        wxText.setText(userInfo.getVx());
        qqText.setText(userInfo.getQq());
        // Sex must not be null, for the same reason. "0" and "1" both show male and "2" shows
        // female; any other value leaves the row unchanged.
        switch (userInfo.getSex()) {
            case "0":
            case "1":
                // 男
                genderText.setText("男");
                genderIcon.setImageResource(R.mipmap.male);
                break;
            case "2":
                // 女
                genderText.setText("女");
                genderIcon.setImageResource(R.mipmap.female);
                break;
        }
        // birthday_desc未设置。
        birthdayText.setText(userInfo.getBirthday());
        // A null list leaves the tag views untouched. A size of 0 or more than 3 also matches no
        // case, so the views keep their earlier text and visibility. The three background colors
        // are the ones the tag dialog gives its previews.
        if (userInfo.getTags() != null) {
            switch (userInfo.getTags().size()) {
                case 1:
                    tag1Text.setText(userInfo.getTags().get(0));
                    tag1Text.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(tag1Text, 0xfff3bb3e);
                    tag2Text.setVisibility(View.GONE);
                    tag3Text.setVisibility(View.GONE);
                    break;
                case 2:
                    tag1Text.setText(userInfo.getTags().get(0));
                    tag2Text.setText(userInfo.getTags().get(1));
                    tag1Text.setVisibility(View.VISIBLE);
                    tag2Text.setVisibility(View.VISIBLE);
                    tag3Text.setVisibility(View.GONE);
                    CommonUtils.setBackgroundColor(tag1Text, 0xfff3bb3e);
                    CommonUtils.setBackgroundColor(tag2Text, 0xff65c4b9);
                    break;
                case 3:
                    tag1Text.setText(userInfo.getTags().get(0));
                    tag2Text.setText(userInfo.getTags().get(1));
                    tag3Text.setText(userInfo.getTags().get(2));
                    tag1Text.setVisibility(View.VISIBLE);
                    tag2Text.setVisibility(View.VISIBLE);
                    tag3Text.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(tag1Text, 0xfff3bb3e);
                    CommonUtils.setBackgroundColor(tag2Text, 0xff65c4b9);
                    CommonUtils.setBackgroundColor(tag3Text, 0xffac6cf9);
                    break;
            }
        }
        introText.setText(userInfo.getIntro());
        // Only "0" shows 收费; any other value, including null, shows 免费. The price dialog's switch
        // is checked for the same "0".
        isFreeText.setText("0".equals(userInfo.getIs_free_callme()) ? "收费" : "免费");
    }

    private void uploadAvatar(String uri) {
        // The path given is the cropped file from ImageCutActivity; the upload callback receives
        // this activity.
        MediaApi.uploadFile(getApplicationContext(), null, uri, new AvatarUploadCallback(this));
    }

    private void fetchUserInfo() {
        // The callback gets both the activity and the application context.
        ApiClient.fetchUserInfo(this, new UserInfoCallback(this, getApplicationContext()));
    }

    private void saveUserField(String field, String value) {
        Context context = getApplicationContext();
        // Posts a single key and value; an empty value is still sent, since the callers do not
        // filter it.
        ApiClient.postSingleParam(context, field, value, new UpdateFieldCallback(this, context));
    }

    /**
     * Sends the free flag and both per-minute prices together in one request.
     */
    private void savePrice(String isFree, String videoPrice, String voicePrice) {
        Context context = getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("is_free_callme", isFree);
        params.put("video_per_minute", videoPrice);
        params.put("voice_per_minute", voicePrice);
        ApiClient.postMap(context, params, new UpdatePriceCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        // Set before the switch so that showInfoDialog, and later its OK button, can see which row
        // opened it.
        clickedId = v.getId();
        switch (v.getId()) {
            case R.id.user_head_layout:
                MediaPicker.openPicker(this, REQUEST_PICK_IMAGE, false);
                break;
            case R.id.modify_username:
                showInfoDialog();
                break;
            case R.id.modify_zfb_account:
                showInfoDialog();
                break;
            case R.id.modify_gender:
                showGenderDialog();
                break;
            case R.id.modify_birthday:
                if (birthdayPicker == null) {
                    initBirthdayPicker();
                }
                // The tapped view is passed to show.
                birthdayPicker.show(v);
                break;
            case R.id.modify_tag:
                showTagDialog();
                break;
            case R.id.modify_intro:
                showInfoDialog();
                break;
            case R.id.modify_wx:
                showInfoDialog();
                break;
            case R.id.modify_qq:
                showInfoDialog();
                break;
        }
    }

    /**
     * Enables OK only for non-empty text that differs from currentInfo. Example: with currentInfo
     * "abc", typing "abc" disables OK, "abcd" enables it, and clearing disables it. If currentInfo
     * is null, any non-empty text enables it.
     */
    private class InfoChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(currentInfo)) {
                infoOk.setEnabled(true);
            } else {
                infoOk.setEnabled(false);
            }
        }
    }

    /**
     * Copies an editor's text into its colored preview label after every change.
     */
    private class TagPreviewWatcher implements TextWatcher {

        public TextView preview;

        public TagPreviewWatcher(TextView preview) {
            this.preview = preview;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            preview.setText(s.toString());
        }
    }

    /**
     * Builds the tag dialog once. Each open clears the three editors and refills them from the
     * cached tags; the TagPreviewWatchers then update the previews.
     */
    private void showTagDialog() {
        if (tagDialog == null) {
            tagDialog = CommonUtils.createBottomPopupDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_modify_tag, null);
            tag1Edit = contentView.findViewById(R.id.tag1);
            TextView tag1Preview = contentView.findViewById(R.id.tag1_preview);
            tag1Edit.addTextChangedListener(new TagPreviewWatcher(tag1Preview));
            tag2Edit = contentView.findViewById(R.id.tag2);
            TextView tag2Preview = contentView.findViewById(R.id.tag2_preview);
            tag2Edit.addTextChangedListener(new TagPreviewWatcher(tag2Preview));
            tag3Edit = contentView.findViewById(R.id.tag3);
            TextView tag3Preview = contentView.findViewById(R.id.tag3_preview);
            tag3Edit.addTextChangedListener(new TagPreviewWatcher(tag3Preview));
            contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
                tagDialog.dismiss();
            });
            CommonUtils.setBackgroundColor(tag1Preview, 0xfff3bb3e);
            CommonUtils.setBackgroundColor(tag2Preview, 0xff65c4b9);
            CommonUtils.setBackgroundColor(tag3Preview, 0xffac6cf9);
            tagDialog.setContentView(contentView);
            // Set only once, so it applies to every later dismissal of the reused dialog.
            tagDialog.setOnDismissListener(new TagDialogDismissListener(this));
        }

        UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        // On a first launch the cache may be empty until the fetch lands; the boxes stay empty then.
        List<String> tags = userInfo == null ? null : userInfo.getTags();
        // The dialog is reused, so clearing first keeps a tag removed since the last open from
        // showing up again.
        tag1Edit.setText("");
        tag2Edit.setText("");
        tag3Edit.setText("");
        if (tags != null) {
            // Each size check guards the get after it. Example: a list of two fills tag1 and tag2
            // and leaves tag3 empty; entries after the third are ignored.
            if (tags.size() > 0) {
                tag1Edit.setText(tags.get(0));
            }
            if (tags.size() > 1) {
                tag2Edit.setText(tags.get(1));
            }
            if (tags.size() > 2) {
                tag3Edit.setText(tags.get(2));
            }
        }
        tagDialog.show();
    }

    /**
     * Builds the price dialog once and refills the switch and both prices from the cache on each
     * show.
     */
    private void showPricePopup() {
        if (priceDialog == null) {
            priceDialog = CommonUtils.createBottomPopupDialog(this);
            priceLayout = LayoutInflater.from(this).inflate(R.layout.popup_input_price, null);
            Switch freeSwitch = priceLayout.findViewById(R.id.free_switch);
            TextView videoPrice = priceLayout.findViewById(R.id.video_price);
            TextView voicePrice = priceLayout.findViewById(R.id.voice_price);
            // The switch listener is given both price fields.
            freeSwitch.setOnCheckedChangeListener(new FreeSwitchListener(this, videoPrice, voicePrice));
            priceLayout.findViewById(R.id.ok).setOnClickListener(v -> {
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text, which
                // is refused with a toast. The limit is inclusive: "50" passes and "51" is
                // rejected.
                try {
                    // Video is checked first. If video is "60" the voice field is never parsed; if
                    // video is "30" and voice is "", the voice parse throws and the format toast
                    // is shown.
                    if (Integer.valueOf(videoPrice.getText().toString()) > 50) {
                        ToastUtil.show("价格不能大于50火币/分钟");
                        videoPrice.requestFocus();
                    } else if (Integer.valueOf(voicePrice.getText().toString()) > 50) {
                        ToastUtil.show("价格不能大于50火币/分钟");
                        voicePrice.requestFocus();
                    } else {
                        // A checked switch is sent as "0", which bindUserInfo shows as 收费.
                        savePrice(freeSwitch.isChecked() ? "0" : "1",
                                videoPrice.getText().toString(), voicePrice.getText().toString());
                        // The dialog closes only after a save is sent; on a rejected price it
                        // stays open for correction.
                        priceDialog.dismiss();
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入正确的价格");
                }
            });
            priceLayout.findViewById(R.id.cancel).setOnClickListener(v -> {
                priceDialog.dismiss();
            });
            priceDialog.setContentView(priceLayout);
            int padding = DensityUtil.dp2px(this, 10);
            // Adds 10dp of horizontal padding around the dialog content.
            priceDialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        }
        // The locals from the build block are out of scope here, so the views are found again in
        // the saved layout.
        Switch freeSwitch = priceLayout.findViewById(R.id.free_switch);
        TextView videoPrice = priceLayout.findViewById(R.id.video_price);
        TextView voicePrice = priceLayout.findViewById(R.id.voice_price);
        // Overwrites edits from an earlier cancelled open; if the cache is empty the fields keep
        // their previous contents.
        UserInfoBean userInfo = AppState.getUserInfo(this);
        if (userInfo != null) {
            freeSwitch.setChecked("0".equals(userInfo.getIs_free_callme()));
            videoPrice.setText(userInfo.getVideo_per_minute());
            voicePrice.setText(userInfo.getVoice_per_minute());
        }
        priceDialog.show();
    }

    /**
     * One dialog serves five rows; clickedId picks the title and starting value here and picks the
     * posted field name in the OK handler.
     */
    private void showInfoDialog() {
        if (infoDialog == null) {
            infoDialog = CommonUtils.createBottomPopupDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_modify_user_info, null);
            infoEdit = contentView.findViewById(R.id.use_info_edit_text);
            infoEdit.addTextChangedListener(new InfoChangeWatcher());
            infoTitle = contentView.findViewById(R.id.modify_user_title);
            contentView.findViewById(R.id.clear_text).setOnClickListener(v -> infoEdit.setText(""));
            infoCancel = contentView.findViewById(R.id.cancel);
            infoCancel.setOnClickListener(v -> {
                infoDialog.dismiss();
            });
            infoOk = contentView.findViewById(R.id.ok);
            // Maps the row that opened the dialog to a server field name. The dialog is dismissed
            // even if clickedId matches none of them.
            infoOk.setOnClickListener(v -> {
                switch (clickedId) {
                    case R.id.modify_username:
                        saveUserField("username", infoEdit.getText().toString());
                        break;
                    case R.id.modify_zfb_account:
                        saveUserField("zfb", infoEdit.getText().toString());
                        break;
                    case R.id.modify_intro:
                        saveUserField("intro", infoEdit.getText().toString());
                        break;
                    case R.id.modify_wx:
                        saveUserField("vx", infoEdit.getText().toString());
                        break;
                    case R.id.modify_qq:
                        saveUserField("qq", infoEdit.getText().toString());
                        break;
                }
                infoDialog.dismiss();
            });
            infoDialog.setContentView(contentView);
            infoDialog.setOnDismissListener(new InfoDialogDismissListener(this));
            // Asks for the soft keyboard to be shown when the dialog opens.
            infoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        // An id outside these five cases leaves the title and currentInfo from the previous open.
        switch (clickedId) {
            case R.id.modify_username:
                infoTitle.setText("请输入新用户名");
                currentInfo = userInfo == null ? null : userInfo.getUsername();
                break;
            case R.id.modify_zfb_account:
                infoTitle.setText("请输入支付宝提现账号");
                currentInfo = userInfo == null ? null : userInfo.getZfb();
                break;
            case R.id.modify_intro:
                infoTitle.setText("请输入个人介绍");
                currentInfo = userInfo == null ? null : userInfo.getIntro();
                break;
            case R.id.modify_wx:
                infoTitle.setText("请输入微信号");
                currentInfo = userInfo == null ? null : userInfo.getVx();
                break;
            case R.id.modify_qq:
                infoTitle.setText("请输入QQ号");
                currentInfo = userInfo == null ? null : userInfo.getQq();
                break;
        }
        // When currentInfo is empty, no text is set here. Otherwise the whole value is selected,
        // so typing replaces it.
        if (!TextUtils.isEmpty(currentInfo)) {
            infoEdit.setText(currentInfo);
            infoEdit.setSelection(0, currentInfo.length());
        }
        // Makes the dialog fill the screen, and is reapplied on each show.
        infoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        infoDialog.show();
    }

    /**
     * Male posts "1" and female posts "2"; the "0" that bindUserInfo also shows as male cannot be
     * chosen here.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = CommonUtils.createBottomPopupDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_gender_picker, null);
            contentView.findViewById(R.id.male_layout).setOnClickListener(v -> {
                saveUserField("sex", "1");
                genderDialog.dismiss();
            });
            contentView.findViewById(R.id.female_layout).setOnClickListener(v -> {
                saveUserField("sex", "2");
                genderDialog.dismiss();
            });
            contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
                genderDialog.dismiss();
            });
            CommonUtils.setBackgroundColor(contentView.findViewById(R.id.male),
                    getResources().getColor(R.color.mainBackgroundColor));
            CommonUtils.setBackgroundColor(contentView.findViewById(R.id.female),
                    getResources().getColor(R.color.mainBackgroundColor));
            genderDialog.setContentView(contentView);
        }
        genderDialog.show();
    }

    /**
     * Options sit at indices 0, 1 and 2 as 保密, 男 and 女; the selection goes to
     * GenderSelectListener.
     */
    private void initGenderPicker() {
        List<String> data = new ArrayList<>();
        data.add("保密");
        data.add("男");
        data.add("女");
        genderPicker = new OptionsPickerBuilder(this, new GenderSelectListener(this))
                .setTitleText("选择性别").build();
        genderPicker.setPicker(data);
    }

    /**
     * The type array turns on only year, month and day, so the picker has no time columns.
     */
    private void initBirthdayPicker() {
        birthdayPicker = new TimePickerBuilder(this, new BirthdaySelectListener(this))
                .setTimeSelectChangeListener(new BirthdayChangeListener(this))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new BirthdayCancelListener(this))
                .setTitleSize(Gravity.CENTER)
                .setDividerColor(getResources().getColor(R.color.mainTextColorThin))
                .setTextColorCenter(0xffff4500)
                .setSubmitColor(getResources().getColor(R.color.mainTextColor))
                .setCancelColor(getResources().getColor(R.color.mainTextColor))
                .isDialog(true)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as the user cancelling, is ignored for both request codes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : medias) {
                Log.d("chatui", "获取图片路径成功:" + media.getPath());
                // A crop screen is started for every returned item, so several results start
                // several crop screens.
                ImageCutActivity.start(this, ImageCutActivity.CROP_TYPE_SQUARE, media.getPath());
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageCutActivity.REQUEST_CODE_CROP) {
            // The crop result carries the cropped file path under IMAGE_PATH_KEY, which is handed
            // straight to the upload.
            uploadAvatar(data.getStringExtra(ImageCutActivity.IMAGE_PATH_KEY));
        }
    }


}
