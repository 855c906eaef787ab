/*
 * Extends BaseResult with a ShangMenTwoResult payload, nesting a count and item list.
 */
package com.rennotec.zyy.residentapp.http.result;

public class ShangMenResult extends BaseResult {

    public ShangMenTwoResult data;
}
