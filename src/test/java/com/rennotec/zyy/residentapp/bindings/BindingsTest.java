/*
 * Drives the family-account, resident-card, bin-bag and delivery-code screens end to end through
 * AppTest's helpers and checks both what the screens show and the server state afterwards. Each
 * test seeds server.state, logs in from the app's start, opens a screen through the My tab or the
 * home menu, then taps, scans or types. Requests answer asynchronously, so the private helpers
 * wait for a dialog that shows a given view, and they read a list's visible texts only after a
 * short idle.
 */
package com.rennotec.zyy.residentapp.bindings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.BindCardActivity;
import com.rennotec.zyy.residentapp.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.residentapp.login.activity.CodeImageActivity;
import com.rennotec.zyy.residentapp.login.activity.EditCodeImageActivity;
import com.rennotec.zyy.residentapp.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.residentapp.login.activity.MyCodeImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Family accounts, the resident card, bin bags and delivery codes, from the My page and the home menu. */
@Config(qualifiers = "h1600dp")
public class BindingsTest extends AppTest {

    /**
     * The scan steps open the scanner, so the camera permission is granted before every test.
     */
    @Before
    public void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void familyListShowsRolesAndButtons() throws Exception {
        // Customers 1 and 2 both point at 3 as their main account, which makes the logged-in user
        // a sub account with one sibling.
        server.state.customer(1).mainId = 3;
        server.state.customer(2).mainId = 3;
        BindingFamilyActivity family = family("zhangsan", "123456");
        assertEquals("我的账号(子账号)", text(family, R.id.tv_type));
        // As a sub account, both bind buttons are disabled.
        assertFalse(family.findViewById(R.id.bt_big).isEnabled());
        assertFalse(family.findViewById(R.id.bt_boy).isEnabled());
        // The rows show the main account first, then the other sub account with its unbind button;
        // the user's own entry is not listed.
        assertEquals("[主账号, 王五, 13800000003, 子账号, 解绑, 李四, 13800000002]", rows(family).toString());
    }

    @Test
    public void bindSubAccountByScanAndPassword() throws Exception {
        BindingFamilyActivity family = family("zhangsan", "123456");
        assertEquals("我的账号", text(family, R.id.tv_type));
        assertTrue(family.findViewById(R.id.bt_big).isEnabled());
        assertEquals("13800000002", text(bindDialog(family, R.id.bt_boy, "13800000002").findViewById(R.id.tv_id)));
        // This is the logged-in user's own password, not the other account's, so the server
        // refuses and customer 2 stays unbound.
        confirmBind("123456");
        toast("对方账号密码错误");
        assertEquals(0, server.state.customer(2).mainId);

        bindDialog(family, R.id.bt_boy, "13800000002");
        confirmBind("654321");
        waitFor(() -> rows(family).contains("李四"));
        // After a successful sub-account bind the user becomes the main account, so binding a main
        // is disabled and adding subs stays enabled.
        assertEquals("我的账号(主账号)", text(family, R.id.tv_type));
        assertFalse(family.findViewById(R.id.bt_big).isEnabled());
        assertTrue(family.findViewById(R.id.bt_boy).isEnabled());
        assertEquals("[子账号, 解绑, 李四, 13800000002]", rows(family).toString());

        // The second login then starts from empty preferences, as the first did.
        SharedPrefUtil.getInstance(family).clearSharedPreferences();
        BindingFamilyActivity other = family("lisi", "654321");
        assertEquals("我的账号(子账号)", text(other, R.id.tv_type));
        // The other side of the same binding: the sub account sees its main.
        assertEquals("[主账号, 张三, 13800000001]", rows(other).toString());
    }

