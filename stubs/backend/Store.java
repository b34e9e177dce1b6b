// The backend stand-in's data: the seed from seed.json and everything the app changes, held in memory.
package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the backend's data in memory, built from seed.json, which is parsed once and shared by
 * every Store; each Store takes fresh copies of the seed's lists, so its changes never reach the
 * shared seed. The constructor numbers each act's compliances as act id × 100 plus their position
 * from 1, so act 7's second compliance gets id 702 and is tagged with act 7. It sorts updates and
 * news newest first by at(). It then creates the seeded users through add(), which gives ids 1, 2,
 * 3 and so on, and fills each user's acts from their preferences through matches(). Sessions map
 * issued tokens to users. OTPs are keyed by the address, trimmed and lower-cased; a successful
 * check removes the OTP, and a mismatch counts as an attempt.
 */
class Store {
    static final long OTP_MILLIS = 10 * 60 * 1000;
    private static JSONObject seed;

    final BackendServer server;
    final LocalDate today = LocalDate.now();
    final List<JSONObject> states, industries, categories, regulators, ministries, acts, updates, news, newsletters, notifications, questions;
    final Map<Integer, JSONObject> compliances = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    private int lastId;

    static class User {
        final int id;
        String email = "", mobile = "", first = "", last = "", provider = "", password, company = "", firmName = "", firmNumber = "";
        boolean guest;
        LocalDateTime joined = LocalDateTime.now(), lastLogin = joined, passwordChanged = joined;
        List<String> states = new ArrayList<>(), industries = new ArrayList<>(), categories = new ArrayList<>();
        final Set<Integer> acts = new LinkedHashSet<>();
        final Set<String> bookmarks = new LinkedHashSet<>(), favourites = new LinkedHashSet<>(), read = new LinkedHashSet<>(), viewed = new LinkedHashSet<>();
        final Map<String, String> answers = new LinkedHashMap<>(), device = new HashMap<>();
        JSONArray roles = new JSONArray().put(13);

        User(int id) { this.id = id; }

        boolean registered() { return !email.isEmpty(); }

        boolean hasPreferences() { return !categories.isEmpty() || !states.isEmpty() || !industries.isEmpty(); }
    }

    static class Otp {
        String code;
        long expires;
        int attempts;
    }

    Store(BackendServer server) throws Exception {
        this.server = server;
        JSONObject s = seed();
        states = list(s, "states");
        industries = list(s, "industries");
        categories = list(s, "categories");
        regulators = list(s, "regulators");
        ministries = list(s, "ministries");
        acts = list(s, "acts");
        updates = list(s, "updates");
        news = list(s, "news");
        newsletters = list(s, "newsletters");
        notifications = list(s, "notifications");
        questions = list(s, "securityQuestions");
        for (JSONObject act : acts) {
            JSONArray c = act.optJSONArray("compliances");
            for (int i = 0; i < c.length(); i++)
                compliances.put(act.optInt("id") * 100 + i + 1, c.optJSONObject(i).put("id", act.optInt("id") * 100 + i + 1).put("act", act.optInt("id")));
        }
        updates.sort((a, b) -> at(b).compareTo(at(a)));
        news.sort((a, b) -> at(b).compareTo(at(a)));
        for (JSONObject o : list(s, "users")) {
            User u = add();
            u.email = o.optString("email");
            u.mobile = o.optString("mobile");
            u.first = o.optString("first");
            u.last = o.optString("last");
            u.password = o.optString("password");
            u.joined = u.passwordChanged = today.minusDays(200).atTime(10, 0);
            JSONObject answers = o.optJSONObject("answers");
            for (Iterator<String> q = answers.keys(); q.hasNext(); ) {
                String question = q.next();
                u.answers.put(question, answers.optString(question));
            }
            u.states = strings(o.optJSONArray("states"));
            u.industries = strings(o.optJSONArray("industries"));
            u.categories = strings(o.optJSONArray("categories"));
            if (o.has("roles")) u.roles = o.getJSONArray("roles");
            assignActs(u);
        }
    }

