/* Part of the backend stand-in (see Backend.java): members' profiles, following, hiding, blocking, reports and companies. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The endpoints of IUserService and IPrivacyService that the user, company and privacy screens call.
 * Who follows, hides or blocks whom is kept per account in "follows", "hides" and "blocks"; reports in
 * "reports"; companies in "companies"; the skills to pick from in "skills".
 */
final class UserRoutes {
    private static final String P = "chinaos/userService/api/v1/";

    private UserRoutes() {}

    static void register(Backend b) {
        // a member's profile, with how the signed-in user stands to them
        b.route("GET", P + "app/user/profile", call -> {
            JsonObject me = me(b, call);
            JsonObject account = account(b, call.param("userId"));
            JsonObject u = member(b, account);
            String id = str(account, "id");
            JsonObject friendship = new JsonObject();
            friendship.addProperty("followerNum", followersOf(b, "M2M", id).size());
            friendship.addProperty("followedNum", list(b, "follows", str(account, "id"), "M2M").size());
            friendship.addProperty("isFollowing", list(b, "follows", str(me, "id"), "M2M").contains(new JsonPrimitive(id)));
            friendship.addProperty("isHide", list(b, "hides", str(me, "id"), null).contains(new JsonPrimitive(id)));
            friendship.addProperty("isBlock", list(b, "blocks", str(me, "id"), null).contains(new JsonPrimitive(id)));
            friendship.addProperty("isBlockReverse", list(b, "blocks", id, null).contains(new JsonPrimitive(str(me, "id"))));
            u.add("friendship", friendship);
            return u;
        });

        // saves the signed-in user's profile form: a nickname is required
        b.route("POST", P + "app/user/info", call -> {
            JsonObject me = me(b, call);
            JsonObject form = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
            String nickName = call.param("nickName");
            if (nickName == null || nickName.trim().isEmpty()) throw new Backend.ApiError(1101, "Please enter a nickname");
            me.addProperty("nickName", nickName.trim());
            for (String field : new String[]{"selfIntroduction", "gender", "subTitle", "hideContact", "contact", "skills", "photo"})
                if (form.has(field)) me.add(field, form.get(field).deepCopy());
            if (form.has("photo") || form.has("avatars")) {
                JsonArray pictures = new JsonArray();
                if (form.has("photo") && !form.get("photo").isJsonNull()) pictures.add(form.get("photo"));
                if (form.has("avatars") && form.get("avatars").isJsonArray())
                    for (JsonElement e : form.getAsJsonArray("avatars")) if (!e.isJsonNull()) pictures.add(e);
                me.add("pictures", pictures);
            }
            if (me.has("companyRole") && form.has("companyRole") && form.getAsJsonObject("companyRole").has("title"))
                me.getAsJsonObject("companyRole").add("title", form.getAsJsonObject("companyRole").get("title"));
            return member(b, me);
        });

        // the members of a company (userId is the company's id), a page at a time
        b.route("GET", P + "app/members", call -> {
            me(b, call);
            String companyId = call.param("userId");
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("accounts"))
                if (companyId != null && companyId.equals(companyId(e.getAsJsonObject()))) members.add(member(b, e.getAsJsonObject()));
            return page(members, call);
        });

