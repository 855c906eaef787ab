/*
 * Extends BaseResult with a WillWeightData payload of strings, a score and a weight.
 */
package com.rennotec.zyy.residentapp.http.result;

public class WillWeightResult extends BaseResult {
    public WillWeightData data;

    /**
     * Non-static inner class, so each instance needs an enclosing WillWeightResult.
     */
    public class WillWeightData {
        public String company;
        public String createTime;
        public String garbageCodeName;
        public String imageUrl;
        public int score;
        public double  weightKilogram;
    }
}
