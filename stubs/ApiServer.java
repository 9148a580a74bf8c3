/*
 * Stand-in for the app's recharge API server, which can't be had here: a small working replacement,
 * written from what Login, Registration and ForgotPassword send and read. JDK only; users live in
 * memory while it runs. It listens where the "server" string of src/main/res/values/strings.xml
 * points and serves the paths named there. Start it from the project's root: java stubs/ApiServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");

    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("Recharge API stand-in listening on " + start().getAddress());
    }

    public static HttpServer start() throws IOException {
        String strings = Files.readString(Path.of("src/main/res/values/strings.xml"));
        String[] hostPort = string(strings, "server").split(":");
        HttpServer server = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        ApiServer api = new ApiServer();
        String path = "/" + string(strings, "apiPath") + "/";
        server.createContext(path + string(strings, "userRegister"), exchange -> reply(exchange, api::register));
        server.createContext(path + string(strings, "UserLogin"), exchange -> reply(exchange, api::login));
        server.createContext(path + string(strings, "forgotPassword"), exchange -> reply(exchange, api::forgotPassword));
        server.start();
        return server;
    }

    private static String string(String strings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)<").matcher(strings);
        if (!m.find()) throw new IllegalStateException("no string " + name + " in strings.xml");
        return m.group(1);
    }

    /** Reads the request's fields, lets the action answer them and sends its answer. */
    private static void reply(HttpExchange exchange, Function<Map<String, String>, String> action) throws IOException {
        Map<String, String> request = new HashMap<>();
        Matcher m = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) {
            request.put(m.group(1), ESCAPE.matcher(m.group(2)).replaceAll(e -> Matcher.quoteReplacement(e.group(1).length() == 5
                    ? String.valueOf((char) Integer.parseInt(e.group(1).substring(1), 16)) : e.group(1))));
        }
        byte[] body = action.apply(request).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String register(Map<String, String> request) {
        Map<String, String> user = new HashMap<>(request);
        user.put("amount", "0");
        user.put("userId", String.valueOf(users.size() + 1));
        if (users.putIfAbsent(request.getOrDefault("username", ""), user) != null) {
            return answer("Failure", "message", "Username already exists.");
        }
        return answer("Success", "message", "Registration successful. Please login.");
    }

    private String login(Map<String, String> request) {
        Map<String, String> user = users.get(request.getOrDefault("username", ""));
        if (user == null || !user.get("password").equals(request.get("password"))) {
            return answer("Invalid username or password.");
        }
        return answer("Success", "amount", user.get("amount"), "userId", user.get("userId"),
                "companyName", user.get("companyName"), "usertype", user.get("userTypeName"),
                "token", UUID.randomUUID().toString());
    }

    private String forgotPassword(Map<String, String> request) {
        Map<String, String> user = users.get(request.getOrDefault("username", ""));
        if (user == null) {
            return answer("Failure", "message", "No user with this username.");
        }
        System.out.println("Mail to " + user.get("email") + ": your password is " + user.get("password"));
        return answer("Success", "message", "Your password has been sent to " + user.get("email") + ".");
    }

    /** {"RAKUSORECHARGEIT":{"response":response, key:value...}} */
    private static String answer(String response, String... keysAndValues) {
        StringBuilder json = new StringBuilder("{\"RAKUSORECHARGEIT\":{\"response\":").append(quote(response));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(",\"").append(keysAndValues[i]).append("\":").append(quote(keysAndValues[i + 1]));
        }
        return json.append("}}").toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
