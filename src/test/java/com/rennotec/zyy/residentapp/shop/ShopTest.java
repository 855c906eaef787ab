/*
 * Exercises the points shop and its orders end to end: listing goods on four sort tabs with
 * paging, exchanging goods for points, the exchange-machine gift list, and the order tabs, codes,
 * cancelling and details. Helpers build each test's state by driving the UI: ordersOf logs in and
 * exchanges chosen rows, and redeem edits a server order directly as a merchant would. After each
 * action the test asserts the customer's score, the goods' stock and the orders in server.state,
 * which shows the app's calls reached the server. qr decodes the drawn QR image with ZXing so it
 * can be compared with the order's exchange number.
 */
package com.rennotec.zyy.residentapp.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennotec.zyy.residentapp.AppTest;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.DingDanXiangQingActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.ShopExceActivity;
import com.rennotec.zyy.residentapp.login.fragment.ShopCoreMainFragment;
import com.rennotec.zyy.residentapp.login.fragment.ShopCoreNewFragment;
import com.rennotec.zyy.residentapp.login.fragment.shopfragment.DuiHuanShopFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.State;

/** 积分商城 and 商城订单: the sort tabs, exchanging goods, the exchange machines' gifts, and the orders by state, their codes, cancelling and details. */
public class ShopTest extends AppTest {
    /**
     * Index 0 is empty so that a goods id indexes its own name.
     */
    private static final String[] NAMES = {"", "环保购物袋", "洗洁精", "抽纸一提", "分类垃圾桶", "厨余垃圾袋", "再生纸笔记本",
            "不锈钢保温杯", "食用油5L", "环保帆布包", "洗衣液", "大米5kg", "牙膏套装"};
    /**
     * Each inner array lists the goods ids in the order one sort tab shows them; for example, the
     * second tab starts with ids 5 and 12.
     */
    private static final int[][] SORTED = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, {5, 12, 9, 6, 10, 11, 7, 8, 1, 2, 3, 4},
            {5, 6, 1, 9, 2, 10, 3, 11, 4, 7, 8, 12}, {5, 6, 1, 9, 12, 2, 10, 3, 11, 7, 4, 8}};
    /**
     * Same order as the rows of SORTED: all goods first, then the three sort tabs.
     */
    private static final int[] TABS = {R.id.all_goods, R.id.exce_more, R.id.kucun_more, R.id.score_less};

    @Test
    public void sortTabsListGoodsPageByPage() throws Exception {
        View shop = shop(guest());
        for (int tab = 0; tab < 4; tab++) {
            shop.findViewById(TABS[tab]).performClick();
            RecyclerView list = list(shop, tab);
            // The first page holds 10 of the 12 goods, and scrolling far past the end loads the
            // remaining 2.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            List<String> expected = new ArrayList<>();
            for (int id : SORTED[tab]) {
                expected.add(NAMES[id]);
            }
            assertEquals(expected.subList(0, 10), rows(list, R.id.tv_good_name));
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            assertEquals(expected, rows(list, R.id.tv_good_name));
        }
    }

    @Test
    public void residentExchangesGoods() throws Exception {
        FragmentActivity main = (FragmentActivity) login("zhangsan", "123456");
        RecyclerView list = list(shop(main), 0);
        exchange(list, 0);
        // The first goods costs 200 points, so the score drops from 1250 to 1050.
        assertEquals("确认兑换商品环保购物袋吗?本次兑换扣除200积分。", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_duihuan_queren)));
        // Stock goes from 50 to 49, and the row shows the new count.
        waitFor(() -> "剩余49个".equals(rows(list, R.id.good_num).get(0)));
        assertEquals("兑换成功，请凭兑换码到兑换地址领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1050, server.state.customer(1).score);
        assertEquals("1", server.state.goods.get(0).get("changeNumber").getAsString());
        State.Order order = server.state.orders.get(0);
        // The new order belongs to customer 1 for goods 1, in state 0 (pending), costing 200
        // points.
        assertEquals(Arrays.asList(1, 1, 0, 200, "010-64710001"), Arrays.asList(order.customerId, order.goodsId, order.state, order.score, order.sellerMobile));
    }

    @Test
    public void exchangeRefusedForGuestsTooFewPointsAndNoStock() throws Exception {
        FragmentActivity guest = guest();
        RecyclerView list = list(shop(guest), 0);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.bt_duihuan).performClick();
        // A guest's exchange tap opens the login screen instead of a dialog.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        FragmentActivity main = (FragmentActivity) login("zhangsan", "123456");
        RecyclerView goods = list(shop(main), 0);
        // 150 points is below the 200 that the first goods costs.
        server.state.customer(1).score = 150;
        exchange(goods, 0);
        toast("积分不足，无法兑换");
        server.state.customer(1).score = 1250;
        // Points now suffice, but the second goods has no stock left.
        server.state.goods.get(1).addProperty("surplus", "0");
        exchange(goods, 1);
        toast("商品库存不足，无法兑换");
        assertTrue(server.state.orders.isEmpty());
        // Neither refusal created an order or took points.
        assertEquals(1250, server.state.customer(1).score);
    }

    @Test
    public void switchIconShowsExchangeMachineGifts() throws Exception {
        FragmentActivity main = (FragmentActivity) login("zhangsan", "123456");
        shop(main);
        ShopCoreMainFragment core = fragment(main, ShopCoreMainFragment.class);
        // The message icon toggles between the goods pages and the exchange-machine gifts.
        core.getView().findViewById(R.id.message).performClick();
        idle();
        assertEquals("兑换机礼品", text(core.getView().findViewById(R.id.title)));
        Fragment gifts = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertTrue(gifts instanceof DuiHuanShopFragment);
        RecyclerView list = gifts.getView().findViewById(R.id.general_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("矿泉水", "抽纸", "香皂", "垃圾袋", "牙刷"), rows(list, R.id.tv_duihuan_good_name));
        assertEquals(Arrays.asList("30", "20", "50", "40", "60"), rows(list, R.id.tv_duihuan_good_score));
        core.getView().findViewById(R.id.message).performClick();
        idle();
        assertEquals("积分商城", text(core.getView().findViewById(R.id.title)));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout) instanceof ShopCoreNewFragment);
    }

    @Test
    public void ordersListByStateFromMyTab() throws Exception {
        // Rows 0, 4 and 5 of the first tab are ids 1, 5 and 6: 环保购物袋, 厨余垃圾袋 and 再生纸笔记本. Redeeming
        // the first and setting the second to state 2 leaves one order in each state.
        FragmentActivity main = ordersOf(0, 4, 5);
        redeem(server.state.orders.get(0));
        server.state.orders.get(1).state = 2;
        ShopExceActivity orders = fromMy(main, R.id.order_exce_will);
        // This shortcut opens the pending tab, page 3.
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) orders.findViewById(R.id.exce_ing)).isChecked());
        int[] tabs = {R.id.exce_all, R.id.exce_ed, R.id.exce_cancle, R.id.exce_ing};
        String[] labels = {"全部订单", "已兑换", "已取消", "待兑换"};
        // All orders are listed newest first, the reverse of the order they were made in.
        String[][] shown = {{"再生纸笔记本", "厨余垃圾袋", "环保购物袋"}, {"环保购物袋"}, {"厨余垃圾袋"}, {"再生纸笔记本"}};
        // The row button's label follows the order's state.
        String[][] buttons = {{"去兑换", "已取消", "已兑换"}, {"已兑换"}, {"已取消"}, {"去兑换"}};
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(labels[tab], text(orders, tabs[tab]));
            orders.findViewById(tabs[tab]).performClick();
            RecyclerView list = orderList(orders, tab);
            int n = shown[tab].length;
            waitFor(() -> list.getAdapter().getItemCount() == n);
            assertEquals(Arrays.asList(shown[tab]), rows(list, R.id.tv_shop_name));
            assertEquals(Arrays.asList(buttons[tab]), rows(list, R.id.bt_xiangqing));
        }
    }

    @Test
    public void pendingOrderShowsExchangeCode() throws Exception {
        ShopExceActivity orders = fromMy(ordersOf(0), R.id.order_exce_will);
        RecyclerView list = orderList(orders, 3);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.bt_xiangqing).performClick();
        // Tapping 去兑换 on a pending order shows its code dialog.
        Dialog code = ShadowDialog.getLatestDialog();
        String exchangeNo = server.state.orders.get(0).exchangeNo;
        assertEquals(exchangeNo, text(code.findViewById(R.id.tv_phone)));
        assertEquals("消费码", text(code.findViewById(R.id.code)));
        assertEquals(exchangeNo, qr(code.findViewById(R.id.iv_erweima)));
    }

    @Test
    public void cancellingGivesPointsBack() throws Exception {
        ShopExceActivity orders = fromMy(ordersOf(0, 4), R.id.order_exce_will);
        // 1250 minus 200 and 100 for the two goods gives 950.
        assertEquals(950, server.state.customer(1).score);
        RecyclerView list = orderList(orders, 3);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the newer order, 厨余垃圾袋, since 环保购物袋 is the one left after cancelling.
        list.getChildAt(0).findViewById(R.id.bt_quxiao).performClick();
        assertEquals("订单取消确认", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("订单已取消，积分已返还", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("环保购物袋"), rows(list, R.id.tv_shop_name));
        assertEquals(1050, server.state.customer(1).score);
        // The cancelled goods gets its stock back.
        assertEquals("120", server.state.goods.get(4).get("surplus").getAsString());

        list.getChildAt(0).performClick();
        DingDanXiangQingActivity detail = next(orders);
        detail.findViewById(R.id.bt_xiangqing_duihuanma).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单已取消，积分已返还", ShadowToast.getTextOfLatestToast());
        // Tab 2 sends the orders screen to its cancelled tab.
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("tab", 0));
        // Cancelling the second order from its detail returns its 200 points: 1050 + 200 = 1250.
        assertEquals(1250, server.state.customer(1).score);
        // State 2 is the cancelled state, the same value the tab test sets.
        assertEquals(2, server.state.orders.get(0).state);
    }

    @Test
    public void detailShowsOrder() throws Exception {
        ShopExceActivity orders = fromMy(ordersOf(0, 5), R.id.order_all);
        redeem(server.state.orders.get(1));
        RecyclerView list = orderList(orders, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        State.Order order = server.state.orders.get(0);
        // Newest first, so row 1 is the older, still pending 环保购物袋, and row 0 is the redeemed
        // 再生纸笔记本.
        row(list, 1).performClick();
        DingDanXiangQingActivity detail = next(orders);
        List<String> texts = shown(detail.findViewById(R.id.tv_bianhao).getRootView());
        for (String s : new String[]{order.orderNo, "未兑换", order.createTime, "尚未兑换", "环保购物袋", "[兑换地址]翠湖苑物业服务中心",
                "010-64710001", "200", "兑换码:   " + order.exchangeNo}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        assertEquals(order.exchangeNo, qr(detail.findViewById(R.id.iv_xiangqing_erweima)));

        row(list, 0).performClick();
        detail = next(orders);
        assertEquals("已兑换", text(detail.findViewById(R.id.tv_zhuangtai)));
        assertEquals(server.state.orders.get(1).exchangeTime, text(detail.findViewById(R.id.tv_duihuan)));
        // A redeemed order's detail hides the QR code.
        assertFalse(detail.findViewById(R.id.iv_xiangqing_erweima).isShown());
    }

    @Test
    public void onlyPendingOrdersCanBeCancelled() throws Exception {
        ShopExceActivity orders = fromMy(ordersOf(0), R.id.order_all);
        redeem(server.state.orders.get(0));
        RecyclerView list = orderList(orders, 0);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.bt_quxiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
        // The order was redeemed first, so the server refuses the cancel; the row, the score of
        // 1050 and state 1 all stay as they were.
        toast("该订单已兑换或已取消，不能取消");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1050, server.state.customer(1).score);
        assertEquals(1, server.state.orders.get(0).state);
    }

    /** Opens the shop tab; the view of the page it shows. */
    private View shop(FragmentActivity main) {
        main.findViewById(R.id.item_shopping).performClick();
        // idle lets the fragment transaction run before the frame's fragment is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout).getView();
    }

    /** Taps the row's 兑换 and confirms. */
    private void exchange(RecyclerView list, int row) {
        // Waits until rows are bound before tapping one.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, row).findViewById(R.id.bt_duihuan).performClick();
        // The exchange goes through only after the confirm dialog's button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_queren).performClick();
    }

    /** Logs in and exchanges the goods of the first tab's rows; the main screen. */
    private FragmentActivity ordersOf(int... rows) throws Exception {
        FragmentActivity main = (FragmentActivity) login("zhangsan", "123456");
        RecyclerView list = list(shop(main), 0);
        for (int row : rows) {
            // Each exchange is awaited through the growing order count, so the next tap sees the
            // updated list. Rows are positions in the first tab's current order.
            int n = server.state.orders.size();
            exchange(list, row);
            waitFor(() -> server.state.orders.size() > n);
        }
        return main;
    }

    /** What the merchant does when the resident picks the goods up. */
    private static void redeem(State.Order order) {
        // State 1 is shown as 已兑换 in the order lists.
        order.state = 1;
        order.exchangeTime = State.now();
    }

    private static RecyclerView list(View shop, int tab) {
        ViewPager pager = shop.findViewById(R.id.viewpager);
        // The tab's list is reached through the pager adapter's fragment rather than through the
        // fragment manager.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.general_rv);
    }

    private static RecyclerView orderList(Activity orders, int tab) {
        return page(orders, tab).findViewById(R.id.general_rv);
    }

    private View row(RecyclerView list, int i) {
        // The view holder exists only for positions that are laid out, so the list scrolls first
        // and idle lets the layout run.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String qr(View image) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into the array that RGBLuminanceSource
        // expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The code is drawn whole, with a one-module margin that the finder alone now and then misreads.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
