/*
 * Callback that receives a selected SearchAreBean through searchCode.
 */
package com.rennotec.zyy.residentapp.inter;

import com.rennotec.zyy.residentapp.http.bean.SearchAreBean;

public interface ISearchCode {
    void searchCode(SearchAreBean bean);
}
