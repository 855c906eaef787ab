/*
 * Builds page views for the com.to.aboomy banner library: each item becomes a stretched ImageView
 * filled by Glide that toasts its page position when tapped.
 */
package com.rennotec.zyy.residentapp.inter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class ImageHolderCreator implements  com.to.aboomy.banner.HolderCreator{

    public ImageHolderCreator(){

    }

    @Override
    public View createView(final Context context, final int position, Object itemData) {

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide loads whatever itemData holds, with the request tied to this view.
        Glide.with(imageView).load(itemData).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // position is captured per view, so each page toasts its own index.
                Toast.makeText(context, "" + position, Toast.LENGTH_LONG).show();
            }
        });
        return imageView;
    }

    /**
     * Mirrors the library's createView signature; the class implements the library interface, not
     * this nested one.
     */
    public interface HolderCreator {
        View createView(Context context, int position, Object itemData);
    }
}
