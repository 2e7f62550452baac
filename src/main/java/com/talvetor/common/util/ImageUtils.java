package com.talvetor.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * 图片加载的显示选项
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The placeholder picture shows while an image loads and where it can't be loaded.
     */
    public static DisplayImageOptions getDisplayOptions(Context context) {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_placeholder)
                .showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder).build();
    }
}
