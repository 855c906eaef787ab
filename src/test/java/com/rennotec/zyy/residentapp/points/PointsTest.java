/*
 * Covers the points screens: the points summary and history, the points and wrong-bin rankings,
 * sharing a ranking screenshot, and the carbon figure. deliver and outsider add records and
 * residents to server.state before login, so each screen sees them on its first load. scores,
 * ranking and allMenu each log in and open a screen, and pick drives the filter popups on the
 * history screen. Two tests run on a 4000dp tall screen.
 */
package com.rennotec.zyy.residentapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hjq.permissions.XXPermissions;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.ScoreNewActivity;
import com.rennotec.zyy.residentapp.login.activity.ScoreRanKingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.State;

/** 我的积分, 积分排行 and its sharing, 误投排行 and 节能减排. */
public class PointsTest extends AppTest {
    /**
     * The permissions the ranking screen asks for through XXPermissions. ranking grants them, and
     * refusedStorageClosesRanking leaves them ungranted.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void pointsSummaryHistoryPagesAndTypeFilter() throws Exception {
        // The resident first redeems the shop's first goods item, which creates an order. Four
        // 10-point deliveries then follow.
        FragmentActivity main = (FragmentActivity) login("zhangsan", "123456");
        main.findViewById(R.id.item_shopping).performClick();
        idle();
        View shop = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout).getView();
        RecyclerView goods = ((FragmentPagerAdapter) ((ViewPager) shop.findViewById(R.id.viewpager)).getAdapter()).getItem(0)
                .getView().findViewById(R.id.general_rv);
        waitFor(() -> goods.getChildCount() > 0);
        goods.getChildAt(0).findViewById(R.id.bt_duihuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        waitFor(() -> server.state.orders.size() == 1);
        for (int i = 0; i < 4; i++) {
            deliver(1, "厨余垃圾", "1.00", 10);
        }
        ScoreNewActivity score = scores(main);
        assertEquals(Arrays.asList("1090", "163", "-200"), shown(score.findViewById(R.id.head)));
        RecyclerView list = score.findViewById(R.id.general_rv);
        // The first page shows 10 rows. Scrolling far past the end loads a further page, bringing
        // the total to 12.
        assertEquals(10, rows(list, R.id.tv_score_title).size());
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list, R.id.tv_score_title).size() == 12);
        assertEquals("-200积分", rows(list, R.id.tv_score_jilu).get(4));
        assertEquals(Arrays.asList("垃圾投递：厨余垃圾", "积分兑换：环保购物袋", "非智评星：厨余垃圾", "非智评星：其他垃圾", "上门回收：旧衣物",
                "人工回收：废纸板", "垃圾投递：厨余垃圾", "垃圾投递：可回收物", "垃圾投递：厨余垃圾"), rows(list, R.id.tv_score_title).subList(3, 12));
        list.scrollToPosition(0);
        idle();

        // Filtering by one type leaves a single entry, labelled with the resident's name, and the
        // filter label shows the chosen type.
        pick(score, R.id.ll01, "积分兑换");
        waitFor(() -> rows(list, R.id.tv_score_title).size() == 1);
        assertEquals("积分兑换", text(score, R.id.no_pai));
        assertEquals("张三", rows(list, R.id.tv_score_name).get(0));
        pick(score, R.id.ll01, "兑换退还");
        // With no refunds there are no entry rows. The single child left is the no-data view,
        // which must be visible.
        waitFor(() -> rows(list, R.id.tv_score_title).isEmpty());
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, score.findViewById(R.id.image_no_data).getVisibility());
    }

    @Test
    public void historyCoversTheFamilyRefundsAndNoUnfinishedPickups() throws Exception {
        // mainId links customer 2 to customer 1, so customer 2's delivery appears in customer 1's
        // history.
        server.state.customer(2).mainId = 1;
        deliver(2, "可回收物", "2.00", 20);
        State.Order o = new State.Order();
        o.customerId = 1;
        o.goodsName = "洗洁精";
        o.score = 150;
        // An order in state 2 with a cancel time appears twice in the history: as a redemption of
        // -150 and as a refund of +150.
        o.state = 2;
        o.createTime = "2023-05-01 10:00:00";
        o.cancelTime = "2023-05-02 10:00:00";
        server.state.orders.add(o);
        ScoreNewActivity score = scores(login("zhangsan", "123456"));
        assertEquals(Arrays.asList("1250", "273", "-150"), shown(score.findViewById(R.id.head)));
        RecyclerView list = score.findViewById(R.id.general_rv);
        assertEquals(Arrays.asList("垃圾投递：可回收物", "兑换退还：洗洁精", "积分兑换：洗洁精"), rows(list, R.id.tv_score_title).subList(0, 3));
        assertEquals(Arrays.asList("20积分", "150积分", "-150积分"), rows(list, R.id.tv_score_jilu).subList(0, 3));
        assertEquals(10, rows(list, R.id.tv_score_title).size());
        // The second filter lists family members. Choosing one leaves only that member's entry and
        // shows their name on the filter.
        pick(score, R.id.ll02, "李四");
        waitFor(() -> rows(list, R.id.tv_score_title).size() == 1);
        assertEquals("李四", rows(list, R.id.tv_score_name).get(0));
        assertEquals("李四", text(score, R.id.max_shoper));
    }

    @Test
    public void rankingOfCommunityAndAll() throws Exception {
        // Customer 2 gets 200 points, above customer 1. The outsider, from another unit, appears
        // only in the all-communities ranking.
        deliver(2, "可回收物", "2.00", 200);
        outsider();
        ScoreRanKingActivity ranking = ranking("zhangsan");
        assertEquals("积分排行榜", text(ranking, R.id.title));
        RecyclerView community = page(ranking, 0).findViewById(R.id.general_rv);
        waitFor(() -> rows(community, R.id.user_name).size() == 2);
        assertEquals(Arrays.asList("李四", "张三"), rows(community, R.id.user_name));
        assertEquals(Arrays.asList("200", "123"), rows(community, R.id.score_));
        // The header gives the viewer's own rank, which here is 2nd in the community and 3rd
        // overall.
        assertEquals("我的排名：第2名", header(community));
        ranking.findViewById(R.id.all).performClick();
        RecyclerView all = page(ranking, 1).findViewById(R.id.general_rv);
        waitFor(() -> rows(all, R.id.user_name).size() == 3);
        assertEquals(Arrays.asList("赵六", "李四", "张三"), rows(all, R.id.user_name));
        assertEquals("我的排名：第3名", header(all));
    }

    @Test
    public void residentWithoutPointsIsNotRanked() throws Exception {
        // This resident has no points, so the header shows the not-ranked message and the list
        // holds only the other resident.
        RecyclerView community = page(ranking("wangwu"), 0).findViewById(R.id.general_rv);
        waitFor(() -> rows(community, R.id.user_name).size() == 1);
        assertEquals(Arrays.asList("张三"), rows(community, R.id.user_name));
        assertEquals("您暂未上榜，快去分类投递赚积分吧", header(community));
    }

    @Test
    public void shareRankingScreenshot() throws Exception {
        // Installing a package under this name lets the share option target its image share
        // activity.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        ScoreRanKingActivity ranking = ranking("zhangsan");
        ranking.findViewById(R.id.add_reback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        Intent chooser = shadowOf(ranking).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is sent through a chooser. The inner intent carries a FileProvider URI under
        // this app's ".fileprovider" authority, and that URI must decode as a bitmap.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ranking.getPackageName() + ".fileprovider", image.getAuthority());
        assertTrue(BitmapFactory.decodeStream(ranking.getContentResolver().openInputStream(image)).getWidth() > 0);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedStorageClosesRanking() throws Exception {
        Activity ranking = menu(login("zhangsan", "123456"), "积分排行");
        // The storage request runs in an XXPermissions RequestFragment among the activity's
        // framework fragments. Feeding it a partial grant shows a toast and finishes the ranking.
        XXPermissions.RequestFragment request = (XXPermissions.RequestFragment) ranking.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof XXPermissions.RequestFragment).findFirst().get();
        request.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("部分权限未正常授予"));
        assertTrue(ranking.isFinishing());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void wrongBinRankingOfCommunity() throws Exception {
        outsider();
        // Four failed reviews: customer 2 twice, 3 once, and 50, who is in another unit, once.
        // Only the community's two residents are ranked, ordered by failure count.
        for (int id : new int[]{2, 3, 2, 50}) {
            deliver(id, "厨余垃圾", "1.00", 0).review = JsonParser.parseString("{statusCompany: '不通过'}").getAsJsonObject();
        }
        Activity all = allMenu("误投排行");
        RecyclerView list = all.findViewById(R.id.general_rv);
        waitFor(() -> rows(list, R.id.user_name).size() == 2);
        assertEquals(Arrays.asList("李四", "王五"), rows(list, R.id.user_name));
        assertEquals(Arrays.asList("2", "1"), rows(list, R.id.score_));
        assertEquals(Arrays.asList("1", "2"), rows(list, R.id.paihang));
        assertEquals("查询规则:本小区的投递不通过次数排名", header(list));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void carbonFigureSumsKitchenWaste() throws Exception {
        deliver(1, "厨余垃圾", "1.05", 10);
        deliver(1, "可回收物", "3.00", 30);
        deliver(2, "厨余垃圾", "4.00", 40);
        Activity carbon = allMenu("节能减排");
        // Only the total label is waited for. The sign label is read straight after.
        waitFor(() -> ((TextView) carbon.findViewById(R.id.total)).length() > 0);
        assertEquals("累计投递厨余垃圾重量：3.2kg", text(carbon, R.id.total));
        assertEquals("0.96", text(carbon, R.id.sign));
    }

    /** A delivery at a bin now, as the bin reports it; its points go to the resident. */
    private State.Record deliver(int customerId, String title, String weight, int score) {
        // Each record gets a fresh id from state.next and the current time. The points are also
        // added straight to the customer's score, which the rankings and summaries read.
        State.Record r = new State.Record();
        r.id = server.state.next();
        r.customerId = customerId;
        r.time = State.now();
        r.title = title;
        r.weight = weight;
        r.getScore = score;
        server.state.records.add(r);
        server.state.customer(customerId).score += score;
        return r;
    }

