/*
 * Response type that adds a CodeImageData payload, in the data field, to the fields BaseResult
 * supplies.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.result.BaseResult;
import com.rennotec.zyy.residentapp.http.result.CodeImageData;

/**
 * 作用: 二维码
 */
public class CodeImageJGetResult extends BaseResult
{
    public CodeImageData data;
}
