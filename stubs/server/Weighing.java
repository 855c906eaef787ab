// Part of the backend stand-in: AI weighing at a smart bin, its waste types and the deliveries weighed from a photo.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.Req.check;
import static server.Req.map;
import static server.Req.ok;

class Weighing {
    /** The weight of a photo filled with waste; the weight estimator's stand-in scales it by how dark the photo is. */
    static final double FULL_KG = 2;

    static void register(StubServer s) {
        s.on("estimatedWeight/getRetrieveTypeList", Weighing::typeList);
        s.on("estimatedWeight/getCastAdd", Weighing::castAdd);
    }

    /** The bin's compartments: its waste types in order, innerOrder counted from 1. */
    static List<Map<String, Object>> compartments(State s, State.Device d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.WasteType t : s.wasteTypes) {
            if (t.devices.contains(d.id)) {
                list.add(map("codeName", t.codeName, "imgUrl", t.imgUrl, "code", t.code, "innerOrder", list.size() + 1, "type", t));
            }
        }
        return list;
    }

    static Req.Res typeList(Req q) {
        q.user();
        State.Device d = State.find(q.s.devices, x -> x.code.equals(q.get("mbId")));
        check(d != null, "设备不存在，请扫描垃圾箱上的二维码");
        State.Unit u = q.s.unit(d.unitId);
        List<Map<String, Object>> types = compartments(q.s, d);
        types.forEach(m -> m.remove("type"));
        return ok("查询成功", map("unitName", u == null ? "" : u.unit_name, "orgId", d.orgId, "unitId", d.unitId,
                "deviceName", d.name, "deviceId", d.id, "deviceInNoVOList", types));
    }

    static Req.Res castAdd(Req q) {
        State.Customer c = q.user();
        State.Device d = State.find(q.s.devices, x -> x.id == q.num("deviceId"));
        check(d != null, "设备不存在，请扫描垃圾箱上的二维码");
        State.WasteType t = null;
        for (Map<String, Object> m : compartments(q.s, d)) {
            if ((int) m.get("code") == q.num("code") && (int) m.get("innerOrder") == q.num("innerOrder")) {
                t = (State.WasteType) m.get("type");
            }
        }
        check(t != null, "该设备没有此垃圾类型");
        String url = q.has("imageUrl") ? q.get("imageUrl") : "";
        byte[] photo = url.contains("/crra/") ? q.s.files.get(url.substring(url.indexOf("/crra/"))) : null;
        check(photo != null, "请上传垃圾照片");
        double kg = Math.round(FULL_KG * darkness(photo) * 100) / 100.0;
        check(kg > 0, "未识别到垃圾，请重新拍照");
        State.Record r = new State.Record();
        r.id = q.s.next();
        r.customerId = c.id;
        r.time = State.now();
        r.title = t.codeName;
        r.weight = String.format("%.2f", kg);
        r.getScore = (int) Math.round(kg * t.score);
        r.statue = 1;
        r.unitId = d.unitId;
        r.device = d.name;
        r.imgUrl = url;
        q.s.records.add(r);
        c.score += r.getScore;
        return ok("投递成功", map("company", t.company, "createTime", r.time, "garbageCodeName", t.codeName, "imageUrl", url,
                "score", r.getScore, "weightKilogram", kg));
    }

    /** 0 for a white photo, 1 for a black one; unreadable photos count as empty. */
    static double darkness(byte[] photo) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo));
            double sum = 0;
            for (int y = 0; img != null && y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int p = img.getRGB(x, y);
                    sum += 0.299 * (p >> 16 & 255) + 0.587 * (p >> 8 & 255) + 0.114 * (p & 255);
                }
            }
            return img == null ? 0 : 1 - sum / 255 / img.getWidth() / img.getHeight();
        } catch (IOException e) {
            return 0;
        }
    }
}
