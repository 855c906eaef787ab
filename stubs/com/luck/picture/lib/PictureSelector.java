// Stand-in for PictureSelector 2.x: opens the stand-in gallery, previews files with the system viewer and reads the picked media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Unlike the library, which pages through the whole list in its own preview screen, this
        // stub opens only the file at position with the system viewer and ignores the rest of
        // medias.
        view(medias.get(position).getPath());
    }

    public void externalPictureVideo(String path) {
        view(path);
    }

    public void externalPictureAudio(String path) {
        view(path);
    }

    private void view(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), PictureMimeType.fileToType(path));
        mActivity.startActivity(intent);
    }
}
