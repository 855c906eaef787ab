// Part of the backend stand-in: the resident's delivery and recycling records, door-to-door pickup appointments and photo uploads.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Req.check;
import static server.Req.empty;
import static server.Req.map;
import static server.Req.ok;

class Records {
    /** Appointment states 0–5: 0 and 1 in progress, 2–4 failed, 5 finished. */
    static final String[] STATES = {"待接单", "待上门", "已拒绝", "已超时", "已取消", "已完成"};

    static void register(StubServer s) {
        s.on("appHome/getCastListDetail", q -> list(q, 0));
        s.on("appHome/listSweepDetail", q -> list(q, 1));
        s.on("appHome/doorRecoveryDetailList", q -> list(q, 2));
        s.on("appHome/listNonIntelligence", q -> list(q, 3));
        s.on("appHome/detailById", Records::detailById);
        s.on("appHome/sweepDetail", Records::sweepDetail);
        s.on("appHome/nonIntelligenceDetail", Records::nonIntelligenceDetail);
        s.on("recoverys/queryHomeRes", Records::queryHomeRes);
        s.on("recoverys/queryHomeResDetails", q -> ok("查询成功", order(appointment(q))));
        s.on("recoverys/addDoorRecycle", Records::addDoorRecycle);
        s.on("recoverys/cancels", Records::cancel);
        s.on("recoverys/deleteOrders", Records::delete);
        s.on("uploadPhotos/uploadFileList", Records::upload);
    }

