/*
 * Exercises the message screen reached from the home screen's icon. It has four pager tabs, each
 * with a RecyclerView of rows that open detail screens, a misjudgment feedback dialog, and
 * recycling-order messages. The helpers look up the current tab's RecyclerView fresh on every
 * call, because switching tabs or reopening the screen replaces the page. Opening a row finishes
 * the message screen, and a detail's back arrow reopens it at the tab the row came from. Tests
 * edit the fake server's state to set read marks, extra messages and existing appeals.
 */
package com.rennotec.zyy.residentapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.JsonObject;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.MessageActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.ReBackDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.SysDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.XunJDeatilActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.State;

/** Messages from the home screen's message icon: four tabs, each row's detail, misjudgment feedback, recycling messages. */
public class MessageTest extends AppTest {

    private Activity messages(Activity main) throws Exception {
        tap(main.findViewById(R.id.message));
        return next(main);
    }

    /**
     * Tab indexes as the tests use them: 0 community notices, 1 recycling, 2 inspections, 3
     * system.
     */
    private static int tab(Activity a) {
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static RecyclerView rows(Activity a) {
        // page from AppTest returns the pager's view for that index, and general_rv is the list on
        // it.
        return page(a, tab(a)).findViewById(R.id.general_rv);
    }

    private void pageShows(Activity a, String... texts) {
        shows(() -> shown(rows(a)), texts);
    }

    /** Taps the row that shows the text; the detail screen. */
    private Activity row(Activity a, String text) throws Exception {
        // Waits for the text to appear, then taps every bound child that shows it. Only children
        // the RecyclerView has laid out are searched.
        waitFor(() -> shown(rows(a)).contains(text));
        for (int i = 0; i < rows(a).getChildCount(); i++) {
            if (shown(rows(a).getChildAt(i)).contains(text)) {
                tap(rows(a).getChildAt(i).findViewById(R.id.ll_title));
            }
        }
        // The tap finishes the message screen, and the detail comes back as the next activity.
        assertTrue(a.isFinishing());
        return next(a);
    }

    /** Taps the detail's back arrow; the message tabs it reopens. */
    private Activity back(Activity detail, int tab) throws Exception {
        tap(detail.findViewById(R.id.capture_imageview_back));
        assertTrue(detail.isFinishing());
        Activity m = next(detail);
        assertEquals(tab, tab(m));
        return m;
    }

    /**
     * Counts the laid-out rows whose unread marker is visible.
     */
    private int redPoints(Activity a) {
        int n = 0;
        for (int i = 0; i < rows(a).getChildCount(); i++) {
            n += rows(a).getChildAt(i).findViewById(R.id.red_point).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /**
     * Fills the latest dialog's text field and confirms it, leaving the result to the caller.
     */
    private void misjudgment(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.misjudgment_et)).setText(text);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren));
    }

    @Test
    public void fourTabsOpenAtTheNamedTab() throws Exception {
        Activity m = messages(login("zhangsan", "123456"));
        // The default tab lists community notices newest first, three texts per row.
        pageShows(m, "自3月10日起厨余垃圾投放时间调整为早7点至9点、晚6点至8点", "2023-03-08 08:30:00", "厨余垃圾投放时间调整",
                "本周六上午在小区南门集中回收大件垃圾", "2023-03-02 09:00:00", "大件垃圾集中回收");
        tap(m.findViewById(R.id.xj_id));
        pageShows(m, "不通过：可回收物中混有厨余垃圾", "2023-03-01 21:05:00", "未通过原因:可回收物中混有厨余垃圾", "可回收物投放巡检",
                "通过", "2023-03-01 09:30:00", "厨余垃圾投放巡检");
        tap(m.findViewById(R.id.sys_id));
        pageShows(m, "3月12日凌晨系统升级维护", "2023-03-09 18:00:00", "系统升级通知", "积分商城新增多款生活用品，快来兑换吧", "2023-03-03 12:00:00", "积分商城上新");

        // A push names the tab by type: "0" feedback, "1" system, "2" and "3" recycling.
        String[] types = {"0", "1", "2", "3"};
        int[] tabs = {2, 3, 1, 1};
        for (int i = 0; i < types.length; i++) {
            // A type extra overrides the tab extra of 0, so each type lands on its mapped tab.
            assertEquals(tabs[i], tab(start(new Intent(m, MessageActivity.class).putExtra("type", types[i]).putExtra("tab", 0))));
        }
        // Without a type, the tab extra selects the page directly.
        assertEquals(3, tab(start(new Intent(m, MessageActivity.class).putExtra("tab", 3))));
    }

    @Test
    public void rowsOpenTheirDetails() throws Exception {
        Activity m = messages(login("zhangsan", "123456"));
        // Both notices start unread. After one is opened and the screen reopened, one marker is
        // left.
        waitFor(() -> redPoints(m) == 2);
        Activity notice = row(m, "大件垃圾集中回收");
        assertTrue(notice instanceof CommunityNotificationDeatilActivity);
        screenShows(notice, "详情", "大件垃圾集中回收", "2023-03-02 09:00:00", "本周六上午9点至11点在小区南门集中回收大件垃圾，请居民按时投放。\n\n", "来源:翠湖苑物业");
        Activity back = back(notice, 0);
        // Six texts means both rows, three texts each, are bound again.
        waitFor(() -> shown(rows(back)).size() == 6);
        assertEquals(1, redPoints(back));

        tap(back.findViewById(R.id.xj_id));
        Activity inspection = row(back, "可回收物投放巡检");
        assertTrue(inspection instanceof XunJDeatilActivity);
        screenShows(inspection, "巡检详情", "可回收物投放巡检", "2023-03-01 21:05:00", "不通过：可回收物中混有厨余垃圾", "巡检员",
                "未通过原因:可回收物中混有厨余垃圾", "投放的是洗净的塑料瓶", "分类正确，审核通过", "李敏", "2023-03-02 10:00:00", "复核照片为洗净的塑料瓶");
        // The inspection detail lists two photos.
        assertEquals(2, ((ListView) inspection.findViewById(R.id.lv_image)).getAdapter().getCount());

        Activity tabs = back(inspection, 2);
        tap(tabs.findViewById(R.id.sys_id));
        Activity sys = row(tabs, "系统升级通知");
        assertTrue(sys instanceof SysDeatilActivity);
        screenShows(sys, "详情", "系统升级通知", "2023-03-09 18:00:00", "3月12日0点至2点系统升级维护，期间暂停服务。\n\n");
        back(sys, 3);
    }

    @Test
    public void misjudgmentFeedback() throws Exception {
        Activity m = messages(login("zhangsan", "123456"));
        tap(m.findViewById(R.id.xj_id));
        Activity detail = row(m, "厨余垃圾投放巡检");
        // A passed inspection shows its type, weight and points, and offers the feedback button.
        screenShows(detail, "巡检详情", "厨余垃圾投放巡检", "2023-03-01 09:30:00", "通过", "巡检员", "垃圾类型:厨余垃圾", "垃圾重量:1200", "积分:12", "误判反馈");
        tap(detail.findViewById(R.id.misjudgment_btn));
        // An empty reason is refused first. A five-character reason fails the ten-character
        // minimum and keeps the dialog open.
        misjudgment("");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        misjudgment("称重不准确");
        assertEquals("请输入10个字以上的反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        misjudgment("投放的是一袋厨余垃圾，称重偏低");
        waitFor(detail::isFinishing);
        // record(101) in the server state receives the appeal with checkStatus 0.
        JsonObject appeal = record(101).appeal;
        assertEquals("投放的是一袋厨余垃圾，称重偏低", appeal.get("reportReason").getAsString());
        assertEquals(0, appeal.get("checkStatus").getAsInt());
    }

    @Test
    public void recyclingMessagesFollowTheAppointment() throws Exception {
        // photo prepares a small test image, and the storage permission is granted so the picker
        // can read it.
        photo("a.png", 4, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login("zhangsan", "123456");
        Activity list = fromMy(main, R.id.jiaoyi_ing);
        tap(list.findViewById(R.id.add_reback));
        waitFor(list::isFinishing);
        Activity add = next(list);
        type(add, R.id.re_name, "旧电脑一台");
        ((RecyclerView) add.findViewById(R.id.recycleview_show)).getChildAt(0).performClick();
        pickPhotos(add, 1);
        toast("图片上传成功");
        tap(add.findViewById(R.id.sure_right));
        waitFor(add::isFinishing);
        Activity home = next(add);
        waitFor(() -> shown(rows(home)).contains("旧电脑一台"));
        // re_shangm on the first row cancels the appointment just made.
        tap(rows(home).getChildAt(0).findViewById(R.id.re_shangm));
        toast("取消预约成功");

        tap(main.findViewById(R.id.item_home));
        Activity m = messages(main);
        tap(m.findViewById(R.id.rb_id));
        // Booking and cancelling each add one message of three texts. The time is read off the
        // screen because the server stamps it when the test runs.
        waitFor(() -> shown(rows(m)).size() == 6);
        List<String> shown = shown(rows(m));
        assertEquals(Arrays.asList("您预约的旧电脑一台回收订单已取消：用户取消预约", shown.get(1), "已取消", "您预约的旧电脑一台回收订单待接单", shown.get(4), "待接单"), shown);
        Activity detail = row(m, "已取消");
        assertTrue(detail instanceof ReBackDeatilActivity);
        screenShows(detail, "详情", "旧电脑一台", shown.get(1), "您预约的旧电脑一台回收订单已取消：用户取消预约");
        assertEquals(1, ((ListView) detail.findViewById(R.id.imagess)).getAdapter().getCount());
        back(detail, 1);
    }

    @Test
    public void listsArePerResidentAndPaged() throws Exception {
        // Customer 1 marks the first notice as read, yet the other resident logged in below still
        // sees two unread notices, so read marks are kept per resident.
        server.state.notices.get(0).readBy.add(1);
        // Adds twelve system messages, ids 101 to 112, on successive days, so the newest one sorts
        // first.
        for (int i = 1; i <= 12; i++) {
            State.Notice n = new State.Notice();
            n.id = 100 + i;
            n.title = "第" + i + "条系统消息";
            n.time = String.format("2023-04-%02d 09:00:00", i);
            server.state.sysMessages.add(n);
        }
        Activity m = messages(login("wangwu", "888888"));
        waitFor(() -> shown(rows(m)).size() == 6);
        assertEquals(2, redPoints(m));
        tap(m.findViewById(R.id.xj_id));
        waitFor(() -> !((PtrFrameLayout) rows(m).getParent()).isRefreshing());
        // This resident has no inspection records, so the list is empty once refreshing stops.
        assertEquals(0, rows(m).getAdapter().getItemCount());

        tap(m.findViewById(R.id.sys_id));
        // The first page holds ten items, headed by the newest added message.
        waitFor(() -> rows(m).getAdapter().getItemCount() == 10);
        assertEquals("第12条系统消息", shown(rows(m).getChildAt(0)).get(1));
        // Scrolling to the end loads the next page: 14 is the 12 added messages plus the 2 seeded
        // ones.
        rows(m).scrollBy(0, 100000);
        waitFor(() -> rows(m).getAdapter().getItemCount() == 14);
    }

    @Test
    public void aSecondMisjudgmentReportIsRefused() throws Exception {
        Activity m = messages(login("zhangsan", "123456"));
        tap(m.findViewById(R.id.xj_id));
        Activity detail = row(m, "厨余垃圾投放巡检");
        // The feedback button is visible only once the detail has loaded, so the test waits before
        // tapping it.
        waitFor(() -> detail.findViewById(R.id.fl_misjudgment_btn).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.misjudgment_btn));
        // An appeal is stored after the dialog opens, so the submit is refused and the stored
        // reason is left unchanged.
        record(101).appeal = new JsonObject();
        record(101).appeal.addProperty("reportReason", "已在另一台手机上反馈过");
        misjudgment("投放的是一袋厨余垃圾，称重偏低");
        toast("该巡检已提交过误判反馈");
        assertTrue(!detail.isFinishing());
        assertEquals("已在另一台手机上反馈过", record(101).appeal.get("reportReason").getAsString());
    }
}
