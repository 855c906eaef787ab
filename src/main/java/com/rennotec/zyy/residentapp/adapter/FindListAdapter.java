/*
 * Feeds news entries to a multi-type list through two item delegates, and forwards an item click
 * from either delegate to the INewsClick callback.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import com.suning.adapter.BaseRvAdapter;
import com.rennotec.zyy.residentapp.adapter.item_view.BigImgTextView;
import com.rennotec.zyy.residentapp.adapter.item_view.InPlayerDyImgTextView;
import com.rennotec.zyy.residentapp.http.entity.NewsEntity;
import com.rennotec.zyy.residentapp.inter.IClick;
import com.rennotec.zyy.residentapp.inter.INewsClick;

import java.util.List;

public class FindListAdapter extends BaseRvAdapter<NewsEntity> implements IClick{
    /**
     * Field initializers run right after the super constructor returns, so these delegates get
     * mContext as BaseRvAdapter's constructor left it.
     */
    InPlayerDyImgTextView inPlayerDyImgTextView=new InPlayerDyImgTextView(mContext);
    BigImgTextView bigImgTextView=new BigImgTextView(mContext);
    public FindListAdapter(Context context, List<NewsEntity> datas) {
        super(context, datas);
        addItemViewDelegate(inPlayerDyImgTextView);
        addItemViewDelegate(bigImgTextView);
        inPlayerDyImgTextView.setiClick(this);
        bigImgTextView.setiClick(this);
    }
    @Override
    public void setClickV(NewsEntity newsEntity) {
        // iNewsClick must be set before the first click, because it is used without a null check.
        iNewsClick.setClick(newsEntity);
    }

    public INewsClick iNewsClick;

    public void setiNewsClick(INewsClick iNewsClick) {
        this.iNewsClick = iNewsClick;
    }
}
