/*
 * Drives the resident app's My tab end to end under Robolectric, checking each screen against the
 * test server object, whose state (server.state) the tests read and change directly. Each test
 * logs in a fixture resident and reaches a screen from the My page or from Settings. It then acts
 * on that screen's views and checks what is shown, what changed in server state, and what is
 * stored in SharedPrefUtil. The helpers my and settings set the field main, which later steps use
 * as the parent for opening screens and for checking which activities were finished. Tests that
 * edit server.state do it before or between UI steps, so the next request from the app sees the
 * change.
 */
package com.rennotec.zyy.residentapp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.LoadingDialog;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.HomeReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;
import com.rennotec.zyy.residentapp.login.activity.NewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.PersonNumber;
import com.rennotec.zyy.residentapp.login.activity.QuestionListActivity;
import com.rennotec.zyy.residentapp.login.activity.ScoreNewActivity;
import com.rennotec.zyy.residentapp.login.activity.SetActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianListActivity;
import com.rennotec.zyy.residentapp.login.activity.ShopExceActivity;
import com.rennotec.zyy.residentapp.login.activity.UserInfoActivity;
import com.rennotec.zyy.residentapp.utils.InputBindCardDialog;
import com.rennotec.zyy.residentapp.utils.InputBindPackageDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.State;

/** My page, profile, address, settings and the account, from the My tab. */
public class MyTest extends AppTest {
    /**
     * Main activity from the latest login in this test. It is set by my or by a direct login call,
     * so it only holds a value after one of those has run.
     */
    private Activity main;

    /** Logs in and opens the My tab, with the storage that its screens ask for granted: its page. */
    private View my(String user, String password) throws Exception {
        // Granted on the application before any activity starts, so the grant is already in place
        // when a screen reached from the tab checks for these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        main = login(user, password);
        tap(main.findViewById(R.id.item_my));
        // The My page is item 3 of the pager's FragmentPagerAdapter. Its root view is returned so
        // tests can find its widgets directly, which relies on the fragment having a view once the
        // tab has been tapped.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager_view)).getAdapter()).getItem(3).getView();
    }

    /** Opens Settings from the My tab of the resident, once it has checked the version. */
    private Activity settings(String user, String password) throws Exception {
        View my = my(user, password);
        // Settings is the screen behind the R.id.message row, as the shortcut table in
        // myPageAndItsShortcuts also expects.
        Activity set = open(main, my.findViewById(R.id.message));
        // The version label stays empty until the version check has answered. Waiting for it means
        // tests that tap the version row see the result of that check.
        waitFor(() -> !text(set, R.id.ver_).isEmpty());
        return set;
    }

