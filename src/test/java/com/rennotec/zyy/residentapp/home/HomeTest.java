/*
 * Covers the main screen: its four tabs and double back to exit, the home page for guests and
 * residents, goods exchange, menu and banner routing, incomplete address handling, the scan
 * button, and the full-screen image viewer. home waits for the score panel, which marks the home
 * page as loaded; resident logs in and then waits on it. Tests change server.state (scores,
 * records, menus, tokens) and then check how the screens reflect or react to the change.
 */
package com.rennotec.zyy.residentapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.AllMenuActivity;
import com.rennotec.zyy.residentapp.login.activity.BigImageViewActivity;
import com.rennotec.zyy.residentapp.login.activity.CateKnowActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;
import com.rennotec.zyy.residentapp.login.fragment.FindFramgent;
import com.rennotec.zyy.residentapp.login.fragment.HomeFragment;
import com.rennotec.zyy.residentapp.login.fragment.LoginFragment;
import com.rennotec.zyy.residentapp.login.fragment.MyFramgent;
import com.rennotec.zyy.residentapp.login.fragment.ShopCoreMainFragment;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

/** The main screen's tabs, the home page, its menus and banner, the scan button and the full-screen photos. */
public class HomeTest extends AppTest {

    private Activity home(Activity main) {
        // The score panel becoming visible is the signal that the home page has finished loading.
        waitFor(() -> main.findViewById(R.id.tag_score).getVisibility() == View.VISIBLE);
        return main;
    }

    private Activity resident(String user) throws Exception {
        return home(login(user, "123456"));
    }

    @Test
    public void tabsAndBackTwice() throws Exception {
        Activity main = login("zhangsan", "123456");
        ViewPager pager = main.findViewById(R.id.viewpager_view);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page order is home, discover, shop, my; the tab clicks below rely on indexes 2 and 3.
        assertTrue(pages.getItem(0) instanceof HomeFragment && pages.getItem(1) instanceof FindFramgent
                && pages.getItem(2) instanceof ShopCoreMainFragment && pages.getItem(3) instanceof MyFramgent);
        main.findViewById(R.id.item_shopping).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.item_my).performClick();
        assertEquals(3, pager.getCurrentItem());

