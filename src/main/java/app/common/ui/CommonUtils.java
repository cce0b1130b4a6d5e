/*
 * Static helpers shared by the app's screens: view fades, bottom and paywall dialogs, Glide image
 * loading, date parsing, URL building against the configured API host, version checks, share-image
 * composition and file saving. Most methods stand alone. The methods that build server URLs or
 * gate features read AppState for the config, uid, login state and VIP level. They fall back to a
 * fixed host, or prompt the user, when that state is missing. The fade methods work as a pair:
 * fadeOut disables a view and fadeInDefault enables it again. Some bitmap helpers recycle their
 * inputs, so callers must not reuse those bitmaps afterwards.
 */
package app.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.SessionItemTargetBean;
import com.zq.huolient.homeui.MemberActivity;
import com.zq.huolient.user.UserRegisterActivity;
import com.zq.messageui.activity.ChatActivity;

import app.state.AppState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    /**
     * dateTimeFormat backs parseDateTime and parseTimeMillis, and dateFormat backs currentDate;
     * each is a single instance shared by every caller.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Builds a tip label with 18sp text, centred horizontally, with 50dp of top padding converted
     * to pixels for the device density.
     */
    public static TextView createTipView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(0, DensityUtil.dp2px(context, 50), 0, 0);
        return view;
    }

    /**
     * Sets the bounds to the drawable's minimum size so it can be drawn where nothing sets bounds
     * for it, such as TextView.setCompoundDrawables.
     */
    public static Drawable getDrawableWithBounds(Context context, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Half of 800, so the fade lasts 400 ms.
     */
    public static void fadeOut(View view) {
        fadeOutView(view, 800 / 2);
    }

    public static void fadeOutView(View view, long duration) {
        // Only a visible view is faded. It is disabled first so it takes no clicks, and it is set
        // GONE in the same call, so its visibility changes at once rather than when the fade ends.
        if (view.getVisibility() != View.VISIBLE) return;
        view.setEnabled(false);
        Animation ani = new AlphaAnimation(1.0f, 0);
        ani.setDuration(duration);
        view.startAnimation(ani);
        view.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog anchored to the bottom that spans the full width minus side padding and is
     * only as tall as its content; the caller sets the content view and shows it.
     */
    public static Dialog createBottomPopupDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.BottomPopupDialog);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

        // The side padding goes on the decor view, so the window itself stays MATCH_PARENT wide.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.bottom_popup_dialog_padding);
        View view = dialogWindow.getDecorView();
        view.setPadding(padding, 0, padding, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * Opens the one-to-one chat with uid and requires a current uid in AppState. The room key
     * joins both uids with the larger string first, so both users get the same key. For fromId "9"
     * and uid "12", "9".compareTo("12") is positive and gives "9_12". From the other user's side,
     * the else branch also gives "9_12". ChatRoomIdUtils then turns that key into the room id.
     */
    public static void openChat(Context context, String uid, String username) {
        String fromId = AppState.getUid(context);
        int i = fromId.compareTo(uid);
        String id = i > 0 ? fromId + "_" + uid : uid + "_" + fromId;
        String chatId = ChatRoomIdUtils.createRoomId(id);
        SessionItemTargetBean target = new SessionItemTargetBean();
        target.setUid(uid);
        target.setUsername(username);
        ChatActivity.start(context, chatId, target);
    }

    /**
     * Mirror of fadeOutView: it does nothing if the view is already visible, otherwise it shows
     * the view and fades alpha from 0 to 1. It leaves the enabled state untouched.
     */
    public static void fadeInView(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        Animation ani = new AlphaAnimation(0, 1.0f);
        ani.setDuration(duration);
        view.startAnimation(ani);
    }

    /**
     * Enables the view even when fadeInView returned early, which undoes the disable done by
     * fadeOutView.
     */
    public static void fadeInDefault(View view) {
        fadeInView(view, 800 / 2);
        view.setEnabled(true);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        return tintDrawableWithList(drawable, colors);
    }

    /**
     * DrawableCompat.wrap may return a different object, so callers must use the returned
     * drawable, not the one they passed in.
     */
    public static Drawable tintDrawableWithList(Drawable drawable, ColorStateList colors) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    public static String getAvatarUrl(Context context, String url) {
        int i = url.indexOf(':');
        url = url.substring(i + 3); // skip '://'
        i = url.indexOf('/'); // skip domain
        url = url.substring(i);

        if (AppState.getConfig(context) != null) {
            url = AppState.getConfig(context).getApi_host() + "/you_pic/avatar?path=" + url;
        } else {
            url = "http://backend.example" + "/you_pic/avatar?path=" + url;
        }

        return url;
    }

    /**
     * Cover URL for item id on the configured API host, or on the fixed fallback host when no
     * config has been loaded.
     */
    public static String getYouCoverUrl(Context context, String id) {
        if (AppState.getConfig(context) != null) {
            return AppState.getConfig(context).getApi_host() + "/you_pic/cover?id=" + id;
        } else {
            return "http://backend.example" + "/you_pic/cover?id=" + id;
        }
    }

    /**
     * Same as getYouCoverUrl, but for the hot video cover endpoint.
     */
    public static String getHotVideoCoverUrl(Context context, String id) {
        if (AppState.getConfig(context) != null) {
            return AppState.getConfig(context).getApi_host() + "/hot_video/cover?id=" + id;
        } else {
            return "http://backend.example" + "/hot_video/cover?id=" + id;
        }
    }

    /**
     * Returns the duration metadata in milliseconds. A bad path, a missing key or an unparsable
     * value all give 0, and the retriever is released on every path.
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when s does not match the yyyy-MM-dd HH:mm:ss pattern, for example a date
     * without a time.
     */
    public static final Date parseDateTime(String s) {
        try {
            return dateTimeFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String currentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Returns epoch milliseconds for s. An unparsable string gives 0, so 0 cannot be told apart
     * from the epoch itself.
     */
    public static final long parseTimeMillis(String s) {
        Date date = parseDateTime(s);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Loads url into the view, cropped to a circle.
     */
    public static void loadAvatar(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    /**
     * The placeholder URL is loaded as a thumbnail request, which the view shows until the main
     * image arrives.
     */
    public static void loadImageWithPlaceholder(Context context, String url, String placeholder, ImageView view) {
        RequestBuilder<Drawable> thumbnail = Glide.with(context)
                .load(placeholder);
        Glide.with(context).load(url)
                .thumbnail(thumbnail)
                .into(view);
    }

    /**
     * Starts at attempt 1 with a RetryImageListener built for the same url and view; the attempt
     * cap is enforced in loadImageWithLimit.
     */
    public static void loadImageWithRetry(Context context, String url, ImageView view) {
        RequestListener<Drawable> listener = new RetryImageListener(1, context, url, view);
        loadImageWithLimit(context, url, view, 1, listener);
    }

    public static void loadImageInto(Context context, String url, ImageView view) {
        Glide.with(context).load(url)
                .into(view);
    }

    public static void loadImageWithCallback(Context context, String url, ImageView view) {
        SimpleImageTarget t = new SimpleImageTarget(view);
        Glide.with(context).load(url)
                .into(t);
    }

    // Gives up once the attempt count exceeds 5
    public static void loadImageWithLimit(Context context, String url, ImageView view, int count, RequestListener<Drawable> listener) {
        // A count of 6 or more returns without loading, so counts 1 to 5 each issue one request
        // through the listener.
        if (count > 5) return;
        Glide.with(context).load(url)
                .listener(listener)
                .into(view);
    }

    /**
     * Turns numeric entities such as "&#65;&#66;" into text. Splitting on ';' gives "&#65" and
     * "&#66"; the first two chars of each piece are cut and the rest is read as decimal, giving
     * "AB". Trailing empty pieces are dropped by split, and the result is trimmed. If any piece
     * fails to parse, the whole input comes back unchanged, and null returns null.
     */
    public static String decodeUnicodeString(String theString) {
        if (theString == null) return null;
        try {
            StringBuffer buf = new StringBuffer();
            String[] arr = theString.split(";");
            for (String l : arr) {
                char c = (char) (Integer.parseInt(l.substring(2)));
                Character character = new Character(c);
                buf.append(character.toString());
            }
            return buf.toString().trim();
        } catch (Exception e) {
        }
        return theString;
    }

    /**
     * Escapes every UTF-16 char as a backslash, a u and the char code zero-padded to four hex
     * digits. For example, 'A' is 0x41 and becomes a backslash followed by u0041, and a surrogate
     * pair gives two sequences. The result is also printed to standard output.
     */
    public static String toUnicodeEscaped(String code) {
        final char[] arr = code.toCharArray();
        String ret = "";
        for (int i = 0; i < arr.length; i++) {
            String temp = Integer.toHexString(arr[i]);
            while (temp.length() < 4) {
                temp = "0" + temp;
            }
            ret = ret + "\\u" + temp;
        }
        System.out.println("unicodeBytes is: " + ret);
        return ret;
    }

    /**
     * The button colours are set in the show listener because getButton returns null until the
     * dialog has been shown. The null checks cover dialogs that lack that button. This method
     * shows the dialog itself.
     */
    public static void showDialogWithButtonColor(AlertDialog dlg) {
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setTextColor(0xff9484ef);
                }
                Button negativeButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextColor(0xff9484ef);
                }
            }
        });
        dlg.show();
    }

    /**
     * Cancelable prompt. With requireMemberType 0, the ok button is relabelled and opens
     * UserRegisterActivity. Otherwise it opens MemberActivity with EXTRA_MEMBER_TYPE set to the
     * required level. The dialog dismisses after ok, and close only dismisses.
     */
    public static void showLoginOrMemberDialog(Context context, String s, int requireMemberType) {
        Dialog popupDialog = new Dialog(context, R.style.BottomPopupDialog);
        popupDialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_charge, null);
        view.findViewById(R.id.close).setOnClickListener(v -> popupDialog.dismiss());
        TextView content = view.findViewById(R.id.content);
        content.setText(s);
        if (requireMemberType == 0) {
            TextView ok = view.findViewById(R.id.ok);
            ok.setText("去登录");
        }
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (requireMemberType == 0) {
                context.startActivity(new Intent(context, UserRegisterActivity.class));
            } else {
                Intent i = new Intent(context, MemberActivity.class);
                i.putExtra("EXTRA_MEMBER_TYPE", requireMemberType);
                context.startActivity(i);
            }
            popupDialog.dismiss();
        });
        popupDialog.setContentView(view);
        Window popupWindow = popupDialog.getWindow();
        // Fixed 280 x 175 dp window, converted to pixels for the device.
        popupWindow.setLayout(DensityUtil.dp2px(context, 280), DensityUtil.dp2px(context, 175));
        popupDialog.show();
    }

    /**
     * Blocking variant: the dialog is not cancelable, close finishes the whole activity, and ok
     * leaves the dialog open. It stays until the caller dismisses the returned dialog or the
     * activity ends.
     */
    public static Dialog showChargeDialog(Activity activity, String s, int requireMemberType) {
        Dialog popupDialog = new Dialog(activity, R.style.BottomPopupDialog);
        popupDialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_charge, null);
        view.findViewById(R.id.close).setOnClickListener(v -> activity.finish());
        TextView content = view.findViewById(R.id.content);
        content.setText(s);
        if (requireMemberType == 0) {
            TextView ok = view.findViewById(R.id.ok);
            ok.setText("去登录");
        }

        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (requireMemberType == 0) {
                activity.startActivity(new Intent(activity, UserRegisterActivity.class));
            } else {
                Intent i = new Intent(activity, MemberActivity.class);
                i.putExtra("EXTRA_MEMBER_TYPE", requireMemberType);
                activity.startActivity(i);
            }
        });
        popupDialog.setContentView(view);
        Window popupWindow = popupDialog.getWindow();
        popupWindow.setLayout(DensityUtil.dp2px(activity, 280), DensityUtil.dp2px(activity, 175));
        popupDialog.show();

        return popupDialog;
    }

    /**
     * Gate for member-only features. It returns true only when the user is logged in and their VIP
     * level is at least requireMemberType; otherwise it shows the matching prompt and returns
     * false. For example, with level 1 and requireMemberType 2, the member dialog opens for level
     * 2. A logged-out user always gets the login prompt, whatever the requirement.
     */
    public static boolean checkVersionRequirement(Activity activity, String s, int requireMemberType) {
        if (!AppState.isLoggedIn(activity)) {
            showLoginOrMemberDialog(activity, s, 0);
            return false;
        }
        int vipType = Integer.valueOf(AppState.getVipLevel(activity)).intValue();
        if (vipType < requireMemberType) {
            showLoginOrMemberDialog(activity, s, requireMemberType);
            return false;
        }
        return true;
    }

    /**
     * The view's background must be a GradientDrawable or the cast throws; the colour is changed
     * on that drawable in place.
     */
    public static void setBackgroundColor(View actionBar, int bgColor) {
        GradientDrawable bg = (GradientDrawable) actionBar.getBackground();
        bg.setColor(bgColor);
    }

    /**
     * Returns the versionCode of the installed package, or 0 if the package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Compares the config's new_version with the installed versionCode. Nothing happens without a
     * config, a new_version or an apk URL, or when new_version is shorter than two characters.
     * new_version must be numeric, because it is parsed with Integer.valueOf. With bl false, an
     * up-to-date result is reported with a toast; with bl true, it stays silent.
     */
    public static void checkAppUpdate(Activity activity, boolean bl) {
        ConfigBean bean = AppState.getConfig(activity);
        if (bean==null|| bean.getNew_version() == null || bean.getNew_apk_url() == null)return;
        String updateVerStr = bean.getNew_version();
        String name = null;
        // A dot is inserted before the last digit only for display, so "105" shows as "10.5"; the
        // comparison still uses the raw number.
        if (updateVerStr != null && updateVerStr.length() >= 2) {
            // e.g. "12" becomes "1.2"
            name = updateVerStr.substring(0, updateVerStr.length() - 1) + "." + updateVerStr.substring(updateVerStr.length() - 1,updateVerStr.length() );
        }
        int oldVerCode = getVersionCode(activity);
        if (name != null) {
            Log.e("mamz", "name=" + name + " code=" + updateVerStr);
            if (Integer.valueOf(updateVerStr)>oldVerCode) {
                Log.e("mamz", "currentVersionCode=" + oldVerCode);
                // A force_update value equal to "1" makes the update dialog forced.
                UpdateDownloader.showUpdateDialog(activity, "1".equals(bean.getForce_update()), name, bean.getUpdate_log());
            }
            else if (!bl){
                ToastUtil.show("已经是最新版本了");
            }
        }

    }
    /**
     * Quiet check that shows a dialog only when an update exists.
     */
    public static void checkUpdate(Activity activity) {
        checkAppUpdate(activity, true);
    }


    /**
     * Returns the versionName of the installed package, or null if the lookup fails.
     */
    public static String getVersionName(Context ctx) {
        String versionName = null;
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Loads a drawable resource by id with the same circle crop as loadAvatar.
     */
    public static void loadResourceImage(Context context, int resId, ImageView view) {
        Glide.with(context).load(Integer.valueOf(resId))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    /**
     * Puts s on the clipboard as plain text with no label, replacing the current clip.
     */
    public static void copyToClipboard(Context context, String s) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, s);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Copies the view's drawing cache into a new bitmap before disabling the cache, because
     * disabling it releases the cached bitmap. Unlike the rest of the class, this is an instance
     * method.
     */
    public Bitmap captureViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return drawingCache;
    }

    /**
     * Composes a poster on a mutable copy of share_background. inTargetDensity is set to the
     * resource's own density, so the decode is not rescaled for the screen and the fixed pixel
     * coordinates below refer to the image's own pixels. The original decode is recycled once it
     * is copied; p is drawn but not recycled.
     */
    public static Bitmap createPosterBitmap(Context context, Bitmap p) {
        Resources resources = context.getResources();
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.mipmap.share_background, value, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        Bitmap bitMap = BitmapFactory.decodeResource(resources, R.mipmap.share_background, options);
        Bitmap mutableBitmap = bitMap.copy(Bitmap.Config.ARGB_8888, true);
        bitMap.recycle();
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        int w = mutableBitmap.getWidth();
        int h = mutableBitmap.getHeight();
        int w_2 = p.getWidth();
        int h_2 = p.getHeight();

        Log.e("mamz", "w=" + w);
        Log.e("mamz", "h=" + h);
        Log.e("mamz", "w_2=" + w_2);
        Log.e("mamz", "h_2=" + h_2);
        int qrcode_margin_right = resources.getDimensionPixelSize(R.dimen.qrcode_margin_right);
        int qrcode_margin_bottom = resources.getDimensionPixelSize(R.dimen.qrcode_margin_bottom);
        Bitmap zoomedImage = p;
        // 304 px wide area centered horizontally, from y=64 to y=368
        final int sub = (w - 304) / 2;
        // For w 720, sub is 208, and p is stretched into the 304 x 304 box from x 208 to 512
        // whatever its own aspect ratio.
        RectF dstRect = new RectF(sub, 64, (w + 304) / 2, 368);
        Rect srcRect = new Rect(0, 0, w_2, h_2);
        canvas.drawBitmap(zoomedImage, srcRect, dstRect, paint);
        canvas.save();
        canvas.restore();
        return mutableBitmap;
    }

    /**
     * Builds a share image with a QR code in the bottom-right corner. A null qrcode is generated
     * from content at qrcode_size, with the launcher icon passed in. A null releasedBitmap means
     * the background resource is decoded and copied as the base. A supplied releasedBitmap is used
     * as the base and also gets the share_bottom strip.
     */
    public static Bitmap createShareImage(Context context, String content, Bitmap qrcode, int background, Bitmap releasedBitmap) {
        Resources resources = context.getResources();
        int qrcode_size = resources.getDimensionPixelSize(R.dimen.qrcode_size);
        boolean released = false;
        if (qrcode == null) {
            Bitmap icon = BitmapFactory.decodeResource(resources, R.mipmap.launcher);
            qrcode = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(content, qrcode_size, qrcode_size, icon);
            icon.recycle();
        }

        Bitmap bitMap2 = null;
        if (releasedBitmap == null) {
            Bitmap bitMap = BitmapFactory.decodeResource(resources, background);
            releasedBitmap = bitMap.copy(Bitmap.Config.ARGB_8888, true);
            bitMap.recycle();
        } else {
            bitMap2 = BitmapFactory.decodeResource(resources, R.mipmap.share_bottom);
            released = true;
        }

        Bitmap mutableBitmap = Bitmap.createBitmap(releasedBitmap);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        int w = releasedBitmap.getWidth();
        int h = releasedBitmap.getHeight();
        int w_2 = qrcode.getWidth();
        int h_2 = qrcode.getHeight();

        if (bitMap2 != null) {
            int w2 = bitMap2.getWidth();
            // The strip is scaled to the full width with its aspect ratio kept and drawn flush
            // with the bottom. For example, a 540 x 200 strip on a base 1080 wide becomes 1080 x
            // 400 and starts at h - 400.
            int h2 = bitMap2.getHeight() * w / w2;
            Bitmap zoomedBitmap2 = Bitmap.createScaledBitmap(bitMap2, w, h2, true);
            canvas.drawBitmap(zoomedBitmap2, 0, h - h2, paint);
            zoomedBitmap2.recycle();
        }

        // The offsets from the right and bottom edges come from qrcode_margin_right and
        // qrcode_margin_bottom.
        canvas.drawBitmap(qrcode, w - w_2 - resources.getDimensionPixelSize(R.dimen.qrcode_margin_right),
                h - h_2 - resources.getDimensionPixelSize(R.dimen.qrcode_margin_bottom), paint);

        // A background decoded here is recycled here. When the caller supplied releasedBitmap, the
        // qrcode is recycled instead, even one the caller passed in, so the caller must not use it
        // again.
        if (!released) {
            releasedBitmap.recycle();
        } else {
            qrcode.recycle();
        }

        canvas.save();
        canvas.restore();
        return mutableBitmap;
    }

    /**
     * 保存图片到指定目录下
     *
     * @param context 当前界面
     * @param photo   bitmap对象，将要被保存的图片
     * @return 返回null表示保存失败
     */
    public static String saveBitmapToFile(Context context, Bitmap photo) {
        // The name below is the current local time to the second plus .jpg, so it has one-second
        // resolution.
        File dir = new File(AppConfig.downloadDir);
        //不存在就创建一个新的文件夹
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long cTime = System.currentTimeMillis();
        Date date = new Date(cTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        String picname = sf.format(date) + ".jpg";//图像要保存的文件名
        File file = new File(dir, picname);//将要保存的图片文件
        FileOutputStream fos = null;
        try {
            //写入文件
            fos = new FileOutputStream(file);
            // Writes the image as a JPEG at quality 100. The scan broadcast that follows asks the
            // media scanner to index the new file.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Log.e("mamz", "file=" + file.getPath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // photo is recycled on every path, failure included, so the caller must not use it
            // afterwards; a failed write returns null.
            photo.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Asks the media scanner to index the file at path p.
     */
    public static void scanMediaFile(Context ctx, String p) {
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(p))));
    }

    /**
     * Opens a profile deep link for id. If no installed app handles the scheme, it shows an
     * install prompt and returns false at once. Confirming the prompt downloads the apk from the
     * config's app URL into the download directory, or does nothing when no config is loaded. The
     * method returns true after starting the app.
     */
    public static boolean openKuaishouProfile(Context context, String id) {
        String url = "kwai://profile/" + id;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-activity context start the link.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            AlertDialog dlg = new AlertDialog.Builder(context)
                    .setMessage("您还没有安装快手，是否要安装")
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (AppState.getConfig(context.getApplicationContext()) == null) return;
                        String apkUrl = AppState.getConfig(context.getApplicationContext()).getKs_app_url();
                        String fileName = CommonUtils.getFileNameFromUrl(apkUrl);
                        UpdateDownloader downloader = new UpdateDownloader(context, apkUrl, fileName, AppConfig.downloadDir);
                        downloader.requestPermissionAndDownload(0, true);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                    }).create();
            showDialogWithButtonColor(dlg);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static String getFileNameFromUrl(String url) {
        int pos = url.lastIndexOf('/');
        String fileName = "";
        int i = url.indexOf("?");
        if (i <= 0) {
            fileName = url.substring(pos + 1);
        } else {
            fileName = url.substring(url.lastIndexOf('/', i) + 1, i);
        }
        return fileName;
    }

    /**
     * Fixed support chats: each method opens openChat with a built-in uid and display name.
     */
    public static void openCooperationChat(Context context) {
        openChat(context, "4", "网红合作");
    }

    public static void openCustomerServiceChat(Context context) {
        openChat(context, "2", "官方客服");
    }

    public static void openFeedbackChat(Context context) {
        openChat(context, "6", "意见反馈");
    }

}
