// Stand-in for PictureSelector 2.x PictureSelectionModel: the gallery options; those the stand-in gallery has no use for are accepted and ignored.
package com.luck.picture.lib;

import android.content.Intent;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final Intent mIntent;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mIntent = new Intent(selector.mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    /**
     * This and each option below it are accepted and ignored, whereas the library's gallery
     * applies them.
     */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public void forResult(int requestCode) {
        mSelector.mActivity.startActivityForResult(mIntent, requestCode);
    }
}
