// Stand-in for the app's API server (BaseApplication.BASE_URL): a small in-memory HTTP server on
// 127.0.0.1 answering the app's POST paths with the JSON shapes of notes/CONTEXT.md.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers other/settings from a JSON data file, user/save_token, the user/ticket/* calls and
 * support/ticket/answer. Tickets and tokens are kept per device (header X-DEVICE-UDID). Every
 * reply has "success" "true" or "false" (as strings) and a "message".
 */
public class ApiServer {
    public static final String DEFAULT_SETTINGS = "stubs/server/settings.json";

    private final Gson gson = new Gson();
    private final JsonElement settings;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Ticket>> tickets = new HashMap<>();
    private Map<String, String> lastHeaders = Collections.emptyMap();
    private boolean settingsFailing;
    private int nextTicketId = 1;
    private int nextCommentId = 1;
    private HttpServer server;

    /** A ticket as user/ticket/list sends it; the comments are not serialized. */
    private static class Ticket {
        String id, title, last_message_by, created_at, new_message, last_answer_time;
        transient List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        String id, direction, message, created_at;
    }

    /** Thrown for a request the server can't serve; its message becomes the reply's message. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private ApiServer(String settingsPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(settingsPath), StandardCharsets.UTF_8)) {
            settings = JsonParser.parseReader(reader);
        }
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, DEFAULT_SETTINGS);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the settings data read from settingsPath. */
    public static ApiServer start(int port, String settingsPath) throws IOException {
        ApiServer api = new ApiServer(settingsPath);
        api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String tokenFor(String udid) {
        return tokens.get(udid);
    }

    /** Headers of the most recent request; names are looked up case-insensitively. */
    public synchronized Map<String, String> lastHeaders() {
        return lastHeaders;
    }

    public synchronized void setSettingsFailing(boolean failing) {
        settingsFailing = failing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, String.join(",", values)));
        Map<String, Object> reply = new LinkedHashMap<>();
        String json;
        synchronized (this) {
            lastHeaders = headers;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement parsed = JsonParser.parseReader(reader);
                Object data = serve(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        headers.get("X-DEVICE-UDID"), parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
                reply.put("success", "true");
                reply.put("message", "");
                if (data != null) {
                    reply.put("data", data);
                }
            } catch (Refused e) {
                reply.put("success", "false");
                reply.put("message", e.getMessage());
            } catch (JsonParseException e) {
                reply.put("success", "false");
                reply.put("message", "body is not JSON");
            }
            json = gson.toJson(reply);
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves one request and returns its "data" (null for none). */
    private Object serve(String method, String path, String udid, JsonObject body) throws Refused {
        if (!method.equals("POST")) {
            throw new Refused("only POST is served");
        }
        switch (path) {
            case "/other/settings":
                expectList(body);
                if (settingsFailing) {
                    throw new Refused("settings are unavailable");
                }
                return settings;
            case "/user/save_token":
                tokens.put(device(udid), field(body, "token"));
                return null;
            case "/user/ticket/list":
                expectList(body);
                List<Ticket> list = new ArrayList<>(ticketsOf(udid));
                Collections.reverse(list);
                return list;
            case "/user/ticket/detail":
                Ticket read = find(ticketsOf(udid), field(body, "ticket_id"));
                read.new_message = "false";
                return read.comments;
            case "/user/ticket/do_comment":
                Ticket commented = find(ticketsOf(udid), field(body, "ticket_id"));
                addComment(commented, "out", field(body, "message"));
                commented.last_message_by = "Me";
                return null;
            case "/user/ticket/create":
                String title = field(body, "title");
                String message = field(body, "message");
                Ticket ticket = new Ticket();
                ticket.id = String.valueOf(nextTicketId++);
                ticket.title = title;
                ticket.created_at = now();
                ticket.new_message = "false";
                addComment(ticket, "out", message);
                ticket.last_message_by = "Me";
                ticketsOf(udid).add(ticket);
                return null;
            case "/support/ticket/answer":
                String ticketId = field(body, "ticket_id");
                String answer = field(body, "message");
                List<Ticket> all = new ArrayList<>();
                tickets.values().forEach(all::addAll);
                Ticket answered = find(all, ticketId);
                addComment(answered, "in", answer);
                answered.new_message = "true";
                answered.last_message_by = "Support";
                return null;
            default:
                throw new Refused("unknown path " + path);
        }
    }

    private void addComment(Ticket ticket, String direction, String message) {
        Comment comment = new Comment();
        comment.id = String.valueOf(nextCommentId++);
        comment.direction = direction;
        comment.message = message;
        comment.created_at = now();
        ticket.comments.add(comment);
        ticket.last_answer_time = comment.created_at;
    }

    private List<Ticket> ticketsOf(String udid) throws Refused {
        return tickets.computeIfAbsent(device(udid), key -> new ArrayList<>());
    }

    private static Ticket find(List<Ticket> list, String id) throws Refused {
        for (Ticket ticket : list) {
            if (ticket.id.equals(id)) {
                return ticket;
            }
        }
        throw new Refused("unknown ticket " + id);
    }

    private static String device(String udid) throws Refused {
        if (udid == null) {
            throw new Refused("missing header X-DEVICE-UDID");
        }
        return udid;
    }

    private static void expectList(JsonObject body) throws Refused {
        if (!field(body, "action").equals("list")) {
            throw new Refused("unknown action");
        }
    }

    /** A non-empty string field of the body. */
    private static String field(JsonObject body, String name) throws Refused {
        JsonElement value = body.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
            throw new Refused("missing " + name);
        }
        return value.getAsString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Runs on the port in args[0] (default 8085), with an optional settings path in args[1]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        ApiServer api = start(port, args.length > 1 ? args[1] : DEFAULT_SETTINGS);
        System.out.println(api.baseUrl());
    }
}
