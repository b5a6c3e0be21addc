/*
 * Stand-in for the merchant gateway, its web pages and the SDK's hosts: a small HTTP server on a
 * loopback port with its state in memory (see README). It is not the real service; each area's
 * interface codes live in their own class (Accounts, Payments, MyCodes, ShareCodes, SdkHosts).
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

  /** The port that res/values/strings.xml (requestUri, baseUri) and the proxy setting name. */
  public static final int PORT = 18080;
  public static final String GATEWAY_PATH = "/gate/interfaceservlet";

  /** One gateway interface code: takes the posted parameters, answers a JSON object. */
  public interface Code {
    Map<String, Object> answer(Map<String, String> p);
  }

  /** An interface code that needs the signed-in merchant (merchant_id and sessionid). */
  public interface SignedInCode {
    Map<String, Object> answer(State.Merchant m, Map<String, String> p);
  }

  /** Any other address: a path, or a host and a path ("mgw.payment.example/main"). */
  public interface Route {
    void handle(HttpExchange exchange, String body) throws IOException;
  }

  private static StubServer running;

  public final State state = new State();
  private final Map<String, Code> codes = new ConcurrentHashMap<>();
  private final Map<String, Route> routes = new ConcurrentHashMap<>();
  private final Gson gson = new Gson();
  private HttpServer http;

  /** Starts the server once per JVM and hands back the running one. */
  public static synchronized StubServer start() throws IOException {
    if (running == null) {
      StubServer s = new StubServer();
      Accounts.install(s);
      Payments.install(s);
      MyCodes.install(s);
      ShareCodes.install(s);
      SdkHosts.install(s);
      s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
      s.http.createContext("/", s::serve);
      s.http.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
      }));
      s.http.start();
      running = s;
    }
    return running;
  }

  public static void main(String[] args) throws Exception {
    start();
    System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    Thread.currentThread().join();
  }

  public void code(String interfacecode, Code c) {
    codes.put(interfacecode, c);
  }

  /** Registers a code that answers only the merchant of the request's session, one request at a time. */
  public void signedIn(String interfacecode, SignedInCode c) {
    code(interfacecode, p -> {
      State.Merchant m = state.signedIn(p);
      if (m == null) {
        return fail("1010", "登录已失效，请重新登录");
      }
      synchronized (m) {
        return c.answer(m, p);
      }
    });
  }

  public void route(String hostAndPath, Route r) {
    routes.put(hostAndPath, r);
  }

  /** {"resultcode":"0","resultdesc":"成功", k1: v1, ...} */
  public static Map<String, Object> ok(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("resultcode", "0");
    m.put("resultdesc", "成功");
    for (int i = 0; i + 1 < kv.length; i += 2) {
      m.put(String.valueOf(kv[i]), kv[i + 1]);
    }
    return m;
  }

  public static Map<String, Object> fail(String code, String desc) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("resultcode", code);
    m.put("resultdesc", desc);
    return m;
  }

  public String toJson(Object o) {
    return gson.toJson(o);
  }

  private void serve(HttpExchange ex) throws IOException {
    try {
      byte[] raw = readBytes(ex.getRequestBody());
      // The bytes as sent, for a route that takes a file (the photo upload).
      ex.setAttribute("raw", raw);
      String body = new String(raw, StandardCharsets.UTF_8);
      String path = ex.getRequestURI().getPath();
      String host = ex.getRequestHeaders().getFirst("Host");
      if (host != null && host.contains(":")) {
        host = host.substring(0, host.indexOf(':'));
      }
      Route r = routes.get(host + path);
      if (r == null) {
        r = routes.get(path);
      }
      if (r != null) {
        r.handle(ex, body);
      } else if (GATEWAY_PATH.equals(path)) {
        gateway(ex, body);
      } else if (path.endsWith(".html")) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        send(ex, 200, "text/html; charset=utf-8",
            "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + state.merchantName + "</p></body></html>");
      } else {
        send(ex, 404, "text/plain", "no such address: " + path);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e));
    } finally {
      ex.close();
    }
  }

  private void gateway(HttpExchange ex, String body) throws IOException {
    Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
    p.putAll(parse(body));
    String name = p.get("interfacecode");
    Code c = name == null ? null : codes.get(name);
    Map<String, Object> answer = c == null ? fail("9999", "未知接口: " + name) : c.answer(p);
    send(ex, 200, "application/json; charset=utf-8", toJson(answer));
  }

  /** k=v&k=v& as the app posts it: not URL-encoded, so only '+' and '%' escapes are decoded when present. */
  public static Map<String, String> parse(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    if (s == null || s.isEmpty()) {
      return m;
    }
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i);
      String v = i < 0 ? "" : pair.substring(i + 1);
      if (v.contains("%")) {
        try {
          v = URLDecoder.decode(v, "UTF-8");
        } catch (Exception ignored) {
          // keep it as sent
        }
      }
      m.put(k, v);
    }
    return m;
  }

  public static String read(InputStream in) throws IOException {
    return new String(readBytes(in), StandardCharsets.UTF_8);
  }

  public static byte[] readBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = in.read(b)) > 0; ) {
      out.write(b, 0, n);
    }
    return out.toByteArray();
  }

  public static void send(HttpExchange ex, int status, String type, String text) throws IOException {
    send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
  }

  public static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
    if (data.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(data);
      }
    }
  }
}
