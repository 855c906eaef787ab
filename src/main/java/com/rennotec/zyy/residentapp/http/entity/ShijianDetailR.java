/*
 * Wraps one ShiJianListEntiy under the field reportVo, with nothing else.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class ShijianDetailR {
    public ShiJianListEntiy reportVo;
}
