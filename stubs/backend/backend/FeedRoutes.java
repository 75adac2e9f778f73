/* Part of the backend stand-in (see Backend.java): the community feed endpoints (IFeedService, ICommentService,
 * IAnnouncementService), computed from the seeded posts, buildings, members and announcements, from the members
 * each member hid (UserRoutes) and from what the app posts. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FeedRoutes {
    private static final String F = "chinaos/feedService/api/v1/";
    private static final String C = "chinaos/commentService/api/v1/";
    private static final int PAGE = 10;
    /** A mention as FeedAtUtil encodes it into a post's or comment's text. */
    private static final Pattern MENTION = Pattern.compile("\\(\\^toUserId:([^,]*),key:[0-9a-f]*\\$\\)");

    private FeedRoutes() {}

    static void register(Backend b) {
        // a page of posts: scope COMMUNITY (my building), CITY (my building's city) or all; after the post lastId
        b.route("POST", F + "feeds", call -> {
            JsonObject me = account(b, call);
            String scope = call.param("feedFilterType");
            String lastId = call.param("lastId");
            JsonObject myBuilding = building(b, str(me, "id"));
            List<JsonObject> visible = new ArrayList<>();
            for (JsonElement e : feeds(b)) {
                JsonObject feed = e.getAsJsonObject();
                if (hidden(b, str(me, "id")).contains(new JsonPrimitive(str(feed, "userId")))) continue;
                JsonObject at = buildingByUuid(b, str(feed, "buildingUuid"));
                if ("COMMUNITY".equals(scope) && (myBuilding == null || at != myBuilding)) continue;
                if ("CITY".equals(scope) && (myBuilding == null || at == null
                        || !str(at, "cityUuid").equals(str(myBuilding, "cityUuid")))) continue;
                visible.add(feed);
            }
            visible.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            int from = 0;
            if (lastId != null) {
                for (int i = 0; i < visible.size(); i++) if (str(visible.get(i), "id").equals(lastId)) from = i + 1;
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + PAGE, visible.size()); i++) page.add(feedBean(b, visible.get(i), me, false));
            return page;
        });

        b.route("GET", F + "feed", call -> feedBean(b, feed(b, call.param("feedId")), account(b, call), true));

        b.route("POST", F + "feed", call -> {
            JsonObject me = account(b, call);
            String content = call.param("content");
            JsonArray pictures = call.json != null && call.json.getAsJsonObject().has("pictures")
                    ? call.json.getAsJsonObject().getAsJsonArray("pictures") : new JsonArray();
            if ((content == null || content.trim().isEmpty()) && pictures.size() == 0)
                throw new Backend.ApiError(3001, "A post needs text or pictures");
            JsonObject feed = new JsonObject();
            String id = String.valueOf(nextId(b));
            feed.addProperty("id", id);
            feed.addProperty("feedId", "feed-" + id);
            feed.addProperty("userId", str(me, "id"));
            JsonObject at = building(b, str(me, "id"));
            if (at != null) feed.addProperty("buildingUuid", str(at, "uuid"));
            feed.addProperty("feedType", call.param("feedType") == null ? "DEFAULT" : call.param("feedType"));
            feed.addProperty("createTime", System.currentTimeMillis());
            feed.addProperty("content", content == null ? "" : content);
            feed.add("pictures", pictures);
            feed.add("likes", new JsonArray());
            feed.add("comments", new JsonArray());
            feeds(b).add(feed);
            return feedBean(b, feed, me, true);
        });

        b.route("POST", F + "feed/status", call -> {
            JsonObject feed = own(b, call, feed(b, call.param("feedId")));
            String status = call.param("feedStatus");
            if (!List.of("DEMAND", "SOLVED", "HELPED", "CANCELED").contains(status))
                throw new Backend.ApiError(3002, "unknown status: " + status);
            feed.addProperty("feedStatus", status);
            return true;
        });

        b.route("POST", F + "feed/delete", call -> {
            JsonObject feed = own(b, call, feed(b, call.param("feedId")));
            feeds(b).remove(feed);
            return true;
        });

        // members to mention: those of my building first, then the others
        b.route("GET", F + "users/near", call -> {
            JsonObject me = account(b, call);
            JsonObject mine = building(b, str(me, "id"));
            JsonArray near = new JsonArray(), others = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.has("nickName")) continue;
                (mine != null && building(b, str(a, "id")) == mine ? near : others).add(member(a));
            }
            near.addAll(others);
            return near;
        });

        // members whose name holds the keyword: page start (from 1) of size
        b.route("GET", F + "users/search", call -> {
            account(b, call);
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").toLowerCase(Locale.ROOT);
            int start = Integer.parseInt(call.param("start")), size = Integer.parseInt(call.param("size"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "nickName").toLowerCase(Locale.ROOT).contains(keyword) && !keyword.isEmpty()) found.add(member(a));
            }
            JsonArray page = new JsonArray();
            for (int i = (start - 1) * size; i >= 0 && i < Math.min(start * size, found.size()); i++) page.add(found.get(i));
            return page;
        });

        // the discover tabs of the signed-in member (all shown and open to posts unless the seed says otherwise)
        b.route("GET", F + "discover/permission", call -> {
            JsonObject me = account(b, call);
            JsonObject all = b.data.getAsJsonObject("discoverPermissions");
            JsonObject p = new JsonObject();
            for (String k : new String[] {"demandVisible", "demandPost", "communityVisible", "communityPost"}) p.addProperty(k, true);
            if (all != null && all.has(str(me, "id")))
                for (java.util.Map.Entry<String, JsonElement> e : all.getAsJsonObject(str(me, "id")).entrySet()) p.add(e.getKey(), e.getValue());
            return p;
        });

        b.route("GET", "chinaos/announcementService/api/v1/announcements", call -> {
            JsonArray list = new JsonArray();
            String location = call.param("locationUUId");
            for (JsonElement e : b.data.getAsJsonArray("announcements"))
                if (str(e.getAsJsonObject(), "locationUuid").equals(location)) list.add(e);
            return list;
        });

        // likes: a post (FEED, by feedId) or a comment (COMMENT, by id); answers whether it is now liked
        b.route("POST", C + "like/toggle", call -> {
            JsonObject me = account(b, call);
            JsonObject target = "COMMENT".equals(call.param("refType")) ? comment(b, call.param("refId")) : feed(b, call.param("refId"));
            JsonArray likes = target.getAsJsonArray("likes");
            JsonPrimitive id = new JsonPrimitive(str(me, "id"));
            if (likes.contains(id)) {
                likes.remove(id);
                return false;
            }
            likes.add(id);
            return true;
        });

        // a comment on a post, or a reply to the comment commentId (its author is named before the text)
        b.route("POST", C + "comment", call -> {
            JsonObject me = account(b, call);
            JsonObject feed = feed(b, call.param("refId"));
            String text = call.param("content");
            if (text == null || text.trim().isEmpty()) throw new Backend.ApiError(3003, "A comment needs text");
            JsonObject comment = new JsonObject();
            int id = nextId(b);
            comment.addProperty("id", String.valueOf(id));
            comment.addProperty("userId", str(me, "id"));
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.addProperty("content", text);
            if (call.param("commentId") != null) comment.addProperty("replyTo", str(comment(b, call.param("commentId")), "userId"));
            comment.add("likes", new JsonArray());
            feed.getAsJsonArray("comments").add(comment);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("refId", str(feed, "feedId"));
            answer.addProperty("refType", "FEED");
            answer.addProperty("content", text);
            return answer;
        });

        // only the comment's author or the post's owner deletes a comment
        b.route("POST", C + "comment/delete", call -> {
            JsonObject me = account(b, call);
            JsonObject comment = comment(b, call.param("id"));
            JsonObject feed = feedOf(b, comment);
            if (!str(comment, "userId").equals(str(me, "id")) && !str(feed, "userId").equals(str(me, "id")))
                throw new Backend.ApiError(3004, "Only its author deletes a comment");
            feed.getAsJsonArray("comments").remove(comment);
            return true;
        });

        // a post's or comment's text in language: its seeded translation, else the text as written
        b.route("GET", C + "content/translate", call -> {
            JsonObject me = account(b, call);
            JsonObject target = "COMMENT".equals(call.param("type")) ? comment(b, call.param("id")) : feed(b, call.param("id"));
            String language = call.param("language");
            JsonObject translations = target.has("translations") ? target.getAsJsonObject("translations") : new JsonObject();
            String text = translations.has(language) ? translations.get(language).getAsString() : str(target, "content");
            return contentDetails(b, text, null);
        });
    }

    /** A post as the app's FeedBean, seen by me: counters, my like/comment, likers, and (detail) the comments. */
    private static JsonObject feedBean(Backend b, JsonObject feed, JsonObject me, boolean withComments) {
        JsonObject bean = new JsonObject();
        for (String k : new String[] {"id", "feedId", "userId", "feedType", "feedStatus", "createTime", "businessCategory"})
            if (feed.has(k)) bean.add(k, feed.get(k));
        JsonObject author = accountById(b, str(feed, "userId"));
        bean.addProperty("nickName", str(author, "nickName"));
        if (author != null && author.has("photo")) bean.addProperty("picUrl", str(author, "photo"));
        JsonObject company = company(author);
        if (company != null) bean.addProperty("company", str(company, "shortName"));
        JsonObject at = buildingByUuid(b, str(feed, "buildingUuid"));
        if (at != null) bean.addProperty("hubName", str(at, "name"));
        bean.add("contentDetails", contentDetails(b, str(feed, "content"), null));
        bean.add("pictures", feed.get("pictures"));
        JsonArray likes = feed.getAsJsonArray("likes");
        JsonArray comments = feed.getAsJsonArray("comments");
        JsonPrimitive meId = new JsonPrimitive(str(me, "id"));
        bean.addProperty("likeCount", likes.size());
        bean.addProperty("commentCount", comments.size());
        bean.addProperty("myLike", likes.contains(meId));
        boolean commented = false;
        for (JsonElement c : comments) commented |= str(c.getAsJsonObject(), "userId").equals(str(me, "id"));
        bean.addProperty("myComment", commented);
        bean.addProperty("isHide", hidden(b, str(me, "id")).contains(new JsonPrimitive(str(feed, "userId"))));
        JsonArray likers = new JsonArray();
        for (JsonElement l : likes) {
            JsonObject a = accountById(b, l.getAsString());
            JsonObject liker = new JsonObject();
            liker.add("userId", l);
            liker.addProperty("nickName", str(a, "nickName"));
            JsonArray pictures = new JsonArray();
            if (a != null && a.has("photo")) pictures.add(str(a, "photo"));
            liker.add("pictures", pictures);
            likers.add(liker);
        }
        bean.add("likeUsers", likers);
        if (withComments) {
            JsonArray list = new JsonArray();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                JsonObject a = accountById(b, str(c, "userId"));
                JsonObject cb = new JsonObject();
                cb.add("id", c.get("id"));
                cb.addProperty("refId", str(feed, "feedId"));
                cb.add("userId", c.get("userId"));
                cb.addProperty("nickName", str(a, "nickName"));
                if (a != null && a.has("photo")) cb.addProperty("picUrl", str(a, "photo"));
                cb.add("createTime", c.get("createTime"));
                cb.add("contentDetails", contentDetails(b, str(c, "content"), c.has("replyTo") ? str(c, "replyTo") : null));
                cb.addProperty("likeCount", c.getAsJsonArray("likes").size());
                cb.addProperty("myLike", c.getAsJsonArray("likes").contains(meId));
                list.add(cb);
            }
            bean.add("comments", list);
        }
        return bean;
    }

    /** Text with encoded mentions as content parts: REPLY (to replyTo), TEXT and REMIND (a mentioned member). */
    private static JsonArray contentDetails(Backend b, String text, String replyTo) {
        JsonArray parts = new JsonArray();
        if (replyTo != null) parts.add(part("REPLY", null, replyTo, str(accountById(b, replyTo), "nickName")));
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

    private static JsonObject member(JsonObject account) {
        JsonObject u = new JsonObject();
        for (String k : new String[] {"id", "uuid", "nickName", "photo", "companyRole"}) if (account.has(k)) u.add(k, account.get(k));
        u.add("userId", account.get("id"));
        return u;
    }

    private static JsonArray feeds(Backend b) {
        return b.data.getAsJsonArray("feeds");
    }

    private static JsonObject feed(Backend b, String feedId) throws Backend.ApiError {
        for (JsonElement e : feeds(b)) if (str(e.getAsJsonObject(), "feedId").equals(feedId)) return e.getAsJsonObject();
        throw new Backend.ApiError(3404, "This post was deleted");
    }

    private static JsonObject comment(Backend b, String id) throws Backend.ApiError {
        for (JsonElement f : feeds(b))
            for (JsonElement c : f.getAsJsonObject().getAsJsonArray("comments"))
                if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        throw new Backend.ApiError(3404, "This comment was deleted");
    }

    private static JsonObject feedOf(Backend b, JsonObject comment) {
        for (JsonElement f : feeds(b)) if (f.getAsJsonObject().getAsJsonArray("comments").contains(comment)) return f.getAsJsonObject();
        return null;
    }

    private static JsonObject own(Backend b, Backend.Call call, JsonObject feed) throws Backend.ApiError {
        if (!str(feed, "userId").equals(str(account(b, call), "id"))) throw new Backend.ApiError(3005, "Not your post");
        return feed;
    }

    private static int nextId(Backend b) {
        int max = 0;
        for (JsonElement f : feeds(b)) {
            max = Math.max(max, Integer.parseInt(str(f.getAsJsonObject(), "id")));
            for (JsonElement c : f.getAsJsonObject().getAsJsonArray("comments")) max = Math.max(max, Integer.parseInt(str(c.getAsJsonObject(), "id")));
        }
        return max + 1;
    }

    /** The building a member belongs to (communityMembers: account id to building uuid). */
    private static JsonObject building(Backend b, String accountId) {
        JsonObject members = b.data.getAsJsonObject("communityMembers");
        return members.has(accountId) ? buildingByUuid(b, members.get(accountId).getAsString()) : null;
    }

    private static JsonObject buildingByUuid(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("buildings"))
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) return e.getAsJsonObject();
        return null;
    }

    /** The member ids whose posts the member hides: the members they hid ("hides", kept by UserRoutes). */
    private static JsonArray hidden(Backend b, String accountId) {
        if (!b.data.has("hides")) b.data.add("hides", new JsonObject());
        JsonObject all = b.data.getAsJsonObject("hides");
        if (!all.has(accountId)) all.add(accountId, new JsonArray());
        return all.getAsJsonArray(accountId);
    }

    private static JsonObject account(Backend b, Backend.Call call) throws Backend.ApiError {
        JsonObject a = call.token == null ? null : accountById(b, b.sessions().get(call.token).getAsString());
        if (a == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return a;
    }

    private static JsonObject accountById(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject company(JsonObject account) {
        if (account == null || !account.has("companyRole")) return null;
        JsonObject role = account.getAsJsonObject("companyRole");
        return role.has("company") ? role.getAsJsonObject("company") : null;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
