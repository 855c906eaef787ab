// Stand-in for the app's backend: answers the /crra/ actions of every placeholder host, reached through the JVM's http(s) proxy settings.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class StubServer {

    public interface Action {
        Req.Res run(Req q);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final State state;
    private final Map<String, Action> actions = new HashMap<>();
    private final Set<Socket> open = new HashSet<>();
    private final String keystorePath;
    private final String password;
    private SSLSocketFactory tls;
    private ServerSocket server;

    public StubServer(String seedPath, String keystorePath, String password) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        // The seed also sets the fields kept out of replies (a resident's password).
        state = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(seed, State.class);
        state.index(state.areas, 0, 1);
        // The seed's pictures (banners, menus, goods, news) are served as one plain placeholder, picture.png beside it.
        byte[] picture = Files.readAllBytes(Paths.get(seedPath).resolveSibling("picture.png"));
        for (Matcher m = Pattern.compile("https?://[^/\"]+(/images/[^\"]+)").matcher(seed); m.find(); ) {
            state.files.put(m.group(1), picture);
        }
        this.keystorePath = keystorePath;
        this.password = password;
        Accounts.register(this);
        Near.register(this);
        Discovery.register(this);
        Bindings.register(this);
        Reports.register(this);
        Home.register(this);
        Shop.register(this);
        Records.register(this);
        Messages.register(this);
        Points.register(this);
        Weighing.register(this);
        Faces.register(this);
        Profile.register(this);
    }

    public void on(String action, Action a) {
        actions.put(action, a);
    }

    public int start(int port) throws Exception {
        if (keystorePath != null) {
            KeyStore ks = KeyStore.getInstance(new File(keystorePath), password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx.getSocketFactory();
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread t = new Thread(this::accept, "stub-server");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        synchronized (open) {
            for (Socket s : open) {
                s.close();
            }
        }
    }

    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.lastCode.get(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 1 ? args[1] : "stubs/server/seed.json",
                args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : null);
        System.out.println("[server] port " + s.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }

    private void accept() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        synchronized (open) {
            open.add(s);
        }
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] rl = {line.substring(0, line.indexOf(' ')), line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')),
                        line.substring(line.lastIndexOf(' ') + 1)};
                Map<String, String> h = new HashMap<>();
                for (String l; !(l = header(in)).isEmpty(); ) {
                    int c = l.indexOf(':');
                    h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
                }
                // The 200 reply to a CONNECT opens no connection to the host it names, unlike the
                // tunnel an HTTP proxy would open. The stub instead ends the TLS itself with the
                // keystore's certificate and serves the decrypted requests on the same socket.
                // This needs start to have been given a keystore path, since tls stays null
                // otherwise.
                if (rl[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket t = (SSLSocket) tls.createSocket(s, null, s.getPort(), true);
                    t.setUseClientMode(false);
                    serve(t);
                    return;
                }
                Req q = new Req(state);
                q.base = (s instanceof SSLSocket ? "https://" : "http://") + h.get("host");
                String target = rl[1];
                if (target.startsWith("http")) {
                    int slash = target.indexOf('/', target.indexOf("//") + 2);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int qm = target.indexOf('?');
                if (qm >= 0) {
                    form(q, target.substring(qm + 1));
                    target = target.substring(0, qm);
                }
                body(q, h.getOrDefault("content-type", ""), readBody(in, h));
                byte[] file;
                synchronized (state) {
                    file = rl[0].equals("GET") ? state.files.get(target) : null;
                }
                String json = file == null ? respond(q, target) : "";
                byte[] b = file != null ? file : (json == null ? "{\"errcode\":404,\"errmsg\":\"Not Found\"}" : json).getBytes(StandardCharsets.UTF_8);
                boolean close = rl[2].equals("HTTP/1.0") || "close".equalsIgnoreCase(h.get("connection"))
                        || "close".equalsIgnoreCase(h.get("proxy-connection"));
                out.write(((json == null ? "HTTP/1.1 404 Not Found" : json.startsWith("{\"errcode\":500,") ? "HTTP/1.1 500 Internal Server Error" : "HTTP/1.1 200 OK")
                        + "\r\nContent-Type: " + (file != null ? URLConnection.guessContentTypeFromName(target) : "application/json;charset=UTF-8") + "\r\nContent-Length: " + b.length
                        + (close ? "\r\nConnection: close" : "") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(b);
                out.flush();
                if (close) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!s.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            synchronized (open) {
                open.remove(s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String respond(Req q, String path) {
        Action a = path.startsWith("/crra/") ? actions.get(path.substring(6)) : null;
        if (a == null) {
            return null;
        }
        Req.Res r;
        synchronized (state) {
            try {
                if (q.has("customerId") && q.has("token") && !"-2".equals(q.get("customerId"))) {
                    q.user();
                }
                r = a.run(q);
            } catch (Req.Fail f) {
                r = f.res;
            }
            return GSON.toJson(r);
        }
    }

    private static void form(Req q, String s) throws IOException {
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) {
                q.p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }
    }

    private static void body(Req q, String type, byte[] body) throws IOException {
        if (body.length == 0) {
            return;
        }
        if (type.contains("json")) {
            JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        q.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
        } else if (type.startsWith("multipart/")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    q.files.add(new Req.Upload(name.group(1), file.group(1), data));
                } else {
                    q.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(header(in).split(";")[0].trim(), 16)) > 0; header(in)) {
                b.write(exactly(in, n));
            }
            while (!header(in).isEmpty()) {
                continue;
            }
            return b.toByteArray();
        }
        return exactly(in, Integer.parseInt(h.getOrDefault("content-length", "0")));
    }

    private static byte[] exactly(InputStream in, int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length < n) {
            throw new EOFException();
        }
        return b;
    }

    private static String header(InputStream in) throws IOException {
        String l = readLine(in);
        if (l == null) {
            throw new EOFException();
        }
        return l;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}
