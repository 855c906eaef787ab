/*
 * Describes a POST request to recoverys/cancels carrying an int record id, a token, an int
 * customerId and a macId, with the reply read as CancleResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.CancleResult;

/**
 * 作用: 取消
 */

public class CancleParams extends JPostParams {

   public int id;
   public String token;
   public int customerId;
   public String macId;

    /**
     * id and customerId are both ints, in first and third place, so passing them the wrong way
     * round still compiles.
     */
    public CancleParams(int id,String token,int customerId,String macId) {

        this.id = id;
        this.token = token;
        this.customerId = customerId;
        this.macId = macId;
    }

    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format("recoverys/cancels");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CancleResult.class;
    }
}
