package com.rennotec.zyy.residentapp.http.entity;

/**
 * District, the third level of the area picker.
 */
public class QuList extends Area {
}
