// The /apadr endpoints and the news feed of the backend stand-in, as the older screens call them.
package backend;

import static backend.BackendServer.has;
import static backend.BackendServer.in;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.within;

import backend.BackendServer.Req;
import backend.Store.User;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

class OldApi {
    static final String EMAIL_KEY = "ENCRYPTION_KEY_PLACEHOLDER", PASSWORD_KEY = "ENCRYPTION_KEY";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(BackendServer s) {
        String d = "/apadr/Data/", l = "/apadr/LegalUpdate/";
        s.on("POST", l + "UpdateNewUser", OldApi::signUp);
        s.on("GET", d + "GetForgotPassword", OldApi::forgotPassword);
        s.on("POST", d + "ResendOtp", OldApi::resendOtp);
        s.on("POST", l + "OTPVerify", (st, r) -> verifyOtp(st, r, true));
        s.on("GET", d + "OTPVerify", (st, r) -> verifyOtp(st, r, false));
        s.on("POST", l + "MaintainDeviceID", OldApi::device);
        s.on("POST", d + "GetQuestionUser", OldApi::questions);
        s.on("POST", d + "GetQuestionAnsCheck", OldApi::answers);
        s.on("POST", d + "SetPinToken", OldApi::accessToken);
        s.on("POST", d + "GetPasswordChangeUser", OldApi::changePassword);
        s.on("GET", d + "getNotificationData", OldApi::notifications);
        s.on("POST", d + "GetStateDetail", OldApi::states);
        s.on("POST", d + "GetIndustryDetail", (st, r) -> catalogue(st.industries, "id", "name"));
        s.on("POST", d + "GetComplianceCategory", OldApi::categories);
        s.on("POST", l + "UpdateSelfConfiguration", OldApi::configure);
        s.on("POST", l + "SetUserSelectedActs", OldApi::selectActs);
        s.on("POST", l + "GetLegalUpdateAssignedActCounts", (st, r) -> new JSONArray().put(obj("CountValue", String.valueOf(myActs(st, r).size()))));
        s.on("POST", l + "GetLegalUpdateAssignedActCount", OldApi::actCountsByCategory);
        s.on("POST", l + "GetLegalUpdateAssignedActs", OldApi::assignedActs);
        s.on("POST", l + "GetLegalUpdateMyFavouriteDetails", OldApi::favourites);
        s.on("POST", l + "GetLegalUpdateMyFavouriteAddOrRemove", OldApi::favourite);
        s.on("POST", l + "GetLegalUpdateDailyupdateData", OldApi::dailyUpdates);
        s.on("POST", l + "GetElasticSearchComplianceWithActID", OldApi::compliances);
        s.on("POST", l + "GetComplianceDetailByComplainceId", OldApi::compliance);
        s.on("GET", l + "GetLegalUpdateNewsletterData", OldApi::newsletters);
        s.on("POST", l + "GetLegalUpdateDashboardSearch", OldApi::search);
        s.on("GET", "/newscms/api/v1/news", OldApi::news);
    }

    static JSONArray one(JSONObject o) { return new JSONArray().put(o); }

