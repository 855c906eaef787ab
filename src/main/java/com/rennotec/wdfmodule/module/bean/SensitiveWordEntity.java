/*
 * Names a checked field and the risky words found in it.
 */
package com.rennotec.wdfmodule.module.bean;

import java.util.List;

/**
 * 敏感词
 *
 */
public class SensitiveWordEntity extends BaseEntity {

    public String field;
    public List<String> risk;
}
