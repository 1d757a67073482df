/*
 * Stands in for the app's own web API server (the /api/v1/... paths that com.rennetra.api calls)
 * and for the outside web APIs that the app calls: BetterDoctor (/2016-03-01/...), GoodRx
 * (/drug-search, /compare-price) and Google Maps (/maps/api/geocode, /maps/api/place/nearbysearch).
 * None of these servers is here. This one serves them all by path on 127.0.0.1, with state kept in
 * memory from seed.json beside this file; the app's request URLs are pointed at it by the system
 * property rennetra.server. Replies are the JSON that the app's model classes read.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** Same key, IV and padding as com.rennetra.Decrypt.AES256Cipher, which decrypts validate_passwd. */
    private static final String AES_KEY = "AES_256_KEY_PLACEHOLDER_32_BYTES";
    private static final String AES_IV = "CFC30FD63323F102";

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(run -> {
        Thread t = new Thread(run, "backend");
        t.setDaemon(true);
        return t;
    });
    private final JsonObject db;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(ServerSocket socket, JsonObject db) {
        this.socket = socket;
        this.db = db;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes any free port. A plain socket loop rather than
     * com.sun.net.httpserver, which refuses request lines that are no valid URI, such as the
     * "types=pharmacy|hospital" that GeoService sends unencoded.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), loadSeed());
        server.pool.execute(() -> {
            while (!server.socket.isClosed()) {
                try {
                    Socket client = server.socket.accept();
                    server.pool.execute(() -> server.handle(client));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** The live state (seed.json as changed by requests), for a run or test to read or change between requests. */
    public JsonObject data() {
        return db;
    }

    /** The last message the server "e-mailed" to this address, or null. */
    public synchronized String lastEmail(String to) {
        return outbox.get(to.toLowerCase(Locale.ROOT));
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** seed.json from -Drennetra.seed, else stubs/backend/seed.json under the working folder, else the class path. */
    private static JsonObject loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("rennetra.seed", "stubs/backend/seed.json"));
        if (Files.exists(path)) {
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found: " + path.toAbsolutePath());
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- request plumbing

    /** One request: its path, merged query and form parameters, headers, and the member its token names. */
    static final class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject member;

        String get(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Req r = new Req();
            String target = line[1];
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            int length = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            Object reply;
            int code = 200;
            try {
                parseParams(q < 0 ? null : target.substring(q + 1), r.p);
                if (!body.isEmpty()) parseParams(body, r.p);
                synchronized (this) {
                    r.member = memberForToken(r);
                    reply = route(r);
                }
                if (reply == null) {
                    code = 404;
                    reply = obj("status_code", 404, "message", "Not found: " + r.path);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                reply = obj("status_code", 500, "message", String.valueOf(e));
            }
            byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            OutputStream os = c.getOutputStream();
            os.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8"
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("backend: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The token may come in any header (with or without "Bearer ") or as the auth_token parameter. */
    private JsonObject memberForToken(Req r) {
        for (String v : r.headers.values()) {
            String t = v.startsWith("Bearer ") ? v.substring(7).trim() : v;
            if (tokens.containsKey(t)) return tokens.get(t);
        }
        return tokens.get(r.get("auth_token"));
    }

    private String issueToken(JsonObject member) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, member);
        return t;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], toJson(kv[i + 1]));
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return new Gson().toJsonTree(v);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private JsonArray members() {
        return db.getAsJsonArray("members");
    }

    private JsonObject memberBy(String key, String value) {
        for (JsonElement e : members()) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The stored PIN as the app compares it: Base64 of the digits, or empty when none is set. */
    static String pinB64(JsonObject m) {
        return str(m, "pin").isEmpty() ? "" : b64(str(m, "pin"));
    }

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** The server's "email": written to its console (and kept for lastEmail). */
    private void email(String to, String text) {
        outbox.put(to.toLowerCase(Locale.ROOT), text);
        System.out.println("[backend email to " + to + "] " + text);
    }

    private static JsonObject unauthorized() {
        return obj("status_code", 401, "message", "Your session has expired. Please sign in again.");
    }

    // ---------------------------------------------------------------- routes

    private Object route(Req r) {
        String path = r.path;
        if (path.startsWith("/api/v1/")) {
            String name = path.substring(8);
            String arg = "";
            int slash = name.indexOf('/');
            if (slash >= 0) {
                arg = name.substring(slash + 1);
                name = name.substring(0, slash);
            }
            return api(r, name, arg);
        }
        switch (path) {
            case "/2016-03-01/insurances":
                return obj("data", db.get("insurances"));
            case "/2016-03-01/doctors":
                return doctors(r);
            case "/drug-search":
                return drugSearch(r.get("query"));
            case "/compare-price":
                return comparePrice(r.get("name"));
            // Neither map path checks a key parameter, whereas Google's map web services answer
            // REQUEST_DENIED to a request without a valid key.
            case "/maps/api/place/nearbysearch/json":
                return nearby(r);
            case "/maps/api/geocode/json":
                return geocode(r.get("latlng"));
            default:
                break;
        }
        if (path.startsWith("/2016-03-01/doctors/")) {
            JsonObject d = byKey(db.getAsJsonArray("doctors"), "uid", path.substring(20));
            return d == null ? null : obj("data", d);
        }
        return null;
    }

    // ---------------------------------------------------------------- BetterDoctor, GoodRx, Google Maps

    /** Miles (BetterDoctor) or metres (Google) between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2, boolean miles) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        double metres = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return miles ? metres / 1609.344 : metres;
    }

    static double[] numbers(String csv) {
        if (csv.isEmpty()) return null;
        String[] parts = csv.split(",");
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Double.parseDouble(parts[i].trim());
        return out;
    }

    /** Doctor search: specialty_uid, insurance_uid, location=lat,lng,miles, user_location, sort, skip, limit. */
    private JsonObject doctors(Req r) {
        double[] area = numbers(r.get("location"));
        double[] user = numbers(r.get("user_location").isEmpty() ? r.get("location") : r.get("user_location"));
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (!r.get("specialty_uid").isEmpty() && !anyUid(arr(d, "specialties"), r.get("specialty_uid"))) continue;
            if (!r.get("insurance_uid").isEmpty() && !insured(d, r.get("insurance_uid"))) continue;
            JsonObject out = d.deepCopy();
            double nearest = Double.MAX_VALUE;
            for (JsonElement pe : arr(out, "practices")) {
                JsonObject p = pe.getAsJsonObject();
                if (user != null) {
                    double miles = distance(user[0], user[1], p.get("lat").getAsDouble(), p.get("lon").getAsDouble(), true);
                    p.addProperty("distance", Math.round(miles * 100) / 100.0);
                }
                if (area != null) {
                    nearest = Math.min(nearest, distance(area[0], area[1], p.get("lat").getAsDouble(), p.get("lon").getAsDouble(), true));
                }
            }
            if (area != null && area.length > 2 && nearest > area[2]) continue;
            out.addProperty("nearest", nearest);
            found.add(out);
        }
        if (r.get("sort").startsWith("distance")) found.sort((a, b) -> Double.compare(a.get("nearest").getAsDouble(), b.get("nearest").getAsDouble()));
        int skip = r.get("skip").isEmpty() ? 0 : Integer.parseInt(r.get("skip"));
        int limit = r.get("limit").isEmpty() ? 10 : Integer.parseInt(r.get("limit"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < found.size() && i < skip + limit; i++) {
            found.get(i).remove("nearest");
            page.add(found.get(i));
        }
        return obj("meta", obj("total", found.size(), "count", page.size(), "skip", skip, "limit", limit), "data", page);
    }

    private static boolean anyUid(JsonArray list, String uids) {
        for (String uid : uids.split(",")) {
            if (byKey(list, "uid", uid) != null) return true;
        }
        return false;
    }

    private static boolean insured(JsonObject doctor, String uid) {
        for (JsonElement e : arr(doctor, "insurances")) {
            JsonObject i = e.getAsJsonObject();
            if (str(i.getAsJsonObject("insurance_plan"), "uid").equals(uid)
                    || str(i.getAsJsonObject("insurance_provider"), "uid").equals(uid)) return true;
        }
        return false;
    }

    /** GoodRx drug-search: drug names whose name, generic or brand names contain the query. */
    private JsonObject drugSearch(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonArray candidates = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("drugs")) {
            JsonObject d = e.getAsJsonObject();
            String names = (str(d, "name") + " " + d.get("generic") + " " + d.get("brand")).toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && names.contains(q)) candidates.add(str(d, "name"));
        }
        return candidates.size() == 0 ? obj("success", false, "errors", new String[]{"No drugs match " + query})
                : obj("success", true, "data", obj("candidates", candidates));
    }

    /** GoodRx compare-price: the prices of one drug, cheapest first, as parallel lists. */
    private JsonObject comparePrice(String name) {
        JsonObject d = byKey(db.getAsJsonArray("drugs"), "name", name);
        if (d == null) return obj("success", false, "errors", new String[]{"Drug not found: " + name});
        List<JsonObject> prices = new java.util.ArrayList<>();
        for (JsonElement e : arr(d, "prices")) prices.add(e.getAsJsonObject());
        prices.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        JsonObject detail = new JsonObject();
        for (String k : new String[]{"pharmacy", "price", "savings", "type", "url"}) {
            JsonArray column = new JsonArray();
            for (JsonObject p : prices) column.add(str(p, k));
            detail.add(k, column);
        }
        return obj("success", true, "data", obj("generic", d.get("generic"), "brand", d.get("brand"), "quantity", str(d, "quantity"),
                "form", str(d, "form"), "dosage", str(d, "dosage"), "price_detail", detail));
    }

    /** Places nearbysearch: seed places within radius metres of location whose types meet type/types (a|b). */
    private JsonObject nearby(Req r) {
        double[] at = numbers(r.get("location"));
        double radius = r.get("radius").isEmpty() ? 50000 : Double.parseDouble(r.get("radius"));
        // type and types alike are split at '|' and a place passes if it has any listed type,
        // whereas Google's Nearby Search takes only one type and ignores any after the first.
        String wanted = r.get("types").isEmpty() ? r.get("type") : r.get("types");
        JsonArray results = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
            // A missing location leaves at null and so gives ZERO_RESULTS here, whereas Google
            // answers INVALID_REQUEST to a nearby search without location.
            if (at == null || distance(at[0], at[1], lat, lng, false) > radius) continue;
            boolean typed = wanted.isEmpty();
            for (String t : wanted.split("\\|")) typed |= p.getAsJsonArray("types").contains(new com.google.gson.JsonPrimitive(t));
            if (!typed) continue;
            results.add(obj("id", str(p, "id"), "place_id", str(p, "id"), "reference", str(p, "id"), "name", str(p, "name"),
                    "types", p.get("types"), "geometry", obj("location", obj("lat", lat, "lng", lng))));
        }
        // All matches come back in one reply with no next_page_token, whereas Google returns at
        // most 20 results per page.
        return obj("status", results.size() > 0 ? "OK" : "ZERO_RESULTS", "results", results);
    }

    /** Reverse geocode: the nearest seed city within 50 km, as locality and state components. */
    private JsonObject geocode(String latlng) {
        double[] at = numbers(latlng);
        JsonObject best = null;
        double bestDistance = 50000;
        for (JsonElement e : db.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = at == null ? Double.MAX_VALUE : distance(at[0], at[1], c.get("lat").getAsDouble(), c.get("lng").getAsDouble(), false);
            if (d <= bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        // This gives one result at most, built from the nearest seed city, whereas Google's
        // reverse geocoding returns several results from street address up to country. A missing
        // latlng also lands here as ZERO_RESULTS, whereas Google answers INVALID_REQUEST.
        if (best == null) return obj("status", "ZERO_RESULTS", "results", new JsonArray());
        JsonArray components = new JsonArray();
        components.add(obj("long_name", str(best, "city"), "short_name", str(best, "city"), "types", new String[]{"locality", "political"}));
        components.add(obj("long_name", str(best, "state_name"), "short_name", str(best, "state"),
                "types", new String[]{"administrative_area_level_1", "political"}));
        JsonObject result = obj("address_components", components, "formatted_address", str(best, "city") + ", " + str(best, "state"),
                "geometry", obj("location", obj("lat", best.get("lat"), "lng", best.get("lng"))));
        JsonArray results = new JsonArray();
        results.add(result);
        return obj("status", "OK", "results", results);
    }

    private Object api(Req r, String name, String arg) {
        JsonObject m = r.member;
        switch (name) {
            case "configVersion":
                return obj("result", db.get("version"));
            case "verify_email":
                return verifyEmail(memberBy("email", r.get("email")), "This email is not registered.");
            case "verify_servicekey": {
                JsonObject e = employerBy("service_key", r.get("service_key"));
                return e == null ? obj("status_code", 400, "message", "The service key is not valid.")
                        : obj("status_code", 200, "employer_id", str(e, "employer_id"), "message", "Service key verified");
            }
            case "verify_servicekey_email": {
                JsonObject byEmail = memberBy("email", r.get("email"));
                if (byEmail != null && !str(byEmail, "employer_id").equals(r.get("employer_id"))) {
                    return obj("status_code", 400, "message", "This email is not registered with this employer.");
                }
                return verifyEmail(byEmail, "This email is not registered.");
            }
            case "validate_passwd":
            case "validate_old_passwd":
                return validatePassword(r);
            case "wrong_attempt":
                return wrongAttempt(r);
            case "update_pin":
                return updatePin(r);
            case "forgot_password": {
                JsonObject f = memberBy("email", r.get("email"));
                if (f == null) return obj("status_code", 401, "message", "This email is not registered.");
                sendOtp(f);
                return obj("status_code", 200, "message", "A one time password has been sent to " + str(f, "email"),
                        "play_store_target", str(db, "play_store_target"), "user_id", Long.parseLong(str(f, "user_id")));
            }
            case "verify_otp": {
                JsonObject f = memberBy("email", r.get("email"));
                String otp = f == null ? null : otps.get(str(f, "email"));
                if (otp == null || !otp.equals(r.get("otp").trim())) {
                    return obj("status_code", 401, "message", "The one time password is not valid.");
                }
                otps.remove(str(f, "email"));
                f.addProperty("otp_verified", true);
                return obj("status_code", 200, "message", "Verified. Please set a new PIN.",
                        "play_store_target", str(db, "play_store_target"), "user_id", Long.parseLong(str(f, "user_id")));
            }
            case "get_blogs": {
                JsonArray blogs = db.getAsJsonArray("blogs"), page = new JsonArray();
                int skip = r.get("skip").isEmpty() ? 0 : Integer.parseInt(r.get("skip"));
                int limit = r.get("limit").isEmpty() ? 10 : Integer.parseInt(r.get("limit"));
                for (int i = skip; i < blogs.size() && i < skip + limit; i++) page.add(blogs.get(i));
                return obj("status_code", 1, "blogdetails", page);
            }
            case "view_uidcard":
                if (m == null) return obj("status_code", 401, "status", "401", "message", "Session expired");
                return m.has("universal_id_card") ? m.get("universal_id_card")
                        : obj("status_code", 200, "status", "400", "message", "No benefits card is active for your account yet.");
            default:
                break;
        }
        if (m == null) {
            // Signed-in paths: the emergency, medical and family screens read 2 as "session expired".
            boolean two = name.contains("emergency") || name.contains("medical") || name.contains("Spouse") || name.equals("familyDetails");
            return obj("status_code", two ? 2 : 401, "message", "Your session has expired. Please sign in again.");
        }
        // A member whose PIN must change (emailed temporary PIN) gets 402, which the screens send to UpdatePinActivity.
        if ("1".equals(str(m, "change_password"))) return obj("status_code", 402, "message", "Please set a new PIN.");
        return member(r, m, name, arg);
    }

    private JsonObject employerBy(String key, String value) {
        for (JsonElement e : db.getAsJsonArray("employers")) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** verify_email and verify_servicekey_email: the member's sign-in state, or status 0 when unknown. */
    private JsonObject verifyEmail(JsonObject m, String unknown) {
        if (m == null) return obj("status_code", 0, "message", unknown);
        String message = "Email verified";
        if (pinB64(m).isEmpty() && str(m, "change_password").isEmpty()) {
            sendOtp(m);
            message = "A one time password has been sent to " + str(m, "email");
        }
        String target = str(db, "play_store_target");
        return obj("status_code", 200, "message", message, "user_id", str(m, "user_id"), "user_pin", pinB64(m),
                "change_password", str(m, "change_password"), "auth_token", issueToken(m),
                "play_store_target", target, "app_store_target", target);
    }

    private void sendOtp(JsonObject m) {
        String otp = newCode(6);
        otps.put(str(m, "email"), otp);
        email(str(m, "email"), "Your one time password is " + otp);
    }

    /** validate_passwd and validate_old_passwd: the sign-in payload, AES-encrypted as AES256Cipher reads it. */
    private JsonObject validatePassword(Req r) {
        JsonObject m = memberBy("email", r.get("email"));
        if (m == null || pinB64(m).isEmpty() || !pinB64(m).equals(r.get("password").trim())) {
            return obj("status_code", "401", "message", "The PIN is not valid.");
        }
        m.addProperty("wrong_attempts", 0);
        m.addProperty("device_id", r.get("device_id"));
        String target = str(db, "play_store_target");
        JsonObject p = m.getAsJsonObject("login").deepCopy();
        JsonObject branding = p.has("branding_page") ? p.getAsJsonObject("branding_page") : obj("page_status", false);
        p.add("branding_page", branding);
        p.add("page_status", branding.get("page_status"));
        p.addProperty("page_text", str(branding, "branding_text"));
        p.addProperty("status_code", 200);
        p.addProperty("user_id", str(m, "user_id"));
        p.addProperty("license", str(m, "license"));
        p.addProperty("passwd_token", UUID.randomUUID().toString());
        p.addProperty("auth_token", issueToken(m));
        p.addProperty("play_store_target", target);
        p.addProperty("app_store_target", target);
        p.add("side_menu", features(m, "side_menu"));
        p.add("dashboard", features(m, "dashboard"));
        if (m.has("universal_id_card")) p.add("universal_id_card", m.get("universal_id_card"));
        return obj("status_code", "200", "response", encrypt(gson.toJson(p)));
    }

    /** Feature rows with every FeatureModel key present: status "1" (active) unless the seed says otherwise. */
    private static JsonArray features(JsonObject m, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(m, key)) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"display_name", "active_msg", "inactive_msg", "reference", "order_number", "idcard_feature_template_id"}) {
                if (!f.has(k)) f.addProperty(k, "");
            }
            if (!f.has("status")) f.addProperty("status", "1");
            out.add(f);
        }
        return out;
    }

    /** A wrong PIN: after max_wrong_attempts the server e-mails a temporary PIN and asks for a change. */
    private JsonObject wrongAttempt(Req r) {
        JsonObject m = memberBy("user_id", r.get("user_id"));
        if (m == null || r.member != m) return unauthorized();
        int attempts = (m.has("wrong_attempts") ? m.get("wrong_attempts").getAsInt() : 0) + 1;
        if (attempts >= db.get("max_wrong_attempts").getAsInt()) {
            attempts = 0;
            String pin = newCode(6);
            m.addProperty("pin", pin);
            m.addProperty("change_password", "1");
            email(str(m, "email"), "Too many wrong PINs. Sign in with this temporary PIN: " + pin);
        }
        m.addProperty("wrong_attempts", attempts);
        return obj("status_code", 200, "change_password", str(m, "change_password"));
    }

    private JsonObject updatePin(Req r) {
        JsonObject m = memberBy("user_id", r.get("user_id"));
        boolean verified = m != null && m.has("otp_verified");
        if (m == null || (r.member != m && !verified)) return unauthorized();
        String pin = new String(Base64.getMimeDecoder().decode(r.get("password").trim()), StandardCharsets.UTF_8);
        if (!pin.matches("\\d{6}")) return obj("status_code", 400, "message", "The PIN must be 6 digits.");
        m.addProperty("pin", pin);
        m.addProperty("change_password", r.get("change_password"));
        m.remove("otp_verified");
        String target = str(db, "play_store_target");
        return obj("status_code", 200, "status", "success", "message", "Pin updated successfully",
                "change_password", r.get("change_password"), "play_store_target", target, "app_store_target", target);
    }

    // ---------------------------------------------------------------- signed-in paths (r.member set)

    private Object member(Req r, JsonObject m, String name, String arg) {
        // These paths name the member by the posted user_id.
        if ((name.equals("view_medical_history") || name.startsWith("call_a_")) && !r.get("user_id").equals(str(m, "user_id"))) {
            return obj("status_code", 400, "message", "No user_id.");
        }
        switch (name) {
            case "user_profile_info":
                return userProfileInfo(m, r.get("plan_category_id"));
            case "get_summary_plan_info": {
                JsonObject[] found = plan(m, r.get("plan_id"));
                return obj("summary_plan_info", found == null
                        ? obj("status_code", 404, "message", "Plan summary not found", "plan_name", "", "plan_category", "") : summary(found));
            }
            case "get_detailed_plan_info": {
                JsonObject[] found = plan(m, r.get("summary_plan_id"));
                return obj("detailed_plan_info", found == null
                        ? obj("status_code", 404, "status", "Detailed plan not found") : detail(found));
            }
            case "get_wallet_card":
                return obj("status_code", 200, "wallet_url", str(m, "wallet_url"));
            case "getIdCard": {
                JsonObject cards = m.has("id_cards") ? m.getAsJsonObject("id_cards") : new JsonObject();
                if (!cards.has(arg)) return obj("status_code", 404, "message", "ID card not found");
                JsonObject card = cards.getAsJsonObject(arg).deepCopy();
                card.addProperty("status_code", 200);
                return card;
            }
            case "view_medical_emergency_details": {
                JsonArray contacts = new JsonArray();
                for (JsonElement e : arr(m, "emergency_contacts")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("id");
                    contacts.add(c);
                }
                JsonArray history = arr(m, "medical_history");
                return obj("status_code", 1,
                        "medical_history_details", obj("status_code", history.size() > 0 ? 1 : 0, "data", history),
                        "emergency_contact_details", obj("status_code", contacts.size() > 0 ? 1 : 0, "data", contacts));
            }
            case "view_emergency_contact": {
                JsonArray list = arr(m, "emergency_contacts");
                return obj("status_code", list.size() > 0 ? 1 : 0, "emergency_contact_details", list);
            }
            case "add_emergency_contact":
            case "edit_emergency_contact": {
                if (r.get("name").trim().isEmpty()
                        || (r.get("home") + r.get("mobile") + r.get("work")).trim().isEmpty()) {
                    return obj("status_code", 0, "message", "A name and a phone number are required.");
                }
                JsonObject c = name.startsWith("add") ? new JsonObject() : byId(arr(m, "emergency_contacts"), r.get("id"));
                if (c == null) return obj("status_code", 0, "message", "Contact not found.");
                if (name.startsWith("add")) {
                    c.addProperty("id", String.valueOf(nextId(arr(m, "emergency_contacts"))));
                    arr(m, "emergency_contacts").add(c);
                }
                for (String k : new String[]{"name", "home", "mobile", "work", "relation", "default_contact_number"}) {
                    c.addProperty(k, r.get(k));
                }
                return obj("status_code", 1, "id", Integer.parseInt(str(c, "id")));
            }
            case "delete_emergency_contact": {
                JsonObject c = byId(arr(m, "emergency_contacts"), r.get("id"));
                if (c == null) return obj("status_code", 0, "message", "Contact not found.");
                arr(m, "emergency_contacts").remove(c);
                return obj("status_code", 1);
            }
            case "view_medical_history": {
                JsonArray list = arr(m, "medical_history");
                return obj("status_code", list.size() > 0 ? 1 : 0, "medical_history_details", list);
            }
            case "add_medical_history":
            case "edit_medical_history": {
                JsonObject h = new JsonObject();
                for (String k : new String[]{"name", "age", "weight", "blood_group", "allergies", "medication"}) {
                    h.addProperty(k, r.get(k));
                }
                // One history per member: add and edit both store this one.
                JsonArray list = arr(m, "medical_history");
                while (list.size() > 0) list.remove(0);
                list.add(h);
                return obj("status_code", 1);
            }
            case "familyDetails":
                return obj("status_code", 200, "result", arr(m, "family"));
            case "createSpouseUser":
            case "editSpouseUser": {
                boolean add = name.startsWith("create");
                String mail = r.get("email").trim();
                if (r.get("first_name").trim().isEmpty() || !mail.matches(".+@.+\\..+")) {
                    return obj("status_code", 400, "message", "A first name and a valid email are required.");
                }
                JsonObject f = add ? new JsonObject() : byId(arr(m, "family"), r.get("user_id"));
                if (f == null) return obj("status_code", 400, "message", "Family member not found.");
                JsonObject same = byKey(arr(m, "family"), "email", mail);
                if ((same != null && same != f) || memberBy("email", mail) != null) {
                    return obj("status_code", 400, "message", "This email is already registered.");
                }
                if (add) {
                    f.addProperty("id", nextId(arr(m, "family")));
                    arr(m, "family").add(f);
                    email(mail, str(m, "first_name") + " " + str(m, "last_name") + " invited you to join the benefits app.");
                }
                f.addProperty("first_name", r.get("first_name"));
                f.addProperty("last_name", r.get("last_name"));
                f.addProperty("email", mail);
                return obj("status_code", 200, "message", add ? "Invitation sent to " + mail : "Family member updated");
            }
            case "deleteSpouseUser": {
                JsonObject f = byId(arr(m, "family"), r.get("user_id"));
                if (f == null) return obj("status_code", 400, "message", "Family member not found.");
                arr(m, "family").remove(f);
                return obj("status_code", 200, "message", "Family member removed");
            }
            case "call_a_conceirge_data":
            case "call_a_help_data": {
                JsonObject e = employerBy("employer_id", str(m, "employer_id"));
                JsonObject data = e.getAsJsonObject(name.equals("call_a_help_data") ? "help" : "concierge").deepCopy();
                data.addProperty("status_code", 200);
                return data;
            }
            case "chatbot":
                return obj("redirect_url", str(m, "chatbot_url") + "?user_id=" + r.get("user_id"));
            case "GetPokitdok":
                return obj("status_code", 200, "redirect_url", str(m, "pokitdok_url"));
            case "GetAllPlanInformation":
                return obj("status_code", 200, "redirect_url", str(m, "discovery_url"));
            case "get_specialities":
                return obj("data", db.get("specialties"));
            case "updatePushNotificationStatus":
                arr(m, "read_notifications").add(r.get("notification_id"));
                return obj("status_code", 200, "message", "Notification status updated");
            default:
                return null;
        }
    }

    private static JsonObject byKey(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(JsonArray list, String id) {
        return byKey(list, "id", id);
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return max + 1;
    }

    // ---------------------------------------------------------------- plans

    /** The member's plan categories asked for ("2", dental, also takes category "4"), single or several plans. */
    private JsonObject userProfileInfo(JsonObject m, String categoryId) {
        JsonArray profiles = new JsonArray(), summaries = new JsonArray(), details = new JsonArray();
        for (JsonElement e : arr(m, "plans")) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "plan_category_id");
            if (!categoryId.isEmpty() && !id.equals(categoryId) && !(categoryId.equals("2") && id.equals("4"))) continue;
            JsonArray plans = new JsonArray();
            for (JsonElement p : arr(c, "plans")) {
                plans.add(obj("plan_id", str(p.getAsJsonObject(), "plan_id"), "plan_name", str(p.getAsJsonObject(), "plan_name")));
                summaries.add(summary(new JsonObject[]{c, p.getAsJsonObject()}));
                details.add(detail(new JsonObject[]{c, p.getAsJsonObject()}));
            }
            JsonObject profile = c.deepCopy();
            profile.add("plans", plans);
            profiles.add(profile);
        }
        boolean single = summaries.size() == 1;
        return obj("status_code", 200, "message", "", "image_urls", "", "is_single_plan", single ? 1 : 0,
                "user_profile_info", profiles,
                "summary_plan_info", single ? summaries.get(0) : summaries,
                "detailed_plan_info", single ? details.get(0) : details);
    }

    /** {category, plan} for a plan id, or null. */
    private static JsonObject[] plan(JsonObject m, String planId) {
        for (JsonElement e : arr(m, "plans")) {
            for (JsonElement p : arr(e.getAsJsonObject(), "plans")) {
                if (str(p.getAsJsonObject(), "plan_id").equals(planId)) return new JsonObject[]{e.getAsJsonObject(), p.getAsJsonObject()};
            }
        }
        return null;
    }

    private static JsonObject summary(JsonObject[] cp) {
        return obj("status_code", 200, "message", "", "plan_id", str(cp[1], "plan_id"), "plan_name", str(cp[1], "plan_name"),
                "plan_category", str(cp[0], "plan_category"), "plan_provider", str(cp[0], "plan_provider_name"),
                "summary_text", str(cp[1], "summary_text"), "in_network", arr(cp[1], "in_network"), "out_network", arr(cp[1], "out_network"));
    }

    private static JsonObject detail(JsonObject[] cp) {
        if (!cp[1].has("detail_in_network")) return obj("status_code", 200, "status", "Detailed plan not found");
        return obj("status_code", 200, "status", "success", "summary_plan_id", str(cp[1], "plan_id"),
                "plan_name", str(cp[1], "plan_name"), "plan_provider", str(cp[0], "plan_provider_name"),
                "in_network", arr(cp[1], "detail_in_network"), "out_network", arr(cp[1], "detail_out_network"));
    }
}
