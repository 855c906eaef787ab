// Part of the backend stand-in: the devices and merchants nearest to the resident's position.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.Req.check;
import static server.Req.map;
import static server.Req.ok;

class Near {

    static final int PAGE = 20;

    static void register(StubServer s) {
        s.on("appNear/nearExchange", Near::nearExchange);
    }

    static Req.Res nearExchange(Req q) {
        q.user();
        int type = q.num("type");
        check(type == 1 || type == 2, "类型错误");
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 1) {
            for (State.Device d : q.s.devices) {
                State.Unit u = q.s.unit(d.unitId);
                list.add(map("title", d.name, "address", u == null ? "" : u.unit_name + " " + u.detailed_address, "gaode", d.gaode, "type", 1));
            }
        } else {
            for (State.Merchant m : q.s.merchants) {
                list.add(map("title", m.name, "address", m.address, "mobile", m.mobile, "gaode", m.gaode, "type", 2));
            }
        }
        double[] at = point(q.get("point"));
        list.sort(Comparator.comparingDouble(m -> distance(at, point((String) m.get("gaode")))));
        return ok("查询成功", map("list", q.page(list, "pageNum", PAGE)));
    }

    static double[] point(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return new double[2];
        }
    }

    static double distance(double[] a, double[] b) {
        if (b[0] == 0 && b[1] == 0) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
