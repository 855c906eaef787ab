/*
 * POSTs a scanned qrcode together with a customer id, a token and a macId to
 * "appOpenDoor/chatQrCode" and expects an OpenDoorResult. The fields are public and not annotated
 * @JsonIgnore; the constructor sets all four.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.OpenDoorResult;

public class OpenDoorParams extends JPostParams {

    public String qrcode;

    public int customerId;

    public String token;

    public String macId;

    @Override
    public String getAction() {
        return "appOpenDoor/chatQrCode";
    }

    @Override
    public String getHost() {
        return "http://resident-service.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return OpenDoorResult.class;
    }

    public OpenDoorParams(String qrcode, int customerId, String token, String macId) {
        this.qrcode = qrcode;
        this.customerId = customerId;
        this.token = token;
        this.macId = macId;
    }
}
