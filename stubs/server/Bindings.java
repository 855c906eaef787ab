// Part of the backend stand-in: family accounts, the resident card, bin bags and delivery codes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Req.check;
import static server.Req.empty;
import static server.Req.map;
import static server.Req.ok;

/**
 * Family links live in mainId. Binding as main sets the caller's mainId to the scanned account,
 * and binding as sub sets the scanned account's mainId to the caller. Unbind clears a sub
 * account's mainId only when that mainId is the caller's id. A bag is free while its customerId is
 * 0; binding claims one from the caller's org_id, and deleting frees it. Delivery codes are TD
 * plus the mobile for the default, and TD, mobile, a dash and the type code for each waste type.
 * saveCodes rejects unknown codes and dropping the default, then marks exactly the chosen codes as
 * held.
 */
class Bindings {

    static void register(StubServer s) {
        s.on("binderAccount/listCustomer", Bindings::listCustomer);
        s.on("binderAccount/bagQr", Bindings::bagQr);
        s.on("binderAccount/binDingMain", q -> bind(q, true));
        s.on("binderAccount/binDingBelongId", q -> bind(q, false));
        s.on("binderAccount/unbind", Bindings::unbind);
        s.on("appSetUp/getCard", Bindings::getCard);
        s.on("appSetUp/updateCard", Bindings::updateCard);
        s.on("disposable/getList", Bindings::bagList);
        s.on("disposable/BindingBag", Bindings::bindBag);
        s.on("disposable/del", Bindings::deleteBag);
        s.on("appDeliveryCode/getDeliveryCodeList", Bindings::codeList);
        s.on("appDeliveryCode/saveDeliveryCodeList", Bindings::saveCodes);
    }

    static Map<String, Object> member(State s, State.Customer c) {
        return map("id", c.id, "nick", c.nick, "mobile", c.mobile, "typeId", s.typeId(c), "headPic", c.headPic);
    }

    static Req.Res listCustomer(Req q) {
        State.Customer c = q.user();
        List<Map<String, Object>> members = new ArrayList<>();
        for (State.Customer x : q.s.family(c)) {
            if (x != c) {
                members.add(member(q.s, x));
            }
        }
        return ok("查询成功", map("customer", member(q.s, c), "belongId", q.page(members, "pageNumber")));
    }

    /** The account whose QR code was scanned: its mobile number, or its card number when it has none. */
    static State.Customer scanned(Req q, State.Customer c) {
        State.Customer found = null;
        for (State.Customer x : q.s.customers) {
            if (!empty(q.get("number")) && (q.get("number").equals(x.mobile) || q.get("number").equals(x.cardNumber))) {
                found = x;
            }
        }
        check(found != null, "未找到该账号");
        check(found != c, "不能绑定自己的账号");
        return found;
    }

    static Req.Res bagQr(Req q) {
        State.Customer x = scanned(q, q.user());
        return ok("查询成功", map("id", x.id, "nick", x.nick, "mobile", x.mobile));
    }

    /** Binds the scanned account as the caller's main account, or as a sub account of the caller. */
    static Req.Res bind(Req q, boolean asMain) {
        State.Customer c = q.user();
        State.Customer x = scanned(q, c);
        check(x.password.equals(q.get("passWord")), "对方账号密码错误");
        if (asMain) {
            check(q.s.typeId(c) == 0, "您已绑定家庭，不能再绑定主账号");
            check(x.mainId == 0, "对方是子账号，不能作为主账号");
            c.mainId = x.id;
        } else {
            check(c.mainId == 0, "子账号不能绑定家庭成员");
            check(q.s.typeId(x) == 0, "对方已绑定其他家庭");
            x.mainId = c.id;
        }
        return ok("绑定成功", null);
    }

    static Req.Res unbind(Req q) {
        q.p.put("customerId", q.get("loginCustomerId"));
        State.Customer c = q.user();
        State.Customer x = q.s.customer(q.num("id"));
        check(x != null && x.mainId == c.id, "只有主账号可以解除子账号的绑定");
        x.mainId = 0;
        return ok("解绑成功", null);
    }

    static Req.Res getCard(Req q) {
        State.Customer c = q.user();
        return ok("查询成功", map("serialNumber", c.cardNumber, "iccId", c.iccId));
    }

