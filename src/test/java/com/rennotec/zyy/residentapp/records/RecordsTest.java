/*
 * Drives the resident app's delivery, recycling and star records and its door-to-door pickup
 * appointments through their screens under Robolectric, comparing what each screen shows with the
 * server state it reads. Each test logs in and starts from a My-tab shortcut through fromMy. It
 * then moves between tabs and detail screens with row, which taps a tab, waits until the
 * asynchronously loaded page contains a text, and taps that text. Assertions on server.state after
 * taps check that booking, cancelling and deleting reached the server, while toasts and started
 * intents check how the screens answered. The class-level qualifier runs every test on a screen
 * 4000dp tall.
 */
package com.rennotec.zyy.residentapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;
import com.rennotec.zyy.residentapp.login.activity.BigImageViewActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.HomeReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.NoSmartDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.PersonReBackDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReBackDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailFailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailFinishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.State;

/** Delivery and recycling records and door-to-door pickup appointments, reached from the My tab. */
@Config(qualifiers = "h4000dp")
public class RecordsTest extends AppTest {

    /** Logs in, opens the My tab and taps its shortcut; the screen it opens. */
    private Activity fromMy(int shortcut) throws Exception {
        // Every test here logs in with the same account, so the counts, rows and customer(1)
        // values asserted below belong to it.
        return fromMy(login("zhangsan", "123456"), shortcut);
    }

    /** The texts of the tab page shown. */
    private static List<String> shownPage(Activity a) {
        // The pager's current item is read on each call, so after a tab tap this follows whichever
        // page the screen switched to; page and shown come from AppTest.
        return shown(page(a, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem()));
    }

    private void pageShows(Activity a, String... texts) {
        // A supplier is passed rather than a list, so the page is read afresh each time shows
        // evaluates it instead of being captured once before the rows arrive.
        shows(() -> shownPage(a), texts);
    }

    /** Opens the tab, waits for its rows and taps the one that shows the text; the detail screen. */
    private Activity row(Activity a, int tab, String text) throws Exception {
        tap(a.findViewById(tab));
        // Rows load after the tab switch, so tapping before the text appears would find nothing to
        // tap.
        waitFor(() -> shownPage(a).contains(text));
        tap(a, text);
        // next yields the activity that the tap started.
        return next(a);
    }

    @Test
    public void recordTabsGroupByDay() throws Exception {
        // The delivery tab is the one shown first.
        Activity records = fromMy(R.id.jilu_send);
        // Worked grouping: three deliveries under two dates, one on 2023-03-03 and two on
        // 2023-03-01, each row giving kind, weight and points.
        pageShows(records, "3", "累计投递次数", "2023-03-03", "厨余垃圾  0.95", "预计获得10分", "待巡检",
                "2023-03-01", "可回收物  0.80", "8分", "厨余垃圾  1.20", "12分");
        // The view ids do not match the tabs they select: knows opens manual recycling, action
        // door-to-door pickup, and start the star records.
        tap(records.findViewById(R.id.knows));
        pageShows(records, "1", "累计人工回收次数", "2023-03-04", "废纸板  3.50", "35积分");
        tap(records.findViewById(R.id.action));
        // The count is 1 though three rows show: only the 2023-03-05 pickup has a weight and
        // points, while the other two are in progress or failed.
        pageShows(records, "1", "累计上门回收次数", "2023-03-08", "旧家电", "预计获得30积分", "进行中",
                "2023-03-07", "废旧书本", "已失败", "2023-03-05", "旧衣物  5.00", "50积分");
        tap(records.findViewById(R.id.start));
        // The total of 8 is the 5 and 3 stars of the two rows.
        pageShows(records, "8", "累计获得星星数", "非智能垃圾桶投递由督导员评星", "2023-03-07", "厨余垃圾", "5星",
                "2023-03-06", "其他垃圾", "3星");
    }

