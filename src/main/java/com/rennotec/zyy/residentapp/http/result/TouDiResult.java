/*
 * Extends BaseResult with a TouDiTwoResult payload, nesting a count and item list.
 */
package com.rennotec.zyy.residentapp.http.result;

public class TouDiResult extends BaseResult {

    public TouDiTwoResult data;
}
