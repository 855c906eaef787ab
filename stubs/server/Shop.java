// Part of the backend stand-in: the points shop, the exchange machines' gifts and the residents' exchange orders.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Req.check;
import static server.Req.map;
import static server.Req.ok;

class Shop {

    static final String[] SORT = {"goodsId", "changeNumber", "surplus", "score"};

    static void register(StubServer s) {
        s.on("appProductsExchange/ListExchangeGoods", Shop::listGoods);
        s.on("appProductsExchange/addExchangeOrder", Shop::addOrder);
        s.on("appProductsExchange/appListVendingGoods", q -> ok("查询成功", map("list", q.page(q.s.vendingGoods, "pageNum"))));
        s.on("appProductsExchange/appListPageExchangeOrder", Shop::listOrders);
        s.on("appProductsExchange/appExchangeOrderDetaile", q -> ok("查询成功", map("order", order(q))));
        s.on("appProductsExchange/appCancelTheOrder", Shop::cancel);
    }

    static int num(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static JsonObject goods(State s, int id) {
        return State.find(s.goods, g -> num(g, "goodsId") == id);
    }

    static void stock(JsonObject g, int change) {
        g.addProperty("surplus", String.valueOf(num(g, "surplus") + change));
        g.addProperty("changeNumber", String.valueOf(num(g, "changeNumber") - change));
    }

    /** state 0 in seed order, 1 most exchanged, 2 most in stock, 3 fewest points first. */
    static Req.Res listGoods(Req q) {
        int state = q.num("state");
        check(state >= 0 && state < SORT.length, "排序类型错误");
        int sign = state == 1 || state == 2 ? -1 : 1;
        List<JsonObject> list = new ArrayList<>(q.s.goods);
        list.sort(Comparator.comparingInt(g -> sign * num(g, SORT[state])));
        return ok("查询成功", map("list", q.page(list, "pageNum")));
    }

    static Req.Res addOrder(Req q) {
        State.Customer c = q.user();
        JsonObject g = goods(q.s, q.num("goodsId"));
        check(g != null, "商品不存在");
        check(num(g, "surplus") > 0, "商品库存不足，无法兑换");
        check(c.score >= num(g, "score"), "积分不足，无法兑换");
        State.Order o = StubServer.GSON.fromJson(g, State.Order.class);
        o.id = q.s.next();
        o.customerId = c.id;
        for (State.Merchant m : q.s.merchants) {
            if (m.id == num(g, "sellerId")) {
                o.sellerMobile = m.mobile;
            }
        }
        o.createTime = State.now();
        o.orderNo = o.createTime.replaceAll("\\D", "") + o.id;
        o.exchangeNo = String.valueOf(10000000 + (int) (Math.random() * 90000000));
        c.score -= o.score;
        stock(g, -1);
        q.s.orders.add(o);
        return ok("兑换成功，请凭兑换码到兑换地址领取", null);
    }

    /** The caller's orders, newest first; state -1 all. */
    static Req.Res listOrders(Req q) {
        State.Customer c = q.user();
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : q.s.orders) {
            if (o.customerId == c.id && (q.num("state") == -1 || o.state == q.num("state"))) {
                list.add(0, o);
            }
        }
        return ok("查询成功", map("list", q.page(list, "pageNum")));
    }

    static State.Order order(Req q) {
        State.Customer c = q.user();
        State.Order o = State.find(q.s.orders, x -> x.id == q.num("orderId") && x.customerId == c.id);
        check(o != null, "订单不存在");
        return o;
    }

    static Req.Res cancel(Req q) {
        State.Order o = order(q);
        check(o.state == 0, "该订单已兑换或已取消，不能取消");
        o.state = 2;
        o.cancelTime = State.now();
        q.s.customer(o.customerId).score += o.score;
        JsonObject g = goods(q.s, o.goodsId);
        if (g != null) {
            stock(g, 1);
        }
        return ok("订单已取消，积分已返还", null);
    }
}