    @Test
    public void bindAsMainAndRefusals() throws Exception {
        server.state.customer(2).mainId = 3;
        BindingFamilyActivity family = family("zhangsan", "123456");
        // Each case pairs a scanned code with the toast expected for it: an unknown number, then
        // the user's own number.
        for (String[] c : new String[][]{{"13900000000", "未找到该账号"}, {"13800000001", "不能绑定自己的账号"}}) {
            tap(family.findViewById(R.id.bt_big));
            scan(family, c[0]);
            toast(c[1]);
        }
        // This card number is refused because that account is already in another family.
        bindDialog(family, R.id.bt_boy, "6200100012");
        confirmBind("654321");
        toast("对方已绑定其他家庭");
        bindDialog(family, R.id.bt_big, "13800000002");
        confirmBind("654321");
        // Customer 2 was made a sub account above, so it can't be taken as a main, and customer 1
        // stays unbound.
        toast("对方是子账号，不能作为主账号");
        assertEquals(0, server.state.customer(1).mainId);
        bindDialog(family, R.id.bt_big, "13800000003");
        confirmBind("888888");
        waitFor(() -> rows(family).contains("王五"));
        assertEquals("我的账号(子账号)", text(family, R.id.tv_type));
        // Binding customer 3 as main turns the user into its sub account.
        assertEquals(3, server.state.customer(1).mainId);
    }

