/*
 * Question and score totals together with the per-question QuestionCustomerListVOList records.
 */
package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

public class QuestionCustomerVO {
    public int allQuestion;
    public int allScore;
    public List<QuestionCustomerListVOList> questionCustomerListVOList;
}
