/*
 * Makes a round avatar from a bitmap.
 */
package com.talvetor.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 头像处理
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The largest circle centred in the bitmap, outside it transparent.
     */
    public static Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle is drawn first and serves as the mask for the next draw.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the source's pixels only where the circle is; outside it the bitmap stays
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the source: for 200×100, size is 100 and x is (100 − 200) / 2 = −50,
        // so 50 pixels are cut from each side.
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f,
                (size - source.getHeight()) / 2f, paint);
        return round;
    }
}
