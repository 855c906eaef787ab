// Part of the backend stand-in: the resident's points and their history, the points and wrong-bin rankings, and the carbon figure.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Req.map;
import static server.Req.ok;

class Points {
    /** Kinds of history entries by sourceId; records of types 0–3 are of sources 1, 3, 6 and 4. */
    static final String[] TYPES = {"全部类型", "垃圾投递", "积分兑换", "人工回收", "非智评星", "兑换退还", "上门回收"};
    static final int[] SOURCES = {1, 3, 6, 4};
    /** kg of CO2 saved per kg of kitchen waste delivered apart. */
    static final BigDecimal CO2_PER_KG = new BigDecimal("0.3");

    static void register(StubServer s) {
        s.on("appHome/newGetScore", Points::score);
        s.on("appHome/newGetScoreListDetail", Points::list);
        s.on("appResidentRanking/getCustomerRankingList", Points::ranking);
        s.on("appResidentRanking/getNoPassCast", Points::noPass);
        s.on("appCarbonEmission/getCarbonEmission", Points::carbon);
    }

    /** c's points history: finished records as earned, exchanges as spent, and the refunds of cancelled ones. */
    static List<Map<String, Object>> history(State s, State.Customer c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Record r : s.records) {
            if (r.customerId == c.id && (r.type != 2 || r.statue == 5)) {
                list.add(entry(SOURCES[r.type], r.getScore, c, r.time, r.title, r.weight));
            }
        }
        for (State.Order o : s.orders) {
            if (o.customerId == c.id) {
                list.add(entry(2, -o.score, c, o.createTime, o.goodsName, null));
                if (o.state == 2) {
                    list.add(entry(5, o.score, c, o.cancelTime, o.goodsName, null));
                }
            }
        }
        return list;
    }

    static Map<String, Object> entry(int source, int score, State.Customer c, String date, String what, String weight) {
        return map("sourceId", source, "getScore", score, "name", c.nick, "date", date, "title", TYPES[source] + "：" + what, "weight", weight);
    }

    /** The points c earned and (negative) spent. */
    static int[] sums(State s, State.Customer c) {
        int[] sums = new int[2];
        for (Map<String, Object> e : history(s, c)) {
            int n = (int) e.get("getScore");
            sums[n > 0 ? 0 : 1] += n;
        }
        return sums;
    }

    /** c's family, or c alone. */
    static List<State.Customer> members(State s, State.Customer c) {
        List<State.Customer> family = s.family(c);
        return family.isEmpty() ? Collections.singletonList(c) : family;
    }

    static Req.Res score(Req q) {
        State.Customer c = q.user();
        int[] sums = sums(q.s, c);
        List<Map<String, Object>> types = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            types.add(map("id", String.valueOf(i), "title", TYPES[i]));
        }
        List<Map<String, Object>> members = new ArrayList<>();
        members.add(map("id", 0, "nick", "全部成员"));
        for (State.Customer x : members(q.s, c)) {
            members.add(map("id", x.id, "nick", x.nick));
        }
        return ok("查询成功", map("customerCountScore", c.score, "positiveScore", sums[0], "negativeScore", sums[1],
                "idVOList", types, "customers", members));
    }

    /** One page of the family's history, newest first; user a member's id or 0 for all, status a sourceId or 0 for all. */
    static Req.Res list(Req q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Customer x : members(q.s, q.user())) {
            for (Map<String, Object> e : history(q.s, x)) {
                if ((q.num("user") == 0 || q.num("user") == x.id) && (q.num("status") == 0 || q.num("status") == (int) e.get("sourceId"))) {
                    all.add(e);
                }
            }
        }
        all.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
        return ok("查询成功", q.page(all, "pageNum"));
    }

    /** Residents of the caller's community (status 1) or all (status 2) who earned points, most first, and the caller's place. */
    static Req.Res ranking(Req q) {
        State.Customer c = q.user();
        List<State.Customer> list = new ArrayList<>();
        for (State.Customer x : q.s.customers) {
            if ((q.num("status") == 2 || x.unitId == c.unitId) && sums(q.s, x)[0] > 0) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingInt(x -> -sums(q.s, x)[0]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Customer x : list) {
            rows.add(map("ranking", rows.size() + 1, "nick", x.nick, "headPic", x.headPic,
                    "mobile", x.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"), "earnPoints", sums(q.s, x)[0]));
        }
        int place = list.indexOf(c) + 1;
        return ok("查询成功", map("isWhetherOnTheList", place > 0 ? "我的排名：第" + place + "名" : "您暂未上榜，快去分类投递赚积分吧",
                "appCustomerRankingVOList", rows));
    }

    /** A delivery the review failed and no appeal overturned. */
    static boolean failed(State.Record r) {
        return r.type == 0 && r.review != null && "不通过".equals(r.review.get("statusCompany").getAsString())
                && (r.appeal == null || r.appeal.get("checkStatus").getAsInt() != 1);
    }

    /** Residents of the caller's community by their failed deliveries, most first. */
    static Req.Res noPass(Req q) {
        State.Customer c = q.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Customer x : q.s.customers) {
            int n = 0;
            for (State.Record r : q.s.records) {
                n += r.customerId == x.id && failed(r) ? 1 : 0;
            }
            if (x.unitId == c.unitId && n > 0) {
                rows.add(map("customerName", x.nick, "picUrl", x.headPic, "noPassCount", n));
            }
        }
        rows.sort(Comparator.comparingInt(m -> -(int) m.get("noPassCount")));
        return ok("查询成功", rows);
    }

    /** The weight of c's kitchen-waste deliveries and the CO2 it saved. */
    static Req.Res carbon(Req q) {
        State.Customer c = q.user();
        BigDecimal kg = BigDecimal.ZERO;
        for (State.Record r : q.s.records) {
            if (r.customerId == c.id && r.type == 0 && "厨余垃圾".equals(r.title)) {
                kg = kg.add(new BigDecimal(r.weight));
            }
        }
        return ok("查询成功", map("carbonEmission", kg.multiply(CO2_PER_KG), "sumCarbonEmissionWeight", kg));
    }
}
