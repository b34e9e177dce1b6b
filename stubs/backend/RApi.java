// The /api/v2 endpoints of the backend stand-in, as the R_* screens call them.
package backend;

import static backend.BackendServer.YMD;
import static backend.BackendServer.has;
import static backend.BackendServer.in;
import static backend.BackendServer.metadata;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.within;

import backend.BackendServer.Req;
import backend.Store.User;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

class RApi {
    static final String EMAIL_KEY = "ENCRYPTION_KEY", STATUS_TOKEN_KEY = "SHARED_SECRET_KEY";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss"),
            NEWS_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    interface Row { JSONObject of(JSONObject item) throws Exception; }

    static void register(BackendServer s) {
        String v = "/api/v2/";
        s.on("POST", v + "send/otp/", RApi::sendOtp);
        s.on("POST", v + "verify/otp/", RApi::verifyOtp);
        s.on("POST", v + "new/registration/", RApi::signUp);
        s.on("POST", v + "update_registration/", RApi::updateRegistration);
        s.on("POST", v + "login/", RApi::socialLogin);
        s.on("GET", v + "guest/login/", RApi::guestLogin);
        s.on("POST", v + "account_details/", RApi::accountDetails);
        s.on("POST", v + "icai/details/", RApi::icaiDetails);
        s.on("GET,POST", v + "state/params/", (st, r) -> catalogue(st.states));
        s.on("GET,POST", v + "category/params/", (st, r) -> catalogue(st.categories));
        s.on("GET", v + "industry/params/", (st, r) -> catalogue(st.industries));
        s.on("GET", v + "regulator/params/", (st, r) -> catalogue(st.regulators));
        s.on("GET", v + "ministry/params/", (st, r) -> catalogue(st.ministries));
        s.on("POST", v + "user/preference/", RApi::preferences);
        s.on("POST", v + "addUser/Preference/", RApi::savePreferences);
        s.on("POST", v + "act/complianceCount/", RApi::complianceCount);
        s.on("POST", v + "legalupdates/params/", RApi::legalUpdates);
        s.on("POST", v + "deeplinking/updates/", RApi::linkedUpdate);
        s.on("GET", v + "updates/article/", RApi::documents);
        s.on("POST", v + "legalupdates/article/", RApi::notifiedUpdate);
        s.on("POST", v + "read/legalupdate/", (st, r) -> mark(st, r, "u", "Legal update marked as read."));
        s.on("POST", v + "read/notification/", (st, r) -> mark(st, r, "n", "Notification marked as read."));
        s.on("POST", v + "addbookmark/", (st, r) -> bookmark(st, r, true));
        s.on("POST", v + "deletebookmark/", (st, r) -> bookmark(st, r, false));
        s.on("POST", v + "bookmark/params/", RApi::bookmarks);
        s.on("POST", v + "user/actPreference/", RApi::myActs);
        s.on("POST", v + "act/paramUserPreference/", RApi::allActs);
        s.on("POST", v + "addUser/actPreference/", (st, r) -> watch(st, r, true));
        s.on("POST", v + "deleteUser/actPreference/", (st, r) -> watch(st, r, false));
        s.on("POST", v + "compliance/params/", RApi::compliances);
        s.on("POST", v + "compliance/view/count/", RApi::complianceViews);
        s.on("POST", v + "newsitems/params/", RApi::news);
        s.on("POST", v + "newsletter/params/", RApi::newsletters);
        s.on("POST", v + "notification/params/", RApi::notifications);
        s.on("POST", v + "maintain/device/", RApi::device);
        s.on("POST", v + "search/params/", RApi::search);
        s.on("GET", v + "help/video/", (st, r) -> st.file("help.mp4"));
    }

    static JSONObject ok(String msg) throws Exception { return obj("status", "Success", "msg", msg); }

    static JSONObject fail(String msg) throws Exception { return obj("status", "Fail", "msg", msg); }

    static JSONObject catalogue(List<JSONObject> items) throws Exception { return obj("status", "Success", "data", new JSONArray(items)); }

