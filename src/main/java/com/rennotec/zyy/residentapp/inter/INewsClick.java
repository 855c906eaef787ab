/*
 * Callback that receives a NewsEntity through setClick.
 */
package com.rennotec.zyy.residentapp.inter;

import com.rennotec.zyy.residentapp.http.entity.NewsEntity;

public interface INewsClick {
    void setClick(NewsEntity entity);
}
