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

import d.f.a.e.b.a.e_2;
import d.f.a.e.g_2;
import d.f.a.k.l;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends d.f.a.e.d.a.g_2 {

    public static final String cacheId = "com.zq.huolient.utils.GlideRoundTransform";
    public static final byte[] cacheIdBytes = cacheId.getBytes(g_2.b);

    public static float radiusPx = 0;

    public RoundedCornersTransform(Context context, int dpRadius) {
        super(context);
        float scale = Resources.getSystem().getDisplayMetrics().density;
        radiusPx = dpRadius * scale;
    }

    public RoundedCornersTransform(Context context) {
        this(context, 0);
    }

    @Override
    public Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    public static Bitmap roundBitmap(e_2 pool, Bitmap toTransform) {
        if (toTransform == null) {
            return toTransform;
        }
        Bitmap bitmap = pool.a(toTransform.getWidth(),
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
    public void a(@NonNull MessageDigest messageDigest) {

        messageDigest.update(cacheIdBytes);
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radiusPx).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return radiusPx == radiusPx;
        }
        return false;
    }

    @Override
    public int hashCode() {
       return l.a(cacheId.hashCode(),
               l.a(radiusPx));
    }
}
