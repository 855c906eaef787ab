// Stand-in for PictureSelector 2.x PictureMimeType: media kinds (1 image, 2 video, 3 audio, 0 other) and MIME types of files.
package com.luck.picture.lib.config;

import java.net.URLConnection;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType.startsWith("image")) {
            return 1;
        }
        if (pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType.startsWith("audio") ? 3 : 0;
    }

    public static String fileToType(String path) {
        String type = URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
