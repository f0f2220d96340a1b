// Stands in for the app's REST back ends (CRM mobileService, cloud function checkUserHttp, API token,
// search, news and news lists, audio items, video detail, availability, splash confirmation, the on-demand ad server,
// program schedules and stream signals, the home pages and what their sections load: podcasts, audios,
// rankings, videos and playlists). One HTTP server on this machine serving every endpoint the
// Retrofit services call, from the data file stubs/backend/backend.json; what the app writes
// (registrations, releases, sent mails, confirmations) is kept in memory.
// Start: java -cp <gson jar> stubs/backend/BackendServer.java [port] [data file]
// and point the app at it with -Dbackend.url=http://127.0.0.1:<port>/ (see BackendRedirect).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendServer {
    public static final String DATA = "stubs/backend/backend.json";

    private final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Mails the CRM was asked to send, as "operation email", in order. */
    public final List<String> sentMails = new ArrayList<>();
    /** The confirmation link's query (e, c, k, r) of each unsubscription mail, by address. */
    public final Map<String, String> unregisterLinks = new HashMap<>();

    public BackendServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        // Binds to the loopback address only, so just clients on this machine reach it, unlike the
        // real back ends, which the app reaches over the network at the hosts named in its code.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context takes every path: the several hosts the app calls are folded into this one
        // server, because BackendRedirect swaps only scheme, host and port. Requests are therefore
        // told apart by their path alone, as route does, where the real services are also told
        // apart by host.
        server.createContext("/", this::handle);
    }

    public BackendServer start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    /** The stored CRM user with this address, or null. */
    public synchronized JsonObject user(String email) { return userWhere("email", email); }

    /** The address for the backend.url setting. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095, args.length > 1 ? args[1] : DATA).start();
        System.out.println("Back-end stand-in at " + s.url());
    }

    private static final class Answer {
        final int code; final String type; final String body; final byte[] bytes;
        Answer(int code, String type, String body) { this(code, type, body, null); }
        Answer(int code, String type, String body, byte[] bytes) { this.code = code; this.type = type; this.body = body; this.bytes = bytes; }
    }

    /** A file shipped beside the data file (stubs/backend), as it is. */
    private static Answer file(String name, String type) throws IOException {
        return new Answer(200, type, "", Files.readAllBytes(Paths.get("stubs/backend", name)));
    }

    private Answer json(int code, JsonElement body) { return new Answer(code, "application/json", gson.toJson(body)); }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            synchronized (this) { a = route(ex); }
        } catch (RuntimeException e) {
            a = new Answer(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = a.bytes != null ? a.bytes : a.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", a.bytes != null ? a.type : a.type + "; charset=utf-8");
        ex.sendResponseHeaders(a.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Answer route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.endsWith("/login_check")) return token(body);
        if (path.endsWith("/app/mobileService")) {
            // The password comes in the form body of a POST, never in the URL; the rest may come in either.
            q.remove("pwd");
            q.putAll(query(body));
            return crm(q);
        }
        if (path.endsWith("/checkUserHttp")) return checkUser(body);
        if (path.endsWith("/splash/confirm")) {
            data.getAsJsonObject("splash").addProperty("confirmations", data.getAsJsonObject("splash").get("confirmations").getAsInt() + 1);
            return json(200, new JsonObject());
        }
        if (path.endsWith("/ondemand/ars")) return new Answer(200, "application/xml", data.get("onDemandAd").getAsString());
        // The video pre-roll's ad tag (the remote settings' ads video URL): a VAST answer with one video file.
        if (path.endsWith("/gampad/ads")) return new Answer(200, "application/xml", data.get("videoAd").getAsString());
        if (path.equals("/api/")) {
            JsonObject av = data.getAsJsonObject("availability");
            return json(av.get("status").getAsInt(), av.get("body"));
        }
        // Images and audio files are public: every image path gets one plain placeholder picture,
        // every audio path (episodes, songs, streams, ad spots) two seconds of silence.
        if (path.matches(".*\\.(png|jpe?g|gif|webp)")) return file("placeholder.png", "image/png");
        if (path.matches(".*\\.(mp3|aac|m4a)")) return file("silencio.mp3", "audio/mpeg");
        if (path.startsWith("/app/")) return news(ex.getRequestHeaders().getFirst("x-api-key"), path, q);
        // Video playlists are public: one per name, the last part of the path.
        if (path.startsWith("/playlists/")) {
            JsonElement playlist = data.getAsJsonObject("videoPlaylists").get(path.substring("/playlists/".length()));
            return playlist == null ? json(404, error(404, "Not Found")) : json(200, playlist);
        }
        // The content services below need a bearer token from login_check.
        if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) return json(401, error(401, "Invalid JWT Token"));
        if (path.endsWith("/search")) return search(q);
        if (path.endsWith("/program-schedules")) {
            // Schedules of the station on the day asked for (date as yyyy-MM-dd).
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("schedules").getAsJsonArray("hydra:member")) {
                JsonObject p = e.getAsJsonObject();
                String day = first(q, "date").length() < 10 ? first(q, "date") : first(q, "date").substring(0, 10);
                if (p.get("radioStationId").getAsString().equals(first(q, "radioStationId")) && p.get("dateStart").getAsString().startsWith(day)
                        && p.get("emissionType").getAsString().equals(first(q, "emissionType"))) out.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("hydra:member", out);
            o.addProperty("hydra:totalItems", out.size());
            return json(200, o);
        }
        if (path.matches(".*/radio-stations/[^/]+/signals/mounts")) {
            String id = path.replaceAll(".*/radio-stations/([^/]+)/signals/mounts", "$1");
            JsonElement mounts = data.getAsJsonObject("signals").get(id);
            if (mounts == null) return json(404, error(404, "Not Found"));
            // Asked with active=true (or false), each signal keeps only the mounts so flagged, and a
            // signal left with none of its mounts is dropped.
            JsonObject station = mounts.deepCopy().getAsJsonObject();
            JsonArray signals = new JsonArray();
            for (JsonElement s : station.getAsJsonArray("signalsMounts")) {
                JsonArray all = s.getAsJsonObject().getAsJsonArray("mounts");
                JsonArray kept = new JsonArray();
                for (JsonElement m : all)
                    if (!q.containsKey("active") || m.getAsJsonObject().get("active").getAsString().equals(first(q, "active"))) kept.add(m);
                s.getAsJsonObject().add("mounts", kept);
                if (all.size() == 0 || kept.size() > 0) signals.add(s);
            }
            station.add("signalsMounts", signals);
            return json(200, station);
        }
        if (path.endsWith("/news-details")) return byId("news", "newsId", first(q, "newsId"));
        if (path.endsWith("/news-summary")) {
            JsonArray out = new JsonArray();
            for (JsonElement n : data.getAsJsonArray("relatedNews"))
                if (!n.getAsJsonObject().get("id").getAsString().equals(first(q, "newsIdToExclude"))) out.add(n);
            return json(200, out);
        }
        if (path.endsWith("/ser/audio-items")) {
            List<String> ids = new ArrayList<>(q.getOrDefault("audioId[]", List.of()));
            ids.addAll(q.getOrDefault("audioId", List.of()));
            JsonArray out = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("audios"))
                if (ids.contains(a.getAsJsonObject().get("audioId").getAsString())
                        || (q.containsKey("audioTag") && a.getAsJsonObject().has("audioTag") && a.getAsJsonObject().get("audioTag").getAsString().equals(first(q, "audioTag")))) out.add(a);
            // Plain JSON when asked for; else JSON-LD, a Hydra collection, as the API's default.
            String accept = ex.getRequestHeaders().getFirst("Accept");
            return accept != null && accept.contains("application/json") ? json(200, out) : hydra(out, q);
        }
        if (path.endsWith("/ser/video-items")) return hydra(where("videoItems", "videoId", q.get("videoId[]")), q);
        if (path.endsWith("/core/audios")) return json(200, where("coreAudios", "idref", q.get("idref[]")));
        if (path.endsWith("/cross/cross-podcasts")) {
            // The podcasts of the parents asked for, the last updated first.
            List<JsonElement> found = new ArrayList<>();
            where("crossPodcasts", "parentId", q.get("parentId[]")).forEach(found::add);
            found.sort((a, b) -> b.getAsJsonObject().get("lastUpdated").getAsString().compareTo(a.getAsJsonObject().get("lastUpdated").getAsString()));
            JsonArray sorted = new JsonArray();
            found.forEach(sorted::add);
            return json(200, page(sorted, q));
        }
        if (path.matches(".*/api/ranking-[^/]+")) {
            // The product's list, newest date first, then by position.
            List<JsonElement> found = new ArrayList<>();
            where("ranking", "productId", q.get("productId")).forEach(found::add);
            found.sort((a, b) -> {
                int byDate = b.getAsJsonObject().get("date").getAsString().compareTo(a.getAsJsonObject().get("date").getAsString());
                return byDate != 0 ? byDate : a.getAsJsonObject().get("position").getAsInt() - b.getAsJsonObject().get("position").getAsInt();
            });
            JsonArray sorted = new JsonArray();
            found.forEach(sorted::add);
            return hydra(sorted, q);
        }
        if (path.endsWith("/videos")) return byId("videos", "id", first(q, "id"));
        return json(404, error(404, "Not Found"));
    }

    // --- news lists (x-api-key): a site's news by section, by tags (any of them), or a page built from a section ---

    private Answer news(String key, String path, Map<String, List<String>> q) {
        if (key == null || key.isEmpty()) return json(403, error(403, "Forbidden"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*/site/([^/]+)/(section|page)/([^/]+)").matcher(path);
        boolean byTags = path.matches(".*/site/[^/]+/tags/?");
        if (!m.matches() && !byTags) return json(404, error(404, "Not Found"));
        // A home page: its areas as the data file holds them.
        if (m.matches() && m.group(2).equals("page") && data.getAsJsonObject("homePages").has(m.group(3)))
            return json(200, data.getAsJsonObject("homePages").get(m.group(3)));
        String site = path.replaceAll(".*/site/([^/]+)/.*", "$1");
        List<String> tags = List.of(first(q, "tags").split(","));
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("newsItems")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.get("site").getAsString().equals(site)) continue;
            boolean hit = false;
            if (byTags) { for (JsonElement t : n.getAsJsonArray("tags")) hit |= tags.contains(t.getAsString()); }
            else hit = n.get("sectionId").getAsString().equals(m.group(3));
            if (hit) found.add(n);
        }
        JsonObject o = new JsonObject();
        if (byTags || m.group(2).equals("section")) {
            o.add("content", found);
            return json(200, o);
        }
        if (found.size() == 0) return json(404, error(404, "Not Found"));
        // A page: one area with one group of "asset" contents.
        JsonArray contents = new JsonArray();
        for (JsonElement e : found) {
            JsonObject n = e.getAsJsonObject(), c = new JsonObject(), uri = new JsonObject();
            JsonArray elements = new JsonArray();
            for (JsonElement ce : n.getAsJsonArray("content")) elements.addAll(ce.getAsJsonObject().getAsJsonArray("elements"));
            uri.add("uri", n.get("uri"));
            c.addProperty("type", "asset");
            c.add("publishDate", n.get("updatedDate"));
            c.add("headlines", n.get("headlines"));
            c.add("uri", uri);
            c.add("author", n.get("author"));
            c.add("elements", elements);
            contents.add(c);
        }
        JsonObject group = new JsonObject(), area = new JsonObject();
        JsonArray groups = new JsonArray(), areas = new JsonArray();
        group.add("contents", contents);
        groups.add(group);
        area.add("groups", groups);
        areas.add(area);
        o.add("areas", areas);
        return json(200, o);
    }

    /** The entries of a list whose key has one of the values. */
    private JsonArray where(String list, String key, List<String> values) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list))
            if (values != null && values.contains(e.getAsJsonObject().get(key).getAsString())) out.add(e);
        return out;
    }

    /** The page that _page (from 1) and itemsPerPage ask for; all of them without. */
    private static JsonArray page(JsonArray found, Map<String, List<String>> q) {
        int perPage = q.containsKey("itemsPerPage") ? Integer.parseInt(first(q, "itemsPerPage")) : found.size();
        int page = q.containsKey("_page") ? Integer.parseInt(first(q, "_page")) : 1;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) out.add(found.get(i));
        return out;
    }

    private Answer hydra(JsonArray found, Map<String, List<String>> q) {
        JsonObject o = new JsonObject();
        o.addProperty("@type", "hydra:Collection");
        o.add("hydra:member", page(found, q));
        o.addProperty("hydra:totalItems", found.size());
        return json(200, o);
    }

    private Answer byId(String list, String key, String id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) return json(200, e);
        return json(404, error(404, "Not Found"));
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // --- API token: a JWT signed with nothing, carrying exp one hour ahead ---

    private Answer token(String body) {
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject();
            if (client.get("username").equals(b.get("username")) && client.get("password").equals(b.get("password"))) {
                Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
                long exp = System.currentTimeMillis() / 1000 + 3600;
                String jwt = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + enc.encodeToString(("{\"username\":" + client.get("username") + ",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8))
                        + ".stand-in";
                JsonObject o = new JsonObject();
                o.addProperty("token", jwt);
                return json(200, o);
            }
        }
        return json(401, error(401, "Invalid credentials."));
    }

    /** A token this server issued whose exp lies ahead. */
    private static boolean authorized(String header) {
        if (header == null || !header.toLowerCase(Locale.ROOT).startsWith("bearer ")) return false;
        String[] parts = header.substring(7).split("\\.");
        if (parts.length != 3 || !parts[2].equals("stand-in")) return false;
        try {
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return payload.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // --- search: media, text, country, _page (from 1) and itemsPerPage ---

    private Answer search(Map<String, List<String>> q) {
        String media = first(q, "media"), text = first(q, "text").toLowerCase(Locale.ROOT), country = first(q, "country");
        int page = Integer.parseInt(first(q, "_page")), perPage = Integer.parseInt(first(q, "itemsPerPage"));
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("searchItems")) {
            JsonObject item = e.getAsJsonObject();
            String titles = "";
            for (int i = 3; i <= 8; i++) if (item.has("title" + i)) titles += item.get("title" + i).getAsString().toLowerCase(Locale.ROOT) + "\n";
            if (item.get("media").getAsString().equals(withoutBrand(media)) && item.get("country").getAsString().equals(country) && titles.contains(text))
                found.add(item);
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) items.add(found.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("name", media);
        o.addProperty("description", text);
        o.addProperty("total", found.size());
        o.addProperty("allowPagination", true);
        o.addProperty("allowItemsPerPage", true);
        o.add("items", items);
        return json(200, o);
    }

    /** The app's media values carry the brand as a segment (platform_brand, kind_brand_type); the data holds them without it. */
    private static String withoutBrand(String media) {
        String[] parts = media.split("_");
        if (parts.length == 2) return parts[0];
        if (parts.length == 3) return parts[0] + "_" + parts[2];
        return media;
    }

    // --- cloud function checkUserHttp: a known user id answers 200, an unknown one 404 ---

    private Answer checkUser(String body) {
        String uid = JsonParser.parseString(body).getAsJsonObject().get("userId").getAsString();
        return userWhere("id", uid) != null ? json(200, new JsonObject()) : json(404, error(404, "Not Found"));
    }

    // --- CRM mobileService: one endpoint, the operation in operation@serv ---

    private Answer crm(Map<String, List<String>> q) {
        String op = first(q, "operation@serv");
        String field = first(q, "fieldtoken@serv");
        // token@serv is the MD5 of the value sent under the field that fieldtoken@serv names.
        if (!md5(first(q, field)).equals(first(q, "token@serv"))) return result(q, "ko", "TKREQ", "Token no válido", "TKREQ");
        String email = first(q, "email");
        JsonObject user = userWhere("email", email);
        switch (op) {
            case "userLogin":
                if (user == null) return result(q, "ko", 703.0, "Usuario no registrado", "error");
                if (!user.get("pwd").getAsString().equals(first(q, "pwd"))) return result(q, "ko", 80.0, "Contraseña incorrecta", "error");
                if (user.has("pending")) return result(q, "ko", 87.0, "Activación pendiente", "error");
                return result(q, "ok", 0.0, "OK", profile(user));
            case "userLoginRS": {
                JsonObject social = null;
                for (JsonElement u : data.getAsJsonArray("users"))
                    for (JsonElement s : u.getAsJsonObject().getAsJsonArray("social"))
                        if (s.getAsJsonObject().get("snid").getAsString().equals(first(q, "snid"))
                                && s.getAsJsonObject().get("snuserid").getAsString().equals(first(q, "snuserid")))
                            social = u.getAsJsonObject();
                if (social != null) return result(q, "ok", 0.0, "OK", profile(social));
                return user == null ? result(q, "ko", "AddRS", "Registro requerido", "error") : result(q, "ko", "AttRS", "Cuenta sin vincular", "error");
            }
            case "userAttachRS": {
                // Links the social account (snid, snuserid) to the known account of the address.
                if (user == null) return result(q, "ko", 703.0, "Usuario no registrado", "error");
                JsonObject s = new JsonObject();
                s.addProperty("snid", first(q, "snid"));
                s.addProperty("snuserid", first(q, "snuserid"));
                user.getAsJsonArray("social").add(s);
                return result(q, "ok", 0.0, "OK", profile(user));
            }
            case "userGetById": {
                JsonObject byId = userWhere("id", first(q, "userid"));
                return byId == null ? result(q, "ko", 703.0, "Usuario no registrado", "error") : result(q, "ok", 0.0, "OK", profile(byId));
            }
            case "userAdd":
            case "userAddRS": {
                if (user != null) return result(q, "ko", "", "El usuario ya existe", "error");
                JsonObject u = new JsonObject();
                // A new id above every stored one.
                long id = 100000;
                for (JsonElement known : data.getAsJsonArray("users")) id = Math.max(id, known.getAsJsonObject().get("id").getAsLong());
                u.addProperty("id", String.valueOf(id + 1));
                u.addProperty("uidEPAuth", "uid-" + md5(email).substring(0, 12));
                u.addProperty("email", email);
                u.addProperty("pwd", first(q, "pwd"));
                u.addProperty("name", "");
                u.addProperty("born_date", first(q, "birthday"));
                u.addProperty("preferencias", first(q, "preferencias"));
                u.addProperty("robinson", first(q, "robinson"));
                u.addProperty("subscribed", true);
                JsonArray social = new JsonArray();
                if (op.equals("userAddRS")) {
                    JsonObject s = new JsonObject();
                    s.addProperty("snid", first(q, "snid"));
                    s.addProperty("snuserid", first(q, "snuserid"));
                    social.add(s);
                }
                u.add("social", social);
                data.getAsJsonArray("users").add(u);
                return result(q, "ok", 0.0, "OK", profile(u));
            }
            case "getPreferencias": {
                JsonObject out = new JsonObject();
                out.add("Preferencias", data.get("preferences"));
                out.add("Titulares", data.get("titular"));
                return result(q, "ok", 0.0, "OK", out);
            }
            case "checkUserSuscriber":
                return result(q, "ok", 0.0, user != null && user.get("subscribed").getAsBoolean(), "");
            case "userRelease": {
                // The link's code and key must be the ones its mail carried: 605 confirms the
                // unsubscription, 606 answers one already confirmed.
                String e = first(q, "e");
                JsonObject released = userWhere("email", e);
                if (released == null) return result(q, "ko", 0.0, "Usuario no registrado", "");
                if (!releaseCode(e).equals(first(q, "c")) || !releaseKey(e).equals(first(q, "k")))
                    return result(q, "ko", 0.0, "Enlace no válido", "");
                if (released.has("released")) return result(q, "ok", 606.0, "Baja ya confirmada", "");
                released.addProperty("subscribed", false);
                released.addProperty("released", true);
                return result(q, "ok", 605.0, "Baja confirmada", "");
            }
            default:
                if (!op.startsWith("sendMail") && !op.startsWith("recover")) return result(q, "ko", 0.0, "Operación desconocida", "error");
                if (user == null) return result(q, "ko", 11.0, "Usuario no registrado", "error");
                sentMails.add(op + " " + email);
                if (op.equals("sendMailBaja"))
                    unregisterLinks.put(email, "e=" + email + "&c=" + releaseCode(email) + "&k=" + releaseKey(email) + "&r=app");
                return result(q, "ok", 0.0, "OK", "");
        }
    }

    /** The unsubscription link's confirmation code and key for an address. */
    private static String releaseCode(String email) { return md5("baja|" + email).substring(0, 8); }

    private static String releaseKey(String email) { return md5("clave|" + email).substring(0, 8); }

    private JsonObject userWhere(String key, String value) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (u.getAsJsonObject().get(key).getAsString().equals(value)) return u.getAsJsonObject();
        return null;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        p.add("id", user.get("id"));
        p.add("uidEPAuth", user.get("uidEPAuth"));
        p.add("born_date", user.get("born_date"));
        p.add("email1", user.get("email"));
        p.add("name", user.get("name"));
        return p;
    }

    /** {"Output":{"portal","operation","Entity":{"_Result":[status, code, message],"_Output":output}}} */
    private Answer result(Map<String, List<String>> q, String status, Object code, Object message, Object output) {
        JsonArray r = new JsonArray();
        r.add(status);
        if (code instanceof Double) r.add((Double) code); else r.add((String) code);
        if (message instanceof Boolean) r.add((Boolean) message); else r.add((String) message);
        JsonObject entity = new JsonObject();
        entity.add("_Result", r);
        entity.add("_Output", gson.toJsonTree(output));
        JsonObject out = new JsonObject();
        out.addProperty("portal", first(q, "portal@serv"));
        out.addProperty("operation", first(q, "operation@serv"));
        out.add("Entity", entity);
        JsonObject o = new JsonObject();
        o.add("Output", out);
        return json(200, o);
    }

    // --- helpers ---

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