    @Test
    public void unbindMemberAndExplain() throws Exception {
        server.state.customer(2).mainId = 1;
        BindingFamilyActivity family = family("zhangsan", "123456");
        tap(family.findViewById(R.id.add_reback));
        assertEquals("操作说明", text(dialogWith(R.id.tv_content).findViewById(R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        // Idles the main looper for 100 ms so the member row is in place before its unbind button
        // is looked up.
        rows(family);
        tap(family.findViewById(R.id.unbind_num));
        Dialog confirm = dialogWith(R.id.tv_duihuan_queren);
        assertEquals("确认解除与李四的绑定?", text(confirm.findViewById(R.id.tv_duihuan_queren)));
        confirm.findViewById(R.id.bt_queren).performClick();
        waitFor(() -> rows(family).isEmpty());
        assertEquals("我的账号", text(family, R.id.tv_type));
        // Unbinding clears the sub account's link on the server and leaves the user with no
        // family, so the type drops its role suffix.
        assertEquals(0, server.state.customer(2).mainId);
    }

    @Test
    public void residentCardByDialogAndNfc() throws Exception {
        // Declares NFC hardware, so the card screen offers reading an IC card.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Activity main = myPage();
        tap(main.findViewById(R.id.bind_card));
        Dialog dialog = dialogWith(R.id.et_code);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("12ab34567890123456789");
        // The field keeps only digits, up to 18: the input holds 19 digits and two letters, and
        // the letters and the last digit are dropped.
        assertEquals("123456789012345678", text(dialog.findViewById(R.id.et_code)));
        dialog.findViewById(R.id.bt_queren).performClick();
        toast("绑定成功");
        assertEquals("123456789012345678", server.state.customer(1).cardNumber);

        BindCardActivity card = open(main, main.findViewById(R.id.bind_card));
        waitFor(() -> text(card, R.id.ed).length() > 0);
        assertEquals("123456789012345678", text(card, R.id.ed));
        // A card number that is already bound is shown read-only.
        assertFalse(card.findViewById(R.id.ed).isClickable());
        tap(card.findViewById(R.id.sure));
        // Confirming without an IC id is refused locally, so no wait is needed before reading the
        // toast.
        assertEquals("请使用手机NFC，扫描IC卡", ShadowToast.getTextOfLatestToast());
        tap(card.findViewById(R.id.ed_ic));
        ShadowActivity.IntentForResult asked = shadowOf(card).getNextStartedActivityForResult();
        Tag tag = Tag.createMockTag(new byte[]{4, (byte) 0xA1, 0x22, 0x33}, new int[0], new Bundle[0], 0L);
        // Hands the tag to the reading screen through EXTRA_TAG, as an NFC dispatch would; the
        // screen finishes at once with its result.
        Activity nfc = start(new Intent(asked.intent).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertTrue(nfc.isFinishing());
        // Passes the reader's result back to the card screen, which fills ed_ic with the id.
        shadowOf(card).receiveResult(asked.intent, shadowOf(nfc).getResultCode(), shadowOf(nfc).getResultIntent());
        assertEquals("77668915", text(card, R.id.ed_ic));
        tap(card.findViewById(R.id.sure));
        waitFor(card::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("77668915", server.state.customer(1).iccId);
    }

    @Test
    public void cardRefusals() throws Exception {
        Activity main = myPage();
        tap(main.findViewById(R.id.bind_card));
        Dialog dialog = dialogWith(R.id.et_code);
        dialog.findViewById(R.id.bt_queren).performClick();
        // The empty-input check runs before any request, so the toast is read at once.
        assertEquals("请输入居民卡号", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_scan).performClick();
        scan(main, "NO-12");
        // A scanned code that is not all digits is rejected with the length and format hint.
        assertEquals("请输入，18位以内的数字卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_code)).setText("6200100012");
        dialog.findViewById(R.id.bt_queren).performClick();
        toast("该卡已被其他账号绑定");
        // None of the refusals stored a card number on the server.
        assertEquals("", server.state.customer(1).cardNumber);
    }

    @Test
    public void binBagsBindAndDelete() throws Exception {
        LaJiDaiActivity bags = fromMy(login("zhangsan", "123456"), R.id.lingdai);
        // The empty image shows once the bag list has loaded with no bags, while the header still
        // shows the user.
        waitFor(() -> bags.findViewById(R.id.image_no_data).getVisibility() == View.VISIBLE);
        assertEquals("[zhangsan, 张三, 北京市北京市翠湖苑3号楼2单元501]", rows(bags).toString());

        Dialog dialog = bagDialog(bags);
        dialog.findViewById(R.id.bt_queren).performClick();
        // An empty code is refused locally, but XX0001 goes to the server and waits for its
        // refusal.
        assertEquals("请输入垃圾袋码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_code)).setText("XX0001");
        dialog.findViewById(R.id.bt_queren).performClick();
        toast("垃圾袋绑定失败,请检查输入的袋子码是否正确");

        dialog = bagDialog(bags);
        dialog.findViewById(R.id.iv_scan).performClick();
        scan(bags, "CHY0012001");
        // The scan fills the dialog's code field, so confirming binds the scanned code.
        dialog.findViewById(R.id.bt_queren).performClick();
        waitFor(() -> rows(bags).contains("CHY0012001"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.bags.get(0).customerId);
        // The new row shows the bag's category and the creation time the server stored.
        assertTrue(rows(bags).containsAll(Arrays.asList("厨余垃圾", server.state.bags.get(0).createTime)));

        tap(bags.findViewById(R.id.lajidai));
        Dialog confirm = dialogWith(R.id.tv_duihuan_queren);
        assertEquals("确认删除已绑定的垃圾袋?", text(confirm.findViewById(R.id.tv_duihuan_queren)));
        confirm.findViewById(R.id.bt_queren).performClick();
        // Waits for both the toast and the row's removal, since the list refreshes after the
        // delete answers.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !rows(bags).contains("CHY0012001"));
        assertEquals(0, server.state.bags.get(0).customerId);
    }

    @Test
    public void bagRefusals() throws Exception {
        // Gives bag 1 to another customer, so the first case below meets an already bound bag.
        server.state.bags.get(1).customerId = 2;
        Activity main = myPage();
        // Each case pairs a code with its refusal: bound to someone else, outside the user's
        // community, unknown.
        for (String[] c : new String[][]{{"CHY0012002", "该垃圾袋已被绑定"}, {"CHY0021001", "该垃圾袋不属于您的小区"},
                {"XX0001", "垃圾袋绑定失败,请检查输入的袋子码是否正确"}}) {
            tap(main.findViewById(R.id.bind_rubb));
            Dialog dialog = dialogWith(R.id.et_code);
            ((EditText) dialog.findViewById(R.id.et_code)).setText(c[0]);
            dialog.findViewById(R.id.bt_queren).performClick();
            toast(c[1]);
        }
        // No refusal bound a bag to the user.
        assertEquals(0, server.state.bags.get(3).customerId);
    }

    @Test
    public void deliveryCodesChosenAndShown() throws Exception {
        // lisi has no codes yet: the first look issues them.
        Activity main = login("lisi", "654321");
        CodeImageActivity codes = deliveryCodes(main);
        // A first visit issues one code, shown under the title as TD plus the mobile number.
        assertEquals("[我的投递码, TD13800000002]", rows(codes.findViewById(R.id.hlv)).subList(0, 2).toString());
        assertEquals(1, ((ViewPager) ((ViewGroup) codes.findViewById(R.id.hlv)).getChildAt(0)).getAdapter().getCount());
        assertNotNull(((ImageView) codes.findViewById(R.id.image_iv)).getDrawable());
        tap(codes.findViewById(R.id.add_reback));
        MyCodeImageActivity mine = next(codes);
        waitFor(() -> rows(mine.findViewById(R.id.gv)).size() == 1);
        tap(mine.findViewById(R.id.add_reback));
        EditCodeImageActivity edit = next(mine);
        waitFor(() -> rows(edit.findViewById(R.id.gv_gv)).size() == 4);
        // The three taps work on the first entry of gv_gv twice and on the second entry of gv
        // once; the asserts below pin what each list shows afterwards.
        tap(((ViewGroup) edit.findViewById(R.id.gv_gv)).getChildAt(0).findViewById(R.id.click));
        tap(((ViewGroup) edit.findViewById(R.id.gv_gv)).getChildAt(0).findViewById(R.id.click));
        tap(((ViewGroup) edit.findViewById(R.id.gv)).getChildAt(1).findViewById(R.id.click));
        assertEquals("[我的投递码, 可回收物]", rows(edit.findViewById(R.id.gv)).toString());
        assertEquals("[有害垃圾, 其他垃圾, 厨余垃圾]", rows(edit.findViewById(R.id.gv_gv)).toString());
        tap(edit.findViewById(R.id.sava));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening from the home menu reads the saved choice back from the server.
        CodeImageActivity again = deliveryCodes(main);
        assertEquals("[我的投递码, TD13800000002]", rows(again.findViewById(R.id.hlv)).subList(0, 2).toString());
        tap(again.findViewById(R.id.add_reback));
        MyCodeImageActivity mineAgain = next(again);
        waitFor(() -> rows(mineAgain.findViewById(R.id.gv)).contains("可回收物"));
        assertEquals("[我的投递码, 可回收物]", rows(mineAgain.findViewById(R.id.gv)).toString());
    }

    /** Opens the delivery codes from the home screen's menu entry. */
    private CodeImageActivity deliveryCodes(Activity main) throws Exception {
        // Finds 投递码 only inside the home grid, so a label with the same text elsewhere on screen
        // is not tapped.
        tap(main.findViewById(R.id.gv), "投递码");
        CodeImageActivity codes = next(main);
        // The screen counts as ready once its list shows any text.
        waitFor(() -> !rows(codes.findViewById(R.id.hlv)).isEmpty());
        return codes;
    }

    private Dialog bagDialog(LaJiDaiActivity bags) {
        // The add button opens the bag code dialog, which is identified by its code field.
        tap(bags.findViewById(R.id.add_reback));
        return dialogWith(R.id.et_code);
    }

    /** Taps the main or sub account button and scans the code; the number and password dialog. */
    private Dialog bindDialog(BindingFamilyActivity family, int button, String code) throws Exception {
        tap(family.findViewById(button));
        scan(family, code);
        // The scan result opens the dialog with the password field, which confirmBind then fills.
        return dialogWith(R.id.et_pw);
    }

    private void confirmBind(String password) {
        Dialog dialog = dialogWith(R.id.et_pw);
        ((EditText) dialog.findViewById(R.id.et_pw)).setText(password);
        // tv_open is this dialog's confirm button.
        dialog.findViewById(R.id.tv_open).performClick();
    }

    private BindingFamilyActivity family(String user, String password) throws Exception {
        BindingFamilyActivity family = fromMy(login(user, password), R.id.bind_family);
        // The name label fills once the family data has loaded, so tests can read the rows right
        // away.
        waitFor(() -> text(family, R.id.tv_name).length() > 0);
        return family;
    }

    /** Logs in and opens the My tab. */
    private Activity myPage() throws Exception {
        Activity main = login("zhangsan", "123456");
        tap(main.findViewById(R.id.item_my));
        return main;
    }

    /** The dialog on top once it shows the given view. */
    private Dialog dialogWith(int id) {
        // getLatestDialog can still return an earlier, dismissed dialog, so this also waits until
        // it shows and contains the view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private List<String> rows(Activity activity) {
        // general_rv is the list on both the family and bag screens.
        return rows(activity.findViewById(R.id.general_rv));
    }

    /** The texts the list shows once it is laid out. */
    private List<String> rows(View list) {
        // Unlike AppTest's rows, this returns every visible text, headers included, after 100 ms
        // of looper time has let the list lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shown(list);
    }
}
