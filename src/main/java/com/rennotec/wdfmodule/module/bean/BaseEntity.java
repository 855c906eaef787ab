/*
 * Empty abstract supertype that several beans extend; it declares no fields or methods.
 */
package com.rennotec.wdfmodule.module.bean;

public abstract class BaseEntity {
}
