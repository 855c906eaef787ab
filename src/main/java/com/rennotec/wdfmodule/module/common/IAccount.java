/*
 * Contract for asking whether a user is currently logged in.
 */
package com.rennotec.wdfmodule.module.common;

public interface IAccount {

    boolean isLogin();
}
