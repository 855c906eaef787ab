/*
 * Response whose data holds two float totals, carbonEmission and sumCarbonEmissionWeight.
 */
package com.rennotec.zyy.residentapp.http.result;

public class CarbonEmissionResult extends BaseResult {
    public CarbonEmissionData data;
    public class CarbonEmissionData{
        public float carbonEmission;
        public float sumCarbonEmissionWeight;
    }
}