    @Test
    public void myPageAndItsShortcuts() throws Exception {
        View my = my("zhangsan", "123456");
        // The score label is the only one waited on. The name, address and money labels are
        // asserted straight after it, so they are expected to be filled by the same load.
        waitFor(() -> "1.2K".equals(text(my.findViewById(R.id.tv_score))));
        assertEquals("3", text(my.findViewById(R.id.tv_money)));
        assertEquals("姓名:张三", text(my.findViewById(R.id.user_name)));
        assertEquals("地址:北京市北京市朝阳区翠湖苑3号楼2单元501", text(my.findViewById(R.id.user_address)));
        // The gender icon is checked by the resource id its drawable was created from, because two
        // drawable instances cannot be compared directly.
        assertEquals(R.drawable.boy, shadowOf(((ImageView) my.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId());
        // Each row holds the view id to tap, the activity that must start, and the int extra "tab"
        // it must carry. A value of -1 matches getIntExtra's default, so it means no "tab" extra.
        // Example: {R.id.hiushou, NewReBackActivity.class, 1} expects NewReBackActivity opened
        // with tab 1.
        Object[][] shortcuts = {{R.id.ll_score, ScoreNewActivity.class, -1}, {R.id.ll_toudi, NewReBackActivity.class, -1},
                {R.id.jilu_send, NewReBackActivity.class, 0}, {R.id.hiushou, NewReBackActivity.class, 1},
                {R.id.start_jilu, NewReBackActivity.class, 3}, {R.id.order_all, ShopExceActivity.class, 0},
                {R.id.order_exce_ed, ShopExceActivity.class, 1}, {R.id.order_exce_cancle, ShopExceActivity.class, 2},
                {R.id.order_exce_will, ShopExceActivity.class, 3}, {R.id.jiaoyi_ing, HomeReBackActivity.class, 0},
                {R.id.jiaoyi_finish, HomeReBackActivity.class, 1}, {R.id.jiaoyi_fail, HomeReBackActivity.class, 2},
                {R.id.jiaoyi_yuyue, AddNewReBackActivity.class, -1}, {R.id.lingdai, LaJiDaiActivity.class, -1},
                {R.id.things_jilu, ShiJianListActivity.class, -1}, {R.id.question, QuestionListActivity.class, -1},
                {R.id.bind_family, BindingFamilyActivity.class, -1}, {R.id.message, SetActivity.class, -1},
                {R.id.layout_user_info, UserInfoActivity.class, -1}};
        for (Object[] s : shortcuts) {
            tap(my.findViewById((int) s[0]));
            // Waits until the tap has queued a start. getNextStartedActivity then removes that
            // intent, so each pass of the loop reads only the intent from its own tap.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), intent.getComponent().getClassName());
            // s[2] is a boxed Integer and the int result is autoboxed, so assertEquals compares
            // two Integer objects by value.
            assertEquals(s[2], intent.getIntExtra("tab", -1));
            // Only the appointment screen is sent the resident's name, detail address and unit id.
            // Its values must match the profile asserted at the top of this test.
            if (s[1] == AddNewReBackActivity.class) {
                assertEquals(Arrays.asList("张三", "3号楼2单元501", 2),
                        Arrays.asList(intent.getStringExtra("nick"), intent.getStringExtra("detail_address"), intent.getIntExtra("unitId", 0)));
            }
        }
        // The two binding rows open dialogs, not activities, so each is recognised by the type of
        // the latest dialog. The first dialog is dismissed before the second tap.
        tap(my.findViewById(R.id.bind_rubb));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputBindPackageDialog);
        ShadowDialog.getLatestDialog().dismiss();
        tap(my.findViewById(R.id.bind_card));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputBindCardDialog);
    }

    @Test
    public void noSavedCustomerGoesToLogin() throws Exception {
        // Logs in without my(), so no storage permission is granted here.
        main = login("zhangsan", "123456");
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(main);
        // Only the saved customer is removed, while the saved token stays. The tap on the My tab
        // must then end the session by itself.
        prefs.remove(CommonParam.SAVE_CUSTOMER);
        tap(main.findViewById(R.id.item_my));
        assertTrue(main.isFinishing());
        assertTrue(next(main) instanceof LoginActivity);
        // The token is cleared to an empty string while IS_KNOW stays true, the same end state
        // that loggingOut and closingTheAccount check.
        assertEquals("", prefs.getString(CommonParam.SAVE_TOKEN));
        assertTrue(prefs.getBoolean(CommonParam.IS_KNOW));
    }

    @Test
    public void avatarUploadShowsHereAndOnMyPage() throws Exception {
        // The picked photo is prepared before login, and its bytes are compared below with the
        // copy stored by the server.
        File picked = photo("me.png", 8, 6);
        View my = my("zhangsan", "123456");
        Activity info = open(main, my.findViewById(R.id.layout_user_info));
        // The avatar row opens a chooser dialog. Its R.id.tv_take_pic entry starts picking, and
        // pickPhotos returns one photo to the info activity.
        tap(info.findViewById(R.id.relative));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_pic).performClick();
        pickPhotos(info, 1);

