/*
 * Shows a set of images full screen in a swipeable pager, starting at a chosen page. initView
 * reads the "imageurl" list and the start "index" from the intent and installs a PagerAdapter.
 * That adapter creates one ImageView per page, loads the URL with Glide, and stores the view in
 * mImageViews so destroyItem can remove it later. Tapping any image closes the activity.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BigImageViewActivity extends AppCompatActivity {
    private List<String> imageurl = new ArrayList<String>();
    private int index;
    ViewPager viewPager;
    ImageView[] mImageViews;

    private void initView() {
        imageurl = getIntent().getStringArrayListExtra("imageurl");
        index = getIntent().getIntExtra("index", 0);
        // There is one slot per URL, indexed by page position and filled lazily by
        // instantiateItem.
        mImageViews = new ImageView[imageurl.size()];
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem stored for this position.
                container.removeView(mImageViews[position]);
            }
            @Override
            public int getCount() {
                return imageurl.size();
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(BigImageViewActivity.this);
                // Any exception from Glide is swallowed, so a failed load leaves that page as an
                // empty ImageView.
                try {
                    Glide.with(BigImageViewActivity.this)
                            .load(imageurl.get(position))
                            .into(img);
                } catch (Exception e) {
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(img, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mImageViews[position] = img;
                return img;
            }
            @Override
            public boolean isViewFromObject(View v, Object o) {
                // instantiateItem returns the view itself as the page key, so plain identity
                // comparison matches a view to its page.
                return v == o;
            }
        });
        // Index defaults to 0; it is set after the adapter so the pager has pages to move to.
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The layout must be set before initView, which looks up the pager by id.
        setContentView(R.layout.viewpager_layout);
        initView();
    }
}
