// Stand-in for youth Banner 1.x: pages of images shown by the app's ImageLoader, built on the zguop Banner stand-in.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.to.aboomy.banner.HolderCreator;
import com.to.aboomy.banner.IndicatorView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class Banner extends com.to.aboomy.banner.Banner {
    private List<?> mImages;
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mOnBannerListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new IndicatorView(context));
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        setHolderCreator(new HolderCreator() {
            @Override
            public View createView(Context context, final int index, Object o) {
                View view = mImageLoader.createImageView(context);
                mImageLoader.displayImage(context, o, view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerListener != null) {
                            mOnBannerListener.OnBannerClick(index);
                        }
                    }
                });
                return view;
            }
        });
        setPages(mImages);
        return this;
    }
}
