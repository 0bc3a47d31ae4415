/*
 * Stand-in for the app's backend server (the real one is not available): a small HTTP server on the
 * JDK's com.sun.net.httpserver that serves the endpoints of the app's network classes from its own
 * state, seeded from the JSON files beside it (accounts.json, shop.json). It keeps what the app sends
 * (users, codes, cards, goods on the shelf...) for as long as it runs.
 * Protocol: POST /<method> with a form body; 200 with the reply body, or an error status whose body
 * is the message the user sees.
 * Start alone: see README.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** One endpoint: the request's form params in, the reply body out. */
    public interface Endpoint {
        String handle(Map<String, String> params) throws Failure, JSONException;
    }

    /** A refusal: the status and the message the user sees. */
    public static class Failure extends Exception {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JSONObject state = new JSONObject();
    /** Files the app uploaded (avatars), served by their path. */
    private final Map<String, byte[]> files = new HashMap<>();

    private StandInServer(int port) throws IOException, JSONException {
        for (String seed : new String[]{"accounts.json", "shop.json"}) {
            InputStream in = StandInServer.class.getResourceAsStream(seed);
            if (in == null) continue;
            JSONObject part = new JSONObject(read(in));
            for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                String key = keys.next();
                state.put(key, part.get(key));
            }
        }
        AccountEndpoints.register(this);
        ShopEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException, JSONException {
        return new StandInServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL that the app's "rrs.server" setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves the method with the endpoint; answers the one it replaces, or null. */
    public Endpoint on(String method, Endpoint endpoint) {
        return endpoints.put(method, endpoint);
    }

    /** Keeps an uploaded file and answers the URL it is served under. */
    public String putFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return getBaseUrl() + path;
    }

    /** The live rows of one table of the state (created empty when the seed has none). */
    public JSONArray table(String name) throws JSONException {
        if (!state.has(name)) state.put(name, new JSONArray());
        return state.getJSONArray(name);
    }

    /** The row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.has(field) && row.get(field).toString().equals(value)) return row;
        }
        return null;
    }

    /** A request value; "" when not sent or sent as the text "null". */
    public static String arg(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null || value.equals("null") ? "" : value.trim();
    }

    /** A path of the seed as a URL under the server's base; full URLs stay as they are. */
    public String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : getBaseUrl() + path;
    }

    /** The users row of that id; a refusal when there is none. */
    public JSONObject user(String userId) throws Failure, JSONException {
        JSONObject user = find("users", "id", String.valueOf(userId));
        if (user == null) throw new Failure(400, "用户不存在");
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().replaceAll("/+", "/").trim();
        if (method.startsWith("/")) method = method.substring(1);
        int status = 200;
        String reply;
        try {
            byte[] file = files.get(method);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                exchange.close();
                return;
            }
            Endpoint endpoint = endpoints.get(method);
            if (endpoint == null) throw new Failure(404, "接口不存在");
            synchronized (this) {
                reply = endpoint.handle(parseForm(read(exchange.getRequestBody())));
            }
        } catch (Failure f) {
            status = f.status;
            reply = f.getMessage();
        } catch (Exception e) {
            status = 500;
            reply = "服务器异常";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + server.getBaseUrl());
    }
}
