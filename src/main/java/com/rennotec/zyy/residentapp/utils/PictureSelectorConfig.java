/*
 * Builds the two PictureSelector gallery launches: a single square-cropped image, or several
 * images. Both show images only, compress the result and use the same request code. The caller
 * therefore has to tell the two cases apart itself in onActivityResult.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 图片选择配置, 结果在 onActivityResult 的 188 中返回压缩后的路径
 */
public class PictureSelectorConfig {

    private static final int REQUEST_CODE = 188;

    public static void initSingleConfig(Activity activity, int mode) {
        // The camera entry is offered only when mode is 2; any other value hides it.
        // withAspectRatio(1, 1) forces a square crop.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .isCamera(mode == 2)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .forResult(REQUEST_CODE);
    }

    public static void initMultiConfig(Activity activity, int maxCount) {
        // maxCount is passed through unchanged, and minSelectNum(1) requires at least one picked
        // image.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .forResult(REQUEST_CODE);
    }
}
