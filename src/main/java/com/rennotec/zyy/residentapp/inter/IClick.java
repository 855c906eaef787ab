/*
 * Callback that is handed a NewsEntity through setClickV.
 */
package com.rennotec.zyy.residentapp.inter;

import com.rennotec.zyy.residentapp.http.entity.NewsEntity;

public interface IClick {
    void setClickV(NewsEntity entity);
}
