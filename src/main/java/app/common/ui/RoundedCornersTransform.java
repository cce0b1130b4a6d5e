/*
 * Glide bitmap transformation that redraws an image with rounded corners of a fixed pixel radius.
 * The constructor converts the radius from dp once. roundBitmap paints the source through a
 * BitmapShader into an ARGB_8888 bitmap of the same size. The cache-key, equals and hashCode
 * methods let transforms with equal radii share Glide cache entries.
 */
package app.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {

    public static final String cacheId = "com.zq.huolient.utils.GlideRoundTransform";
    public static final byte[] cacheIdBytes = cacheId.getBytes(Key.CHARSET);

    public float radiusPx = 0;

    /**
     * Uses the system display density, not the context passed in: 8 dp at density 2.0 gives 16 px.
     */
    public RoundedCornersTransform(Context context, int dpRadius) {
        super();
        float scale = Resources.getSystem().getDisplayMetrics().density;
        radiusPx = dpRadius * scale;
    }

    public RoundedCornersTransform(Context context) {
        this(context, 0);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    /**
     * A null source is returned as it is. The target comes from the pool when one fits, otherwise
     * it is created. CLAMP tiling with a rect equal to the source size maps pixels one to one, and
     * anti-aliasing smooths the curved edges. With radius 0 the result is a plain copy.
     */
    public Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return toTransform;
        }
        Bitmap bitmap = pool.get(toTransform.getWidth(),
                toTransform.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(),
                    toTransform.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        mPaint.setShader(new BitmapShader(toTransform,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        mPaint.setAntiAlias(true);
        RectF mRectF = new RectF(0f,
                0f,
                toTransform.getWidth(),
                toTransform.getHeight());
        canvas.drawRoundRect(mRectF,
                radiusPx,
                radiusPx,
                mPaint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        messageDigest.update(cacheIdBytes);
        // The radius is cast to int before being written as four bytes, so the fraction is
        // dropped: 16.0 px and 16.7 px write the same key bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radiusPx).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            // Equality compares the exact float radius, the same value hashCode below uses.
            return radiusPx == other.radiusPx;
        }
        return false;
    }

    @Override
    public int hashCode() {
       return Util.hashCode(cacheId.hashCode(),
               Util.hashCode(radiusPx));
    }
}
