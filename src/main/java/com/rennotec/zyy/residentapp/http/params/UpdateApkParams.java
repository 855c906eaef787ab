/*
 * Describes a GET to engineRegApp/cusSelectVersion that has no fields of its own and decodes the
 * reply as UpdataResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.UpdataResult;

public class UpdateApkParams extends JGetParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        // The format string has no specifiers and no arguments, so String.format returns it
        // unchanged.
        return String.format("engineRegApp/cusSelectVersion");
    }
    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return UpdataResult.class;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
