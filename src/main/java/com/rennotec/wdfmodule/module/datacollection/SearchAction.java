/*
 * Holds the numeric source of a search for search tracking. It offers constants 0 to 5, and the
 * constructor stores the given value unchanged in mSource.
 */
package com.rennotec.wdfmodule.module.datacollection;

/**
 * Search Action 搜索埋点
 */
public class SearchAction {

    public final static int source_0 = 0;
    public final static int source_1 = 1;
    public final static int source_2 = 2;
    public final static int source_3 = 3;
    public final static int source_4 = 4;
    public final static int source_5 = 5;

    /**
     * 搜索内容来源
     */
    public int mSource;

    public SearchAction(int source) {
        mSource = source;
    }
}
