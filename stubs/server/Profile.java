// Part of the backend stand-in: the resident's picture and sex, changing the password, closing the account and the app's newest version.
package server;

import com.google.gson.JsonObject;

import static server.Req.check;
import static server.Req.map;
import static server.Req.ok;

class Profile {
    static final int CLOSED = 1;

    static void register(StubServer s) {
        s.on("recoverys/upCustomerPic", Profile::upCustomerPic);
        s.on("recoverys/upCustomerSex", Profile::upCustomerSex);
        s.on("appSetUp/updatePassword", Profile::updatePassword);
        s.on("homePage/checkUserIsCancellation", q -> {
            closable(q, q.user());
            return ok("可以注销", null);
        });
        s.on("homePage/checkCustomer", Profile::checkCustomer);
        s.on("homePage/cancellation", Profile::cancellation);
        s.on("engineRegApp/cusSelectVersion", Profile::version);
        for (JsonObject v : s.state.versions) {
            s.state.files.put(v.get("apk").getAsString(), new byte[v.get("size").getAsInt()]);
        }
    }

    static Req.Res upCustomerPic(Req q) {
        State.Customer c = q.user();
        check(!q.files.isEmpty() && q.files.get(0).field.equals("picUrl"), "请选择图片");
        c.headPic = Records.store(q, q.files.get(0));
        return ok("上传成功", map("picUrl", c.headPic));
    }

    static Req.Res upCustomerSex(Req q) {
        State.Customer c = q.user();
        check(q.num("sex") == 1 || q.num("sex") == 2, "请选择性别");
        c.sex = q.num("sex");
        return ok("修改成功", map("id", c.id));
    }

    static Req.Res updatePassword(Req q) {
        State.Customer c = q.user();
        check(c.mobile.equals(q.get("mobile")), "请使用账号绑定的手机号");
        Accounts.checkPassword(q.get("password"));
        check(q.s.takeCode("RESET", c.mobile, q.get("code")), "验证码错误");
        c.password = q.get("password");
        return ok("密码修改成功，请重新登录", map("id", c.id));
    }

    /** An account with an exchange waiting or a pickup under way stays open. */
    static void closable(Req q, State.Customer c) {
        for (State.Order o : q.s.orders) {
            check(o.customerId != c.id || o.state != 0, "您有待兑换的订单，暂不能注销");
        }
        for (State.Record r : q.s.records) {
            check(r.customerId != c.id || r.type != 2 || r.statue >= 2, "您有进行中的上门回收预约，暂不能注销");
        }
    }

    static Req.Res checkCustomer(Req q) {
        State.Customer c = q.user();
        check(c.mobile.equals(q.get("mobile")), "请使用账号绑定的手机号");
        check(q.s.takeCode("LOGIN", c.mobile, q.get("code")), "验证码错误");
        q.s.codes.put("CANCEL" + c.mobile, c.token);
        return ok("身份验证成功", null);
    }

    static Req.Res cancellation(Req q) {
        State.Customer c = q.user();
        closable(q, c);
        check(q.s.takeCode("CANCEL", c.mobile, c.token), "请先完成身份验证");
        c.status = CLOSED;
        c.token = null;
        return ok("账号已注销", null);
    }

    static Req.Res version(Req q) {
        JsonObject newest = null;
        for (JsonObject v : q.s.versions) {
            if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                newest = v;
            }
        }
        check(newest != null, "暂无版本信息");
        return ok("查询成功", map("versonVo", map("versionCode", newest.get("versionCode").getAsInt(),
                "downloadUrl", q.base + newest.get("apk").getAsString(), "details", newest.get("details").getAsString(),
                "isUpdate", newest.get("isUpdate").getAsInt())));
    }
}
