/*
 * Stand-in for the music API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers AppUtils.fetchData's POST. It reads the form fields appId and languagename and answers from
 * catalog.json beside it: {"status":"success","data":{<language>:[<catalog entry>]}}, or a status
 * without "success" for a missing appId or a language that the catalog lacks.
 * Run on its own: java musicapi.MusicApiServer [port] (see the README).
 */
package musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MusicApiServer {

    private final HttpServer server;

    public MusicApiServer(int port) throws IOException, JSONException {
        final JSONObject catalog = new JSONObject(read(MusicApiServer.class.getResourceAsStream("catalog.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/music/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<>();
                for (String pair : read(exchange.getRequestBody()).split("&")) {
                    String[] field = pair.split("=", 2);
                    if (field.length == 2) {
                        form.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
                    }
                }
                String language = form.get("languagename");
                String answer = "{\"status\":\"failed\"}";
                if (form.get("appId") != null && language != null && catalog.has(language)) {
                    try {
                        answer = new JSONObject().put("status", "success").put("data", new JSONObject()
                                .put(language, new JSONArray().put(catalog.get(language)))).toString();
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
                byte[] body = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The address to set as AppUtils.apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/music/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        MusicApiServer server = new MusicApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Music API stand-in at " + server.url());
    }
}
