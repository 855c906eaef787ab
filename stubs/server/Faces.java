// Part of the backend stand-in: a resident's face for the bins' face login, collected by the app, its status and its deletion.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;

import static server.Req.check;
import static server.Req.map;
import static server.Req.ok;

class Faces {

    static void register(StubServer s) {
        s.on("appLogin/faceStatus", q -> ok("查询成功", map("status", Req.empty(q.user().faceId) ? 2 : 1)));
        s.on("anBoard/isHaveFace", q -> board(q, false));
        s.on("anBoard/registeredFaceByApp", q -> board(q, true));
        s.on("deleteFace", Faces::delete);
    }

    /** The bins' board replies {err_code, err_msg}: 0 done (or no face yet), 1 a face is stored, 2 refused. */
    static Req.Res board(Req q, boolean register) {
        JsonObject data = JsonParser.parseString(q.has("data") ? q.get("data") : "{}").getAsJsonObject();
        State.Customer c = data.has("mobile") ? q.s.byMobile(data.get("mobile").getAsString()) : null;
        byte[] image = Base64.getMimeDecoder().decode(data.has("image") ? data.get("image").getAsString() : "");
        if (c == null || image.length == 0) {
            return new Board(2, c == null ? "用户不存在" : "请上传人脸照片");
        }
        if (!register) {
            return Req.empty(c.faceId) ? new Board(0, "未采集人脸") : new Board(1, "您已采集过人脸");
        }
        q.s.files.remove("/crra/faces/" + c.faceId + ".jpg");
        c.faceId = String.valueOf(q.s.next());
        q.s.files.put("/crra/faces/" + c.faceId + ".jpg", image);
        return new Board(0, "人脸采集成功");
    }

    static Req.Res delete(Req q) {
        State.Customer c = q.user();
        check(!Req.empty(c.faceId), "您还未采集人脸");
        q.s.files.remove("/crra/faces/" + c.faceId + ".jpg");
        c.faceId = null;
        return ok("删除成功", null);
    }

    static class Board extends Req.Res {
        int err_code;
        String err_msg;

        Board(int code, String msg) {
            err_code = code;
            err_msg = msg;
        }
    }
}