    static JSONArray source(List<JSONObject> rows) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.put(obj("_index", "legalupdates", "_type", "_doc", "_id", o.optString("id"), "_source", o));
        return a;
    }

    static User user(Store st, Req r) { return st.user(r, EMAIL_KEY); }

    static Object signUp(Store st, Req r) throws Exception {
        String email = r.s("Email"), mobile = r.s("ContactNumber"), company = r.s("CompanyName");
        if (!email.contains("@") || r.s("FirstName").isEmpty() || r.s("LastName").isEmpty() || mobile.isEmpty()) return new JSONArray();
        String answer = null;
        if (st.byEmail(email) != null) answer = "User Email already exists.";
        else if (r.s("Flag").equals("1")) for (User u : st.users) if (u.company.equalsIgnoreCase(company)) answer = "Company Name already exists.";
        if (answer == null && st.byMobile(mobile) != null) answer = "Contact Number already exists.";
        if (answer != null) return one(obj("Ans", answer, "tokendetail", ""));
        User u = st.add();
        u.email = email;
        u.mobile = mobile;
        u.first = r.s("FirstName");
        u.last = r.s("LastName");
        u.company = r.s("Flag").equals("1") ? company : "";
        st.issueOtp(email);
        return one(obj("Ans", "Registered Successfully", "tokendetail", st.issueToken(u)));
    }

    static Object forgotPassword(Store st, Req r) throws Exception {
        User u = user(st, r);
        if (u == null) return one(obj("Messagestatus", false, "Messagedetail", "This email id is not registered with us."));
        // The new password is only printed to standard output; no e-mail goes out, although the
        // reply says one was sent.
        u.password = BackendServer.token().substring(0, 8);
        u.passwordChanged = LocalDateTime.now();
        System.out.println("New password for " + u.email + ": " + u.password);
        return one(obj("Messagestatus", true, "Messagedetail", "A new password has been sent to your registered email id."));
    }

    static Object resendOtp(Store st, Req r) throws Exception {
        User u = user(st, r);
        if (u != null) st.issueOtp(u.email);
        return one(obj("Message", u != null));
    }

    // POST LegalUpdate/OTPVerify after registration, GET Data/OTPVerify at sign-in.
    static Object verifyOtp(Store st, Req r, boolean registration) throws Exception {
        User u = user(st, r);
        String check = u == null ? "Expired" : st.checkOtp(u.email, r.s("OTP"));
        JSONArray roles = check.isEmpty() ? u.roles : new JSONArray();
        String failure = check.equals("Expired") ? "OTP Expired" : "Invalid OTP";
        if (!registration) return one(obj("StatusCheck", check.isEmpty(), "Msg", check.isEmpty() ? "OTP Verified Successfully" : failure,
                "RoleID", roles, "PageName", check.isEmpty() ? "Dashboard" : "", "LitigationRoleId", "0"));
        String msg = !check.isEmpty() ? failure : u.acts.isEmpty() ? "OTP Verify But Data Not Available" : "OTP Verify";
        // IsTrial, IsSubscription and the subscription dates are fixed values here, so every user
        // is reported as on trial with no subscription.
        return one(obj("Msg", msg, "IsTrial", "1", "TrialStartDdate", u == null ? "" : DAY.format(u.joined), "IsSubscription", "0",
                "SubscriptionStartDate", "", "SubscriptionEndDate", "", "RoleID", roles));
    }

    static Object device(Store st, Req r) throws Exception {
        User u = user(st, r);
        if (u != null) {
            u.device.put("DeviceID", r.s("DeviceIDIMEI"));
            u.device.put("DeviceToken", r.s("DeviceToken"));
            u.device.put("Notifications", r.s("flag"));
        }
        return one(obj("Message", u != null));
    }

    static Object questions(Store st, Req r) throws Exception {
        User u = user(st, r);
        if (u == null || u.answers.size() < 2) return new JSONArray();
        List<String> ids = new ArrayList<>(u.answers.keySet());
        return one(obj("QuestionOneID", ids.get(0), "QuestionOne", byKey(st.questions, "ID", ids.get(0)).optString("Question"),
                "QuestionTwoID", ids.get(1), "QuestionTwo", byKey(st.questions, "ID", ids.get(1)).optString("Question")));
    }

    static Object answers(Store st, Req r) throws Exception {
        User u = user(st, r);
        boolean ok = u != null && r.s("QuestionOneAns").equalsIgnoreCase(u.answers.get(r.s("QuestionOneId")))
                && r.s("QuestionTwoAns").equalsIgnoreCase(u.answers.get(r.s("QuestionTwoId")))
                && !r.s("QuestionOneId").equals(r.s("QuestionTwoId"));
        return one(obj("StatusCheck", ok, "Msg", ok ? "Answers verified successfully" : "The answers do not match our records.",
                "RoleID", ok ? u.roles : new JSONArray()));
    }

    static Object accessToken(Store st, Req r) throws Exception {
        User u = user(st, r);
        if (u == null) return new JSONArray();
        return one(obj("status", true, "DifferenceDate", ChronoUnit.DAYS.between(u.passwordChanged, LocalDateTime.now()),
                "UpdatedChangePassword", DAY.format(u.passwordChanged), "setAccessToken", st.issueToken(u)));
    }

    static Object changePassword(Store st, Req r) throws Exception {
        User u = user(st, r);
        String old = BackendServer.decrypt(r.s("passwordold"), PASSWORD_KEY), fresh = BackendServer.decrypt(r.s("passwordNew"), PASSWORD_KEY);
        String msg = u == null ? "User not found." : old == null || !old.equals(u.password) ? "Old password is incorrect."
                : fresh == null || fresh.length() < 6 ? "The new password needs at least 6 characters." : null;
        if (msg == null) {
            u.password = fresh;
            u.passwordChanged = LocalDateTime.now();
        }
        return one(obj("ChangePassStatus", msg == null, "ChangePassMsg", msg == null ? "Password changed successfully." : msg));
    }

    static Object notifications(Store st, Req r) throws Exception {
        User u = user(st, r);
        JSONArray a = new JSONArray();
        for (JSONObject n : st.notifications)
            if (u != null && (r.s("ddlNotificationType").matches("|-1") || r.s("ddlNotificationType").equalsIgnoreCase(n.optString("type"))))
                a.put(obj("ID", n.optString("id"), "NotificationID", n.optString("id"), "UserID", String.valueOf(u.id), "ActID", n.optString("act"),
                        "ComplianceID", n.optString("compliance"), "Type", n.optString("type"), "Remark", n.optString("remark"),
                        "ShortDetail", n.optString("short"), "IsRead", u.read.contains("n" + n.optString("id")), "UpdatedOn", DAY.format(st.at(n))));
        return a;
    }

    static JSONArray catalogue(List<JSONObject> items, String idKey, String nameKey) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject o : items) a.put(obj("ID", o.optString(idKey), "Name", o.optString(nameKey)));
        return a;
    }

    static Object states(Store st, Req r) throws Exception {
        JSONArray a = r.s("ID").matches("|1") ? catalogue(st.states, "ID", "Name") : new JSONArray();
        for (int i = 0; i < a.length(); i++) a.getJSONObject(i).put("CountryId", "1");
        return a;
    }

    static Object categories(Store st, Req r) throws Exception {
        JSONArray a = catalogue(st.categories, "ID", "Old");
        for (int i = 0; i < a.length(); i++) a.getJSONObject(i).put("Description", st.categories.get(i).optString("Description"));
        return a;
    }

    static List<String> names(List<String> ids, List<JSONObject> catalogue, String idKey, String nameKey) {
        List<String> names = new ArrayList<>();
        for (String id : ids) if (byKey(catalogue, idKey, id) != null) names.add(byKey(catalogue, idKey, id).optString(nameKey));
        return names;
    }

    static JSONObject byKey(List<JSONObject> list, String idKey, String id) {
        for (JSONObject o : list) if (o.optString(idKey).equals(id.trim())) return o;
        return null;
    }

    // Stores the chosen states, industries and categories (Central laws apply everywhere) and offers the acts that fit them.
    static Object configure(Store st, Req r) throws Exception {
        User u = user(st, r);
        List<String> states = names(r.array("state"), st.states, "ID", "Name"), industries = names(r.array("industry"), st.industries, "id", "name"),
                categories = names(r.array("category"), st.categories, "ID", "Name");
        states.add(0, "Central");
        if (u != null) {
            u.states = states;
            u.industries = industries;
            u.categories = categories;
        }
        JSONArray a = new JSONArray();
        for (JSONObject act : st.acts)
            if (st.matches(act, states, industries, categories))
                a.put(obj("ID", act.optString("id"), "Name", act.optString("name"), "StateID", String.valueOf(Store.id(st.states, "Name", act.optString("state"))),
                        "CategoryID", st.category(act.optString("category")).optString("ID")));
        return a;
    }

    static Object selectActs(Store st, Req r) throws Exception {
        User u = user(st, r);
        List<Integer> acts = new ArrayList<>();
        for (String id : r.array("Acts")) if (st.act(id) != null) acts.add(Integer.parseInt(id.trim()));
        String answer = u == null ? "User not found." : acts.isEmpty() ? "Please select at least one act." : "Successfully Configured";
        if (u != null && !acts.isEmpty()) {
            u.acts.clear();
            u.acts.addAll(acts);
        }
        return one(obj("Ans", answer));
    }

    /** The user's acts after the filters the My Acts screen sends. */
    static List<JSONObject> myActs(Store st, Req r) {
        User u = user(st, r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : st.acts)
            if (u != null && u.acts.contains(a.optInt("id")) && categoryIs(st, r.s("Category"), a.optString("category"))
                    && in(r.s("Type"), a.optString("state").isEmpty() ? "Central" : "State") && in(r.s("States"), Store.stateName(a))
                    && has(r.s("ActName"), a.optString("name")) && has(r.s("Filter"), a.optString("name")))
                rows.add(a);
        return rows;
    }

    static boolean categoryIs(Store st, String filter, String category) {
        return in(filter, category, st.category(category).optString("Old"));
    }

    static Object actCountsByCategory(Store st, Req r) throws Exception {
        JSONArray a = new JSONArray();
        List<JSONObject> acts = myActs(st, r);
        for (JSONObject c : st.categories) {
            int n = 0;
            for (JSONObject act : acts) if (act.optString("category").equals(c.optString("Name"))) n++;
            a.put(obj("CategoryName", c.optString("Old"), "CategoryCount", String.valueOf(n)));
        }
        return a;
    }

    static JSONObject actSource(Store st, JSONObject a, User u) throws Exception {
        JSONObject c = st.category(a.optString("category"));
        int updates = 0;
        for (JSONObject x : st.updates) if (x.optInt("act") == a.optInt("id")) updates++;
        return obj("actid", a.optString("id"), "actname", a.optString("name"), "compliancetypeid", a.optString("state").isEmpty() ? "1" : "2",
                "compliancetypename", a.optString("state").isEmpty() ? "Central" : "State", "compliancecategoryid", c.optString("ID"),
                "compliancecategoryname", c.optString("Old"), "IsMyFavourite", u != null && u.favourites.contains("Act:" + a.optString("id")) ? "0" : "1",
                "compliancecount", String.valueOf(st.compliancesOf(a).size()), "dailyupdatecount", String.valueOf(updates));
    }

    static Object assignedActs(Store st, Req r) throws Exception {
        User u = user(st, r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : page(myActs(st, r), r.page())) rows.add(actSource(st, a, u).put("id", a.optString("id")));
        return source(rows);
    }

    /** The title of a watchlist item, or null when there is no such item. */
    static String title(Store st, String type, String id) {
        JSONObject o = switch (type) {
            case "Act" -> st.act(id);
            case "Compliance" -> st.compliance(id);
            case "DailyUpdate" -> st.find(st.updates, id);
            case "Newsletter" -> st.find(st.newsletters, id);
            default -> null;
        };
        return o == null ? null : o.optString(type.equals("Compliance") ? "short" : type.equals("Act") ? "name" : "title");
    }

    static Object favourites(Store st, Req r) throws Exception {
        User u = user(st, r);
        JSONArray a = new JSONArray();
        for (String f : u == null ? List.<String>of() : u.favourites) {
            String[] k = f.split(":");
            a.put(obj("UserID", String.valueOf(u.id), "ItemID", k[1], "CType", k[0], "Title", title(st, k[0], k[1])));
        }
        return a;
    }

    // IsMyFavourite is the item's state as the screen shows it: "false" adds it ("Done"), "true" removes it ("Update").
    static Object favourite(Store st, Req r) throws Exception {
        User u = user(st, r);
        String key = r.s("CType") + ":" + r.s("ItemID");
        if (u == null || title(st, r.s("CType"), r.s("ItemID")) == null) return JSONObject.quote(u == null ? "User not found" : "Item not found");
        if (r.s("IsMyFavourite").equals("true")) return JSONObject.quote(u.favourites.remove(key) ? "Update" : "Item not in watchlist");
        u.favourites.add(key);
        return JSONObject.quote("Done");
    }

    static JSONObject dailyUpdate(Store st, JSONObject x, User u) throws Exception {
        JSONObject act = st.act(x.optString("act")), c = st.category(x.optString("category"));
        List<String> states = Store.strings(x.optJSONArray("states"));
        return obj("id", x.optInt("id"), "dailyupdateid", x.optInt("id"), "title", x.optString("title"), "description", x.optString("description"),
                "createddate", STAMP.format(st.at(x)), "actid", act.optInt("id"), "compliancetypeid", states.isEmpty() ? 1 : 2,
                "compliancecategoryid", c.optInt("ID"), "stateid", states.isEmpty() ? 0 : Store.id(st.states, "Name", states.get(0)),
                "actname", act.optString("name"), "compliancetypename", states.isEmpty() ? "Central" : "State", "compliancecategoryname", c.optString("Old"),
                "state", String.join(",", Store.places(x)), "ismyfavourite", u != null && u.favourites.contains("DailyUpdate:" + x.optString("id")) ? "0" : "1");
    }

    static Object dailyUpdates(Store st, Req r) throws Exception {
        User u = user(st, r);
        String filter = r.s("Filter");
        List<JSONObject> all = new ArrayList<>(), today = new ArrayList<>(), week = new ArrayList<>(), month = new ArrayList<>();
        for (JSONObject x : st.updates) {
            JSONObject act = st.act(x.optString("act"));
            if (!categoryIs(st, r.s("Category"), x.optString("category")) || !in(r.s("States"), Store.places(x)) || !has(r.s("ActName"), act.optString("name"))
                    || !in(r.s("Type"), x.optJSONArray("states").length() == 0 ? "Central" : "State")
                    || !(filter.matches("[0-9]+") ? filter.equals(x.optString("id")) : has(filter, x.optString("title"), x.optString("description"), act.optString("name"))))
                continue;
            JSONObject row = obj("_source", dailyUpdate(st, x, u));
            long days = ChronoUnit.DAYS.between(st.at(x).toLocalDate(), st.today);
            all.add(row);
            if (days == 0) today.add(row);
            if (days < 7) week.add(row);
            if (days < 30) month.add(row);
        }
        return obj("Alllist", new JSONArray(page(all, r.page())), "Todaylist", new JSONArray(today), "Weeklylist", new JSONArray(week), "Monthlylist", new JSONArray(month));
    }

    static Object compliances(Store st, Req r) throws Exception {
        User u = user(st, r);
        String filter = r.s("Filter");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.compliances.values())
            if ((r.s("ActID").isEmpty() || r.s("ActID").equals(c.optString("act")))
                    && (filter.matches("[0-9]+") ? filter.equals(c.optString("id")) : has(filter, c.optString("short"), c.optString("desc"))))
                rows.add(st.complianceRow(c, u).put("id", c.optString("id")));
        return source(page(rows, r.page()));
    }

    static Object compliance(Store st, Req r) throws Exception {
        JSONObject c = st.compliance(r.s("Filter"));
        return c == null ? new JSONArray() : source(List.of(st.complianceRow(c, user(st, r)).put("id", c.optString("id"))));
    }

    static Object newsletters(Store st, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : st.newsletters) {
            if (!r.s("Id").matches("|-1") && !r.s("Id").equals(n.optString("id"))) continue;
            String at = STAMP.format(st.at(n));
            // CreatedBy, UpdatedBy, the file names and both file URLs are fixed values, the same
            // for every newsletter.
            rows.add(obj("id", n.optString("id"), "ID", n.optString("id"), "Title", n.optString("title"), "Description", n.optString("description"),
                    "NewsDate", DAY.format(st.at(n)), "CreatedBy", "Editorial Team", "CreatedDate", at, "UpdatedBy", "Editorial Team", "UpdatedDate", at,
                    "IsDeleted", false, "FileName", "update.png", "FilePath", st.url("update.png"),
                    "DocFileName", n.optString("title") + ".pdf", "DocFilePath", st.url("document.pdf")));
        }
        JSONArray list = source(page(rows, r.page()));
        for (int i = 0; i < list.length(); i++) list.getJSONObject(i).put("_index", "newsletters").put("_score", "1.0");
        return obj("NewsLetterlist", list);
    }

    static Object search(Store st, Req r) throws Exception {
        User u = user(st, r);
        String k = r.s("Filter");
        JSONArray hits = new JSONArray();
        for (JSONObject a : k.isEmpty() ? List.<JSONObject>of() : st.acts) {
            if (has(k, a.optString("name"))) hits.put(obj("_index", "actdataindex", "_source", actSource(st, a, u)));
            for (JSONObject c : st.compliancesOf(a))
                if (has(k, c.optString("short"), c.optString("desc"))) {
                    JSONObject hit = actSource(st, a, u), row = st.complianceRow(c, u);
                    for (Iterator<String> key = row.keys(); key.hasNext(); ) {
                        String name = key.next();
                        hit.put(name, row.get(name));
                    }
                    hits.put(obj("_index", "compliancedataindex", "_source", hit));
                }
        }
        for (JSONObject x : k.isEmpty() ? List.<JSONObject>of() : st.updates)
            if (has(k, x.optString("title"), x.optString("description"))) hits.put(obj("_index", "dailyupdatedataindex", "_source", dailyUpdate(st, x, u)));
        return hits;
    }

    // GET /newscms/api/v1/news?page=N&keyword[0]=..&category[0]=..&startdate=yyyy-MM-dd&enddate=yyyy-MM-dd
    static Object news(Store st, Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : st.news)
            if (categoryIs(st, r.s("category[0]"), n.optString("category")) && has(r.s("keyword[0]"), n.optString("title"), n.optString("content"))
                    && within(st.at(n), r.s("startdate"), r.s("enddate"), DAY))
                rows.add(n);
        int page = r.s("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.s("page")));
        JSONArray data = new JSONArray();
        for (JSONObject n : page(rows, page)) data.put(RApi.news(st, n, null));
        return obj("data", obj("data", data, "total", rows.size(), "current_page", page));
    }
}
