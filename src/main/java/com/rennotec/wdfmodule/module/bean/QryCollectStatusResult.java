/*
 * Response bean whose data holds the collection flag.
 */
package com.rennotec.wdfmodule.module.bean;

import com.android.volley.request.BaseResult;

public class QryCollectStatusResult extends BaseResult{

    public CollectStatusResult data;

}