        // the followers of a member (type M2M) or of a company (type M2C), a page at a time
        b.route("GET", P + "app/followers", call -> {
            me(b, call);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject a : followersOf(b, call.param("type"), call.param("userId"))) users.add(member(b, a));
            return page(users, call);
        });

        // the members the signed-in user follows, a page at a time
        b.route("GET", P + "app/followed", call -> {
            JsonObject me = me(b, call);
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement id : list(b, "follows", str(me, "id"), "M2M")) users.add(member(b, account(b, id.getAsString())));
            return page(users, call);
        });

        // follows a member (M2M) or a company (M2C), or unfollows one already followed; answers whether followed now.
        // Following a member ends hiding and blocking them.
        b.route("POST", P + "app/follow", call -> {
            JsonObject me = me(b, call);
            String type = call.param("type");
            String target = call.param("follower");
            if ("M2M".equals(type)) {
                if (target == null || target.equals(str(me, "id"))) throw new Backend.ApiError(1102, "You cannot follow yourself");
                account(b, target);
            } else if ("M2C".equals(type)) {
                company(b, target);
            } else {
                throw new Backend.ApiError(1103, "unknown follow type: " + type);
            }
            JsonArray follows = list(b, "follows", str(me, "id"), type);
            JsonPrimitive t = new JsonPrimitive(target);
            if (follows.remove(t)) return false;
            follows.add(t);
            if ("M2M".equals(type)) {
                list(b, "hides", str(me, "id"), null).remove(t);
                list(b, "blocks", str(me, "id"), null).remove(t);
            }
            return true;
        });

        // hiding or blocking a member ends following them; a member hidden on a profile, in the feed or in Privacy
        // is one list ("hides"), whose posts the feed leaves out
        for (String path : new String[] {P + "user/hide", P + "feed/hide", "chinaos/privacyService/api/v1/user/hide"})
            b.route("POST", path, call -> mark(b, call, "hides", true));
        for (String path : new String[] {P + "user/unhide", P + "feed/unhide", "chinaos/privacyService/api/v1/user/unhide"})
            b.route("POST", path, call -> mark(b, call, "hides", false));
        b.route("POST", P + "user/block", call -> mark(b, call, "blocks", true));
        b.route("POST", P + "user/unblock", call -> mark(b, call, "blocks", false));
        b.route("GET", P + "user/hides", call -> marked(b, call, "hides"));
        b.route("GET", P + "user/blocks", call -> marked(b, call, "blocks"));

        // the skills whose name holds the keyword
        b.route("GET", P + "app/skills", call -> {
            me(b, call);
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").toLowerCase(Locale.ROOT);
            JsonArray skills = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("skills"))
                if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(keyword)) skills.add(e);
            JsonObject answer = new JsonObject();
            answer.add("skills", skills);
            return answer;
        });

        // a company's profile as the signed-in user sees it
        b.route("GET", P + "app/company", call -> companyBean(b, me(b, call), company(b, call.param("companyId"))));

        // the companies of a location that show themselves to the community, a page at a time
        b.route("GET", P + "app/companies", call -> {
            JsonObject me = me(b, call);
            String location = call.param("locationUuid");
            List<JsonObject> list = new ArrayList<>();
            for (java.util.Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("companies").entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                if (c.get("visible").getAsBoolean() && c.getAsJsonObject("location").get("uuid").getAsString().equals(location))
                    list.add(companyBean(b, me, c));
            }
            return page(list, call);
        });

        // a member edits their own company's profile
        b.route("POST", P + "app/company/update", call -> {
            JsonObject me = me(b, call);
            JsonObject c = company(b, call.param("companyId"));
            if (!str(c, "id").equals(companyId(me))) throw new Backend.ApiError(1201, "Only members of this company can edit its profile");
            JsonObject form = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
            for (String field : new String[]{"visible", "logo", "description", "website", "email", "phone"})
                if (form.has(field)) c.add(field, form.get(field).deepCopy());
            return companyBean(b, me, c);
        });

        // reports of a post, a comment or a member, each with a reason
        b.route("POST", P + "report/feed", call -> report(b, call, "FEED", "feedId"));
        b.route("POST", P + "report/comment", call -> report(b, call, "COMMENT", "refId"));
        b.route("POST", P + "report/user", call -> report(b, call, "USER", "targetUserId"));
    }

    private static Object mark(Backend b, Backend.Call call, String kind, boolean on) throws Backend.ApiError {
        JsonObject me = me(b, call);
        String target = call.param("userId");
        account(b, target);
        JsonArray marks = list(b, kind, str(me, "id"), null);
        JsonPrimitive t = new JsonPrimitive(target);
        if (on) {
            if (target.equals(str(me, "id"))) throw new Backend.ApiError(1104, "You cannot hide or block yourself");
            if (!marks.contains(t)) marks.add(t);
            list(b, "follows", str(me, "id"), "M2M").remove(t);
        } else {
            marks.remove(t);
        }
        return true;
    }

    /** The members the signed-in user hid or blocked, size at a time, after the member of id cursor. */
    private static Object marked(Backend b, Backend.Call call, String kind) throws Backend.ApiError {
        JsonObject me = me(b, call);
        int size = Integer.parseInt(call.param("size"));
        String cursor = call.param("cursor");
        JsonArray users = new JsonArray();
        boolean started = cursor == null || cursor.isEmpty();
        for (JsonElement id : list(b, kind, str(me, "id"), null)) {
            if (started && users.size() < size) users.add(member(b, account(b, id.getAsString())));
            if (id.getAsString().equals(cursor)) started = true;
        }
        return users;
    }

    private static Object report(Backend b, Backend.Call call, String kind, String idField) throws Backend.ApiError {
        JsonObject me = me(b, call);
        String reason = call.param("reason");
        String target = call.param(idField);
        if (reason == null || reason.trim().isEmpty()) throw new Backend.ApiError(1301, "Please give a reason");
        if (target == null || target.isEmpty()) throw new Backend.ApiError(1302, "Nothing to report");
        if (!b.data.has("reports")) b.data.add("reports", new JsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("reporter", str(me, "id"));
        r.addProperty("type", kind);
        r.addProperty("targetId", target);
        r.addProperty("reason", reason);
        b.data.getAsJsonArray("reports").add(r);
        return true;
    }

    private static JsonObject me(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return account(b, b.sessions().get(call.token).getAsString());
    }

    private static JsonObject account(Backend b, String id) throws Backend.ApiError {
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Backend.ApiError(1105, "No such member");
    }

    private static JsonObject company(Backend b, String id) throws Backend.ApiError {
        JsonObject companies = b.data.getAsJsonObject("companies");
        if (id == null || !companies.has(id)) throw new Backend.ApiError(1202, "No such company");
        return companies.getAsJsonObject(id);
    }

    private static String companyId(JsonObject account) {
        if (!account.has("companyRole")) return "";
        JsonObject role = account.getAsJsonObject("companyRole");
        return role.has("company") ? str(role.getAsJsonObject("company"), "id") : "";
    }

    /** A member as the app's UserBean: no password; company name, logo and member count from the company. */
    private static JsonObject member(Backend b, JsonObject account) {
        JsonObject u = account.deepCopy();
        u.remove("password");
        u.remove("requireInvitation");
        u.addProperty("hasPassword", account.has("password"));
        u.addProperty("userId", str(account, "id"));
        JsonObject companies = b.data.getAsJsonObject("companies");
        String companyId = companyId(account);
        if (companies.has(companyId)) {
            JsonObject c = companies.getAsJsonObject(companyId);
            JsonObject company = u.getAsJsonObject("companyRole").getAsJsonObject("company");
            company.addProperty("logo", str(c, "logo"));
            company.addProperty("memberNum", membersOf(b, companyId));
            u.addProperty("companyName", str(c, "fullName"));
            if (!u.has("location")) u.add("location", c.get("location").deepCopy());
        }
        return u;
    }

    private static JsonObject companyBean(Backend b, JsonObject me, JsonObject c) {
        JsonObject bean = c.deepCopy();
        String id = str(c, "id");
        boolean mine = id.equals(companyId(me));
        bean.addProperty("followerNum", followersOf(b, "M2C", id).size());
        bean.addProperty("memberNum", membersOf(b, id));
        bean.addProperty("isFollowed", list(b, "follows", str(me, "id"), "M2C").contains(new JsonPrimitive(id)));
        bean.addProperty("isMyCompany", mine);
        bean.addProperty("editable", mine);
        return bean;
    }

    private static int membersOf(Backend b, String companyId) {
        int n = 0;
        for (JsonElement e : b.data.getAsJsonArray("accounts")) if (companyId.equals(companyId(e.getAsJsonObject()))) n++;
        return n;
    }

    private static List<JsonObject> followersOf(Backend b, String type, String id) {
        List<JsonObject> followers = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (list(b, "follows", str(a, "id"), type).contains(new JsonPrimitive(id))) followers.add(a);
        }
        return followers;
    }

    /** The list kept for an account under a kind (and a follow type), made empty on first use. */
    private static JsonArray list(Backend b, String kind, String accountId, String type) {
        if (!b.data.has(kind)) b.data.add(kind, new JsonObject());
        JsonObject byAccount = b.data.getAsJsonObject(kind);
        if (type == null) {
            if (!byAccount.has(accountId)) byAccount.add(accountId, new JsonArray());
            return byAccount.getAsJsonArray(accountId);
        }
        if (!byAccount.has(accountId)) byAccount.add(accountId, new JsonObject());
        JsonObject byType = byAccount.getAsJsonObject(accountId);
        if (!byType.has(type)) byType.add(type, new JsonArray());
        return byType.getAsJsonArray(type);
    }

    /** Page page (from 1) of size items. */
    private static JsonArray page(List<JsonObject> items, Backend.Call call) {
        int page = Math.max(1, Integer.parseInt(call.param("page")));
        int size = Integer.parseInt(call.param("size"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
