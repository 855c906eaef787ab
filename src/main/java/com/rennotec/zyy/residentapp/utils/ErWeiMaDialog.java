/*
 * Shows the given exchange number as a QR code dialog labelled 消费码, by building a TouDiMaDialog
 * and showing it at once.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;

import com.rennotec.zyy.residentapp.view.TouDiMaDialog;

/**
 * 商城订单消费码弹框
 */
public class ErWeiMaDialog {

    public static void xiaoFeiMa(String exchangeNo, Context context) {
        new TouDiMaDialog(context, exchangeNo, "消费码").show();
    }
}
