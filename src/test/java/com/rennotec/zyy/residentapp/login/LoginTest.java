/*
 * Drives the login screen under Robolectric from the guide's last page, clicking its views,
 * reading toasts and checking which activity opens next. Every test starts from guideLastPage in
 * AppTest, so each case begins with the same launcher flow. The fake server's state supplies the
 * tokens and SMS codes that the test expects. Form checks are hit in a fixed order, so each click
 * is tried again after one more field is filled.
 */
package com.rennotec.zyy.residentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Password and SMS-code login, guest browsing and a saved token, from the app's start. */
public class LoginTest extends AppTest {

    @Test
    public void passwordLogin() throws Exception {
        final Activity login = guideLastPage();
        login.findViewById(R.id.login).performClick();
        // With an empty form, login reports the user name first. The password and agreement checks
        // are reached only as earlier fields are filled.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_name, "zhangsan");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_password, "wrong1");
        login.findViewById(R.id.login).performClick();
        assertEquals("请阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.chec_box)).setChecked(true);
        // Once the agreement is checked, the wrong password reaches the server. toast() waits for
        // the reply, and the screen must stay open.
        login.findViewById(R.id.login).performClick();
        toast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // Retyping with the password the fake server accepts for this user makes the same click
        // succeed.
        type(login, R.id.user_password, "123456");
        login.findViewById(R.id.login).performClick();
        // Login completes asynchronously, so the test waits for finish() before reading the next
        // activity and the preferences.
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(login);
        // The saved token must be customer 1's token from the server state, which ties this user
        // name to that id.
        assertEquals(server.state.customer(1).token, prefs.getString(CommonParam.SAVE_TOKEN));
        assertEquals("翠湖苑", prefs.getString(CommonParam.UNITNAME));
        assertEquals("3号楼2单元501", prefs.getString(CommonParam.SAVE_ADDRESS));
        // The push alias is kept in its own preferences file as "1", the same id used to look up
        // the customer above.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        final LoginActivity login = (LoginActivity) guideLastPage();
        login.findViewById(R.id.login_mobile).performClick();
        // The mobile-login switch shows the SMS form, which the test reads from fragment index 1
        // of the support fragment manager.
        View page = login.getSupportFragmentManager().getFragments().get(1).getView();
        TextView getCode = page.findViewById(R.id.get_code);
        getCode.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.user_phone)).setText("13800000001");
        getCode.performClick();
        toast("验证码已发送");
        // After a code is sent, the button is disabled and shows a 60-second countdown.
        assertFalse(getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());

        ((EditText) page.findViewById(R.id.user_code)).setText("000000");
        ((CheckBox) page.findViewById(R.id.chec_box)).setChecked(true);
        page.findViewById(R.id.login).performClick();
        // A made-up code is rejected and the screen stays open. The real code is then read back
        // with server.lastSmsCode.
        toast("验证码错误");
        assertFalse(login.isFinishing());
        ((EditText) page.findViewById(R.id.user_code)).setText(server.lastSmsCode("13800000001"));
        page.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(server.state.customer(1).token, SharedPrefUtil.getInstance(login).getString(CommonParam.SAVE_TOKEN));
    }

    @Test
    public void guestBrowsing() throws Exception {
        Activity login = guideLastPage();
        // Guest browsing finishes the login screen at once without waiting for the server, and the
        // stored token reads as empty.
        login.findViewById(R.id.backg).performClick();
        assertTrue(login.isFinishing());
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("", SharedPrefUtil.getInstance(login).getString(CommonParam.SAVE_TOKEN));
    }

    @Test
    public void agreementLinks() throws Exception {
        Activity login = guideLastPage();
        // Each agreement link opens HelpActivity with its own title and loads a page.
        // Robolectric's WebView shadow records the last loaded URL.
        login.findViewById(R.id.yonghu_).performClick();
        HelpActivity help = next(login);
        assertEquals("用户协议", text(help, R.id.title));
        assertEquals("http://www.portal.example/center/userAgreement.jsp",
                Shadows.shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        // The login activity is still reachable after the first link, so the second link is
        // clicked on it and next(login) returns the newer HelpActivity.
        login.findViewById(R.id.yinsi).performClick();
        help = next(login);
        assertEquals("隐私协议", text(help, R.id.title));
        assertEquals("http://www.portal.example/center/privacy_policy.jsp",
                Shadows.shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
