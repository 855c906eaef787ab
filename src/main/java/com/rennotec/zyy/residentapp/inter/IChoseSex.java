/*
 * Callback that receives a chosen sex as an int code.
 */
package com.rennotec.zyy.residentapp.inter;

public interface IChoseSex {
    void choseSex(int sex);
}