    /** A resident of another community with the most points. */
    private void outsider() {
        // Customer 50 is moved to unit 3 and given 500 points, the highest score, but belongs to
        // another community.
        addResident(50, "13800000050", "zhaoliu", "赵六").unitId = 3;
        deliver(50, "可回收物", "5.00", 500);
    }

    private ScoreNewActivity scores(Activity main) throws Exception {
        ScoreNewActivity score = fromMy(main, R.id.ll_score);
        // Waits for the summary total and for more than one item in the history adapter before any
        // test reads them.
        waitFor(() -> ((TextView) score.findViewById(R.id.tv_sumscore)).length() > 0
                && ((RecyclerView) score.findViewById(R.id.general_rv)).getAdapter().getItemCount() > 1);
        return score;
    }

    /** Opens the filter's popup and taps the choice. */
    private void pick(Activity score, int filter, String choice) {
        tap(score.findViewById(filter));
        // The choices are the list in the latest popup window. Every row view is built through the
        // adapter, and each one whose name matches is clicked.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        for (int i = 0; i < choices.getCount(); i++) {
            View row = choices.getAdapter().getView(i, null, choices);
            if (choice.equals(text(row.findViewById(R.id.tv_name)))) {
                row.performClick();
            }
        }
        idle();
    }

    private ScoreRanKingActivity ranking(String user) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Only "zhangsan" logs in with 123456. Every other user here logs in with 888888.
        return menu(login(user, user.equals("zhangsan") ? "123456" : "888888"), "积分排行");
    }

    private Activity allMenu(String entry) throws Exception {
        return menu(menu(login("zhangsan", "123456"), "全部服务"), entry);
    }

    /** The header row's text of a list whose first row is a header. */
    private static String header(RecyclerView list) {
        // Reads the tag_ view of adapter position 0. findViewHolderForAdapterPosition returns a
        // holder only while that row is laid out.
        return text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tag_));
    }
}
