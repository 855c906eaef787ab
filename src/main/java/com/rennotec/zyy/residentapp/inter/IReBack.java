/*
 * Callback with an index click and a detail request taking index and type.
 */
package com.rennotec.zyy.residentapp.inter;

public interface IReBack {
    void setClick(int index);
    void setDetail(int index, String type);
}