    @Test
    public void recordDetails() throws Exception {
        Activity records = fromMy(R.id.jilu_send);
        Activity delivery = row(records, R.id.news, "可回收物  0.80");
        assertTrue(delivery instanceof ReBackDetailActivity);
        screenShows(delivery, "投递记录详情", "可回收物", "2023-03-01 19:40:00", "0.80kg", "8分", "翠湖苑2号分类箱", "暂无数据",
                "不通过", "0.80kg", "0分", "2023-03-01 21:05:00", "可回收物中混有厨余垃圾",
                "投放的是洗净的塑料瓶", "分类正确,审核通过", "复核照片为洗净的塑料瓶", "李敏", "2023-03-02 10:00:00");
        // The child counts pin how many blocks the screen inflated into each container for this
        // record.
        assertEquals(1, ((LinearLayout) delivery.findViewById(R.id.ll)).getChildCount());
        assertEquals(2, ((LinearLayout) delivery.findViewById(R.id.ll_noDataView)).getChildCount());

        Activity manual = row(records, R.id.knows, "废纸板  3.50");
        assertTrue(manual instanceof PersonReBackDetailActivity);
        // 3500g is the 3.50 of the list row expressed in grams.
        screenShows(manual, "人工回收详情", "废纸板", "2023-03-04 10:20:00", "已通过", "王师傅", "翠湖苑3号楼回收点", "35", "3500g");

        Activity stars = row(records, R.id.start, "其他垃圾");
        assertTrue(stars instanceof NoSmartDetailActivity);
        screenShows(stars, "非智评星详情", "其他垃圾", "2023-03-06 09:30:00", "3星3分", "赵督导");

        Activity pickup = row(records, R.id.action, "旧衣物  5.00");
        // Unlike the other record tabs, opening a pickup detail finishes the records screen.
        assertTrue(pickup instanceof ReDetailFinishActivity && records.isFinishing());
        screenShows(pickup, "回收详情", "旧衣物", "已完成", "张三", "13800000001", "翠湖苑3号楼2单元501", "北京市北京市朝阳区", "无",
                "上门回收时间:2023-03-06 09:00:00", "积分回收", "50", "支付积分:", "删除订单");
        // Photo slots follow the record's photos: the third order photo is hidden while the first
        // recycler photo is shown.
        assertEquals(View.INVISIBLE, pickup.findViewById(R.id.image_views_iv_3).getVisibility());
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.image_views_re_iv_1).getVisibility());
    }

    @Test
    public void appointmentTabsByState() throws Exception {
        // This shortcut opens the appointment list on its pending tab.
        Activity home = fromMy(R.id.jiaoyi_ing);
        pageShows(home, "旧家电", "待上门", "回收员备注:下午两点上门", "预计上门时间:2023-03-09 14:00:00", "取消预约");
        tap(home.findViewById(R.id.jiaoyi_finish));
        pageShows(home, "旧衣物", "已完成", "删除订单");
        tap(home.findViewById(R.id.jiaoyi_fail));
        pageShows(home, "废旧书本", "已拒绝", "删除订单");
    }

    @Test
    public void bookingWithPhotosAndEditedContact() throws Exception {
        // Two picture files of known sizes are made available to the picker; the 8 x 6 one is
        // checked for its aspect ratio at the end.
        photo("a.png", 8, 6);
        photo("b.jpg", 6, 6);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = fromMy(R.id.jiaoyi_ing);
        tap(home.findViewById(R.id.add_reback));
        // Tapping add finishes the list before the booking screen starts, so the wait must come
        // before next.
        waitFor(home::isFinishing);
        Activity add = next(home);
        type(add, R.id.re_name, "旧电脑一台");
        type(add, R.id.remark, "周末上门");

        ((RecyclerView) add.findViewById(R.id.recycleview_show)).getChildAt(0).performClick();
        pickPhotos(add, 2);
        // The counter reads 2/4 only after both uploads finish.
        waitFor(() -> "2/4".equals(text(add, R.id.add_image)));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.user_info));
        // Robolectric does not return activity results by itself, so the address screen is started
        // by hand and its result is fed back through receiveResult.
        Intent edit = shadowOf(add).getNextStartedActivity();
        Activity address = start(edit);
        assertEquals(2, address.getIntent().getIntExtra("TAG", 0));
        type(address, R.id.user_name, "李四");
        type(address, R.id.user_phone, "13900000002");
        type(address, R.id.are_detail, "5号楼101");
        tap(address.findViewById(R.id.save_address));
        shadowOf(add).receiveResult(edit, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The shown address joins region, community and the typed detail: 北京市北京市朝阳区 + 翠湖苑 +
        // 5号楼101.
        assertEquals("北京市北京市朝阳区翠湖苑5号楼101", text(add, R.id.user_address));

        tap(add.findViewById(R.id.sure_right));
        waitFor(add::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Activity back = next(add);
        // The new booking is listed first, ahead of the existing pending appointment.
        pageShows(back, "旧电脑一台", "待接单", "备注:周末上门", "取消预约",
                "旧家电", "待上门", "回收员备注:下午两点上门", "预计上门时间:2023-03-09 14:00:00", "取消预约");
        // The newest server record is the booking just made.
        State.Record r = server.state.records.get(server.state.records.size() - 1);
        // The server stored the edited contact, not the account's own name and phone.
        assertEquals(Arrays.asList("李四", "13900000002", "翠湖苑5号楼101", 2), Arrays.asList(r.nick, r.mobile, r.address, r.unitId));

        // The uploaded photo loads back from the stand-in: 8 x 6 fitted to the screen's width.
        tap(back.findViewById(R.id.view_01));
        Activity big = next(back);
        // The viewer receives the record's comma-separated imgUrl split into a list.
        assertEquals(Arrays.asList(r.imgUrl.split(",")), big.getIntent().getStringArrayListExtra("imageurl"));
        ImageView photo = (ImageView) ((ViewPager) big.findViewById(R.id.img_viewpager)).getChildAt(0);
        waitFor(() -> photo.getDrawable() != null);
        Drawable d = photo.getDrawable();
        // Cross-multiplied so integer scaling cannot break the check: width/height must equal 8/6,
        // e.g. 1080 x 810 gives 6480 on both sides.
        assertEquals(d.getIntrinsicWidth() * 6, d.getIntrinsicHeight() * 8);
    }

    @Test
    public void bookingChecksInOrder() throws Exception {
        Activity add = fromMy(R.id.jiaoyi_yuyue);
        int before = server.state.records.size();
        tap(add.findViewById(R.id.sure_right));
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        // Two characters and sixteen characters fall just outside the 3-15 range, one on each
        // side.
        for (String name : new String[]{"书本", "一二三四五六七八九十一二三四五六"}) {
            type(add, R.id.re_name, name);
            tap(add.findViewById(R.id.sure_right));
            assertEquals("请输入物品名称3-15字之间", ShadowToast.getTextOfLatestToast());
        }
        type(add, R.id.re_name, "旧书本");
        tap(add.findViewById(R.id.sure_right));
        // A valid name moves on to the photo check, which shows that the checks run as presence,
        // length and then photos.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // None of the refused taps created a server record.
        assertEquals(before, server.state.records.size());
    }

    @Test
    public void bookingNeedsDetailAddress() throws Exception {
        // A blank saved address makes the add tap show a dialog instead of opening the booking
        // screen.
        server.state.customer(1).address = "";
        Activity home = fromMy(R.id.jiaoyi_ing);
        tap(home.findViewById(R.id.add_reback));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BiaoJDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The dialog's confirm sends ADDRESS_CODE "1" to the address screen.
        assertEquals("1", intent.getStringExtra("ADDRESS_CODE"));
        // The list stays open so the user can return to it after adding the address.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void cancelAndDeleteFromListsAndDetail() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        waitFor(() -> shownPage(home).contains("旧家电"));
        tap(home, "取消预约");
        // Cancelling the only pending appointment empties the pending tab.
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()) && shownPage(home).isEmpty());
        tap(home.findViewById(R.id.jiaoyi_fail));
        // The cancelled appointment reappears on the failed tab as 已取消, above the refused one.
        pageShows(home, "旧家电", "已取消", "删除订单", "废旧书本", "已拒绝", "删除订单");
        // The first 删除订单 belongs to the cancelled 旧家电, so that row goes.
        tap(home, "删除订单");
        toast("删除成功");
        pageShows(home, "废旧书本", "已拒绝", "删除订单");

        Activity failed = row(home, R.id.jiaoyi_fail, "废旧书本");
        assertTrue(failed instanceof ReDetailFailActivity && home.isFinishing());
        waitFor(() -> shown(failed.getWindow().getDecorView()).contains("超出回收范围"));
        assertTrue(shown(failed.getWindow().getDecorView()).contains("拒绝原因:"));
        tap(failed.findViewById(R.id.delete));
        waitFor(failed::isFinishing);
        Intent back = shadowOf(failed).getNextStartedActivity();
        assertEquals(HomeReBackActivity.class.getName(), back.getComponent().getClassName());
        // Tab 2 sends the list back to its failed tab.
        assertEquals(2, back.getIntExtra("tab", 0));
        // Record 109, the 旧家电, ends cancelled (statue 4) and deleted; record 107 keeps statue 2
        // and is deleted from its detail.
        assertEquals(Arrays.asList(4, 1, 2, 1), Arrays.asList(record(109).statue, record(109).isdelete, record(107).statue, record(107).isdelete));

        // start(back) reopens the list that the detail screen asked for.
        Activity finished = row(start(back), R.id.jiaoyi_finish, "旧衣物");
        tap(finished.findViewById(R.id.cancle));
        waitFor(finished::isFinishing);
        // The finished detail also returns to the appointment list when done.
        assertEquals(HomeReBackActivity.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appointmentDetailShowsPhotosAndCancels() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        Activity detail = row(home, R.id.jiaoyi_ing, "旧家电");
        assertTrue(detail instanceof ReDetailActivity);
        screenShows(detail, "回收详情", "旧家电", "待上门", "张三", "13800000001", "翠湖苑3号楼2单元501", "无", "取消预约",
                "预计上门时间:2023-03-09 14:00:00", "回收员备注:下午两点上门", "北京市北京市朝阳区");
        tap(detail.findViewById(R.id.image_views_iv_2));
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Arrays.asList(record(109).imgUrl.split(",")), big.getStringArrayListExtra("imageurl"));
        // The second photo slot opens the viewer at index 1 with the record's full photo list.
        assertEquals(1, big.getIntExtra("index", 0));

        tap(detail.findViewById(R.id.cancle));
        waitFor(detail::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeReBackActivity.class.getName(), back.getComponent().getClassName());
        // Tab 0 returns the list to its pending tab.
        assertEquals(0, back.getIntExtra("tab", -1));
        assertEquals(4, record(109).statue);
    }

    @Test
    public void staleAndInvalidRecords() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        Activity detail = row(home, R.id.jiaoyi_ing, "旧家电");
        waitFor(() -> shown(detail.getWindow().getDecorView()).contains("待上门"));
        // The status changes after the detail has loaded, so the server refuses the cancel; the
        // screen shows its toast and stays open.
        record(109).statue = 5;
        tap(detail.findViewById(R.id.cancle));
        toast("该订单无法取消");
        assertTrue(!detail.isFinishing());

        // Without an id extra the detail screen refuses to load and says 无效记录.
        start(new Intent(detail, ReBackDetailActivity.class));
        assertEquals("无效记录", ShadowToast.getTextOfLatestToast());
        // The server has no delivery record under id 105, so the screen shows its no-data view.
        Activity other = start(new Intent(detail, ReBackDetailActivity.class).putExtra("id", 105));
        toast("投递记录不存在");
        assertEquals(View.VISIBLE, other.findViewById(R.id.no_data_data).getVisibility());
    }

    @Test
    public void recyclingRulesFromBooking() throws Exception {
        Activity add = fromMy(R.id.jiaoyi_yuyue);
        Activity help = menu(add, "《回收规则》");
        assertTrue(help instanceof HelpActivity);
        // The rules page opens in HelpActivity's WebView with its own title.
        assertEquals("回收规则", text(help, R.id.title));
        assertEquals("http://www.resident-app.example/center/recyclingRules.jsp",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
