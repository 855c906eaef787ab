// Stand-in for Share2: sends a file by ACTION_SEND through the system chooser, optionally aimed at one app's component.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

/**
 * The Builder stores the type, stream Uri, optional target component and chooser title.
 * shareBySystem sends them as an ACTION_SEND intent that grants read access to the Uri, always
 * through the system chooser.
 */
public class Share2 {
    private final Builder mBuilder;

    private Share2(Builder builder) {
        mBuilder = builder;
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mBuilder.contentType);
        intent.putExtra(Intent.EXTRA_STREAM, mBuilder.shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (mBuilder.componentPackageName != null) {
            intent.setComponent(new ComponentName(mBuilder.componentPackageName, mBuilder.componentClassName));
        }
        mBuilder.activity.startActivity(Intent.createChooser(intent, mBuilder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String componentPackageName;
        private String componentClassName;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setShareToComponent(String packageName, String className) {
            this.componentPackageName = packageName;
            this.componentClassName = className;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
