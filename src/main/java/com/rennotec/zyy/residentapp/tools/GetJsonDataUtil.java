/*
 * Reads a whole text file from the app's assets into one String.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

//读取assets中json文件的工具类
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader, and with it the asset stream, even if reading
            // fails.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are lost. That is
                    // harmless for JSON but joins words on adjacent lines.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException, such as a missing file, the text read so far is returned, or ""
            // if nothing was read.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
