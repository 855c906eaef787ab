/*
 * Declares an ItemViewDelegate for NewsMessageBean rows using the home_header layout; the bean
 * given to the constructor is only stored, and convert binds nothing.
 */
package com.rennotec.zyy.residentapp.adapter.item_view;

import android.content.Context;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.NewsMessageBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeMainView implements ItemViewDelegate<NewsMessageBean> {
    NewsMessageBean newsMessageBean ;
    Context mContext;

    public HomeMainView(Context mContext, NewsMessageBean newsMessageBean) {
        this.mContext = mContext;
        this.newsMessageBean = newsMessageBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_header;
    }

    @Override
    public boolean isForViewType(NewsMessageBean item, int position) {
        // Returns false for every item and position, so a multi-type adapter never picks this
        // delegate for any row.
        return false;
    }

    @Override
    public void convert(ViewHolder holder, NewsMessageBean newsMessageBean, int position) {

    }
}
