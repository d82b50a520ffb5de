/*
 * Center-crops an image for Glide and then redraws it with rounded corners. transform lets
 * CenterCrop produce the cropped bitmap at the target size. roundBitmap then paints that bitmap
 * through a clamped BitmapShader into a rounded rectangle on an ARGB_8888 bitmap of the same size,
 * which comes from the pool when the pool has one.
 */
package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 圆角处理
 */
public class GlideRoundTransform extends CenterCrop {
    /**
     * Per instance, so each transform keeps the radius it was constructed with.
     */
    private float cornerRadius = 10f;
    public GlideRoundTransform(Context context) {
        // Uses a 10 dp radius.
        this(context, 10);
    }
    public GlideRoundTransform(Context context, int ncornerRadius) {
        // The radius is taken in dp and converted to pixels with the system display density; for
        // example 10 at density 3.0 gives 30 pixels.
        cornerRadius = ncornerRadius * Resources.getSystem().getDisplayMetrics().density;

    }
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool,bitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool,Bitmap bitmap) {
        if(bitmap == null){
            // A null input passes through as null instead of failing.
            return null;
        }
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if(result == null){
            // Falls back to a fresh bitmap when the pool hands back none.
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // Only the rounded rectangle is painted, so on a freshly created bitmap the cut-off
        // corners stay transparent.
        canvas.drawRoundRect(rectF, cornerRadius,cornerRadius, paint);
        return result;
    }
}
