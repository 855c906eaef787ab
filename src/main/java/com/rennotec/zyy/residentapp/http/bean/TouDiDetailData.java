/*
 * Bundles AppLogCastCalculate, ToExamineVO and CastDeliveryVO into one detail object.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class TouDiDetailData {

    public AppLogCastCalculate appLogCastCalculate;
    public ToExamineVO toExamineVO;
    public CastDeliveryVO castDeliveryVO;

}
