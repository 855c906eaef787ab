// Part of the backend stand-in: the home page's data, the menu groups, the resident's points and delivery count, and opening a bin by its QR code.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Req.map;
import static server.Req.ok;

class Home {

    static void register(StubServer s) {
        s.on("homePage/data", Home::data);
        s.on("homePage/sysCusMenuList", q -> ok("查询成功", map("sysCusMenuVOList", q.s.menus)));
        s.on("appHome/getCustomer", Home::getCustomer);
        s.on("appOpenDoor/chatQrCode", Home::chatQrCode);
    }

    static Req.Res data(Req q) {
        State.Customer c = q.num("customerId") == -2 ? null : q.user();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : q.s.goods) {
            if (c == null || g.get("orgId").getAsInt() == c.org_id) {
                goods.add(g);
            }
        }
        return ok("查询成功", map("score", c == null ? 0 : c.score, "count", c == null ? 0 : deliveries(q.s, c),
                "ExchangeGoodsList", goods, "menuListShow", menus(q.s, "show"), "menuMainList", menus(q.s, "main"),
                "sysRotationList", q.s.banners));
    }

    static Req.Res getCustomer(Req q) {
        State.Customer c = q.user();
        return ok("查询成功", map("score", c.score, "count", String.valueOf(deliveries(q.s, c))));
    }

    static Req.Res chatQrCode(Req q) {
        q.user();
        State.Device d = State.find(q.s.devices, x -> x.code.equals(q.get("qrcode")));
        if (d == null) {
            throw Req.fail(-1, "无效的二维码，请扫描垃圾箱上的二维码");
        }
        return ok(d.name + "已开门，请分类投放", null);
    }

    static int deliveries(State s, State.Customer c) {
        int n = 0;
        for (State.Record r : s.records) {
            if (r.customerId == c.id && r.type == 0) {
                n++;
            }
        }
        return n;
    }

    static List<JsonElement> menus(State s, String place) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject group : s.menus) {
            for (JsonElement m : group.getAsJsonArray("sysCusMenuVOList")) {
                if (m.getAsJsonObject().has("place") && place.equals(m.getAsJsonObject().get("place").getAsString())) {
                    list.add(m);
                }
            }
        }
        return list;
    }
}
