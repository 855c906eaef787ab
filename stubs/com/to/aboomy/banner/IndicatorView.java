// Stand-in for zguop's Banner IndicatorView: a row of dots (style 0) or bars (other styles) marking the current page.
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class IndicatorView extends View implements Indicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;
    private int mColor = Color.GRAY;
    private int mSelectorColor = Color.WHITE;
    private int mStyle;

    public IndicatorView(Context context) {
        super(context);
        mRadius = 3.5f * context.getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorColor(int color) {
        mColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        mSelectorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        mStyle = style;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int count) {
        mCount = count;
        mCurrent = 0;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (mCount * mRadius * 4 + mRadius * 2), (int) (mRadius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? mSelectorColor : mColor);
            float left = i * mRadius * 4 + (i > mCurrent ? mRadius * 2 : 0);
            float width = mStyle != 0 && i == mCurrent ? mRadius * 4 : mRadius * 2;
            canvas.drawRoundRect(new RectF(left, 0, left + width, mRadius * 2), mRadius, mRadius, mPaint);
        }
    }

    /**
     * Scroll progress is ignored in this stub, so the mark jumps only when a page is selected,
     * while zguop's IndicatorView follows positionOffset as a page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
