// Stand-in for zguop's Banner: a ViewPager of pages made by the HolderCreator, with an indicator and auto-turning.
package com.to.aboomy.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout {
    private final ViewPager mPager;
    private final List<Object> mPages = new ArrayList<>();
    private HolderCreator mHolderCreator;
    private Indicator mIndicator;
    private ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private boolean mAutoPlay = true;
    private long mAutoTurningTime = 3000;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            // Past the last page this jumps back to page 0, since this stub has no endless ring of
            // pages the way the library's looping banner does.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
            postDelayed(this, mAutoTurningTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setClipToPadding(false);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        startTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        mAutoTurningTime = autoTurningTime;
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            removeView(mIndicator.getView());
        }
        mIndicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator.getView(), params);
        indicator.initIndicatorCount(mPages.size());
        return this;
    }

    public Banner setHolderCreator(HolderCreator holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public Banner setPageMargin(int tlWidth, int pageMargin) {
        mPager.setPadding(tlWidth + pageMargin, 0, tlWidth + pageMargin, 0);
        mPager.setPageMargin(pageMargin);
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setOuterPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOuterPageChangeListener = listener;
        return this;
    }

    public void setPages(List<?> pages) {
        mPages.clear();
        mPages.addAll(pages);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mHolderCreator.createView(getContext(), position, mPages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mIndicator != null) {
            mIndicator.initIndicatorCount(mPages.size());
        }
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(mTurning);
        if (mAutoPlay && mPages.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurning, mAutoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }
}