        // The tab extra selects the starting page, here the shop.
        Activity shop = start(new Intent(main, MainActivity.class).putExtra("tab", 2));
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.viewpager_view)).getCurrentItem());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts and keeps the screen.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press calls System.exit(0). checkExit throws so the JVM survives, and
        // checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the app stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removes the manager even if the assertion fails, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeForGuestAndResident() throws Exception {
        Activity main = home(guest());
        // For a guest, page 3 is the login fragment instead of the My page.
        assertTrue(((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager_view)).getAdapter()).getItem(3) instanceof LoginFragment);
        List<String> texts = shown(main.findViewById(R.id.tag_score));
        assertEquals(Arrays.asList("我的积分", "0", "投递次数", "0"), texts);
        // Seven menu cells on the home grid, and one goods row per item in server.state.goods.
        assertEquals(7, ((ViewGroup) main.findViewById(R.id.gv)).getChildCount());
        assertEquals(server.state.goods.size(), ((ViewGroup) main.findViewById(R.id.my_listview)).getChildCount());

        main = resident("zhangsan");
        // The score is shown abbreviated, 1.2K, and the delivery count is 3.
        assertEquals("1.2K", ((TextView) main.findViewById(R.id.scorr)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.times)).getText().toString());
        texts = shown(main.findViewById(R.id.my_listview));
        // A resident does not see every goods item: 抽纸一提 is missing from the list.
        assertTrue(texts.contains("环保购物袋") && texts.contains("洗洁精") && !texts.contains("抽纸一提"));

        server.state.customer(1).score = 980;
        State.Record r = new State.Record();
        r.customerId = 1;
        server.state.records.add(r);
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // Pausing then resuming reloads the home data, picking up the new record (3 becomes 4) and
        // the score, shown as 980 without abbreviation.
        ins.callActivityOnPause(main);
        ins.callActivityOnResume(main);
        TextView times = main.findViewById(R.id.times);
        waitFor(() -> "4".contentEquals(times.getText()));
        assertEquals("980", ((TextView) main.findViewById(R.id.scorr)).getText().toString());
    }

    @Test
    public void exchangeFromTheListReloadsIt() throws Exception {
        Activity main = resident("zhangsan");
        ViewGroup list = main.findViewById(R.id.my_listview);
        assertEquals("剩余50个", text(list.getChildAt(0).findViewById(R.id.good_num)));
        list.getChildAt(0).findViewById(R.id.bt_duihuan).performClick();
        // Confirming in the dialog exchanges one item: stock drops from 50 to 49 and the score to
        // 1050.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        waitFor(() -> "剩余49个".equals(text(list.getChildAt(0).findViewById(R.id.good_num))));
        assertEquals(1050, server.state.customer(1).score);
    }

    @Test
    public void loginUsedElsewhere() throws Exception {
        Activity main = login("zhangsan", "123456");
        // Replacing the token on the server makes the relaunched main screen finish, go to login
        // and clear the saved token.
        server.state.customer(1).token = "other";
        Activity again = start(new Intent(main, MainActivity.class));
        waitFor(again::isFinishing);
        assertTrue(next(again) instanceof LoginActivity);
        assertEquals("", SharedPrefUtil.getInstance(main).getString(CommonParam.SAVE_TOKEN));
    }

    @Test
    public void bannerAndRecognition() throws Exception {
        Activity main = home(guest());
        // The banner's first child holds the pages; page 0 has a link, page 1 has none.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://www.resident-app.example/center/banner1.jsp", help.getStringExtra("url"));
        pages.getChildAt(1).performClick();
        assertEquals("暂无详情页", ShadowToast.getTextOfLatestToast());
        // A page without a link only toasts and starts nothing.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        main.findViewById(R.id.konw).performClick();
        help = shadowOf(main).getNextStartedActivity();
        assertEquals("垃圾识别", help.getStringExtra("title"));
        assertEquals("https://r.greencity.example/", help.getStringExtra("url"));
    }

    @Test
    public void menuRouting() throws Exception {
        // Marks entry 4 of menu group 1 as shown on the home grid.
        server.state.menus.get(1).getAsJsonArray("sysCusMenuVOList").get(4).getAsJsonObject().addProperty("place", "show");
        Activity main = home(guest());
        View grid = main.findViewById(R.id.gv);
        tap(grid, "垃圾分类");
        assertTrue(next(main) instanceof CateKnowActivity);
        tap(grid, "节能减排");
        assertEquals("开发中，敬请期待~~~", ShadowToast.getTextOfLatestToast());
        // Entries that need an account finish the guest's main screen and open login.
        tap(grid, "投递码");
        assertTrue(main.isFinishing());
        assertTrue(next(main) instanceof LoginActivity);
        tap(grid, "积分排行");
        assertTrue(next(main) instanceof LoginActivity);

        main = resident("zhangsan");
        // The booking screen receives the resident's unit and address as extras.
        Activity booking = open(main, main.findViewById(R.id.imageView1));
        assertTrue(booking instanceof AddNewReBackActivity);
        assertEquals(2, booking.getIntent().getIntExtra("unitId", 0));
        assertEquals("3号楼2单元501", booking.getIntent().getStringExtra("detail_address"));
    }

    @Test
    public void incompleteAddress() throws Exception {
        // A resident added without an address is shown the 补全地址 dialog on login, which leads to
        // the address screen with ADDRESS_CODE "1".
        addResident(9, "13800000009", "zhaoliu", null);
        Activity main = resident("zhaoliu");
        BiaoJDialog dialog = (BiaoJDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BiaoJDialog).findFirst().get();
        assertEquals("补全地址", text(dialog.findViewById(R.id.tv_title)));
        dialog.findViewById(R.id.bt_queren).performClick();
        Activity address = next(main);
        assertTrue(address instanceof AddNewAddressActivity);
        assertEquals("1", address.getIntent().getStringExtra("ADDRESS_CODE"));

        Activity all = menu(main, "全部服务");
        assertTrue(all instanceof AllMenuActivity);
        // From all services, booking without an address toasts and opens the address screen with
        // TAG 0.
        tap(all, "预约上门");
        toast("请补全地址信息");
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("TAG", -1));
    }

    @Test
    public void allMenu() throws Exception {
        // A menu item with only an id and a title has no route, so tapping it toasts that the menu
        // is not configured correctly.
        JsonObject unset = new JsonObject();
        unset.addProperty("id", 17);
        unset.addProperty("title", "新服务");
        server.state.menus.get(0).getAsJsonArray("sysCusMenuVOList").add(unset);
        Activity all = menu(home(guest()), "全部服务");
        // Waits until the new item is rendered, since the menus load asynchronously.
        waitFor(() -> find(all, "新服务") != null);
        assertEquals(3, ((RecyclerView) all.findViewById(R.id.general_rv)).getAdapter().getItemCount());
        assertTrue(shown(all.getWindow().getDecorView()).containsAll(Arrays.asList("全部服务", "常用服务", "预约上门")));
        tap(all, "新服务");
        assertEquals("请确认是否正确配置菜单", ShadowToast.getTextOfLatestToast());
        tap(all, "投递码");
        assertTrue(next(all) instanceof LoginActivity);
    }

    @Test
    public void scanOpensBin() throws Exception {
        Activity main = resident("zhangsan");
        main.findViewById(R.id.navigation_center_image).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request surfaces as a started REQUEST_PERMISSIONS intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The granted result is redelivered by hand, which lets the scanner proceed.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        scan(main, "BJ110105001");
        toast("翠湖苑1号智能回收箱已开门，请分类投放");

        main.findViewById(R.id.navigation_center_image).performClick();
        scan(main, "XX0000");
        // On the home scan an unknown code gets a different toast from the one AI weighing shows.
        toast("无效的二维码，请扫描垃圾箱上的二维码");
    }

    @Test
    public void bigImages() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://www.resident-app.example/images/a.png",
                "http://www.resident-app.example/images/b.png", "http://www.resident-app.example/images/c.png"));
        Activity big = start(new Intent(RuntimeEnvironment.getApplication(), BigImageViewActivity.class)
                .putStringArrayListExtra("imageurl", urls).putExtra("index", 2));
        ViewPager pager = big.findViewById(R.id.img_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Tapping the image page finishes the viewer.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(big.isFinishing());
    }
}
