// Part of the backend stand-in: community notices, recycling messages, inspection feedback with misjudgment reports, and system messages.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Req.check;
import static server.Req.empty;
import static server.Req.map;
import static server.Req.ok;

class Messages {

    static void register(StubServer s) {
        s.on("notice/communityMessage", q -> list(q, notices(q.s.notices, q.user().unitId), n -> community(n, q.user().id)));
        s.on("notice/communityDetails", q -> ok("查询成功", community(read(q, q.s.notices, q.user().unitId), q.user().id)));
        s.on("notice/sysMessage", q -> list(q, notices(q.s.sysMessages, 0), n -> sys(n, q.user().id)));
        s.on("notice/sysDetails", q -> ok("查询成功", sys(read(q, q.s.sysMessages, 0), q.user().id)));
        s.on("notice/recoveryMessage", Messages::recoveryMessage);
        s.on("notice/recoveryDetails", Messages::recoveryDetails);
        s.on("notice/feedbackMessage", q -> list(q, Records.of(q.s, q.user().id, 0), r -> r.review == null ? null : feedback(r)));
        s.on("notice/feedbackDetails", Messages::feedbackDetails);
        s.on("notice/checkReason", Messages::checkReason);
    }

    /** One page of the messages, each shown as the function maps it (none when it maps to null). */
    static <T> Req.Res list(Req q, List<T> all, Function<T, Map<String, Object>> shown) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (T t : all) {
            Map<String, Object> m = shown.apply(t);
            if (m != null) {
                list.add(m);
            }
        }
        return ok("查询成功", map("list", q.page(list, "pageNumber")));
    }

    static List<State.Notice> notices(List<State.Notice> all, int unitId) {
        List<State.Notice> list = new ArrayList<>();
        for (State.Notice n : all) {
            if (n.unitId == unitId) {
                list.add(n);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    /** The notice asked for, now read by the caller. */
    static State.Notice read(Req q, List<State.Notice> all, int unitId) {
        State.Notice n = State.find(notices(all, unitId), x -> x.id == q.num("id"));
        check(n != null, "消息不存在");
        return mark(n, q.user().id);
    }

    static State.Notice mark(State.Notice n, int reader) {
        if (!n.readBy.contains(reader)) {
            n.readBy.add(reader);
        }
        return n;
    }

    static int looked(State.Notice n, int reader) {
        return n.readBy.contains(reader) ? 1 : 0;
    }

    static Map<String, Object> community(State.Notice n, int reader) {
        return map("id", n.id, "title", n.title, "contents", n.summary, "content", n.content, "create_user_name", n.author,
                "start_time", n.time, "end_time", n.endTime, "cLookUp", looked(n, reader));
    }

    static Map<String, Object> sys(State.Notice n, int reader) {
        return map("id", n.id, "title", n.title, "context", n.summary, "content", n.content, "create_time", n.time, "cLookUp", looked(n, reader));
    }

    /** The recycling message of the appointment's entering its state; its id tells the appointment and the state. */
    static void moved(State.Record r) {
        State.Notice n = new State.Notice();
        n.id = r.id * 10 + r.statue;
        n.title = Records.STATES[r.statue];
        n.summary = "您预约的" + r.title + "回收订单" + n.title + (empty(r.refuseName) ? "" : "：" + r.refuseName);
        n.time = State.now();
        r.messages.add(n);
    }

    static Map<String, Object> recycling(State.Record r, State.Notice n, int reader) {
        return map("id", n.id, "orderStateName", n.title, "content", n.summary, "create_time", n.time, "cLookUp", looked(n, reader),
                "res_name", r.title, "address", r.address, "goTime", r.goTime, "total_money", r.getScore, "imgUrl", r.imgUrl,
                "imgList", Records.photos(r.imgUrl));
    }

    static Req.Res recoveryMessage(Req q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Record r : q.s.records) {
            if (r.type == 2 && r.customerId == q.user().id) {
                for (State.Notice n : r.messages) {
                    all.add(0, recycling(r, n, q.user().id));
                }
            }
        }
        all.sort((a, b) -> ((String) b.get("create_time")).compareTo((String) a.get("create_time")));
        return list(q, all, m -> m);
    }

    static Req.Res recoveryDetails(Req q) {
        State.Record r = Records.find(q.s, q.num("id") / 10, 2);
        check(r != null && r.customerId == q.user().id, "消息不存在");
        State.Notice n = State.find(r.messages, x -> x.id == q.num("id"));
        check(n != null, "消息不存在");
        return ok("查询成功", recycling(r, mark(n, q.user().id), q.user().id));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A delivery's inspection as a feedback message: checkStatus 1 passed, 2 not passed. */
    static Map<String, Object> feedback(State.Record r) {
        String reason = text(r.review, "reason");
        return map("id", r.id, "title", r.title + "投放巡检", "content", text(r.review, "statusCompany") + (empty(reason) ? "" : "：" + reason),
                "inspectTime", text(r.review, "createTime"), "checkStatus", "不通过".equals(text(r.review, "statusCompany")) ? 2 : 1,
                "cLookUp", r.cLookUp, "reason", reason, "reasonName", reason, "gtypetitle", r.title);
    }

    /** The caller's inspected delivery that the key names. */
    static State.Record inspected(Req q, String key) {
        State.Record r = Records.find(q.s, q.num(key), 0);
        check(r != null && r.review != null && r.customerId == q.user().id, "巡检记录不存在");
        return r;
    }

    /** The inspection with the misjudgment report on it: checkReasonStatus 3 none, 0 being checked, 1 upheld, 2 rejected. */
    static Req.Res feedbackDetails(Req q) {
        State.Record r = inspected(q, "id");
        r.cLookUp = 1;
        Map<String, Object> m = feedback(r);
        m.put("checkStatus", String.valueOf(m.get("checkStatus")));
        m.putAll(map("weight", Math.round(Double.parseDouble(r.weight) * 1000), "score", r.getScore,
                "aiImgUrl", Records.photos(r.imgUrl).isEmpty() ? null : Records.photos(r.imgUrl).get(0),
                "imgList", Records.photos(text(r.review, "imgUrl")), "checkReasonStatus", r.appeal == null ? 3 : r.appeal.get("checkStatus").getAsInt(),
                "reportReason", text(r.appeal, "reportReason"), "checkReason", text(r.appeal, "checkReason"),
                "checkNick", text(r.appeal, "userName"), "checkTime", text(r.appeal, "checkTime")));
        return ok("查询成功", m);
    }

    static Req.Res checkReason(Req q) {
        State.Record r = inspected(q, "castId");
        check(r.appeal == null, "该巡检已提交过误判反馈");
        String reason = q.has("reason") ? q.get("reason").trim() : "";
        check(reason.length() >= 10, "请输入10个字以上的反馈内容");
        r.appeal = new JsonObject();
        r.appeal.addProperty("reportReason", reason);
        r.appeal.addProperty("checkStatus", 0);
        return ok("反馈成功", map("id", r.id));
    }
}
