/*
 * Wraps a single SweepBean under the sweep field.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.SweepBean;

public class PersonReBakcData {
   public SweepBean sweep;
}