    private static synchronized JSONObject seed() {
        if (seed == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("seed.json", e);
            }
        }
        return seed;
    }

    // Copies, so that a reset starts again from the seed.
    private static List<JSONObject> list(JSONObject s, String key) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = s.optJSONArray(key);
        for (int i = 0; i < a.length(); i++) list.add(new JSONObject(a.optJSONObject(i).toString()));
        return list;
    }

    static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.optString(i));
        return list;
    }

    /** When a seeded item was published: its daysAgo counted back from today. */
    LocalDateTime at(JSONObject o) {
        int id = o.optInt("id");
        return today.minusDays(o.optInt("daysAgo")).atTime(9 + id % 8, id * 7 % 60);
    }

    BackendServer.Bytes file(String name) {
        String data = seed().optJSONObject("files").optString(name, null);
        if (data == null) return null;
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "video/mp4";
        return new BackendServer.Bytes(type, Base64.getDecoder().decode(data));
    }

    String url(String file) { return server.base + "/files/" + file; }

    User add() {
        User u = new User(++lastId);
        users.add(u);
        return u;
    }

    User byEmail(String email) {
        for (User u : users) if (!email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users) if (!mobile.isEmpty() && u.mobile.equals(mobile.trim())) return u;
        return null;
    }

    /** The asking user: by the token it was issued ("Token " + token), else by its e-mail, plain or encrypted with key. */
    User user(BackendServer.Req r, String key) {
        User u = r.auth == null ? null : tokens.get(r.auth.replaceFirst("^Token ", "").trim());
        if (u != null) return u;
        String email = r.s("Email").isEmpty() ? r.s("email") : r.s("Email");
        return byEmail(email(email, key));
    }

    static String email(String value, String key) {
        if (value.contains("@")) return value;
        String plain = BackendServer.decrypt(value, key);
        return plain == null ? "" : plain;
    }

    String issueToken(User u) {
        String t = BackendServer.token();
        tokens.put(t, u);
        u.lastLogin = LocalDateTime.now();
        return t;
    }

    /** A new 4-digit OTP for a mobile number or e-mail address, printed on the console (there is no SMS). */
    boolean issueOtp(String who) {
        who = who.trim().toLowerCase();
        Otp old = otps.get(who), otp = new Otp();
        otp.code = String.format("%04d", BackendServer.RANDOM.nextInt(10000));
        otp.expires = System.currentTimeMillis() + OTP_MILLIS;
        otps.put(who, otp);
        lastOtp.put(who, otp.code);
        System.out.println("OTP for " + who + ": " + otp.code);
        return old != null && old.expires > System.currentTimeMillis();
    }

    /** "" when the code matches (the OTP is then used up), else "Mismatch" or "Expired" (the property backend.later moves the clock on, in ms). */
    String checkOtp(String who, String code) {
        Otp otp = otps.get(who.trim().toLowerCase());
        if (otp == null || otp.expires < System.currentTimeMillis() + Long.getLong("backend.later", 0)) return "Expired";
        otp.attempts++;
        if (!otp.code.equals(code.trim())) return "Mismatch";
        otps.remove(who.trim().toLowerCase());
        return "";
    }

    int attempts(String who) {
        Otp otp = otps.get(who.trim().toLowerCase());
        return otp == null ? 0 : otp.attempts;
    }

    JSONObject act(String id) {
        for (JSONObject a : acts) if (String.valueOf(a.optInt("id")).equals(id.trim())) return a;
        return null;
    }

    JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject o : list) if (String.valueOf(o.optInt("id")).equals(id.trim())) return o;
        return null;
    }

    JSONObject compliance(String id) {
        try {
            return compliances.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JSONObject category(String name) {
        for (JSONObject c : categories) if (c.optString("Name").equalsIgnoreCase(name) || c.optString("Old").equalsIgnoreCase(name)) return c;
        return null;
    }

    static int id(List<JSONObject> list, String nameKey, String name) {
        for (JSONObject o : list) if (o.optString(nameKey).equalsIgnoreCase(name)) return o.has("ID") ? o.optInt("ID") : o.optInt("id");
        return 0;
    }

    /** The state names of an update or newsletter; an empty list means Central. */
    static List<String> places(JSONObject o) {
        List<String> s = strings(o.optJSONArray("states"));
        if (s.isEmpty()) s.add("Central");
        return s;
    }

    static String stateName(JSONObject act) {
        return act.optString("state").isEmpty() ? "Central" : act.optString("state");
    }

    JSONObject complianceRow(JSONObject c, User u) throws Exception {
        String id = c.optString("id"), form = c.optString("form"), path = form.isEmpty() ? "" : url("document.pdf");
        return BackendServer.obj("complianceid", id, "actid", c.optString("act"), "shortdescription", c.optString("short"),
                "description", c.optString("desc"), "sections", c.optString("sections"), "penaltydescription", c.optString("penalty"),
                "referencematerialtext", c.optString("ref"), "sampleformlink", form.isEmpty() ? "" : "<a href=\"" + path + "\">" + form + "</a>",
                "compliancesampleform", form.isEmpty() ? "" : form + ".pdf", "compliancesampleformpath", path,
                "BookMarked", u != null && u.bookmarks.contains("compliance:" + id) ? 1 : 0,
                "ismyfavourite", u != null && u.favourites.contains("Compliance:" + id) ? "0" : "1");
    }

    List<JSONObject> compliancesOf(JSONObject act) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : compliances.values()) if (c.optInt("act") == act.optInt("id")) list.add(c);
        return list;
    }

    /** An act belongs to a user's watchlist when its category, place and industry match the user's preferences. */
    boolean matches(JSONObject act, List<String> states, List<String> industries, List<String> categories) {
        return BackendServer.in(String.join(",", categories), act.optString("category")) && !categories.isEmpty()
                && !states.isEmpty() && BackendServer.in(String.join(",", states), stateName(act))
                && (act.optString("industry").isEmpty() || industries.contains(act.optString("industry")));
    }

    void assignActs(User u) {
        u.acts.clear();
        for (JSONObject a : acts) if (matches(a, u.states, u.industries, u.categories)) u.acts.add(a.optInt("id"));
    }
}
