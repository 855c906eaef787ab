/*
 * Adds an untyped Object data field to BaseResult; no payload structure is declared.
 */
package com.rennotec.zyy.residentapp.http.result;

public class SendPhoneCodeResult extends BaseResult {

    public Object data;
}
