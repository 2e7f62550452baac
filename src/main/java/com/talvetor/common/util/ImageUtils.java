package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * 图片加载的显示选项
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * An image that can't be loaded shows the placeholder picture.
     */
    public static com.a.a.d getDisplayOptions(Context context) {
        return new com.a.a.d(R.drawable.image_placeholder);
    }
}
