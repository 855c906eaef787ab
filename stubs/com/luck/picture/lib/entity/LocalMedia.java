// Stand-in for PictureSelector 2.x LocalMedia: one chosen file with its path, MIME type and compressed path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String pictureType;
    private final boolean compressed;

    public LocalMedia(String path, String pictureType, boolean compressed) {
        this.path = path;
        this.pictureType = pictureType;
        this.compressed = compressed;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressed ? path : null;
    }
}
