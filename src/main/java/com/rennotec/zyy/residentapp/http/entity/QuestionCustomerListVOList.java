/*
 * One answered-question record: title, id and number, score, a float percent, error and isRight
 * ints, rightAndError text and an answer address.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class QuestionCustomerListVOList {
    public String answerUrl;
    public int error;
    public float percent;
    public int score;
    public String createTime;
    public String questionTitle;
    public int questionId;
    public int questionNumber;
    public String rightAndError;
    public int isRight;
}
