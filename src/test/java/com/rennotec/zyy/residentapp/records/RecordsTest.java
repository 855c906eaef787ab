package com.rennotec.zyy.residentapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.State;

/** Delivery and recycling records and door-to-door pickup appointments, reached from the My tab. */
@Config(qualifiers = "h4000dp")
public class RecordsTest extends AppTest {

    /** Logs in, opens the My tab and taps its shortcut; the screen it opens. */
    private Activity fromMy(int shortcut) throws Exception {
        Activity main = login("zhangsan", "123456");
        click(main, R.id.item_my);
        click(main, shortcut);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    /** Taps the view a second after the last tap, as a user would. */
    private void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the first row or button that shows the text. */
    private void tap(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        View found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private static List<String> shown(View v) {
        List<String> list = new ArrayList<>();
        texts(v, list);
        return list;
    }

    /** The texts of the tab page shown. */
    private static List<String> page(Activity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return shown(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    private void pageShows(Activity a, String... texts) {
        try {
            waitFor(() -> page(a).equals(Arrays.asList(texts)));
        } finally {
            assertEquals(Arrays.asList(texts), page(a));
        }
    }

    private void screenShows(Activity a, String... texts) {
        try {
            waitFor(() -> shown(a.getWindow().getDecorView()).equals(Arrays.asList(texts)));
        } finally {
            assertEquals(Arrays.asList(texts), shown(a.getWindow().getDecorView()));
        }
    }

    /** Opens the tab, waits for its rows and taps the one that shows the text; the detail screen. */
    private Activity row(Activity a, int tab, String text) throws Exception {
        click(a, tab);
        waitFor(() -> page(a).contains(text));
        tap(a, text);
        return next(a);
    }

    @Test
    public void recordTabsGroupByDay() throws Exception {
        Activity records = fromMy(R.id.jilu_send);
        pageShows(records, "3", "累计投递次数", "2023-03-03", "厨余垃圾  0.95", "预计获得10分", "待巡检",
                "2023-03-01", "可回收物  0.80", "8分", "厨余垃圾  1.20", "12分");
        click(records, R.id.knows);
        pageShows(records, "1", "累计人工回收次数", "2023-03-04", "废纸板  3.50", "35积分");
        click(records, R.id.action);
        pageShows(records, "1", "累计上门回收次数", "2023-03-08", "旧家电", "预计获得30积分", "进行中",
                "2023-03-07", "废旧书本", "已失败", "2023-03-05", "旧衣物  5.00", "50积分");
        click(records, R.id.start);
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
        assertEquals(1, ((LinearLayout) delivery.findViewById(R.id.ll)).getChildCount());
        assertEquals(2, ((LinearLayout) delivery.findViewById(R.id.ll_noDataView)).getChildCount());

        Activity manual = row(records, R.id.knows, "废纸板  3.50");
        assertTrue(manual instanceof PersonReBackDetailActivity);
        screenShows(manual, "人工回收详情", "废纸板", "2023-03-04 10:20:00", "已通过", "王师傅", "翠湖苑3号楼回收点", "35", "3500g");

        Activity stars = row(records, R.id.start, "其他垃圾");
        assertTrue(stars instanceof NoSmartDetailActivity);
        screenShows(stars, "非智评星详情", "其他垃圾", "2023-03-06 09:30:00", "3星3分", "赵督导");

        Activity pickup = row(records, R.id.action, "旧衣物  5.00");
        assertTrue(pickup instanceof ReDetailFinishActivity && records.isFinishing());
        screenShows(pickup, "回收详情", "旧衣物", "已完成", "张三", "13800000001", "翠湖苑3号楼2单元501", "北京市北京市朝阳区", "无",
                "上门回收时间:2023-03-06 09:00:00", "积分回收", "50", "支付积分:", "删除订单");
        assertEquals(View.INVISIBLE, pickup.findViewById(R.id.image_views_iv_3).getVisibility());
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.image_views_re_iv_1).getVisibility());
    }

    @Test
    public void appointmentTabsByState() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        pageShows(home, "旧家电", "待上门", "回收员备注:下午两点上门", "预计上门时间:2023-03-09 14:00:00", "取消预约");
        click(home, R.id.jiaoyi_finish);
        pageShows(home, "旧衣物", "已完成", "删除订单");
        click(home, R.id.jiaoyi_fail);
        pageShows(home, "废旧书本", "已拒绝", "删除订单");
    }

    @Test
    public void bookingWithPhotosAndEditedContact() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "a.png"));
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "b.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = fromMy(R.id.jiaoyi_ing);
        click(home, R.id.add_reback);
        waitFor(home::isFinishing);
        Activity add = next(home);
        ((EditText) add.findViewById(R.id.re_name)).setText("旧电脑一台");
        ((EditText) add.findViewById(R.id.remark)).setText("周末上门");

        ((RecyclerView) add.findViewById(R.id.recycleview_show)).getChildAt(0).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity picker = start(pick);
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        files.performItemClick(files.getChildAt(0), 0, 0);
        files.performItemClick(files.getChildAt(1), 1, 1);
        tap(picker, "确定");
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "2/4".equals(((TextView) add.findViewById(R.id.add_image)).getText().toString()));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        click(add, R.id.user_info);
        Intent edit = shadowOf(add).getNextStartedActivity();
        Activity address = start(edit);
        assertEquals(2, address.getIntent().getIntExtra("TAG", 0));
        ((EditText) address.findViewById(R.id.user_name)).setText("李四");
        ((EditText) address.findViewById(R.id.user_phone)).setText("13900000002");
        ((EditText) address.findViewById(R.id.are_detail)).setText("5号楼101");
        click(address, R.id.save_address);
        shadowOf(add).receiveResult(edit, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("北京市北京市朝阳区翠湖苑5号楼101", ((TextView) add.findViewById(R.id.user_address)).getText().toString());

        click(add, R.id.sure_right);
        waitFor(add::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Activity back = next(add);
        pageShows(back, "旧电脑一台", "待接单", "备注:周末上门", "取消预约",
                "旧家电", "待上门", "回收员备注:下午两点上门", "预计上门时间:2023-03-09 14:00:00", "取消预约");
        State.Record r = server.state.records.get(server.state.records.size() - 1);
        assertEquals(Arrays.asList("李四", "13900000002", "翠湖苑5号楼101", 2), Arrays.asList(r.nick, r.mobile, r.address, r.unitId));

        // The uploaded photo loads back from the stand-in: 8 x 6 fitted to the screen's width.
        click(back, R.id.view_01);
        Activity big = next(back);
        assertEquals(Arrays.asList(r.imgUrl.split(",")), big.getIntent().getStringArrayListExtra("imageurl"));
        ImageView photo = (ImageView) ((ViewPager) big.findViewById(R.id.img_viewpager)).getChildAt(0);
        waitFor(() -> photo.getDrawable() != null);
        Drawable d = photo.getDrawable();
        assertEquals(d.getIntrinsicWidth() * 6, d.getIntrinsicHeight() * 8);
    }

    @Test
    public void bookingChecksInOrder() throws Exception {
        Activity add = fromMy(R.id.jiaoyi_yuyue);
        int before = server.state.records.size();
        click(add, R.id.sure_right);
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"书本", "一二三四五六七八九十一二三四五六"}) {
            ((EditText) add.findViewById(R.id.re_name)).setText(name);
            click(add, R.id.sure_right);
            assertEquals("请输入物品名称3-15字之间", ShadowToast.getTextOfLatestToast());
        }
        ((EditText) add.findViewById(R.id.re_name)).setText("旧书本");
        click(add, R.id.sure_right);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.state.records.size());
    }

    @Test
    public void bookingNeedsDetailAddress() throws Exception {
        server.state.customer(1).address = "";
        Activity home = fromMy(R.id.jiaoyi_ing);
        click(home, R.id.add_reback);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BiaoJDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("ADDRESS_CODE"));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void cancelAndDeleteFromListsAndDetail() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        waitFor(() -> page(home).contains("旧家电"));
        tap(home, "取消预约");
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()) && page(home).isEmpty());
        click(home, R.id.jiaoyi_fail);
        pageShows(home, "旧家电", "已取消", "删除订单", "废旧书本", "已拒绝", "删除订单");
        tap(home, "删除订单");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        pageShows(home, "废旧书本", "已拒绝", "删除订单");

        Activity failed = row(home, R.id.jiaoyi_fail, "废旧书本");
        assertTrue(failed instanceof ReDetailFailActivity && home.isFinishing());
        waitFor(() -> shown(failed.getWindow().getDecorView()).contains("超出回收范围"));
        assertTrue(shown(failed.getWindow().getDecorView()).contains("拒绝原因:"));
        click(failed, R.id.delete);
        waitFor(failed::isFinishing);
        Intent back = shadowOf(failed).getNextStartedActivity();
        assertEquals(HomeReBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("tab", 0));
        assertEquals(Arrays.asList(4, 1, 2, 1), Arrays.asList(find(109).statue, find(109).isdelete, find(107).statue, find(107).isdelete));
    }

    @Test
    public void appointmentDetailShowsPhotosAndCancels() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        Activity detail = row(home, R.id.jiaoyi_ing, "旧家电");
        assertTrue(detail instanceof ReDetailActivity);
        screenShows(detail, "回收详情", "旧家电", "待上门", "张三", "13800000001", "翠湖苑3号楼2单元501", "无", "取消预约",
                "预计上门时间:2023-03-09 14:00:00", "回收员备注:下午两点上门", "北京市北京市朝阳区");
        click(detail, R.id.image_views_iv_2);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Arrays.asList(find(109).imgUrl.split(",")), big.getStringArrayListExtra("imageurl"));
        assertEquals(1, big.getIntExtra("index", 0));

        click(detail, R.id.cancle);
        waitFor(detail::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeReBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("tab", -1));
        assertEquals(4, find(109).statue);
    }

    @Test
    public void staleAndInvalidRecords() throws Exception {
        Activity home = fromMy(R.id.jiaoyi_ing);
        Activity detail = row(home, R.id.jiaoyi_ing, "旧家电");
        waitFor(() -> shown(detail.getWindow().getDecorView()).contains("待上门"));
        find(109).statue = 5;
        click(detail, R.id.cancle);
        waitFor(() -> "该订单无法取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing());

        start(new Intent(detail, ReBackDetailActivity.class));
        assertEquals("无效记录", ShadowToast.getTextOfLatestToast());
        Activity other = start(new Intent(detail, ReBackDetailActivity.class).putExtra("id", 105));
        waitFor(() -> "投递记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.no_data_data).getVisibility());
    }

    @Test
    public void recyclingRulesFromBooking() throws Exception {
        Activity add = fromMy(R.id.jiaoyi_yuyue);
        tap(add, "《回收规则》");
        Activity help = next(add);
        assertTrue(help instanceof HelpActivity);
        assertEquals("回收规则", ((TextView) help.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.resident-app.example/center/recyclingRules.jsp",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private State.Record find(int id) {
        for (State.Record r : server.state.records) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }
}
