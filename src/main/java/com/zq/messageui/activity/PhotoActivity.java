/*
 * Shows one image file full screen, picked by index from a list of file paths passed in the
 * intent. The intent also carries the position and size of the view the image came from. These go
 * to the SmoothImageView before its transformIn call. The bitmap is decoded from disk and set only
 * after the view has become the content view.
 */
package com.zq.messageui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.messageui.widget.SmoothImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {
    public SmoothImageView imageView;
    public int locationX;
    public int locationY;
    public int width;
    public int height;
    public int position;
    public ArrayList<String> imagePaths;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("images");
        position = getIntent().getIntExtra("position", 0);
        // Each of the four geometry extras falls back to 0 when absent, so a caller that sends
        // none passes a zero-size rectangle at the origin.
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        imageView = new SmoothImageView(this);
        imageView.setOriginalInfo(width, height, locationX, locationY);
        imageView.transformIn();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        // Only a missing or unreadable file is caught here. A null list or an index outside it throws.
        try (FileInputStream fis = new FileInputStream(imagePaths.get(position))) {
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // then passed to setImageBitmap.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
