/*
 * Describes a POST request to recoverys/addDoorRecycle on the fixed host, with AddReBackResult
 * named as the type to read the reply into. The eleven public fields are the request content, and
 * the constructor fills every one of them.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.AddReBackResult;

public class AddReBackParams extends JPostParams {

    public String nick;
    public String mobile;
    public String address;
    public String token;
    public String areaName;
    public String macId;
    public String res_name;
    public String img_url;
    public String remark;
    public int customerId;
    public int unit_id;

    /**
     * Parameter order differs from field order: resName and imgUrl come third and fourth and go
     * into res_name and img_url, and unitId goes into unit_id. Most neighbouring parameters are
     * Strings, so callers must keep this exact positional order, because a swap still compiles.
     */
    public AddReBackParams(String nick, String mobile, String resName, String imgUrl, String remark, int unitId, String address, String token,int customerId, String areaName, String macId) {
        this.res_name = resName;
        this.nick = nick;
        this.mobile = mobile;
        this.img_url = imgUrl;
        this.remark = remark;
        this.unit_id = unitId;
        this.address = address;
        this.token = token;
        this.customerId = customerId;
        this.areaName = areaName;
        this.macId = macId;
    }


    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }

    @Override
    public String getAction() {
        // String.format with no arguments returns the path unchanged, since it holds no format
        // specifiers.
        return String.format("recoverys/addDoorRecycle");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AddReBackResult.class;
    }
}