    /** The customer's records of one type, newest first. */
    static List<State.Record> of(State s, int customerId, int type) {
        List<State.Record> list = new ArrayList<>();
        for (State.Record r : s.records) {
            if (r.customerId == customerId && r.type == type) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    static State.Record find(State s, int id, int type) {
        return State.find(s.records, r -> r.id == id && r.type == type);
    }

    static List<String> photos(String urls) {
        return empty(urls) ? Collections.emptyList() : Arrays.asList(urls.split(","));
    }

    /** One page of records grouped by day, with the header's total. */
    @SuppressWarnings("unchecked")
    static Req.Res list(Req q, int type) {
        List<State.Record> all = of(q.s, q.user().id, type);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> day = null;
        for (State.Record r : q.page(all, "pageNum")) {
            if (day == null || !r.time.startsWith((String) day.get("time"))) {
                day = map("time", r.time.substring(0, 10), "details", new ArrayList<>());
                groups.add(day);
            }
            ((List<Object>) day.get("details")).add(r);
        }
        int count = 0;
        for (State.Record r : all) {
            count += type == 3 ? r.stars : type != 2 || r.statue == 5 ? 1 : 0;
        }
        return ok("查询成功", map("count", type == 3 ? String.valueOf(count) : count, "list", groups));
    }

    static Req.Res detailById(Req q) {
        State.Record r = find(q.s, q.num("id"), 0);
        if (r == null || r.customerId != q.user().id) {
            throw Req.fail(-1, "投递记录不存在");
        }
        return ok("查询成功", map("castDeliveryVO", map("createTime", r.time, "garbageName", r.title, "weightCompany", r.weight + "kg",
                "scoreCompany", r.getScore + "分", "deviceName", r.device, "imgUrl", r.imgUrl, "previousImgUrl", r.previousImgUrl),
                "toExamineVO", r.review, "appLogCastCalculate", r.appeal));
    }

    static Req.Res sweepDetail(Req q) {
        State.Record r = find(q.s, q.num("id"), 1);
        check(r != null, "回收记录不存在");
        return ok("查询成功", map("sweep", map("gtypetitle", r.title, "time", r.time, "statusName", r.statue == 2 ? "不通过" : "已通过",
                "userName", r.person, "sweepName", r.place, "score", String.valueOf(r.getScore),
                "weight", Math.round(Double.parseDouble(r.weight) * 1000), "cityStatus", 0, "imgurl", photos(r.imgUrl))));
    }

    static Req.Res nonIntelligenceDetail(Req q) {
        State.Record r = find(q.s, q.num("id"), 3);
        check(r != null, "评星记录不存在");
        return ok("查询成功", map("nonIntelligence", map("id", r.id, "customerId", r.customerId, "gtypetitle", r.title,
                "createTime", r.time, "stars", r.stars, "score", r.getScore, "userName", r.person, "imgUrl", r.imgUrl)));
    }

    static Map<String, Object> order(State.Record r) {
        return map("id", r.id, "customer_id", r.customerId, "res_name", r.title, "remark", r.remark, "nick", r.nick, "mobile", r.mobile,
                "address", r.address, "areaName", r.areaName, "create_time", r.time, "order_state", r.statue,
                "orderStateName", STATES[r.statue], "reserveremark", r.reserveremark, "goTime", r.goTime, "refuseName", r.refuseName,
                "restore", r.restore, "resTypeName", r.restore == 2 ? "现金回收" : "积分回收", "total_money", r.getScore,
                "imgList", photos(r.imgUrl), "imgListUrl", photos(r.doneImgUrl));
    }

    static Req.Res queryHomeRes(Req q) {
        int status = q.num("status");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Record r : of(q.s, q.user().id, 2)) {
            if (r.isdelete == 0 && (r.statue < 2 ? 1 : r.statue < 5 ? 2 : 3) == status) {
                list.add(order(r));
            }
        }
        return ok("查询成功", map("list", q.page(list, "pageNum")));
    }

    static State.Record appointment(Req q) {
        State.Record r = find(q.s, q.num("id"), 2);
        check(r != null && r.isdelete == 0 && r.customerId == q.user().id, "预约订单不存在");
        return r;
    }

    /** Every change of an appointment's state goes through here. */
    static void move(State.Record r, int state, String reason) {
        r.statue = state;
        r.refuseName = reason;
        Messages.moved(r);
    }

    static Req.Res addDoorRecycle(Req q) {
        State.Customer c = q.user();
        Accounts.checkMobile(q.get("mobile"));
        String name = q.has("res_name") ? q.get("res_name").trim() : "";
        check(name.length() >= 3 && name.length() <= 15, "请输入物品名称3-15字之间");
        check(!empty(q.get("img_url")), "请上传图片");
        check(q.s.unit(q.num("unit_id")) != null, "该小区不支持预约上门业务");
        check(!empty(q.get("address")), "请填写具体地址");
        State.Record r = new State.Record();
        r.id = q.s.next();
        r.customerId = c.id;
        r.type = 2;
        r.time = State.now();
        r.title = name;
        r.nick = q.get("nick");
        r.mobile = q.get("mobile");
        r.address = q.get("address");
        r.areaName = q.get("areaName");
        r.unitId = q.num("unit_id");
        r.remark = q.get("remark");
        r.imgUrl = q.get("img_url");
        r.restore = 1;
        q.s.records.add(r);
        move(r, 0, null);
        return ok("预约成功", map("id", r.id));
    }

    static Req.Res cancel(Req q) {
        State.Record r = appointment(q);
        check(r.statue < 2, "该订单无法取消");
        move(r, 4, "用户取消预约");
        return ok("取消预约成功", map("id", r.id));
    }

    static Req.Res delete(Req q) {
        State.Record r = appointment(q);
        check(r.statue >= 2, "进行中的订单不能删除");
        r.isdelete = 1;
        return ok("删除成功", map("id", r.id));
    }

    static Req.Res upload(Req q) {
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : q.files) {
            if (f.field.equals("PHOTOS_FILE")) {
                urls.add(store(q, f));
            }
        }
        check(!urls.isEmpty(), "请选择图片");
        return ok("上传成功", urls);
    }

    /** Keeps the uploaded file to be served back by GET; its address. */
    static String store(Req q, Req.Upload f) {
        String path = "/crra/photos/" + q.s.next() + f.name.substring(Math.max(f.name.lastIndexOf('.'), 0));
        q.s.files.put(path, f.data);
        return q.base + path;
    }
}
