// Part of the backend stand-in: one request's values, the caller's account and the reply helpers.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    static final int PAGE = 10;

    public static class Upload {
        public final String field;
        public final String name;
        public final byte[] data;

        Upload(String field, String name, byte[] data) {
            this.field = field;
            this.name = name;
            this.data = data;
        }
    }

    public static class Res {
        public int errcode;
        public String errmsg;
        public Object data;
    }

    static class Fail extends RuntimeException {
        final Res res;

        Fail(Res res) {
            super(res.errmsg, null, false, false);
            this.res = res;
        }
    }

    public final Map<String, String> p = new HashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public final State s;
    public String base;

    Req(State s) {
        this.s = s;
    }

    public String get(String k) {
        return p.get(k);
    }

    public boolean has(String k) {
        return p.get(k) != null;
    }

    public int num(String k) {
        try {
            return Integer.parseInt(p.get(k).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The page of list that the page number under key asks for. */
    public <T> List<T> page(List<T> list, String key) {
        return page(list, key, PAGE);
    }

    public <T> List<T> page(List<T> list, String key, int size) {
        int from = Math.min(Math.max(num(key) - 1, 0) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    public State.Customer user() {
        State.Customer c = s.customer(num("customerId"));
        if (c == null || c.token == null || !c.token.equals(get("token"))) {
            throw fail(-100, "登录已失效，请重新登录");
        }
        return c;
    }

    public static Res ok(String msg, Object data) {
        Res r = new Res();
        r.errmsg = msg;
        r.data = data;
        return r;
    }

    public static Fail fail(int code, String msg) {
        Res r = ok(msg, null);
        r.errcode = code;
        return new Fail(r);
    }

    public static void check(boolean ok, String msg) {
        if (!ok) {
            throw fail(1, msg);
        }
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
