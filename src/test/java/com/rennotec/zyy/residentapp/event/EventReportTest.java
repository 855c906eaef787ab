/*
 * Exercises event reporting from the My page against server.state.reports: paging the list,
 * submitting with and without photos, the form's validation messages, the detail screen, and the
 * gates for unknown detail, missing address and a stale token. report seeds a report owned by
 * customer 1 in unit 2. list opens the list and waits for its refresh to end. rows collects the
 * texts of the rows currently laid out. Storage permission is granted before each test so photo
 * picking and upload can proceed.
 */
package com.rennotec.zyy.residentapp.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianAddActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianListActivity;
import com.rennotec.zyy.residentapp.login.activity.ShijianDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.State;

/** Event reports from the My page: the list, reporting with photos, and a report's detail. */
public class EventReportTest extends AppTest {

    /**
     * Runs before every test, since the photo flows read and write external storage.
     */
    @Before
    public void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void listPagesAndOpensDetail() throws Exception {
        // Twelve reports with ids 1 to 12; the list shows them newest first, ten per page.
        for (int i = 1; i <= 12; i++) {
            report(i, "第" + i + "条事件上报");
        }
        ShiJianListActivity list = list(login("zhangsan", "123456"));
        RecyclerView rv = list.findViewById(R.id.general_rv);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).contains("第12条事件上报"));
        // The first scroll loads the last 2. The second finds no further page and the count stays
        // at 12.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, 100000);
        idle();
        assertEquals(12, rv.getAdapter().getItemCount());

        // Scrolling back up makes child 0 the top row again, the report with id 12, whose id is
        // passed to the detail screen.
        rv.scrollBy(0, -100000);
        idle();
        tap(rv.getChildAt(0).findViewById(R.id.linear_click));
        ShijianDetailActivity detail = next(list);
        assertEquals(12, detail.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void reportWithPhotosHeadsTheList() throws Exception {
        // Only a is kept, because its bytes are compared with the first uploaded photo.
        File a = photo("a.png", 4, 4);
        photo("b.png", 4, 4);
        ShiJianListActivity list = list(login("zhangsan", "123456"));
        tap(list.findViewById(R.id.add_reback));
        waitFor(list::isFinishing);
        ShiJianAddActivity add = next(list);

        GridView grid = add.findViewById(R.id.gv_tupian);
        // Tapping the first grid cell opens the picker, and two picked photos read as 2 of a
        // maximum of 3.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickPhotos(add, 2);
        assertEquals("2/3", text(add, R.id.image_size));

        fill(add, "垃圾桶满溢", "三号楼旁的厨余垃圾桶已经满了，请尽快清运。");
        // The third tag sets reportStatus 2, listed as 设备故障(未处理).
        tap(((ViewGroup) add.findViewById(R.id.id_flowlayout)).getChildAt(2));
        tap(add.findViewById(R.id.bt_ceshi));
        waitFor(add::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        State.Report r = server.state.reports.get(0);
        assertEquals(2, r.reportStatus);
        assertEquals(2, r.imgUrlList.size());
        // Fetching the first image URL and comparing bytes shows the photos were uploaded whole
        // and in the order picked.
        try (InputStream in = new URL(r.imgUrlList.get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(a.toPath()), in.readAllBytes());
        }

        // Opened from the list, a successful report reopens the list with the new report in the
        // top row.
        ShiJianListActivity back = next(add);
        List<String> row = rows(back).get(0);
        assertTrue(row.toString(), row.contains("垃圾桶满溢") && row.contains("设备故障(未处理)"));
    }

    @Test
    public void detailShowsReplyAndPhotos() throws Exception {
        State.Report r = report(7, "路灯坏了一周");
        // reportStatus 4 is shown as 使用投诉. status, userName, dwTime and result fill the reply
        // section of the detail.
        r.reportStatus = 4;
        r.status = 1;
        r.userName = "翠湖苑物业";
        r.dwTime = "2023-03-09 10:00:00";
        r.result = "已安排电工维修，感谢反馈。";
        r.imgUrlList.add("https://www.residentapp.example/crra/photos/1_a.png");
        r.imgUrlList.add("https://www.residentapp.example/crra/photos/2_b.png");
        ShiJianListActivity list = list(login("zhangsan", "123456"));
        tap(((RecyclerView) list.findViewById(R.id.general_rv)).getChildAt(0).findViewById(R.id.linear_click));
        ShijianDetailActivity detail = next(list);
        waitFor(() -> text(detail, R.id.tv_shijian_title).length() > 0);
        // Texts in screen order: heading, title, type, subTime set by report, content, then the
        // reply's author line, time and text.
        assertEquals(List.of("事件详情", "路灯坏了一周", "使用投诉", "2023-03-08 09:00:00", r.content,
                "翠湖苑物业的回复", "2023-03-09 10:00:00", "已安排电工维修，感谢反馈。"), shown(detail.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_02).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_03).getVisibility());
    }

    @Test
    public void menuReportChecksItsFieldsAndGoesWithoutPhotos() throws Exception {
        Activity main = login("zhangsan", "123456");
        // With tag 1, a successful submission just finishes, without starting the list as the
        // list-launched flow does.
        ShiJianAddActivity add = start(new Intent(main, ShiJianAddActivity.class).putExtra("tag", 1));
        // After a tap on the first tag the form still reports that no type is chosen.
        tap(((ViewGroup) add.findViewById(R.id.id_flowlayout)).getChildAt(0));
        tap(add.findViewById(R.id.bt_ceshi));
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        tap(((ViewGroup) add.findViewById(R.id.id_flowlayout)).getChildAt(5));
        // Fields are checked in order: type, then title, then content. "路灯坏了" is 4 characters,
        // below the 5 to 15 allowed.
        fill(add, "路灯坏了", "三号楼前的路灯已经坏了一周了。");
        tap(add.findViewById(R.id.bt_ceshi));
        assertEquals("请输入5-15字事件标题", ShadowToast.getTextOfLatestToast());
        // The title now has 5 characters and passes, but the content has 14, one short of 15; the
        // full stop added below makes it 15.
        fill(add, "三号楼路灯", "三号楼前的路灯已经坏了一周了");
        tap(add.findViewById(R.id.bt_ceshi));
        assertEquals("请输入15-140字内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.reports.isEmpty());

        fill(add, "三号楼路灯", "三号楼前的路灯已经坏了一周了。");
        tap(add.findViewById(R.id.bt_ceshi));
        waitFor(add::isFinishing);
        assertNull(shadowOf(add).getNextStartedActivity());
        State.Report r = server.state.reports.get(0);
        // The sixth tag maps to reportStatus 5, and with no photos the URL list is empty.
        assertEquals(5, r.reportStatus);
        assertTrue(r.imgUrlList.isEmpty());
    }

    @Test
    public void listGatesUnknownDetailAndOldToken() throws Exception {
        // A report with id 0 has no detail page, so tapping it only toasts.
        report(0, "旧系统迁移的事件");
        // A unit of 0 is treated as an incomplete address. Adding a report then opens the address
        // screen with TAG 0 and keeps the list open.
        server.state.customer(1).unitId = 0;
        Activity main = login("zhangsan", "123456");
        ShiJianListActivity list = list(main);
        tap(((RecyclerView) list.findViewById(R.id.general_rv)).getChildAt(0).findViewById(R.id.linear_click));
        assertEquals("暂无详情页", ShadowToast.getTextOfLatestToast());
        tap(list.findViewById(R.id.add_reback));
        toast("请补全地址");
        Intent address = shadowOf(list).getNextStartedActivity();
        assertEquals(AddNewAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(0, address.getIntExtra("TAG", -1));
        assertFalse(list.isFinishing());

        tap(list.findViewById(R.id.capture_imageview_back));
        assertTrue(list.isFinishing());
        // With the server token changed, reopening the list ends it and starts login.
        server.state.customer(1).token = "expired";
        Activity again = open(main, main.findViewById(R.id.things_jilu));
        waitFor(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every seeded report has the same content and subTime, so tests differ only by id and title.
     */
    private State.Report report(int id, String title) {
        State.Report r = new State.Report();
        r.id = id;
        r.customerId = 1;
        r.unitId = 2;
        r.title = title;
        r.content = "小区东门的垃圾投放点需要处理一下，谢谢。";
        r.subTime = "2023-03-08 09:00:00";
        server.state.reports.add(r);
        return r;
    }

    private void fill(Activity add, String title, String content) {
        ((EditText) add.findViewById(R.id.et_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_content)).setText(content);
    }

    /** Opens 事件 on the My page. */
    private ShiJianListActivity list(Activity main) throws Exception {
        ShiJianListActivity list = fromMy(main, R.id.things_jilu);
        // Waiting until the pull-to-refresh stops ensures the first page has arrived before rows
        // are counted.
        waitFor(() -> !((PtrFrameLayout) list.findViewById(R.id.pull_lo)).isRefreshing());
        return list;
    }

    /** The texts of each row the list shows. */
    private List<List<String>> rows(ShiJianListActivity list) {
        // Only attached children are read, so this gives the rows on screen, not every adapter
        // item.
        waitFor(() -> !((PtrFrameLayout) list.findViewById(R.id.pull_lo)).isRefreshing());
        RecyclerView rv = list.findViewById(R.id.general_rv);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(shown(rv.getChildAt(i)));
        }
        return rows;
    }
}
