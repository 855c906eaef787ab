/*
 * Callback that passes a BindingFamliyBean to setClick on unbinding.
 */
package com.rennotec.zyy.residentapp.inter;

import com.rennotec.zyy.residentapp.http.bean.BindingFamliyBean;

public interface IUnbind {
    void setClick(BindingFamliyBean bean);
}
