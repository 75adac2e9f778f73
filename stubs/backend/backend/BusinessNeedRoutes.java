/* Part of the backend stand-in (see Backend.java): the business-need board (IBusinessNeedService). A business need
 * is a post of type COMMERCIAL among the seeded posts ("feeds"), so the comment service's endpoints (FeedRoutes)
 * serve its comments and likes; its types are the seed's "businessNeedTypes". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the business-need endpoints from the in-memory data, where each need is an entry of
 * "feeds" whose feedType is COMMERCIAL and is looked up by its feedId. Each handler except the one
 * for types first resolves the caller's token through the sessions to an account, and answers 401
 * with data 0 when that fails. Read handlers build their answers from that data: needBean joins a
 * need with its type from "businessNeedTypes", its building from "buildings", its author from
 * "accounts" and the caller's hides list, and contentDetails splits a text into TEXT and REMIND
 * parts at each encoded mention. Write handlers change the shared data in place, so later requests
 * and other route groups that read "feeds" see the change until Backend.reset restores the seed.
 * Times are stored in milliseconds and sent in seconds, a new id is one more than the largest
 * numeric id among all feeds and their comments, and pages hold up to size entries (10 by default)
 * after the one named by lastId.
 */
final class BusinessNeedRoutes {
    private static final String N = "chinaos/businessNeedService/api/v1/";
    private static final String COMMERCIAL = "COMMERCIAL";
    /** An open need older than this (14 days) is one its owner is asked about again. */
    private static final long OLD_MS = 14L * 24 * 3600 * 1000;
    /** A mention as FeedAtUtil encodes it into a text. */
    private static final Pattern MENTION = Pattern.compile("\\(\\^toUserId:([^,]*),key:[0-9a-f]*\\$\\)");

    private BusinessNeedRoutes() {}

