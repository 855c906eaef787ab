/*
 * Holds one process-wide IAccount that must be registered through setInstance before any
 * getInstance call; both methods reject a missing account by throwing RuntimeException.
 */
package com.rennotec.wdfmodule.module.cache;

import com.rennotec.wdfmodule.module.common.IAccount;

public class AccountManager {
    private static IAccount mInstance;

    public static synchronized IAccount getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("account manager is null");
        }
        return mInstance;
    }

    public static void setInstance(IAccount mInstance) {
        if (mInstance == null) {
            throw new RuntimeException("account manager is null");
        }
        // A later call replaces the previously registered account.
        AccountManager.mInstance = mInstance;
    }
}
