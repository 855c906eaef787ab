// Part of the backend stand-in: a resident's event reports, listed page by page, added and shown in detail.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Req.check;
import static server.Req.empty;
import static server.Req.map;
import static server.Req.ok;

class Reports {

    static void register(StubServer s) {
        s.on("appReport/getAppReportList", Reports::list);
        s.on("appReport/add", Reports::add);
        s.on("appReport/getReportDetails", Reports::details);
    }

    static Req.Res list(Req q) {
        q.p.put("customerId", q.get("coutomerId"));
        State.Customer c = q.user();
        List<State.Report> mine = new ArrayList<>();
        for (State.Report r : q.s.reports) {
            if (r.customerId == c.id) {
                mine.add(0, r);
            }
        }
        return ok("查询成功", map("list", q.page(mine, "pageNumber")));
    }

    static Req.Res add(Req q) {
        State.Customer c = q.user();
        check(c.unitId > 0, "请补全地址");
        String title = q.get("title");
        String content = q.get("content");
        check(title != null && title.length() >= 5 && title.length() <= 15, "请输入5-15字事件标题");
        check(content != null && content.length() >= 15 && content.length() <= 140, "请输入15-140字内容");
        check(q.num("reportStatus") >= 0 && q.num("reportStatus") <= 5, "请选择问题类型");
        State.Report r = new State.Report();
        r.id = q.s.next();
        r.customerId = c.id;
        r.unitId = c.unitId;
        r.title = title;
        r.content = content;
        r.reportStatus = q.num("reportStatus");
        r.subTime = State.now();
        if (!empty(q.get("imgUrl"))) {
            r.imgUrlList.addAll(Arrays.asList(q.get("imgUrl").split(",")));
        }
        q.s.reports.add(r);
        return ok("上报成功", map("id", r.id));
    }

    static Req.Res details(Req q) {
        State.Customer c = q.user();
        State.Report found = State.find(q.s.reports, r -> r.id == q.num("id") && r.customerId == c.id);
        check(found != null, "该事件不存在");
        return ok("查询成功", map("reportVo", found));
    }
}
