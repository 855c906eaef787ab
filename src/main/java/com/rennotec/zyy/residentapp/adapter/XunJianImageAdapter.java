package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * Inspection images: ImageListAdapter with the arguments the inspection detail passes.
 */
public class XunJianImageAdapter extends ImageListAdapter {

    public XunJianImageAdapter(Context context, List<String> urls) {
        super(urls, context);
    }
}
