// Stand-in for CommonPullToRefresh's PtrClassicFrameLayout (the classic-header variant of PtrFrameLayout).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
