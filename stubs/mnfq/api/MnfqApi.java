// Stand-in for the app's backend, mnfq-api, which can't be had here: a small HTTP server (the JDK's own)
// serving the paths of utils/ConfigUrl.java. Users, tokens, SMS codes, sign-ins and uploads are held in memory;
// the home data and the patrol missions come from index.json and missions.json beside it.
// Its log (standard output) is its SMS gateway: each code sent is printed there.
// Start: java -cp <classes and gson> mnfq.api.MnfqApi [port]  (0 = a free port; it prints its base url)
package mnfq.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class MnfqApi {
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> passwords = new HashMap<>();   // phone -> password
    private final Map<String, String> smsCodes = new HashMap<>();    // phone + ":" + st -> code
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone
    private final Map<String, LocalDate> signs = new HashMap<>();    // phone -> last sign-in day
    private final List<Map<String, String>> missions;
    private String base;

    public MnfqApi() throws IOException {
        try (InputStream in = MnfqApi.class.getResourceAsStream("missions.json")) {
            missions = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<Map<String, String>>>() {}.getType());
        }
    }

    public static void main(String[] args) throws IOException {
        MnfqApi api = new MnfqApi();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 9080), 0);
        server.createContext("/mnfq-api/", api::handle);
        server.start();
        api.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/mnfq-api/";
        log("mnfq-api listening on " + api.base);
    }

    private static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // ConfigUrl joins some paths with a double slash
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring("/mnfq-api/".length());
        // the home data and the pages, from the files beside this one
        String file = path.startsWith("static/") ? path.substring("static/".length()) : path.equals("app/index/ui") ? "index.json" : null;
        if (file != null) {
            try (InputStream in = MnfqApi.class.getResourceAsStream(file)) {
                if (in == null) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else if (file.endsWith(".png")) {
                    reply(exchange, 200, "image/png", in.readAllBytes());
                } else {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
                    reply(exchange, 200, file.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                }
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> answer = answer(path, params);
        if (answer == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    // true when the code sent to that phone for that purpose matches; a code is used once
    private boolean checkCode(String phone, String st, String smscode) {
        String key = phone + ":" + st;
        if (smscode == null || !smscode.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        String phone = p.get("phone");
        String user = tokens.get(p.get("token"));
        switch (path) {
            case "app/auth/smscode/send": {
                String st = p.getOrDefault("st", "");
                if (phone == null || !phone.matches("1[3-8]\\d{9}") || !st.matches("[023]")) {
                    return result(1, "参数错误");
                }
                // a register code (st 0) only for a new phone, the others only for a registered one
                if ("0".equals(st) == passwords.containsKey(phone)) {
                    return result(1, "0".equals(st) ? "该手机号已注册" : "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone + ":" + st, code);
                log("SMS to " + phone + " st=" + st + " code " + code);
                return result(0, "验证码已发送");
            }
            case "app/auth/register":
                if (passwords.containsKey(phone)) {
                    return result(1, "该手机号已注册");
                }
                if (!checkCode(phone, "0", p.get("smscode"))) {
                    return result(1, "验证码错误");
                }
                passwords.put(phone, p.get("password"));
                return result(0, "注册成功");
            case "app/auth/login": {
                String password = passwords.get(p.get("username"));
                if (password == null || !password.equals(p.get("password"))) {
                    return result(1, "用户名或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, p.get("username"));
                Map<String, Object> answer = result(0, "登录成功");
                answer.put("token", token);
                return answer;
            }
            case "app/auth/pwd/reset":
            case "app/auth/pwd/set": {
                boolean reset = path.endsWith("reset");
                String who = reset ? phone : user;
                if (who == null || !passwords.containsKey(who)) {
                    return result(1, reset ? "该手机号未注册" : "登录已失效");
                }
                if (!checkCode(who, reset ? "3" : "2", p.get("smscode"))) {
                    return result(1, "验证码错误");
                }
                passwords.put(who, p.get("password"));
                return result(0, "密码修改成功");
            }
            case "app/auth/online": {
                Map<String, Object> answer = result(0, "成功");
                answer.put("online", new HashSet<>(tokens.values()).size());
                return answer;
            }
        }
        if (user == null) {
            return path.startsWith("app/") ? result(1, "登录已失效") : null;
        }
        Map<String, String> mission = null;
        for (Map<String, String> m : missions) {
            if (m.get("id").equals(p.get("id"))) {
                mission = m;
            }
        }
        switch (path) {
            case "app/auth/logout":
                tokens.remove(p.get("token"));
                return result(0, "退出成功");
            case "app/user/sign":
                if (LocalDate.now().equals(signs.get(user))) {
                    return result(1, "今天已签到");
                }
                signs.put(user, LocalDate.now());
                return result(0, "签到成功");
            case "app/patrol_mission/detail":
                if (mission == null) {
                    return result(1, "任务不存在");
                }
                Map<String, Object> answer = result(0, "成功");
                answer.put("data", mission);
                return answer;
            case "app/user/upload_patrol":
                if (mission == null || !p.getOrDefault("number", "").matches("[123]")) {
                    return result(1, "参数错误");
                }
                log("patrol " + mission.get("id") + " upload " + p.get("number") + " by " + user);
                return result(0, "上报成功");
        }
        return null;
    }
}