    /** serialNumber carries the card number, or ",iccId" for a card read by NFC. */
    static Req.Res updateCard(Req q) {
        State.Customer c = q.user();
        String[] v = String.valueOf(q.get("serialNumber")).split(",", -1);
        String number = v[0].trim();
        String icc = v.length > 1 ? v[1].trim() : "";
        check(!number.isEmpty() || !icc.isEmpty(), "请输入居民卡号");
        check(number.matches("\\d{0,18}"), "请输入，18位以内的数字卡号");
        for (State.Customer x : q.s.customers) {
            boolean taken = !number.isEmpty() && number.equals(x.cardNumber) || !icc.isEmpty() && icc.equals(x.iccId);
            check(x == c || !taken, "该卡已被其他账号绑定");
        }
        if (!number.isEmpty()) {
            c.cardNumber = number;
        }
        if (!icc.isEmpty()) {
            c.iccId = icc;
        }
        return ok("绑定成功", map("unitId", c.unitId, "unitName", c.unitName, "province", String.valueOf(c.province),
                "provinceName", c.provinceName, "city", String.valueOf(c.city), "cityName", c.cityName, "area", String.valueOf(c.area),
                "areaName", c.areaName, "address", c.address, "mobile", c.mobile, "nick", c.nick));
    }

    static Req.Res bagList(Req q) {
        State.Customer c = q.user();
        List<State.Bag> list = new ArrayList<>();
        for (State.Bag b : q.s.bags) {
            if (b.customerId == c.id) {
                list.add(b);
            }
        }
        return ok("查询成功", map("list", q.page(list, "pageNumber")));
    }

    static Req.Res bindBag(Req q) {
        State.Customer c = q.user();
        State.Bag bag = State.find(q.s.bags, b -> b.qrCode.equals(q.get("bagNumber")));
        if (bag == null) {
            // The backend fails on a code it never issued: the app reads the HTTP 500 as a wrong bag code.
            throw Req.fail(500, "垃圾袋不存在");
        }
        check(bag.customerId == 0, "该垃圾袋已被绑定");
        check(bag.orgId == c.org_id, "该垃圾袋不属于您的小区");
        bag.customerId = c.id;
        bag.createTime = State.now();
        return ok("绑定成功", null);
    }

    static Req.Res deleteBag(Req q) {
        State.Customer c = q.user();
        State.Bag bag = State.find(q.s.bags, b -> b.id == q.num("id") && b.customerId == c.id);
        check(bag != null, "垃圾袋不存在");
        bag.customerId = 0;
        bag.createTime = null;
        return ok("删除成功", null);
    }

    /** The resident's delivery codes; the first ask issues them: the default code, which stays chosen, and one for each waste type. */
    static List<State.DeliveryCode> codes(State s, State.Customer c) {
        List<State.DeliveryCode> list = new ArrayList<>();
        for (State.DeliveryCode d : s.deliveryCodes) {
            if (d.customerId == c.id) {
                list.add(d);
            }
        }
        if (list.isEmpty()) {
            list.add(issue(c, 0, "TD" + c.mobile, "我的投递码"));
            for (State.WasteType t : s.wasteTypes) {
                list.add(issue(c, t.code, "TD" + c.mobile + "-" + t.code, t.codeName));
            }
            s.deliveryCodes.addAll(list);
        }
        return list;
    }

    private static State.DeliveryCode issue(State.Customer c, int code, String deliveryCode, String name) {
        State.DeliveryCode d = new State.DeliveryCode();
        d.customerId = c.id;
        d.code = code;
        d.deliveryCode = deliveryCode;
        d.deliveryCodeName = name;
        d.have = code == 0;
        return d;
    }

    static Req.Res codeList(Req q) {
        State.Customer c = q.user();
        List<State.DeliveryCode> have = new ArrayList<>();
        List<State.DeliveryCode> not = new ArrayList<>();
        for (State.DeliveryCode d : codes(q.s, c)) {
            (d.have ? have : not).add(d);
        }
        return ok("查询成功", map("deliveryCodeListVO", map("isHaveList", have, "notHaveList", not)));
    }

    static Req.Res saveCodes(Req q) {
        State.Customer c = q.user();
        List<String> chosen = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(String.valueOf(q.get("customerCodeList"))).getAsJsonArray()) {
            chosen.add(e.getAsString());
        }
        int known = 0;
        for (State.DeliveryCode d : codes(q.s, c)) {
            known += chosen.contains(d.deliveryCode) ? 1 : 0;
            check(d.code != 0 || chosen.contains(d.deliveryCode), "默认投递码不能移除");
        }
        check(known == chosen.size(), "投递码不存在");
        for (State.DeliveryCode d : codes(q.s, c)) {
            d.have = chosen.contains(d.deliveryCode);
        }
        return ok("保存成功", null);
    }
}