        State.Customer c = server.state.customer(1);
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(info);
        // The upload is treated as done only when the server's headPic is set and equals the URL
        // saved locally under SAVE_TOUXIANG.
        waitFor(() -> c.headPic != null && c.headPic.equals(prefs.getString(CommonParam.SAVE_TOUXIANG)));
        assertTrue(c.headPic.startsWith("https://www.upload-host.example/crra/photos/"));
        // The server stores uploaded files under the part of the URL that starts at "/crra/", so
        // that substring is the key used to look up the bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(picked.toPath()), server.state.files.get(c.headPic.substring(c.headPic.indexOf("/crra/")))));
        // Both the info screen's avatar and the My page's avatar must become bitmaps, which shows
        // the new picture reached both screens.
        for (ImageView avatar : new ImageView[]{info.findViewById(R.id.circle1), my.findViewById(R.id.img_avatar)}) {
            waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        }
        // Rechecks the name label, so the refresh after the upload has left the other profile
        // fields in place.
        assertEquals("姓名:张三", text(my.findViewById(R.id.user_name)));
        // Once an avatar exists, tapping it must show a different dialog from the earlier chooser.
        // assertNotSame compares the two dialogs by identity.
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(info.findViewById(R.id.circle1));
        assertNotSame(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sexIsSavedAndShown() throws Exception {
        View my = my("zhangsan", "123456");
        Activity info = open(main, my.findViewById(R.id.layout_user_info));
        assertEquals("男", text(info, R.id.chose_sex_tv));
        tap(info.findViewById(R.id.chose_sex));
        // List item 1 is chosen, and both the server and the saved customer then hold sex 2. The
        // stored code is therefore the list index plus one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        toast("修改成功");
        assertEquals(2, server.state.customer(1).sex);
        assertEquals(2, ((CustomerBean) SharedPrefUtil.getInstance(info).getObject(CommonParam.SAVE_CUSTOMER)).sex);
        // A fresh info screen is opened from the My page, so the label is read from saved data and
        // not from the screen that was just edited.
        Activity again = open(main, my.findViewById(R.id.layout_user_info));
        assertEquals("女", text(again, R.id.chose_sex_tv));
    }

    @Test
    public void addressShownAndCompleted() throws Exception {
        // Adds customer 50, whose address is not yet complete. The address screen reports this
        // with a toast as it opens.
        State.Customer c = addResident(50, "13900000050", "zhaoliu", "赵六");
        View my = my("zhaoliu", "123456");
        Activity info = open(main, my.findViewById(R.id.layout_user_info));
        Activity address = open(info, info.findViewById(R.id.user_address));
        toast("尚未补全地址信息");
        Activity edit = open(address, address.findViewById(R.id.edit_adress));
        // Opening the editor finishes the address screen, which is why the address screen is
        // opened again from info after saving.
        assertTrue(address.isFinishing());
        assertEquals(Arrays.asList(0, "1"), Arrays.asList(edit.getIntent().getIntExtra("TAG", -1), edit.getIntent().getStringExtra("ADDRESS_CODE")));
        // Waits until no LoadingDialog is showing, so the area pickers are not used while the
        // editor is still loading.
        waitFor(() -> !ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        area(edit, "北京市", "北京市", "朝阳区");
        Activity search = open(edit, edit.findViewById(R.id.are_name));
        type(search, R.id.inpt_code, "翠湖");
        search.findViewById(R.id.search_button).performClick();
        ListView list = search.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).performClick();
        // Robolectric does not pass the search screen's result back by itself. The result code and
        // intent are handed to the editor by hand, as onActivityResult would receive them.
        shadowOf(edit).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        type(edit, R.id.are_detail, "6号楼101");
        tap(edit.findViewById(R.id.save_address));
        waitFor(edit::isFinishing);
        assertEquals("地址保存成功", ShadowToast.getTextOfLatestToast());
        // The address is saved under unit 2 with the picked unit's name and the typed detail. Unit
        // 2 is the same unit id the first resident's shortcut sends.
        assertEquals(Arrays.asList(2, "翠湖苑", "6号楼101"), Arrays.asList(c.unitId, c.unitName, c.address));

        Activity again = open(info, info.findViewById(R.id.user_address));
        // The full label joins the area, the unit name and the detail without separators.
        waitFor(() -> "北京市北京市朝阳区翠湖苑6号楼101".equals(text(again, R.id.user_address)));
        assertEquals("赵六", text(again, R.id.user_name));
        // The mobile label is expected with two leading spaces.
        assertEquals("  13900000050", text(again, R.id.mobile));
    }

    @Test
    public void changingThePassword() throws Exception {
        Activity set = settings("zhangsan", "123456");
        Activity fix = open(set, set.findViewById(R.id.fix_password));
        EditText phone = fix.findViewById(R.id.user_phone);
        // The phone number is filled in from the account and the field is disabled, so the code is
        // sent only to the resident's own number.
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());
        says(fix.findViewById(R.id.get_code), "验证码已发送");
        View sure = fix.findViewById(R.id.regist);
        // Each says step taps confirm after filling one more field. This checks the validation
        // order: code, password, repeated password, match, and finally the code against the
        // server.
        says(sure, "请输入验证码");
        type(fix, R.id.ed_code, "000000");
        says(sure, "请输入密码");
        type(fix, R.id.user_password, "abc123");
        says(sure, "请再次输入密码");
        type(fix, R.id.agin_user_password, "abc124");
        says(sure, "两次输入密码不一致,请重新输入");
        type(fix, R.id.agin_user_password, "abc123");
        // "000000" passes all local checks but is rejected by the server, because the real code is
        // the one read from the server's last SMS below.
        says(sure, "验证码错误");
        type(fix, R.id.ed_code, server.lastSmsCode("13800000001"));
        tap(sure);
        waitFor(fix::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        Activity login = next(fix);
        assertTrue(login instanceof LoginActivity);
        // The old password must now fail and the new one must log in, which proves the change
        // reached the server.
        logIn(login, "zhangsan", "123456");
        toast("用户名或密码错误");
        logIn(login, "zhangsan", "abc123");
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void closingTheAccount() throws Exception {
        // Unlike the first resident in closingWaitsForPickupsAndOrders, this resident passes the
        // first screen's checks with the initial server state.
        Activity set = settings("wangwu", "888888");
        Activity cancle = open(set, set.findViewById(R.id.cancle));
        Activity person = open(cancle, cancle.findViewById(R.id.next));
        assertEquals("13800000003", text(person, R.id.bind_num));
        says(person.findViewById(R.id.get_code), "验证码已发送");
        type(person, R.id.code_ed, "000000");
        says(person.findViewById(R.id.next), "验证码错误");
        type(person, R.id.code_ed, server.lastSmsCode("13800000003"));
        Activity sure = open(person, person.findViewById(R.id.next));
        tap(sure.findViewById(R.id.sure));
        waitFor(sure::isFinishing);
        // Closing the account finishes main and every screen of the flow, not only the last one.
        for (Activity a : new Activity[]{main, set, cancle, person}) {
            assertTrue(a.isFinishing());
        }
        Activity login = next(sure);
        assertTrue(login instanceof LoginActivity);
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(login);
        // The local session is cleared as on logout: no saved customer, an empty token, and
        // IS_KNOW true.
        assertEquals(Arrays.asList(null, "", true), Arrays.asList(prefs.getObject(CommonParam.SAVE_CUSTOMER),
                prefs.getString(CommonParam.SAVE_TOKEN), prefs.getBoolean(CommonParam.IS_KNOW)));
        // The closed account's login is refused, and the login screen stays open.
        logIn(login, "wangwu", "888888");
        toast("该账号已注销");
        assertFalse(login.isFinishing());
    }

    @Test
    public void closingWaitsForPickupsAndOrders() throws Exception {
        Activity set = settings("zhangsan", "123456");
        Activity cancle = open(set, set.findViewById(R.id.cancle));
        // The first gate blocks while the resident has a pickup record in progress.
        says(cancle.findViewById(R.id.next), "您有进行中的上门回收预约，暂不能注销");
        // Setting statue to 5 on every record lets the pickup gate pass, as the next message
        // shows.
        for (State.Record r : server.state.records) {
            r.statue = 5;
        }
        // A new order for customer 1 with its default state blocks closing. Setting its state to 2
        // lets the flow continue.
        State.Order o = new State.Order();
        o.customerId = 1;
        server.state.orders.add(o);
        says(cancle.findViewById(R.id.next), "您有待兑换的订单，暂不能注销");
        o.state = 2;
        Activity person = open(cancle, cancle.findViewById(R.id.next));
        assertTrue(person instanceof PersonNumber);
        says(person.findViewById(R.id.get_code), "验证码已发送");
        type(person, R.id.code_ed, server.lastSmsCode("13800000001"));
        Activity sure = open(person, person.findViewById(R.id.next));
        // The confirm screen repeats the order check. Putting the state back to 0 blocks it there
        // too.
        o.state = 0;
        says(sure.findViewById(R.id.sure), "您有待兑换的订单，暂不能注销");
        // The server's copy of the token is changed before the final tap. The account still closes
        // and its status becomes 0.
        server.state.customer(1).token = "other";
        tap(sure.findViewById(R.id.sure));
        waitFor(sure::isFinishing);
        assertTrue(next(sure) instanceof LoginActivity);
        assertEquals(0, server.state.customer(1).status);
    }

    @Test
    public void updateDownloadsTheNewerVersion() throws Exception {
        Activity set = settings("zhangsan", "123456");
        assertEquals("当前版本:V1", text(set, R.id.ver_));
        tap(set.findViewById(R.id.now_version));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1.新增家庭账号绑定\n2.修复已知问题", text(offer.findViewById(R.id.tv_details)));
        offer.findViewById(R.id.bt_queren).performClick();
        // Confirming the offer makes a ProgressDialog the latest dialog, and it is kept so its
        // state can be read after the download.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The install intent is the sign that the download has finished. By then the progress must
        // be 100 and the dialog must no longer be showing.
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent install = shadowOf(set).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Arrays.asList(100, false), Arrays.asList(progress.getProgress(), progress.isShowing()));
        // The downloaded file is saved as update.apk in the app's external downloads directory and
        // must be 40960 bytes long.
        assertEquals(40960, new File(set.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").length());
    }

    @Test
    public void noNewerVersion() throws Exception {
        // Removing versions entry 1 leaves no newer version, so both the label and the tap report
        // that the app is up to date.
        server.state.versions.remove(1);
        Activity set = settings("zhangsan", "123456");
        assertEquals("当前已是最新版本", text(set, R.id.ver_));
        says(set.findViewById(R.id.now_version), "当前已是最新版本，无需更新");
    }

    @Test
    public void clearingTheCache() throws Exception {
        // A 4096-byte file in the cache directory makes the cache size non-zero before Settings
        // reads it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        Activity set = settings("zhangsan", "123456");
        assertFalse("0K".equals(text(set, R.id.cache_size)));
        tap(set.findViewById(R.id.rl_clear));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        toast("清除缓存成功");
        assertFalse(cached.exists());
        // After clearing, the size label reads "0K", and a second clear finds nothing to remove.
        assertEquals("0K", text(set, R.id.cache_size));
        tap(set.findViewById(R.id.rl_clear));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        toast("没有缓存可以清除");
    }

    @Test
    public void loggingOut() throws Exception {
        View my = my("zhangsan", "123456");
        Activity info = open(main, my.findViewById(R.id.layout_user_info));
        Activity set = open(main, my.findViewById(R.id.message));
        // No faceId is set for this resident, so the face status shows as not collected.
        // aboutUsLinksAndFaceStatus sets faceId for the opposite case.
        assertEquals("未采集", text(set, R.id.tv_caiji));
        tap(set.findViewById(R.id.exit_login));
        // Logging out from Settings finishes every screen opened from main, including the info
        // screen that is not in the Settings path.
        for (Activity a : new Activity[]{main, info, set}) {
            assertTrue(a.isFinishing());
        }
        assertTrue(next(set) instanceof LoginActivity);
        SharedPrefUtil prefs = SharedPrefUtil.getInstance(set);
        assertEquals(Arrays.asList(null, "", true), Arrays.asList(prefs.getObject(CommonParam.SAVE_CUSTOMER),
                prefs.getString(CommonParam.SAVE_TOKEN), prefs.getBoolean(CommonParam.IS_KNOW)));
    }

    @Test
    public void aboutUsLinksAndFaceStatus() throws Exception {
        // faceId is set on the server before login, so Settings reads it when it first loads.
        server.state.customer(1).faceId = "F1";
        Activity set = settings("zhangsan", "123456");
        assertEquals("已采集", text(set, R.id.tv_caiji));
        Activity about = open(set, set.findViewById(R.id.about_us));
        String[][] links = {{"隐私协议", "http://www.resident-site.example/center/privacy_policy.jsp"},
                {"用户协议", "http://www.resident-site.example/center/userAgreement.jsp"}};
        int[] rows = {R.id.yinsi_xiey, R.id.user_xiey};
        // Each row index picks its title and URL pair from links, and each row must open
        // HelpActivity with a WebView that has loaded that URL.
        for (int i = 0; i < rows.length; i++) {
            Activity help = open(about, about.findViewById(rows[i]));
            assertTrue(help instanceof HelpActivity);
            assertEquals(links[i][0], text(help, R.id.title));
            assertEquals(links[i][1], shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
