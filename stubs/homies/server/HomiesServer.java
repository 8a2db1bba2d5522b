package homies.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own HTTP server, which is not in the repo: every endpoint of
 * utils.url.HttpUrlUtils, with the parameters the app sends and the reply keys it reads. Data is
 * kept in memory, uploaded files in a temporary folder served back over HTTP. It listens on
 * loopback only. By itself: {@code mvn -q compile exec:java -Dexec.args=8080}; in tests:
 * {@link #start(int)} with port 0, and the system property homies.url set to {@link #url()}.
 */
public class HomiesServer {

    public static class User {
        public int id;
        public String phone = "", pwd = "", nickName = "", headUrl = "", backgroundUrl = "", introduction = "",
                city = "", sex = "1", lon = "", lat = "", openId = "";
        public long time;
    }

    public static class Post {
        public int id, uid, views;
        public String type, title, content, label, genre, picture, voiceUrl, voicetime, videoUrl, lon, lat;
        public long time;
    }

    /** A like, a collection, a follow (uid follows other), a comment, a reply or a report. */
    public static class Act {
        public int id, uid, other, postId, commentId;
        public String content = "";
        public long time, seq;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Act> likes = new ArrayList<>();
    public final List<Act> collects = new ArrayList<>();
    public final List<Act> follows = new ArrayList<>();
    public final List<Act> comments = new ArrayList<>();
    public final List<Act> replies = new ArrayList<>();
    public final List<Act> reports = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();
    /** the last code sent to each phone */
    public final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    /** per user: the seq of the last like, comment and follow notice seen */
    final Map<String, Long> seen = new HashMap<>();

    private final HttpServer http;
    private final File files;
    private final Random random = new Random();
    private long seq;

    interface Route {
        Object answer(Map<String, String> p) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HomiesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Homies server stand-in at " + server.url() + " (-Dhomies.url=" + server.url() + ")");
    }

    public static HomiesServer start(int port) throws IOException {
        return new HomiesServer(port);
    }

    private HomiesServer(int port) throws IOException {
        files = Files.createTempDirectory("homies-files").toFile();
        files.deleteOnExit();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/files/")) {
                File f = new File(files, path.substring(7));
                if (!f.isFile() || !f.getParentFile().equals(files)) {
                    throw new IllegalArgumentException("no such file");
                }
                out = Files.readAllBytes(f.toPath());
                type = "application/octet-stream";
            } else {
                Route route = routes.get(path.replaceFirst("^/FreeStyle/", ""));
                if (route == null) {
                    code = 404;
                    out = error("no such endpoint").getBytes(StandardCharsets.UTF_8);
                } else {
                    Object reply;
                    synchronized (this) {
                        reply = route.answer(params(ex));
                    }
                    out = (reply instanceof String ? (String) reply : JSON.toJSONString(reply))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            code = path.startsWith("/files/") ? 404 : 200;
            out = error(String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The query string, a url-encoded form or a multipart form (its files stored, their names kept). */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            multipart(body, "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), p);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String original = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                File f = new File(files, ++seq + "-" + Math.abs(random.nextInt()) + ext);
                Files.write(f.toPath(), data.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name, url() + "files/" + f.getName());
            } else {
                p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // ------------------------------------------------------------------ replies

    private static JSONObject ok(Object... keysAndValues) {
        JSONObject attribute = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attribute.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("status", "ok");
        reply.put("message", "成功");
        reply.put("attribute", attribute);
        return reply;
    }

    private static String error(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", "error");
        reply.put("message", message);
        reply.put("attribute", new JSONObject());
        return reply.toJSONString();
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static int num(Map<String, String> p, String key, int otherwise) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** pageNo (1-based) and pageCount, or no and size */
    private static <T> List<T> page(List<T> all, int pageNo, int pageCount) {
        if (pageCount <= 0) {
            return all;
        }
        int from = Math.max(0, (pageNo - 1) * pageCount);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pageCount));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        return page(all, num(p, "pageNo", 1), num(p, "pageCount", 0));
    }

    private User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        throw new IllegalArgumentException("用户不存在");
    }

    private User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Post post(int id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new IllegalArgumentException("帖子不存在");
    }

    private static Act find(List<Act> acts, int uid, int other, int postId) {
        for (Act a : acts) {
            if (a.uid == uid && a.other == other && a.postId == postId) {
                return a;
            }
        }
        return null;
    }

    private Act add(List<Act> acts, int uid, int other, int postId, String content) {
        Act a = new Act();
        a.id = acts.size() + 1;
        a.uid = uid;
        a.other = other;
        a.postId = postId;
        a.content = content;
        a.time = System.currentTimeMillis();
        a.seq = ++seq;
        acts.add(a);
        return a;
    }

    private boolean follows(int uid, int other) {
        return find(follows, uid, other, 0) != null;
    }

    private int count(List<Act> acts, int uid, int other, int postId) {
        int n = 0;
        for (Act a : acts) {
            if ((uid == 0 || a.uid == uid) && (other == 0 || a.other == other) && (postId == 0 || a.postId == postId)) {
                n++;
            }
        }
        return n;
    }

    private int postNum(int uid) {
        int n = 0;
        for (Post post : posts) {
            if (post.uid == uid) {
                n++;
            }
        }
        return n;
    }

    /** great-circle distance in km, or -1 when either place is unknown */
    private static double distance(String lon1, String lat1, String lon2, String lat2) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat1)), la2 = Math.toRadians(Double.parseDouble(lat2));
            double dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
            double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
            return 6371.0 * Math.acos(Math.max(-1, Math.min(1, c)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private JSONObject userRow(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", "" + u.id);
        o.put("phone", u.phone);
        o.put("nickName", u.nickName);
        o.put("headUrl", u.headUrl);
        o.put("backgroundUrl", u.backgroundUrl);
        o.put("introduction", u.introduction);
        o.put("city", u.city);
        o.put("sex", u.sex);
        o.put("lon", u.lon);
        o.put("lat", u.lat);
        o.put("times", time(u.time));
        return o;
    }

    /** a user row with the counts and whether viewer follows it */
    private JSONObject userFull(User u, int viewer) {
        JSONObject o = userRow(u);
        int likeNum = 0;
        for (Act like : likes) {
            if (post(like.postId).uid == u.id) {
                likeNum++;
            }
        }
        o.put("likeNum", "" + likeNum);
        o.put("battentionNum", "" + count(follows, 0, u.id, 0));
        o.put("attentionNum", "" + count(follows, u.id, 0, 0));
        o.put("postNum", "" + postNum(u.id));
        o.put("isAttention", follows(viewer, u.id) ? "1" : "0");
        return o;
    }

    /** the card of the square, nearby and popularity lists; distance in metres from lon/lat */
    private JSONObject userCard(User u, int viewer, String lon, String lat) {
        JSONObject o = userFull(u, viewer);
        o.put("attentionNum", o.get("battentionNum"));
        double km = distance(lon, lat, u.lon, u.lat);
        o.put("distance", km < 0 ? "" : "" + Math.round(km * 1000));
        return o;
    }

    private JSONObject postRow(Post post, int viewer) {
        User author = user(post.uid);
        JSONObject o = new JSONObject(true);
        o.put("id", "" + post.id);
        o.put("tUserId", "" + post.uid);
        o.put("type", post.type);
        o.put("title", post.title);
        o.put("content", post.content);
        o.put("times", time(post.time));
        o.put("name", author.nickName);
        o.put("userUrl", author.headUrl);
        o.put("likeCount", "" + count(likes, 0, 0, post.id));
        o.put("forwardCount", "" + count(comments, 0, 0, post.id));
        o.put("label", post.label);
        o.put("genre", post.genre);
        o.put("isLike", find(likes, viewer, 0, post.id) != null ? "1" : "0");
        o.put("isCollection", find(collects, viewer, 0, post.id) != null ? "1" : "0");
        JSONArray pictures = new JSONArray();
        for (String url : post.picture.split(",")) {
            if (!url.trim().isEmpty()) {
                pictures.add(url.trim());
            }
        }
        o.put("pictureUrl", pictures);
        o.put("voiceUrl", post.voiceUrl);
        o.put("voicetime", post.voicetime);
        o.put("picture", post.type.equals("4") ? "" : post.picture);
        o.put("videoUrl", post.videoUrl);
        o.put("views", "" + post.views);
        return o;
    }

    private JSONArray postRows(List<Post> list, int viewer) {
        JSONArray arr = new JSONArray();
        for (Post post : list) {
            arr.add(postRow(post, viewer));
        }
        return arr;
    }

    /** newest first */
    private List<Post> newest(List<Post> list) {
        List<Post> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return b.id - a.id;
            }
        });
        return sorted;
    }

    private boolean labelled(Post post, String label, String genre) {
        // the editors send 说唱-中文说唱 as the bare label 中文说唱; it still belongs to 说唱
        boolean inLabel = post.label.equals(label) || post.label.startsWith(label + "-")
                || label.equals("说唱") && post.label.equals("中文说唱");
        if (!inLabel || genre.isEmpty()) {
            return inLabel;
        }
        for (String g : post.genre.split(",")) {
            if (g.trim().equals(genre)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject loginReply(User u, Map<String, String> p) {
        if (!str(p, "lon").isEmpty()) {
            u.lon = str(p, "lon");
            u.lat = str(p, "lat");
        }
        return ok("user", userFull(u, 0));
    }

    /** the users that follow uid (fans) or that uid follows */
    private JSONObject followList(Map<String, String> p, boolean fans) {
        int uid = num(p, "uid", 0);
        List<Act> rows = new ArrayList<>();
        for (Act f : follows) {
            if ((fans ? f.other : f.uid) == uid) {
                rows.add(0, f);
            }
        }
        if (fans) {
            seen.put(uid + ":follow", seq);
        }
        JSONArray list = new JSONArray();
        for (Act f : page(rows, p)) {
            User u = user(fans ? f.uid : f.other);
            JSONObject o = userFull(u, uid);
            // a fan: whether uid follows back; a followed user: whether they follow uid back
            o.put("isAttention", fans ? o.get("isAttention") : follows(u.id, uid) ? "1" : "0");
            list.add(o);
        }
        return ok("list", list);
    }

    /** the users of DISCOVER_*, newest first: recommend = not yet followed, friend = mutual */
    private JSONObject discover(Map<String, String> p, boolean mutual) {
        int uid = num(p, "uid", 0);
        List<User> rows = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0; i--) {
            User u = users.get(i);
            if (u.id != uid && (mutual ? follows(uid, u.id) && follows(u.id, uid) : !follows(uid, u.id))) {
                rows.add(u);
            }
        }
        JSONArray list = new JSONArray();
        for (User u : page(rows, p)) {
            list.add(userFull(u, uid));
        }
        return ok("list", list);
    }

    /** users sorted by distance from lon/lat, those with no place left out */
    private List<User> nearest(final String lon, final String lat, int except) {
        List<User> rows = new ArrayList<>();
        for (User u : users) {
            if (u.id != except && distance(lon, lat, u.lon, u.lat) >= 0) {
                rows.add(u);
            }
        }
        Collections.sort(rows, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Double.compare(distance(lon, lat, a.lon, a.lat), distance(lon, lat, b.lon, b.lat));
            }
        });
        return rows;
    }

    /** users of the city, most followed first, or most posts first for 原创最多 */
    private List<User> popular(String city, String order) {
        List<User> rows = new ArrayList<>();
        for (User u : users) {
            if (city.isEmpty() || u.city.startsWith(city)) {
                rows.add(u);
            }
        }
        final boolean byPosts = order.equals("原创最多");
        Collections.sort(rows, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return byPosts ? postNum(b.id) - postNum(a.id) : count(follows, 0, b.id, 0) - count(follows, 0, a.id, 0);
            }
        });
        return rows;
    }

    private JSONArray cards(List<User> list, int viewer, String lon, String lat) {
        JSONArray arr = new JSONArray();
        for (User u : list) {
            arr.add(userCard(u, viewer, lon, lat));
        }
        return arr;
    }

    private JSONObject notice(User from, long t, String content) {
        JSONObject o = new JSONObject(true);
        o.put("nickName", from.nickName);
        o.put("headUrl", from.headUrl);
        o.put("times", time(t));
        o.put("content", content);
        return o;
    }

    /** a like or a comment on a post of uid, as the notice lists show it */
    private JSONObject postNotice(Act a) {
        Post post = post(a.postId);
        User from = user(a.uid);
        JSONObject o = new JSONObject(true);
        o.put("id", "" + a.id);
        o.put("uid", "" + a.uid);
        o.put("zid", "" + a.postId);
        o.put("content", a.content);
        o.put("createDate", time(a.time));
        o.put("type", post.type);
        o.put("picture", post.type.equals("4") ? "" : post.picture);
        o.put("nickName", from.nickName);
        o.put("headUrl", from.headUrl);
        o.put("time", time(a.time));
        o.put("title", post.title);
        return o;
    }

    private List<Act> onPostsOf(List<Act> acts, int uid) {
        List<Act> rows = new ArrayList<>();
        for (Act a : acts) {
            if (post(a.postId).uid == uid) {
                rows.add(0, a);
            }
        }
        return rows;
    }

    private long unseen(List<Act> acts, int uid, String kind) {
        Long last = seen.get(uid + ":" + kind);
        long n = 0;
        for (Act a : acts) {
            if (a.seq > (last == null ? 0 : last)) {
                n++;
            }
        }
        return n;
    }

    private JSONObject reply(Act r) {
        JSONObject o = new JSONObject(true);
        o.put("id", "" + r.id);
        o.put("uid", "" + r.uid);
        o.put("name", user(r.uid).nickName);
        o.put("rid", "" + r.other);
        o.put("rname", user(r.other).nickName);
        o.put("pid", "" + r.commentId);
        o.put("content", r.content);
        o.put("times", time(r.time));
        return o;
    }

    private List<Act> repliesOf(int commentId) {
        List<Act> rows = new ArrayList<>();
        for (Act r : replies) {
            if (r.commentId == commentId) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** the profile fields that EDIT_USER_INFO sends */
    private void edit(User u, Map<String, String> p) {
        u.headUrl = p.containsKey("headUrl") ? p.get("headUrl") : u.headUrl;
        u.backgroundUrl = p.containsKey("backgroundUrl") ? p.get("backgroundUrl") : u.backgroundUrl;
        u.nickName = p.containsKey("nickName") ? p.get("nickName") : u.nickName;
        u.city = p.containsKey("city") ? p.get("city") : u.city;
        u.introduction = p.containsKey("introduction") ? p.get("introduction") : u.introduction;
        u.sex = p.containsKey("sex") ? p.get("sex") : u.sex;
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        // 账号
        routes.put("user/getPhoneCode", p -> {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(str(p, "phone"), code);
            return ok("code", code);
        });
        routes.put("user/addUser", p -> {
            if (str(p, "phone").isEmpty() || userByPhone(str(p, "phone")) != null) {
                return error("该手机号已注册");
            }
            User u = new User();
            u.id = users.size() + 1;
            u.phone = str(p, "phone");
            u.pwd = str(p, "pwd");
            u.nickName = "homie" + u.id;
            u.time = System.currentTimeMillis();
            users.add(u);
            JSONObject tUser = new JSONObject(true);
            tUser.put("id", u.id);
            tUser.put("phone", u.phone);
            tUser.put("pwd", u.pwd);
            return ok("tUser", tUser);
        });
        routes.put("user/phoneLogin", p -> {
            User u = userByPhone(str(p, "phone"));
            return u == null ? error("该手机号未注册") : loginReply(u, p);
        });
        routes.put("user/passwordLogin", p -> {
            User u = userByPhone(str(p, "phone"));
            return u == null || !u.pwd.equals(str(p, "pwd")) ? error("手机号或密码错误") : loginReply(u, p);
        });
        routes.put("user/qqLogin", p -> {
            User u = null;
            for (User each : users) {
                if (!each.openId.isEmpty() && each.openId.equals(str(p, "openId"))) {
                    u = each;
                }
            }
            if (u == null) {
                u = new User();
                u.id = users.size() + 1;
                u.openId = str(p, "openId");
                u.nickName = str(p, "name");
                u.headUrl = str(p, "picture");
                u.city = str(p, "city");
                u.time = System.currentTimeMillis();
                users.add(u);
            }
            return loginReply(u, p);
        });
        routes.put("user/logOff", p -> ok());
        routes.put("user/getUserInfo", p -> ok("user", userFull(user(num(p, "id", 0)), 0)));
        routes.put("user/getOtherUserInfo", p -> ok("user", userFull(user(num(p, "oid", 0)), num(p, "uid", 0))));
        routes.put("user/editUserInfo", p -> {
            edit(user(num(p, "id", 0)), p);
            return ok();
        });
        routes.put("user/getRongToken", p -> {
            JSONObject o = new JSONObject(true);
            o.put("code", 200);
            o.put("userId", str(p, "uid"));
            o.put("token", "token-" + str(p, "uid") + "-" + Math.abs(random.nextLong()));
            return o;
        });
        routes.put("user/forgetPassword", p -> {
            User u = userByPhone(str(p, "phone"));
            if (u == null) {
                return error("该手机号未注册");
            }
            u.pwd = str(p, "pwd");
            return ok();
        });
        routes.put("user/feedback", p -> {
            feedback.add(str(p, "content"));
            return ok();
        });

        // 文件: the multipart file is stored by params(), which leaves its URL under "file"
        routes.put("file/picture", p -> ok("PictureUrl", str(p, "file")));
        routes.put("file/audio", p -> ok("PictureUrl", str(p, "file")));
        routes.put("file/video", p -> {
            JSONObject o = ok();
            o.put("message", str(p, "file"));
            return o;
        });

        // 帖子
        routes.put("post/release", p -> {
            Post post = new Post();
            post.uid = user(num(p, "tUserId", 0)).id;
            post.id = posts.size() + 1;
            post.type = str(p, "type");
            post.title = str(p, "title");
            post.content = str(p, "content");
            post.label = str(p, "label");
            post.genre = str(p, "genre");
            post.picture = str(p, "picture");
            post.voiceUrl = str(p, "voiceUrl");
            post.voicetime = str(p, "voicetime");
            post.videoUrl = str(p, "videoUrl");
            post.lon = str(p, "lon").isEmpty() ? user(post.uid).lon : str(p, "lon");
            post.lat = str(p, "lat").isEmpty() ? user(post.uid).lat : str(p, "lat");
            post.time = System.currentTimeMillis();
            posts.add(post);
            return ok();
        });
        routes.put("post/recommend", p -> ok("mainPush", postRows(page(newest(posts), p), num(p, "uid", 0))));
        routes.put("post/attention", p -> {
            int uid = num(p, "uid", 0);
            List<Post> rows = new ArrayList<>();
            for (Post post : newest(posts)) {
                if (follows(uid, post.uid)) {
                    rows.add(post);
                }
            }
            return ok("mainPush", postRows(page(rows, p), uid));
        });
        routes.put("post/nearby", p -> {
            final String lon = str(p, "lng"), lat = str(p, "lat");
            List<Post> rows = new ArrayList<>();
            for (Post post : newest(posts)) {
                if (distance(lon, lat, post.lon, post.lat) >= 0) {
                    rows.add(post);
                }
            }
            Collections.sort(rows, new Comparator<Post>() {
                @Override
                public int compare(Post a, Post b) {
                    return Double.compare(distance(lon, lat, a.lon, a.lat), distance(lon, lat, b.lon, b.lat));
                }
            });
            JSONArray arr = new JSONArray();
            for (Post post : page(rows, p)) {
                JSONObject o = postRow(post, num(p, "uid", 0));
                o.put("distance", "" + Math.round(distance(lon, lat, post.lon, post.lat) * 10) / 10.0);
                arr.add(o);
            }
            return ok("mainPush", arr);
        });
        routes.put("post/details", p -> {
            Post post = post(num(p, "id", 0));
            post.views++;
            JSONObject o = postRow(post, num(p, "uid", 0));
            o.put("isAttention", follows(num(p, "uid", 0), post.uid) ? "1" : "0");
            return ok("post", o);
        });
        routes.put("post/search", p -> {
            String key = str(p, "title").trim();
            int uid = num(p, "uid", 0);
            if (!key.isEmpty()) {
                Integer n = searches.get(key);
                searches.put(key, n == null ? 1 : n + 1);
            }
            List<Post> found = new ArrayList<>();
            for (Post post : newest(posts)) {
                if (!key.isEmpty() && post.title.contains(key)) {
                    found.add(post);
                }
            }
            JSONArray userRows = new JSONArray();
            for (User u : users) {
                if (!key.isEmpty() && u.nickName.contains(key)) {
                    userRows.add(userFull(u, uid));
                }
            }
            return ok("list", postRows(page(found, p), uid), "user", userRows);
        });
        routes.put("post/hotKeyWords", p -> {
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                    return b.getValue() - a.getValue();
                }
            });
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : page(entries, 1, 10)) {
                list.add(e.getKey());
            }
            return ok("list", list);
        });
        routes.put("post/byLabel", p -> {
            List<Post> rows = new ArrayList<>();
            for (Post post : newest(posts)) {
                if (labelled(post, str(p, "label"), str(p, "genre"))) {
                    rows.add(post);
                }
            }
            return ok("list", postRows(page(rows, p), num(p, "uid", 0)));
        });
        routes.put("post/myRelease", p -> {
            List<Post> rows = new ArrayList<>();
            for (Post post : newest(posts)) {
                if (post.uid == num(p, "uid", 0)) {
                    rows.add(post);
                }
            }
            return ok("list", postRows(page(rows, p), num(p, "uid", 0)));
        });
        routes.put("post/myCollection", p -> {
            int uid = num(p, "uid", 0);
            List<Post> rows = new ArrayList<>();
            for (int i = collects.size() - 1; i >= 0; i--) {
                if (collects.get(i).uid == uid) {
                    rows.add(post(collects.get(i).postId));
                }
            }
            return ok("list", postRows(page(rows, p), uid));
        });
        routes.put("post/report", p -> {
            add(reports, num(p, "uid", 0), 0, post(num(p, "zid", 0)).id, str(p, "content"));
            return ok();
        });

        // 点赞、收藏、关注
        routes.put("like/add", p -> {
            int uid = user(num(p, "uid", 0)).id, id = post(num(p, "id", 0)).id;
            if (find(likes, uid, 0, id) == null) {
                add(likes, uid, 0, id, "");
            }
            return ok();
        });
        routes.put("like/cancel", p -> {
            likes.remove(find(likes, num(p, "uid", 0), 0, num(p, "id", 0)));
            return ok();
        });
        routes.put("collect/add", p -> {
            int uid = user(num(p, "uid", 0)).id, id = post(num(p, "id", 0)).id;
            if (find(collects, uid, 0, id) == null) {
                add(collects, uid, 0, id, "");
            }
            return ok();
        });
        routes.put("collect/cancel", p -> {
            collects.remove(find(collects, num(p, "uid", 0), 0, num(p, "id", 0)));
            return ok();
        });
        routes.put("attention/add", p -> {
            int uid = user(num(p, "uid", 0)).id, other = user(num(p, "Buid", 0)).id;
            if (uid == other) {
                return error("不能关注自己");
            }
            if (!follows(uid, other)) {
                add(follows, uid, other, 0, "");
            }
            return ok();
        });
        routes.put("attention/cancel", p -> {
            follows.remove(find(follows, num(p, "uid", 0), num(p, "Buid", 0), 0));
            return ok();
        });
        routes.put("attention/fans", p -> followList(p, true));
        routes.put("attention/following", p -> followList(p, false));

        // 评论与回复
        routes.put("comment/list", p -> {
            int uid = num(p, "uid", 0), postId = num(p, "oid", 0);
            List<Act> rows = new ArrayList<>();
            for (Act c : comments) {
                if (c.postId == postId) {
                    rows.add(0, c);
                }
            }
            JSONArray pubs = new JSONArray();
            for (Act c : page(rows, num(p, "no", 1), num(p, "size", 0))) {
                User from = user(c.uid);
                List<Act> reps = repliesOf(c.id);
                JSONArray rep = new JSONArray();
                for (Act r : page(reps, 1, 2)) {
                    rep.add(reply(r));
                }
                JSONObject o = new JSONObject(true);
                o.put("id", "" + c.id);
                o.put("uid", "" + c.uid);
                o.put("name", from.nickName);
                o.put("picture", from.headUrl);
                o.put("content", c.content);
                o.put("times", time(c.time));
                o.put("likeNum", "0");
                o.put("isLike", "0");
                o.put("rep", rep.toJSONString());
                o.put("count", "" + Math.max(0, reps.size() - 2));
                pubs.add(o);
            }
            return ok("pubs", pubs);
        });
        routes.put("comment/add", p -> {
            add(comments, user(num(p, "uid", 0)).id, 0, post(num(p, "oid", 0)).id, str(p, "content"));
            return ok();
        });
        routes.put("reply/list", p -> {
            JSONArray reps = new JSONArray();
            for (Act r : page(repliesOf(num(p, "id", 0)), p)) {
                reps.add(reply(r));
            }
            return ok("reps", reps);
        });
        routes.put("reply/add", p -> {
            int commentId = num(p, "pid", 0);
            Act comment = null;
            for (Act c : comments) {
                if (c.id == commentId) {
                    comment = c;
                }
            }
            if (comment == null) {
                return error("评论不存在");
            }
            Act r = add(replies, user(num(p, "uid", 0)).id, user(num(p, "rid", 0)).id, comment.postId, str(p, "content"));
            r.commentId = commentId;
            return ok();
        });

        // 通知与用户
        routes.put("notice/list", p -> {
            int uid = num(p, "uid", 0);
            List<Act> likesOn = onPostsOf(likes, uid), commentsOn = onPostsOf(comments, uid), fans = new ArrayList<>();
            for (Act f : follows) {
                if (f.other == uid) {
                    fans.add(0, f);
                }
            }
            List<Act> all = new ArrayList<>();
            all.addAll(likesOn);
            all.addAll(commentsOn);
            all.addAll(fans);
            Collections.sort(all, new Comparator<Act>() {
                @Override
                public int compare(Act a, Act b) {
                    return Long.compare(b.seq, a.seq);
                }
            });
            JSONArray latest = new JSONArray();
            for (Act a : page(all, 1, 10)) {
                String content = likesOn.contains(a) ? "赞了你的帖子 " + post(a.postId).title
                        : commentsOn.contains(a) ? "评论了你: " + a.content : "关注了你";
                latest.add(notice(user(a.uid), a.time, content));
            }
            JSONObject list = new JSONObject(true);
            list.put("user", latest);
            list.put("likeInform", "" + unseen(likesOn, uid, "like"));
            list.put("attentionInform", "" + unseen(fans, uid, "follow"));
            list.put("commendInform", "" + unseen(commentsOn, uid, "comment"));
            return ok("list", list);
        });
        routes.put("notice/likes", p -> {
            int uid = num(p, "uid", 0);
            seen.put(uid + ":like", seq);
            JSONArray list = new JSONArray();
            for (Act a : page(onPostsOf(likes, uid), p)) {
                list.add(postNotice(a));
            }
            return ok("list", list);
        });
        routes.put("notice/comments", p -> {
            int uid = num(p, "uid", 0);
            seen.put(uid + ":comment", seq);
            JSONArray list = new JSONArray();
            for (Act a : page(onPostsOf(comments, uid), p)) {
                list.add(postNotice(a));
            }
            return ok("list", list);
        });
        routes.put("discover/recommend", p -> discover(p, false));
        routes.put("discover/friend", p -> discover(p, true));
        routes.put("discover/weibo", p -> ok("list", new JSONArray()));
        routes.put("message/list", p -> {
            int uid = num(p, "uid", 0);
            JSONArray charlist = new JSONArray();
            for (Object o : discover(p, true).getJSONObject("attribute").getJSONArray("list")) {
                JSONObject friend = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("uid", friend.get("id"));
                row.put("id", uid + "-" + friend.get("id"));
                row.put("content", friend.get("introduction"));
                row.put("name", friend.get("nickName"));
                row.put("headUrl", friend.get("headUrl"));
                charlist.add(row);
            }
            return ok("charlist", charlist);
        });

        // 广场
        routes.put("square/main", p -> {
            String lon = str(p, "lon"), lat = str(p, "lat");
            return ok("popularty", cards(page(popular("", ""), 1, 5), 0, lon, lat),
                    "nearby", cards(page(nearest(lon, lat, 0), 1, 10), 0, lon, lat));
        });
        routes.put("square/popularity", p -> ok("list",
                cards(page(popular(str(p, "city"), str(p, "populaty")), p), num(p, "uid", 0), "", "")));
        routes.put("square/nearby", p -> {
            String lon = str(p, "lon"), lat = str(p, "lat");
            return ok("list", cards(page(nearest(lon, lat, 0), p), num(p, "uid", 0), lon, lat));
        });
        routes.put("square/settledIn", p -> {
            List<User> rows = new ArrayList<>(users);
            Collections.reverse(rows);
            return ok("list", cards(page(rows, 1, 10), 0, "", ""));
        });
    }
}
