/*
 * Wraps a single QuestionCustomerVO; no other fields or logic.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class QuestionData {
    public QuestionCustomerVO questionCustomerVO;


}
