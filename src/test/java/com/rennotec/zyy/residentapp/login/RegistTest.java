/*
 * Walks through registration, the address completion that follows it, and the password reset, each
 * starting from the guide's last page. Each says call pairs a view with the toast the form is
 * expected to show, so the chains of says and type follow the order in which each form validates
 * its fields. register joins the steps: it requests a code, reads it back from the fake server,
 * submits, and returns the address screen. Afterwards, server state and saved preferences confirm
 * the new customer, the address and the changed password.
 */
package com.rennotec.zyy.residentapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;
import com.rennotec.zyy.residentapp.login.activity.SearchAreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Registration, completing the address after it, and the password reset, from the app's start. */
public class RegistTest extends AppTest {

    @Test
    public void registration() throws Exception {
        Activity login = guideLastPage();
        login.findViewById(R.id.btn_regist).performClick();
        Activity regist = next(login);
        View button = regist.findViewById(R.id.regist_button);
        says(button, "请输入用户名");
        type(regist, R.id.regist_user_name, "lisi");
        says(button, "请输入手机号");
        type(regist, R.id.regist_user_phone, "13800000001");
        // A mobile that already belongs to a customer is refused when a code is requested, so the
        // test switches to an unused number.
        says(regist.findViewById(R.id.get_code), "该手机号已注册");
        type(regist, R.id.regist_user_phone, "13900000002");
        says(button, "请输入验证码");
        type(regist, R.id.ed_code, "000000");
        says(button, "请输入密码");
        type(regist, R.id.regist_user_password, "abc");
        // A three-character password fails the 6-16 length rule; the six-character one passes.
        says(button, "密码长度为6-16位");
        type(regist, R.id.regist_user_password, "abc123");
        says(button, "请再次输入密码");
        type(regist, R.id.regist_user_password_two, "abc124");
        says(button, "两次输入密码不一致");
        type(regist, R.id.regist_user_password_two, "abc123");
        says(button, "请阅读并同意用户协议和隐私协议");
        ((CheckBox) regist.findViewById(R.id.chec_box)).setChecked(true);
        // Every field is valid except the made-up code, so only the server's code check fails and
        // the form stays open.
        tap(button);
        toast("验证码错误");

        // register overwrites the wrong code with the one the server actually sent to this mobile.
        AddNewAddressActivity address = register(regist, "13900000002");
        State.Customer c = server.state.byMobile("13900000002");
        assertEquals("lisi", c.username);
        // The address screen receives the new customer's id as the USERID extra; 0 is only the
        // default for a missing extra.
        assertEquals(c.id, address.getIntent().getIntExtra("USERID", 0));
        assertEquals("完善地址", text(address, R.id.title));
        assertEquals("13900000002", text(address, R.id.user_phone));
        // gonn skips address completion and returns to login.
        tap(address.findViewById(R.id.gonn));
        assertTrue(next(address) instanceof LoginActivity);
    }

    @Test
    public void completeAddress() throws Exception {
        Activity login = guideLastPage();
        login.findViewById(R.id.btn_regist).performClick();
        Activity regist = next(login);
        type(regist, R.id.regist_user_name, "wangwu");
        type(regist, R.id.regist_user_phone, "13900000003");
        type(regist, R.id.regist_user_password, "abc123");
        type(regist, R.id.regist_user_password_two, "abc123");
        ((CheckBox) regist.findViewById(R.id.chec_box)).setChecked(true);
        AddNewAddressActivity address = register(regist, "13900000003");

        // Waits for the dialog shown as the address screen opens to close before tapping its
        // buttons.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Saving checks the area first and the community name second, so both are tried before
        // either is filled.
        says(address.findViewById(R.id.are_name), "请选择省市区");
        says(address.findViewById(R.id.save_address), "请输入小区名称");
        // After province, city and district are picked, the are field shows them joined with no
        // separator.
        area(address, "江苏省", "南京市", "鼓楼区");
        assertEquals("江苏省南京市鼓楼区", text(address, R.id.are));

        tap(address.findViewById(R.id.are_name));
        SearchAreActivity search = next(address);
        // In the fake data, this search term matches exactly one community.
        type(search, R.id.inpt_code, "花园");
        search.findViewById(R.id.search_button).performClick();
        ListView list = search.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row finishes the search with a result. Robolectric does not deliver that
        // result on its own, so receiveResult hands it to the address screen.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(search.isFinishing());
        shadowOf(address).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        assertEquals("鼓楼花园", text(address, R.id.are_name));

        type(address, R.id.are_detail, "5栋301");
        tap(address.findViewById(R.id.save_address));
        waitFor(address::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(next(address) instanceof LoginActivity);

        // Logging in as the new user loads the saved address into preferences. The org id 22 comes
        // from the community's record in the fake server.
        assertTrue(login("13900000003", "abc123") instanceof MainActivity);
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(address);
        assertEquals("鼓楼花园", prefs.getString(CommonParam.UNITNAME));
        assertEquals("鼓楼区", prefs.getString(CommonParam.AREANAME));
        assertEquals("5栋301", prefs.getString(CommonParam.SAVE_ADDRESS));
        assertEquals("22", prefs.getString(CommonParam.ORG_ID));
    }

    @Test
    public void passwordReset() throws Exception {
        Activity login = guideLastPage();
        login.findViewById(R.id.forget_password).performClick();
        Activity forget = next(login);
        View button = forget.findViewById(R.id.regist);
        // The reset form checks the phone, then the code, then the password length, then the
        // repeat.
        says(button, "手机号不能为空");
        type(forget, R.id.user_phone, "13800000001");
        says(button, "请输入验证码");
        // A code can be requested only after the phone is filled; it is then read back from the
        // server.
        says(forget.findViewById(R.id.get_code), "验证码已发送");
        type(forget, R.id.ed_code, server.lastSmsCode("13800000001"));
        says(button, "请输入密码");
        type(forget, R.id.user_password, "abc");
        says(button, "密码长度为6-16位");
        type(forget, R.id.user_password, "654321");
        says(button, "请再次输入密码");
        type(forget, R.id.agin_user_password, "654320");
        // The mismatch toast here differs from the one on registration.
        says(button, "两次输入密码不一致,请重新输入");
        type(forget, R.id.agin_user_password, "654321");
        tap(button);
        waitFor(forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // The code already used for the reset is kept so the test can try it again; SMS login must
        // refuse it.
        String spent = server.lastSmsCode("13800000001");
        LoginActivity again = next(forget);
        again.findViewById(R.id.login_mobile).performClick();
        View page = again.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.user_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.user_code)).setText(spent);
        ((CheckBox) page.findViewById(R.id.chec_box)).setChecked(true);
        page.findViewById(R.id.login).performClick();
        toast("验证码错误");
        // login_num switches back to the password form, where the old password now fails and the
        // new one succeeds.
        again.findViewById(R.id.login_num).performClick();
        logIn(again, "zhangsan", "123456");
        toast("用户名或密码错误");
        assertFalse(again.isFinishing());
        assertTrue(login("zhangsan", "654321") instanceof MainActivity);
    }

    /** Fills the form's code with the one sent and registers: the address screen that opens. */
    private AddNewAddressActivity register(Activity regist, String mobile) throws Exception {
        // Requesting a code needs the phone field already filled, so callers type it first.
        says(regist.findViewById(R.id.get_code), "验证码已发送");
        type(regist, R.id.ed_code, server.lastSmsCode(mobile));
        tap(regist.findViewById(R.id.regist_button));
        // Registration finishes asynchronously, so the toast and the next activity are read only
        // after finish().
        waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        return next(regist);
    }
}
