/*
 * Collects the string codes that stand for each app menu function, one public static field per
 * code, so other code can refer to a function by field instead of by literal.
 */
package com.rennotec.zyy.residentapp.common;

/**
 * The fields are not final, so any code can reassign a code at run time and every later reader
 * sees the new value.
 */
public class CommonMenuParams {
    public static String DELIVERYCODE = "DeliveryCode";//交付码
    public static String DOORTODOORRECYCLING = "DoorToDoorRecycling";//上门预约
    public static String DELIVERYSITE = "DeliverySite";//交付点引导
    public static String SCANCODEDELIVERY = "ScanCodeDelivery";//扫码投递
    public static String FACEACQUISITION = "FaceAcquisition";//人脸录入
    public static String BINDINGFAMILY = "BindingFamily";//绑定家庭
    public static String GARBAGEBAGS = "GarbageBags";//垃圾包
    public static String INCIDENT = "Incident";//事件上报
    public static String RESIDENTCARD = "ResidentCard";//住户卡
    public static String MALLORDER = "MallOrder";//商城订单
    public static String DELIVERYRECORD = "DeliveryRecord";//投递记录
    public static String INTEGRALDETAILS = "IntegralDetails";//积分详情
    public static String CLASSIFICATION = "Classification";//垃圾分类
    public static String GUIDE = "Guide";//如何走流程引导
    public static String ALLMENU = "AllMenu";//全部菜单
    /**
     * Field names and values differ in places, as with MakeAnAppointment, BIND_PACKAGE holding
     * "TieTheBag", ECENT holding "Event" and WUTOU holding "NoPassCount", so comparisons must use
     * the value.
     */
    public static String MakeAnAppointment = "MakeAnAppointment";//电子柜
    public static String BIND_PACKAGE = "TieTheBag";//绑包裹
    public static String ECENT = "Event";//事件上报
    public static String APPQUESTION = "APPQUESTION";//答题
    public static String AIESTIMATE = "AIEstimate";//智能称重
    public static String SCORERANKING = "ScoreRanking";//用户排行榜
    public static String WUTOU = "NoPassCount";//误投
    public static String ENERGYCONSERVATION = "energyConservation";//碳排放详情


}
