/*
 * Holds request codes for QR scanning and permission prompts, the extra key for the QR result, and
 * a mutable functionNo starting at -1.
 */
package com.rennotec.zyy.residentapp.common;

public class Constant {
    public static final int REQ_QR_CODE = 0x2AFA;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    public static final int REQ_PERM_CAMERA = 0x2AFB;
    public static final int REQ_PERM_EXTERNAL_STORAGE = 0x2AFC;
    public static int functionNo = -1;

}
