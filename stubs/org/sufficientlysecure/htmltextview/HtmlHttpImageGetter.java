// Stand-in for HtmlTextView's HtmlHttpImageGetter: loads each <img> with Glide and redraws the text when it arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads with Glide, not the library's own download task; an image wider than the text area shrinks
 * to fit, so 1200x800 in 600 px becomes 600x400.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView mTextView;

    public HtmlHttpImageGetter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(mTextView).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int max = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                drawable.addLevel(1, 1, new BitmapDrawable(mTextView.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                mTextView.setText(mTextView.getText());
            }
        });
        return drawable;
    }
}
