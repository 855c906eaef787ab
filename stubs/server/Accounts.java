// Part of the backend stand-in: SMS codes, login, registration, password reset, the area tree and the resident's address.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static server.Req.check;
import static server.Req.empty;
import static server.Req.map;
import static server.Req.ok;

/**
 * Handles the account routes on the shared State. sendAppCode demands an unregistered number for
 * type RIGISTER and a registered one for any other type. Register, login by code and resetPassword
 * each pass takeCode with the type RIGISTER, LOGIN or RESET. Password login takes the last
 * customer whose mobile or username and password match. upUnit accepts only a level-3 area and
 * fills in the city and province by walking pid upward. It then stores the unit and its org_id on
 * the customer, and bag binding later compares that org_id.
 */
class Accounts {

    static void register(StubServer s) {
        s.on("appLogin/sendAppCode", Accounts::sendAppCode);
        s.on("appLogin/login", Accounts::login);
        s.on("appLogin/register", Accounts::register);
        s.on("appLogin/resetPassword", Accounts::resetPassword);
        s.on("recovery/areaListByPid", Accounts::areaListByPid);
        s.on("recoverys/lookupUnit", Accounts::lookupUnit);
        s.on("recoverys/upUnit", Accounts::upUnit);
        s.on("recoverys/myAddress", Accounts::myAddress);
    }

    static void checkMobile(String mobile) {
        check(mobile != null && mobile.matches("1\\d{10}"), "请填入正确的手机号");
    }

    static void checkPassword(String password) {
        check(password != null && password.length() >= 6 && password.length() <= 16, "密码长度为6-16位");
    }

    static Req.Res sendAppCode(Req q) {
        String mobile = q.get("mobile");
        checkMobile(mobile);
        boolean known = q.s.byMobile(mobile) != null;
        if ("RIGISTER".equals(q.get("type"))) {
            check(!known, "该手机号已注册");
        } else {
            check(known, "该手机号未注册");
        }
        q.s.sendCode(q.get("type"), mobile);
        return ok("验证码已发送", null);
    }

    static Req.Res login(Req q) {
        String name = q.get("userName");
        check(!empty(name), "请输入用户名");
        State.Customer c = null;
        if (q.has("code")) {
            c = q.s.byMobile(name);
            check(c != null, "该手机号未注册");
            check(q.s.takeCode("LOGIN", name, q.get("code")), "验证码错误");
        } else {
            for (State.Customer x : q.s.customers) {
                if ((name.equals(x.mobile) || name.equals(x.username)) && x.password.equals(q.get("passWord"))) {
                    c = x;
                }
            }
            check(c != null, "用户名或密码错误");
        }
        check(c.status != Profile.CLOSED, "该账号已注销");
        c.token = UUID.randomUUID().toString().replace("-", "");
        c.loginTime = State.now();
        return ok("登录成功", map("customer", c, "token", c.token));
    }

    static Req.Res register(Req q) {
        String mobile = q.get("mobile");
        check(!empty(q.get("username")), "请输入用户名");
        checkMobile(mobile);
        checkPassword(q.get("password"));
        check(q.s.byMobile(mobile) == null, "该手机号已注册");
        check(q.s.takeCode("RIGISTER", mobile, q.get("code")), "验证码错误");
        State.Customer c = new State.Customer();
        c.id = q.s.next();
        c.mobile = mobile;
        c.username = q.get("username");
        c.nick = c.username;
        c.password = q.get("password");
        c.sex = q.num("sex");
        c.createTime = State.now();
        q.s.customers.add(c);
        return ok("注册成功", map("id", c.id));
    }

    static Req.Res resetPassword(Req q) {
        State.Customer c = q.s.byMobile(q.get("mobile"));
        check(c != null, "该手机号未注册");
        checkPassword(q.get("password"));
        check(q.s.takeCode("RESET", c.mobile, q.get("code")), "验证码错误");
        c.password = q.get("password");
        return ok("密码重置成功，请重新登录", map("id", c.id));
    }

    static Req.Res areaListByPid(Req q) {
        State.Area parent = q.s.areaById.get(q.num("pid"));
        return ok("查询成功", map("areaList", q.num("pid") == 0 ? q.s.areas : parent == null ? null : parent.subArea));
    }

    static Req.Res lookupUnit(Req q) {
        String[] pca = String.valueOf(q.get("pca")).split(",");
        String name = q.has("name") ? q.get("name").trim() : "";
        List<State.Unit> list = new ArrayList<>();
        for (State.Unit u : q.s.units) {
            if (pca.length == 3 && pca[2].equals(String.valueOf(u.areaId)) && u.unit_name.contains(name)) {
                list.add(u);
            }
        }
        return ok("查询成功", map("list", list));
    }

    static Req.Res upUnit(Req q) {
        State.Customer c = q.has("token") ? q.user() : q.s.customer(q.num("customerId"));
        check(c != null, "用户不存在");
        check(!empty(q.get("nick")), "用户名不为空");
        checkMobile(q.get("mobile"));
        State.Customer other = q.s.byMobile(q.get("mobile"));
        check(other == null || other == c, "该手机号已注册");
        State.Area area = q.s.areaById.get(q.num("area"));
        check(area != null && area.level == 3, "请选择省市区");
        State.Unit u = q.s.unit(q.num("unitId"));
        if (u == null) {
            u = State.find(q.s.units, x -> x.areaId == area.id && x.unit_name.equals(q.get("unitName")));
        }
        check(u != null && u.areaId == area.id, "请选择所在区域的小区");
        check(!empty(q.get("address")), "请输入详细地址");
        State.Area city = q.s.areaById.get(area.pid);
        State.Area province = q.s.areaById.get(city.pid);
        c.nick = q.get("nick");
        c.mobile = q.get("mobile");
        c.province = province.id;
        c.provinceName = province.name;
        c.city = city.id;
        c.cityName = city.name;
        c.area = area.id;
        c.areaName = area.name;
        c.unitId = u.id;
        c.unitName = u.unit_name;
        c.org_id = u.org_id;
        c.address = q.get("address");
        return ok("地址保存成功", map("customer", c));
    }

    static Req.Res myAddress(Req q) {
        State.Customer c = q.user();
        return ok("查询成功", map("code", c.unitId > 0 ? "2" : "1", "nick", c.nick, "mobile", c.mobile, "headPic", c.headPic,
                "province", c.province > 0 ? String.valueOf(c.province) : null, "city", c.city > 0 ? String.valueOf(c.city) : null,
                "area", c.area > 0 ? String.valueOf(c.area) : null, "provinceName", c.provinceName, "cityName", c.cityName,
                "areaName", c.areaName, "unitId", c.unitId > 0 ? String.valueOf(c.unitId) : null, "unitName", c.unitName,
                "address", c.address));
    }
}