    static void register(Backend b) {
        b.route("GET", N + "types", call -> b.data.getAsJsonArray("businessNeedTypes"));

        // a page of needs, newest first, after the need lastId; at one building when locationUuid is given
        b.route("GET", N + "needs", call -> {
            JsonObject me = account(b, call);
            String lastId = call.param("lastId"), location = call.param("locationUuid");
            int size = call.param("size") == null ? 10 : Integer.parseInt(call.param("size"));
            List<JsonObject> visible = new ArrayList<>();
            for (JsonObject need : needs(b)) {
                if (hidden(b, str(me, "id")).contains(new JsonPrimitive(str(need, "userId")))) continue;
                if (location != null && !location.equals(str(need, "buildingUuid"))) continue;
                visible.add(need);
            }
            visible.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            int from = 0;
            if (lastId != null)
                for (int i = 0; i < visible.size(); i++) if (str(visible.get(i), "feedId").equals(lastId)) from = i + 1;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, visible.size()); i++) list.add(needBean(b, visible.get(i), me));
            JsonObject page = new JsonObject();
            page.addProperty("hasNext", from + size < visible.size());
            page.add("list", list);
            return page;
        });

        b.route("GET", N + "need", call -> needBean(b, need(b, call.param("id")), account(b, call)));

        // my needs still open (DEMAND) after 14 days, the oldest first
        b.route("GET", N + "needs/old", call -> {
            JsonObject me = account(b, call);
            List<JsonObject> old = new ArrayList<>();
            for (JsonObject need : needs(b))
                if (str(need, "userId").equals(str(me, "id")) && "DEMAND".equals(str(need, "feedStatus"))
                        && need.get("createTime").getAsLong() < System.currentTimeMillis() - OLD_MS) old.add(need);
            old.sort((x, y) -> Long.compare(x.get("createTime").getAsLong(), y.get("createTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject need : old) {
                JsonObject f = new JsonObject();
                f.add("id", need.get("id"));
                f.add("feedId", need.get("feedId"));
                f.add("feedStatus", need.get("feedStatus"));
                f.addProperty("createTime", need.get("createTime").getAsLong() / 1000);
                f.add("contentDetails", contentDetails(b, str(need, "content")));
                f.add("pictures", need.get("pictures"));
                f.addProperty("commentCount", need.getAsJsonArray("comments").size());
                list.add(f);
            }
            return list;
        });

        // a need's comments in the order written, size at a time after the comment lastCommentId
        b.route("GET", N + "need/comments", call -> {
            JsonObject me = account(b, call);
            JsonArray comments = need(b, call.param("id")).getAsJsonArray("comments");
            String lastId = call.param("lastCommentId");
            int size = call.param("size") == null ? 10 : Integer.parseInt(call.param("size"));
            int from = 0;
            if (lastId != null)
                for (int i = 0; i < comments.size(); i++) if (str(comments.get(i).getAsJsonObject(), "id").equals(lastId)) from = i + 1;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, comments.size()); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                JsonObject author = accountById(b, str(c, "userId"));
                JsonObject user = new JsonObject();
                user.add("id", c.get("userId"));
                user.addProperty("nickName", str(author, "nickName"));
                if (author != null && author.has("photo")) user.addProperty("avatar", str(author, "photo"));
                JsonObject bean = new JsonObject();
                bean.add("id", c.get("id"));
                bean.add("commentId", c.get("id"));
                bean.addProperty("commentTime", c.get("createTime").getAsLong() / 1000);
                bean.add("contentDetailDTOs", contentDetails(b, str(c, "content")));
                bean.add("commentUser", user);
                bean.addProperty("isLike", c.getAsJsonArray("likes").contains(new JsonPrimitive(str(me, "id"))));
                bean.addProperty("likeCounts", c.getAsJsonArray("likes").size());
                bean.addProperty("isComment", c.has("replyTo"));
                list.add(bean);
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return page;
        });

        // the board's count of solved needs
        b.route("GET", N + "board", call -> {
            account(b, call);
            int solved = 0;
            for (JsonObject need : needs(b)) if ("SOLVED".equals(str(need, "feedStatus"))) solved++;
            JsonObject board = new JsonObject();
            board.addProperty("bizNeedSolvedCounts", solved);
            return board;
        });

        // a new need: a known type, a title and a text are required
        b.route("POST", N + "need", call -> {
            JsonObject me = account(b, call);
            String title = call.param("title"), content = call.param("content"), tagId = call.param("tagId");
            String typeId = tagId == null ? "" : String.valueOf((long) Double.parseDouble(tagId));
            JsonObject type = null;
            for (JsonElement t : b.data.getAsJsonArray("businessNeedTypes"))
                if (str(t.getAsJsonObject(), "id").equals(typeId)) type = t.getAsJsonObject();
            // type 1 is the app's own "others", named by the member (tagComplement)
            if ("1".equals(typeId) && call.param("tagComplement") != null) {
                type = new JsonObject();
                type.addProperty("id", 1);
                type.addProperty("tagName", call.param("tagComplement"));
            }
            if (type == null) throw new Backend.ApiError(5001, "Choose a type for your business need");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty())
                throw new Backend.ApiError(5002, "A business need needs a title and a description");
            JsonArray pictures = call.json.getAsJsonObject().has("pictures") ? call.json.getAsJsonObject().getAsJsonArray("pictures") : new JsonArray();
            JsonObject need = new JsonObject();
            String id = String.valueOf(nextId(b));
            need.addProperty("id", id);
            need.addProperty("feedId", "feed-" + id);
            need.addProperty("userId", str(me, "id"));
            JsonObject members = b.data.getAsJsonObject("communityMembers");
            if (members.has(str(me, "id"))) need.add("buildingUuid", members.get(str(me, "id")));
            need.addProperty("feedType", COMMERCIAL);
            need.addProperty("feedStatus", "DEMAND");
            need.addProperty("tagId", type.get("id").getAsLong());
            need.addProperty("tagComplement", call.param("tagComplement") == null ? str(type, "tagName") : call.param("tagComplement"));
            need.addProperty("title", title);
            need.addProperty("createTime", System.currentTimeMillis());
            need.addProperty("content", content);
            need.add("pictures", pictures);
            need.add("likes", new JsonArray());
            need.add("comments", new JsonArray());
            b.data.getAsJsonArray("feeds").add(need);
            JsonObject bean = new JsonObject();
            for (String k : new String[] {"id", "feedId", "userId", "feedType", "feedStatus", "pictures"}) bean.add(k, need.get(k));
            bean.addProperty("createTime", need.get("createTime").getAsLong() / 1000);
            bean.add("contentDetails", contentDetails(b, content));
            return bean;
        });

        // the owner closes (SOLVED, HELPED, CANCELED) or reopens (DEMAND) a need
        b.route("POST", N + "need/status", call -> {
            JsonObject need = own(b, call, need(b, call.param("feedId")));
            String status = call.param("feedStatus");
            if (!List.of("DEMAND", "SOLVED", "HELPED", "CANCELED").contains(status))
                throw new Backend.ApiError(5003, "unknown status: " + status);
            need.addProperty("feedStatus", status);
            return true;
        });

        // the owner rates a closed need (1 to 5 stars, or 0 when left unrated on cancel); the latest rating counts
        b.route("POST", N + "need/rating", call -> {
            JsonObject need = own(b, call, need(b, call.param("feedId")));
            if ("DEMAND".equals(str(need, "feedStatus"))) throw new Backend.ApiError(5004, "Only a closed business need is rated");
            String action = call.param("userAction");
            double rating = call.param("rating") == null ? 0 : Double.parseDouble(call.param("rating"));
            if (!"SUBMIT".equals(action) && !"CANCEL".equals(action)) throw new Backend.ApiError(5005, "unknown action: " + action);
            if (rating < 0 || rating > 5 || ("SUBMIT".equals(action) && rating < 1))
                throw new Backend.ApiError(5006, "A rating is 1 to 5 stars");
            JsonObject r = new JsonObject();
            r.addProperty("rating", rating);
            r.addProperty("userAction", action);
            if (call.param("rateMessage") != null) r.addProperty("rateMessage", call.param("rateMessage"));
            need.add("rating", r);
            return true;
        });

        b.route("POST", N + "need/delete", call -> {
            JsonObject need = own(b, call, need(b, call.param("id")));
            b.data.getAsJsonArray("feeds").remove(need);
            return true;
        });

        // a need's text in language: its seeded translation, else the text as written
        b.route("GET", N + "need/translate", call -> {
            account(b, call);
            JsonObject need = need(b, call.param("id"));
            String language = call.param("language");
            JsonObject translations = need.has("translations") ? need.getAsJsonObject("translations") : new JsonObject();
            return contentDetails(b, translations.has(language) ? translations.get(language).getAsString() : str(need, "content"));
        });
    }

    /** A need as the app's BusinessNeedItemBean, seen by me: bizId (the app's businessNeedId) is the post's feedId; times in seconds. */
    private static JsonObject needBean(Backend b, JsonObject need, JsonObject me) {
        JsonObject bean = new JsonObject();
        bean.add("id", need.get("id"));
        bean.add("bizId", need.get("feedId"));
        JsonArray tags = new JsonArray();
        if ("1".equals(str(need, "tagId"))) {
            JsonObject other = new JsonObject();
            other.addProperty("id", 1);
            other.add("tagName", need.get("tagComplement"));
            tags.add(other);
        }
        for (JsonElement t : b.data.getAsJsonArray("businessNeedTypes"))
            if (str(t.getAsJsonObject(), "id").equals(str(need, "tagId"))) {
                JsonObject tag = t.getAsJsonObject().deepCopy();
                if (need.has("tagComplement")) tag.add("tagName", need.get("tagComplement"));
                tags.add(tag);
            }
        bean.add("tags", tags);
        bean.addProperty("title", str(need, "title"));
        bean.add("contentDetails", contentDetails(b, str(need, "content")));
        bean.add("pictures", need.get("pictures"));
        bean.addProperty("commentCounts", need.getAsJsonArray("comments").size());
        // the members who answered: those who commented, the owner aside
        List<String> callers = new ArrayList<>();
        for (JsonElement c : need.getAsJsonArray("comments")) {
            String u = str(c.getAsJsonObject(), "userId");
            if (!u.equals(str(need, "userId")) && !callers.contains(u)) callers.add(u);
        }
        bean.addProperty("callCounts", callers.size());
        bean.addProperty("issueTime", need.get("createTime").getAsLong() / 1000);
        JsonObject at = null;
        for (JsonElement e : b.data.getAsJsonArray("buildings"))
            if (str(e.getAsJsonObject(), "uuid").equals(str(need, "buildingUuid"))) at = e.getAsJsonObject();
        if (at != null) bean.addProperty("location", str(at, "name"));
        bean.addProperty("status", str(need, "feedStatus"));
        JsonObject author = accountById(b, str(need, "userId"));
        JsonObject user = new JsonObject();
        user.add("id", need.get("userId"));
        user.addProperty("nickName", str(author, "nickName"));
        if (author != null && author.has("photo")) user.addProperty("avatar", str(author, "photo"));
        user.addProperty("isMe", str(need, "userId").equals(str(me, "id")));
        user.addProperty("isHide", hidden(b, str(me, "id")).contains(new JsonPrimitive(str(need, "userId"))));
        bean.add("issueUser", user);
        return bean;
    }

    /** Text with encoded mentions as content parts: TEXT and REMIND (a mentioned member). */
    private static JsonArray contentDetails(Backend b, String text) {
        JsonArray parts = new JsonArray();
        Matcher m = MENTION.matcher(text);
        int at = 0;
        while (m.find()) {
            if (m.start() > at) parts.add(part("TEXT", text.substring(at, m.start()), null, null));
            parts.add(part("REMIND", null, m.group(1), str(accountById(b, m.group(1)), "nickName")));
            at = m.end();
        }
        if (at < text.length()) parts.add(part("TEXT", text.substring(at), null, null));
        return parts;
    }

    private static JsonObject part(String type, String content, String userId, String nickName) {
        JsonObject p = new JsonObject();
        p.addProperty("contentType", type);
        if (content != null) p.addProperty("content", content);
        if (userId != null) p.addProperty("userId", userId);
        if (nickName != null) p.addProperty("nickName", nickName);
        return p;
    }

    private static List<JsonObject> needs(Backend b) {
        List<JsonObject> needs = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("feeds"))
            if (COMMERCIAL.equals(str(e.getAsJsonObject(), "feedType"))) needs.add(e.getAsJsonObject());
        return needs;
    }

    private static JsonObject need(Backend b, String feedId) throws Backend.ApiError {
        for (JsonObject need : needs(b)) if (str(need, "feedId").equals(feedId)) return need;
        throw new Backend.ApiError(5404, "This business need was deleted");
    }

    private static JsonObject own(Backend b, Backend.Call call, JsonObject need) throws Backend.ApiError {
        if (!str(need, "userId").equals(str(account(b, call), "id"))) throw new Backend.ApiError(5007, "Not your business need");
        return need;
    }

    private static int nextId(Backend b) {
        int max = 0;
        for (JsonElement f : b.data.getAsJsonArray("feeds")) {
            max = Math.max(max, Integer.parseInt(str(f.getAsJsonObject(), "id")));
            for (JsonElement c : f.getAsJsonObject().getAsJsonArray("comments")) max = Math.max(max, Integer.parseInt(str(c.getAsJsonObject(), "id")));
        }
        return max + 1;
    }

    /** The member ids whose posts the member hides: the members they hid ("hides", kept by UserRoutes). */
    private static JsonArray hidden(Backend b, String accountId) {
        if (!b.data.has("hides")) b.data.add("hides", new JsonObject());
        JsonObject all = b.data.getAsJsonObject("hides");
        if (!all.has(accountId)) all.add(accountId, new JsonArray());
        return all.getAsJsonArray(accountId);
    }

    private static JsonObject account(Backend b, Backend.Call call) throws Backend.ApiError {
        JsonObject a = call.token == null || !b.sessions().has(call.token) ? null : accountById(b, b.sessions().get(call.token).getAsString());
        if (a == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return a;
    }

    private static JsonObject accountById(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
