/*
 * Wrapper whose list field carries BindPackagBean records.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class BindPackagData {
    public List<BindPackagBean> list;
}
