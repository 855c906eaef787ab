/*
 * Wraps the user record of one person who praised a post.
 */
package com.rennotec.wdfmodule.module.bean;

/**
 * 赞过用户列表
 *
 */
public class PraiseUserEntity {

    public User userInfo;
}
