/*
 * Adds nothing to BaseResult; it carries only the inherited fields.
 */
package com.rennotec.zyy.residentapp.http.result;

public class TestPostResult extends BaseResult {

}
