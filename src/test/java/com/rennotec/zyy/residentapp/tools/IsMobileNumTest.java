/*
 * Runs IsMobileNum's phone and password checks under Robolectric and confirms that each accepts
 * valid input, and that on rejection it returns false and shows a toast, which ShadowToast reads
 * back. Each toast assertion reads only the latest toast, so it must come right after the call it
 * checks.
 */
package com.rennotec.zyy.residentapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone and password rules that registration, login and password reset rest on. */
@RunWith(RobolectricTestRunner.class)
public class IsMobileNumTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneRules() {
        assertTrue(IsMobileNum.isMobileNO(context, "13812345678", "手机号"));
        assertFalse(IsMobileNum.isMobileNO(context, "", "手机号"));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits trip the length rule, not the format rule.
        assertFalse(IsMobileNum.isMobileNO(context, "1381234567", "手机号"));
        assertEquals("手机号必须为11位数", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting 120 pass the length rule but fail the format rule.
        assertFalse(IsMobileNum.isMobileNO(context, "12012345678", "手机号"));
        assertEquals("请填入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordRules() {
        // 6 and 16 characters are the inclusive ends of the allowed length.
        assertTrue(IsMobileNum.isPassWordNO(context, "123456"));
        assertTrue(IsMobileNum.isPassWordNO(context, "1234567890123456"));
        assertFalse(IsMobileNum.isPassWordNO(context, "12345"));
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        // 17 characters is rejected too, but its toast is not checked.
        assertFalse(IsMobileNum.isPassWordNO(context, "12345678901234567"));
        assertFalse(IsMobileNum.isPassWordNO(context, null));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
