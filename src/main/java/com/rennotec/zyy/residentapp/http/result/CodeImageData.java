/*
 * Wraps a single CodeImageBean under the deliveryCodeListVO field.
 */
package com.rennotec.zyy.residentapp.http.result;

public class CodeImageData {
    public CodeImageBean deliveryCodeListVO;
}
