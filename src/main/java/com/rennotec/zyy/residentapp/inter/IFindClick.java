/*
 * Callback that reports a clicked position as an int index.
 */
package com.rennotec.zyy.residentapp.inter;

public interface IFindClick {
    void findClick(int index);
}
