/*
 * Response whose data payload is a QuestionData, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.entity.QuestionData;

public class QuestionResult extends BaseResult {
    public QuestionData data;
}