    static JSONObject list(List<JSONObject> all, int page, Row row, Object... extraMetadata) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject item : page(all, page)) data.put(row.of(item));
        JSONObject meta = metadata(all.size(), page);
        for (int i = 0; i < extraMetadata.length; i += 2) meta.put((String) extraMetadata[i], extraMetadata[i + 1]);
        return obj("status", "Success", "data", data, "metadata", meta);
    }

    static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    static Object sendOtp(Store st, Req r) throws Exception {
        String mobile = r.s("Mobile");
        if (!mobile.matches("[0-9]{10}")) return obj("status", "Fail", "msg", "Please enter a valid 10 digit mobile number.", "email", "");
        boolean again = st.issueOtp(mobile);
        User u = st.byMobile(mobile);
        return obj("status", "Success", "msg", again ? "OTP resend successfully." : "OTP generate successfully.", "email", u == null ? "" : u.email);
    }

    static Object verifyOtp(Store st, Req r) throws Exception {
        String mobile = r.s("Mobile");
        int counter = st.attempts(mobile) + 1;
        String check = st.checkOtp(mobile, r.s("OTP"));
        if (!check.isEmpty())
            return obj("status", "Fail", "msg", "OTP " + check + ".", "email", "", "token", "", "status_token", "", "counter", counter);
        User u = st.byMobile(mobile);
        String msg = "OTP verified successfully and new user added.";
        if (u != null && u.registered()) msg = u.hasPreferences() ? "OTP verified successfully and user already exists."
                : "OTP verified successfully and user already exists without preferences.";
        else if (u == null) (u = st.add()).mobile = mobile;
        return obj("status", "Success", "msg", msg, "email", u.email, "token", st.issueToken(u),
                "status_token", BackendServer.encrypt(mobile, STATUS_TOKEN_KEY), "counter", counter);
    }

    static JSONObject registration(String status, String msg, String phone, String token) throws Exception {
        return obj("status", status, "msg", msg, "phonenumber", phone, "token", token);
    }

    static Object signUp(Store st, Req r) throws Exception {
        String email = Store.email(r.s("Email"), EMAIL_KEY), mobile = r.s("Mobile");
        User owner = st.byEmail(email), holder = st.byMobile(mobile);
        if (email.isEmpty() || mobile.isEmpty() || r.s("FirstName").isEmpty()) return registration("Fail", "Error Creating User", mobile, "");
        if (owner != null) return owner.mobile.equals(mobile)
                ? registration("Fail", "A user with this email and contact number are already exists", mobile, "")
                : registration("Fail", "A user with this email is already exists", owner.mobile, "");
        if (holder != null && holder.registered()) return registration("Fail", "A user with this contact number is already exists", mobile, "");
        User u = holder != null ? holder : st.add();
        u.email = email;
        u.mobile = mobile;
        u.first = r.s("FirstName");
        u.last = r.s("LastName");
        u.joined = LocalDateTime.now();
        return registration("Success", "User Created", mobile, st.issueToken(u));
    }

    // Moves an existing account (found by its e-mail) to a new mobile number, proven by the OTP sent to the number on file.
    static Object updateRegistration(Store st, Req r) throws Exception {
        String mobile = r.s("Mobile");
        User u = st.byEmail(Store.email(r.s("Email"), EMAIL_KEY)), holder = st.byMobile(mobile);
        if (u == null || mobile.isEmpty()) return obj("status", "Fail", "msg", "Error Creating User", "email", "", "token", "");
        if (u.mobile.equals(mobile)) return obj("status", "Fail", "msg", "A user with this email and contact number are already exists", "email", u.email, "token", "");
        if (holder != null && holder.registered()) return obj("status", "Fail", "msg", "A user with this contact number is already exists", "email", "", "token", "");
        String check = st.checkOtp(u.mobile, r.s("OTP"));
        if (!check.isEmpty()) return obj("status", "Fail", "msg", "OTP " + check + ".", "email", "", "token", "");
        st.users.remove(holder);
        u.mobile = mobile;
        if (!r.s("FirstName").isEmpty()) u.first = r.s("FirstName");
        if (!r.s("LastName").isEmpty()) u.last = r.s("LastName");
        return obj("status", "Success", "msg", "OTP verified successfully and user already exists.", "email", u.email, "token", st.issueToken(u));
    }

    static JSONObject login(String status, String msg, String token, String type, String phone, String email) throws Exception {
        return obj("status", status, "token", token, "msg", msg, "type", type, "phonenumber", phone, "email", email);
    }

    static Object socialLogin(Store st, Req r) throws Exception {
        String email = Store.email(r.s("email"), EMAIL_KEY), contact = r.s("contact"), provider = r.s("provider");
        if (email.isEmpty()) return login("Fail", "Please share your email address to continue.", "", provider, contact, "");
        User u = st.byEmail(email);
        if (u != null) {
            if (u.provider.isEmpty()) u.provider = provider;
            return login("Success", u.hasPreferences() ? "User already exists and prefence also set." : "User already exists but prefence not set.",
                    st.issueToken(u), provider, u.mobile, u.email);
        }
        User holder = st.byMobile(contact);
        if (holder != null && holder.registered()) return login("Fail", "A user with this mobile no. is already exists", "", provider, contact, holder.email);
        u = holder != null ? holder : st.add();
        u.email = email;
        u.mobile = contact;
        u.provider = provider;
        u.first = r.s("firstname");
        u.last = r.s("lastname");
        return login("Success", "User entry created", st.issueToken(u), provider, contact, email);
    }

    static Object guestLogin(Store st, Req r) throws Exception {
        User u = st.add();
        u.guest = true;
        u.email = "guest" + u.id + "@guests.example";
        u.first = "Guest";
        u.last = "User";
        return obj("status", "Success", "email", u.email, "token", st.issueToken(u), "firstname", u.first, "lastname", u.last, "msg", "Guest login successfully.");
    }

    static Object accountDetails(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        return obj("status", "Success", "firstname", u.first, "lastname", u.last, "contactno", u.mobile,
                "date_joined", DATE.format(u.joined), "last_login", DATE.format(u.lastLogin), "email", u.email);
    }

    static Object icaiDetails(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        if (r.s("FirmName").isEmpty() || r.s("FirmRegistrationNo").isEmpty()) return fail("Please enter the firm name and registration number.");
        u.firmName = r.s("FirmName");
        u.firmNumber = r.s("FirmRegistrationNo");
        return ok("ICAI details saved successfully.");
    }

    static JSONArray named(List<String> names, List<JSONObject> catalogue, String nameKey) throws Exception {
        JSONArray a = new JSONArray();
        for (String n : names) a.put(obj("ID", n.equals("Central") ? "-1" : String.valueOf(Store.id(catalogue, nameKey, n)), "Name", n));
        return a;
    }

    static Object preferences(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        return obj("status", "Success", "categories", named(u.categories, st.categories, "Name"),
                "states", named(u.states, st.states, "Name"), "industries", named(u.industries, st.industries, "name"));
    }

    static Object savePreferences(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        u.states = split(r.s("StatePreference_Value"));
        u.industries = split(r.s("IndustryPreference_Value"));
        u.categories = split(r.s("CategoryPreference_Value"));
        st.assignActs(u);
        return ok("Preferences saved successfully.");
    }

    static Object complianceCount(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        int compliances = 0;
        for (int id : u.acts) compliances += st.compliancesOf(st.act(String.valueOf(id))).size();
        return obj("status", "Success", "data", obj("acts", String.valueOf(u.acts.size()), "compliances", String.valueOf(compliances)));
    }

    static JSONObject update(Store st, JSONObject item, User user) throws Exception {
        String id = item.optString("id");
        JSONObject act = st.act(item.optString("act"));
        return obj("id", id, "title", item.optString("title"), "Categories", item.optString("category"), "DailyUpdateCategoryName", item.optString("category"),
                "Acts", act.optString("name"), "ActId", act.optString("id"), "date", DATE.format(st.at(item)),
                "DailyUpdateStateName", String.join(",", Store.strings(item.optJSONArray("states"))), "description", item.optString("description"),
                "BookMarked", user != null && user.bookmarks.contains("legalupdate:" + id) ? 1 : 0,
                "ImageUrl", st.url("update.png"), "URL", st.url("document.pdf"), "is_read", user != null && user.read.contains("u" + id) ? "1" : "0");
    }

    static List<JSONObject> updates(Store st, Req r, String categories, String states, String start) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : st.updates) {
            JSONObject act = st.act(item.optString("act"));
            if ((r.s("ArticleID").isEmpty() || r.s("ArticleID").equals(item.optString("act"))) && in(categories, item.optString("category"))
                    && in(states, Store.places(item)) && within(st.at(item), start, r.s("End"), YMD) && in(r.s("Regulator"), act.optString("regulator"))
                    && in(r.s("Ministry"), act.optString("ministry")) && (act.optString("industry").isEmpty() || in(r.s("Industry"), act.optString("industry")))
                    && has(r.s("Keywords"), item.optString("title"), item.optString("description"), act.optString("name")))
                rows.add(item);
        }
        return rows;
    }

    static Object legalUpdates(Store st, Req r) throws Exception {
        User user = st.user(r, EMAIL_KEY);
        return list(updates(st, r, r.s("Categories"), r.s("StateName"), r.s("Start")), r.page(), item -> update(st, item, user));
    }

    static Object linkedUpdate(Store st, Req r) throws Exception {
        JSONObject item = st.find(st.updates, r.s("id"));
        return obj("status", item == null ? "Fail" : "Success", "data", item == null ? new JSONArray() : new JSONArray().put(update(st, item, st.user(r, EMAIL_KEY))));
    }

    static Object documents(Store st, Req r) throws Exception {
        JSONObject item = st.find(st.updates, r.path.substring(r.path.lastIndexOf('/') + 1));
        if (item == null) return obj("status", "Fail", "msg", "Update not found.", "data", new JSONObject());
        return obj("status", "Success", "data", obj("0", obj("DocFilePath", st.url("document.pdf"), "title", item.optString("title"),
                "description", item.optString("description"), "id", item.optString("id"), "ImageUrl", st.url("update.png"))));
    }

    // A pushed update: others of its category first, the update itself last.
    static Object notifiedUpdate(Store st, Req r) throws Exception {
        JSONObject main = st.find(st.updates, r.s("NotificationID"));
        JSONArray data = new JSONArray();
        for (JSONObject item : st.updates)
            if (main != null && item != main && item.optString("category").equals(main.optString("category")) && data.length() < 4) data.put(update(st, item, null));
        if (main != null) data.put(update(st, main, null));
        return obj("status", main == null ? "Fail" : "Success", "data", data);
    }

    static Object mark(Store st, Req r, String kind, String msg) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        if (r.s("IsRead").equals("1")) u.read.add(kind + r.s("ID"));
        else u.read.remove(kind + r.s("ID"));
        return ok(msg);
    }

    static Object bookmark(Store st, Req r, boolean add) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        String type = r.s("InfoType").toLowerCase(), id = r.s("InfoId");
        if (u == null) return fail("Please login to bookmark.");
        JSONObject item = type.equals("legalupdate") ? st.find(st.updates, id) : type.equals("news") ? st.find(st.news, id)
                : type.equals("compliance") ? st.compliance(id) : null;
        if (item == null) return fail("Item not found.");
        if (add) return u.bookmarks.add(type + ":" + id) ? ok("BookMark Add successfully") : fail("BookMark already exists");
        return u.bookmarks.remove(type + ":" + id) ? ok("BookMark Delete successfully") : fail("BookMark does not exist");
    }

    static Object bookmarks(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        JSONArray news = new JSONArray(), legal = new JSONArray(), compliances = new JSONArray();
        List<String> marks = new ArrayList<>(u.bookmarks);
        for (int i = marks.size() - 1; i >= 0; i--) {
            String[] m = marks.get(i).split(":");
            if (m[0].equals("news")) news.put(news(st, st.find(st.news, m[1]), u));
            else if (m[0].equals("legalupdate")) legal.put(update(st, st.find(st.updates, m[1]), u));
            else compliances.put(st.complianceRow(st.compliance(m[1]), u));
        }
        return obj("status", "Success", "data", new JSONArray().put(obj("data_news", news)).put(obj("data_legal", legal)).put(obj("data_compliance", compliances)));
    }

    static JSONObject act(Store st, JSONObject a, User u) throws Exception {
        return obj("ActID", a.optString("id"), "ActName", a.optString("name"), "compliances", String.valueOf(st.compliancesOf(a).size()),
                "Category", a.optString("category"), "State", a.optString("state"), "IsAdded", u != null && u.acts.contains(a.optInt("id")) ? 1 : 0);
    }

    static Object myActs(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : st.acts)
            if (u.acts.contains(a.optInt("id")) && has(r.s("Keywords"), a.optString("name")) && in(r.s("State"), Store.stateName(a))
                    && in(r.s("Category"), a.optString("category")) && (a.optString("industry").isEmpty() || in(r.s("Industry"), a.optString("industry")))
                    && in(r.s("Regulator"), a.optString("regulator")))
                rows.add(a);
        return list(rows, r.page(), a -> act(st, a, u));
    }

    static Object allActs(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : st.acts) if (has(r.s("Keywords"), a.optString("name"))) rows.add(a);
        return list(rows, r.page(), a -> act(st, a, u), "IsAdded_count", String.valueOf(u == null ? 0 : u.acts.size()));
    }

    static Object watch(Store st, Req r, boolean add) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        JSONObject a = st.act(r.s("ActId"));
        if (u == null || a == null) return fail(u == null ? "User not found." : "Act not found.");
        if (add) return u.acts.add(a.optInt("id")) ? ok("Act added to your watchlist.") : fail("Act is already in your watchlist.");
        return u.acts.remove(a.optInt("id")) ? ok("Act removed from your watchlist.") : fail("Act is not in your watchlist.");
    }

    static Object compliances(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        JSONObject a = st.act(r.s("ActId"));
        return list(a == null ? new ArrayList<>() : st.compliancesOf(a), r.page(), c -> st.complianceRow(c, u));
    }

    // Guests may open five compliances; everyone else is in the 90-day free access.
    static Object complianceViews(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        String id = r.s("ComplianceID");
        if (u == null || st.compliance(id) == null) return obj("status", "Fail", "customer type", "", "view", "0", "msg", u == null ? "User not found." : "Compliance not found.");
        String type = u.guest ? "Guest" : "Trial";
        if (u.guest && !u.viewed.contains(id) && u.viewed.size() >= 5)
            return obj("status", "Fail", "customer type", type, "view", String.valueOf(u.viewed.size()), "msg", "View limitation over.");
        u.viewed.add(id);
        return obj("status", "Success", "customer type", type, "view", String.valueOf(u.viewed.size()), "msg", "View count updated.");
    }

    static JSONObject news(Store st, JSONObject n, User u) throws Exception {
        String id = n.optString("id"), slug = n.optString("title").toLowerCase().replaceAll("[^a-z0-9]+", "-");
        LocalDateTime at = st.at(n);
        JSONObject category = st.category(n.optString("category"));
        return obj("id", id, "title", n.optString("title"), "content", n.optString("content"), "content_html", "<p>" + n.optString("content") + "</p>",
                "category", category.optString("Name"), "name", category.optString("Old"), "image_url", st.url("update.png"),
                "intnewsdate", YMD.format(at), "news_url", "https://" + n.optString("site") + "/news/" + slug, "published", "1",
                "published_at", NEWS_DATE.format(at), "site", n.optString("site"), "site_full", "www." + n.optString("site"), "slug", slug,
                "user_id", "1", "uuid", UUID.nameUUIDFromBytes(slug.getBytes()).toString(), "BookMarked", u != null && u.bookmarks.contains("news:" + id) ? 1 : 0);
    }

    static Object news(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : st.news)
            if (in(r.s("Category"), n.optString("category")) && in(r.s("StateName"), Store.places(n)) && within(st.at(n), r.s("Start"), r.s("End"), YMD))
                rows.add(n);
        return list(rows, r.page(), n -> news(st, n, u));
    }

    static Object newsletters(Store st, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : st.newsletters) if (r.s("Frequency").isEmpty() || r.s("Frequency").equalsIgnoreCase(n.optString("frequency"))) rows.add(n);
        return list(rows, r.page(), n -> obj("id", n.optString("id"), "title", n.optString("title"), "description", n.optString("description"),
                "date", DATE.format(st.at(n)), "DailyUpdateStateName", String.join(",", Store.strings(n.optJSONArray("states"))),
                "Types", n.optString("frequency").equals("weekly") ? "Weekly" : "Monthly", "DailyUpdateCategoryName", n.optString("category")));
    }

    static Object notifications(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        JSONArray data = new JSONArray();
        for (JSONObject n : st.notifications)
            data.put(obj("ID", n.optString("id"), "Title", n.optString("title"), "ActName", st.act(n.optString("act")).optString("name"),
                    "Remark", n.optString("remark"), "Type", n.optString("type"), "IsRead", u.read.contains("n" + n.optString("id")) ? "1" : "0",
                    "UpdatedOn", DAY.format(st.at(n))));
        return obj("status", "Success", "data", data);
    }

    static Object device(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        if (u == null) return fail("User not found.");
        u.device.put("DeviceID", r.s("DeviceID"));
        u.device.put("DeviceToken", r.s("DeviceToken"));
        return ok("Device details saved.");
    }

    static Object search(Store st, Req r) throws Exception {
        User u = st.user(r, EMAIL_KEY);
        String k = r.s("Keywords");
        JSONArray acts = new JSONArray(), compliances = new JSONArray(), updates = new JSONArray();
        for (JSONObject a : st.acts) {
            boolean fits = in(r.s("Category"), a.optString("category")) && in(r.s("State"), Store.stateName(a))
                    && in(r.s("Regulator"), a.optString("regulator")) && in(r.s("Ministry"), a.optString("ministry"))
                    && (a.optString("industry").isEmpty() || in(r.s("Industry"), a.optString("industry")));
            if (fits && has(k, a.optString("name"))) acts.put(act(st, a, u));
            for (JSONObject c : st.compliancesOf(a))
                if (fits && has(k, c.optString("short"), c.optString("desc"))) compliances.put(st.complianceRow(c, u));
        }
        for (JSONObject x : updates(st, r, r.s("Category"), r.s("State"), r.s("Start"))) updates.put(update(st, x, u));
        return obj("status", "Success", "data", obj("acts", acts, "compliances", compliances, "legalupdates", updates));
    }
}
