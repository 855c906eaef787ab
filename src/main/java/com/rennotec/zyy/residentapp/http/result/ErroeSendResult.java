/*
 * Response whose data is a List of ErrorSendData entries.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ErrorSendData;

import java.util.List;

public class ErroeSendResult extends BaseResult {
    public List<ErrorSendData> data;
}
