/*
 * Lets the user position an image under a fixed crop frame and keeps the framed part. start opens
 * this screen for a result with an image path and a crop type. onCreate decodes the file and, once
 * layout is done, a posted layoutCropRect sizes the frame (square, or 5:3 for the wide type) and
 * places the image so it covers the frame. Choosing the toolbar confirm item runs cropBitmap,
 * which maps the frame from the image's current on-screen rectangle to bitmap pixels and passes
 * the result to SaveBitmapOnSubscribe on an io scheduler, observed on the main thread by
 * SaveBitmapSubscriber.
 */
package com.zq.huolient.interact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.zq.huolient.R;
import com.zq.huolient.base.CropImageView;
import com.zq.huolient.base.CustomViewGroup;
import com.zq.huolient.globalstatic.BaseActivity;

import app.main.core.callbacks.SaveBitmapOnSubscribe;
import app.main.core.callbacks.SaveBitmapSubscriber;
import app.common.ui.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageCutActivity extends BaseActivity {
	public static final int CROP_TYPE_SQUARE = 1;
	public static final int CROP_TYPE_WIDE = 2;
	public Toolbar toolbar;
	public String imagePath;
	public CropImageView cropView;
	public int cropTop;
	public int cropLeft;
	/**
	 * Request code that start passes to startActivityForResult.
	 */
	public static final int REQUEST_CODE_CROP = 121;
	public int cropWidth;
	public int cropHeight;
	public Bitmap bitmap;
	public ImageView imageView;
	public CustomViewGroup contentView;
	public int cropType;
	public static String IMAGE_PATH_KEY = "RESULT_KEY_IMAGE_PATH";

	/**
	 * If "type" is missing, onCreate falls back to 2, the wide crop.
	 */
	public static void start(Activity context, int cropType, String imagePath) {
		Intent intent = new Intent(context, ImageCutActivity.class);
		intent.putExtra("imagePath", imagePath);
		intent.putExtra("type", cropType);
		context.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	private void cropBitmap() {
		// Uses the content view's coordinates: the image's current rectangle and the frame that
		// layoutCropRect set.
		Rect imageRect = contentView.getCurrentPosition();
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		// map the crop frame from view coordinates to bitmap pixels
		int x = (cropLeft - imageRect.left) * bmpWidth / (imageRect.right - imageRect.left);
		int y = (cropTop - imageRect.top) * bmpHeight / (imageRect.bottom - imageRect.top);
		// Example: image rect 1000 px wide over a 2000 px bitmap, rect left -70, cropLeft 30: x =
		// (30+70)*2000/1000 = 200, and a 500 px frame gives width 1000. Integer division
		// truncates.
		int width = cropWidth * bmpWidth / (imageRect.right - imageRect.left);
		int height = cropHeight * bmpHeight / (imageRect.bottom - imageRect.top);

		// createBitmap throws if the region reaches past the bitmap, so the frame must lie within
		// the image's rectangle.
		Bitmap output = Bitmap.createBitmap(bitmap, x, y, width, height);
		saveCroppedBitmap(output);
	}

	private void layoutCropRect() {
		RectF cropRect = new RectF();
		int contentHeight = contentView.getHeight();
		int contentWidth = contentView.getWidth();
		// The frame keeps a 10 dp margin on each side.
		cropLeft = DensityUtil.dp2px(this, 10.0F);
		cropWidth = contentWidth - cropLeft * 2;
		// A wide frame is 3/5 as tall as it is wide: a 1000 px wide frame is 600 px tall.
		cropHeight = cropType == CROP_TYPE_WIDE ? cropWidth * 3 / 5 : cropWidth;
		// Centers the frame vertically in the content view.
		cropTop = (contentHeight - cropHeight) / 2;
		cropRect.left = cropLeft;
		cropRect.right = cropRect.left + cropWidth;
		cropRect.top = cropTop;
		cropRect.bottom = cropTop + cropHeight;
		cropView.setCropRect(cropRect);

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		// scale the image so it covers the crop frame and center it on the frame
		if (bmpWidth * cropHeight > cropWidth * bmpHeight) {
			int width = cropHeight * bmpWidth / bmpHeight;
			int left = -(width - cropWidth) / 2;
			contentView.placeImage(cropLeft + left, cropTop, width, cropHeight, cropLeft, cropWidth, false);
		} else {
			// The bitmap is relatively taller, so it is fit to the frame width and overflows
			// vertically; 3000x4000 in 1000x1000 gives height 1333 and top -166.
			int height = cropWidth * bmpHeight / bmpWidth;
			int top = -(height - cropHeight) / 2;
			contentView.placeImage(cropLeft, cropTop + top, cropWidth, height, cropTop, cropHeight, true);

			Log.e("crop_debug", "bmpHeight=" + bmpHeight);
			Log.e("crop_debug", "bmpWidth=" + bmpWidth);
			Log.e("crop_debug", "cropHeight=" + cropHeight);
			Log.e("crop_debug", "cropWidth=" + cropWidth);
			Log.e("crop_debug", "cropLeft=" + cropLeft);
			Log.e("crop_debug", "cropTop=" + cropTop);
			Log.e("crop_debug", "height=" + height);
			Log.e("crop_debug", "top=" + (cropTop + top));
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_cut);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationIcon(R.mipmap.cut_image_back);
		setBackNavigation();
		setToolbarTitle("图片预览");
		imagePath = getIntent().getStringExtra("imagePath");
		// 2 is CROP_TYPE_WIDE.
		cropType = getIntent().getIntExtra("type", 2);
		// decodeFile returns null if the file can't be decoded. layoutCropRect and cropBitmap both
		// dereference bitmap, so the screen closes instead.
		bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			showShortToast("读取文件失败");
			finish();
			return;
		}
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);
		contentView = (CustomViewGroup) findViewById(R.id.content);

		cropView = (CropImageView) findViewById(R.id.crop_panel);

		// Posted because contentView reports a width and height of 0 until it has been laid out;
		// sizing now would build the frame from zero.
		cropView.post(() -> layoutCropRect());
		setWhiteStatusBar();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main_toolbar, menu);
		return true;
	}

	@Override public void onDestroy() {
		if (bitmap != null) {
			// onDestroy also runs after the early finish when decoding failed, so bitmap can be
			// null here.
			bitmap.recycle();
		}

		super.onDestroy();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The confirm item crops and saves the frame's current contents.
			case R.id.toolbar_download:
				cropBitmap();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem downloadItem = menu.findItem(R.id.toolbar_download);
		// Replaces the menu's icon for the confirm item each time the menu is prepared.
		downloadItem.setIcon(R.mipmap.correct);

		return super.onPrepareOptionsMenu(menu);
	}

	private void saveCroppedBitmap(Bitmap bitmap) {
		// Runs the save on an io thread and delivers the outcome to SaveBitmapSubscriber on the
		// main thread.
		Observable.create(new SaveBitmapOnSubscribe(this, bitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveBitmapSubscriber(this));
	}

	private void onCropFinished() {

	}
}
