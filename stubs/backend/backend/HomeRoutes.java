/* Part of the backend stand-in (see Backend.java): the tab shell, home page and notifications. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeRoutes {
    private HomeRoutes() {}

    private static final Pattern MEMBER_QUERY = Pattern.compile("member\\(uuid:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\)");

    static void register(Backend b) {
        // IBaseService.getSurveyReminders: the reminders published up to now
        b.route("GET", "chinaos/baseService/api/v1/survey/reminders", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(b.data, "surveyReminders"))
                if (!Instant.parse(e.getAsJsonObject().get("publishedAt").getAsString()).isAfter(Instant.now())) out.add(e);
            return out;
        });

        // IFeatureService.getFeatures: the account's privileges (the app stores this answer as its privilege map), the
        // feature flags over them (the account's own entries over the defaults)
        b.route("GET", "chinaos/featureService/api/v1/features", call -> {
            String id = UserCompanyRoutes.accountId(b, call);
            JsonObject features = obj(b.data, "features");
            JsonObject out = obj(obj(b.data, "privileges"), isMember(account(b, call)) ? "member" : "visitor").deepCopy();
            for (java.util.Map.Entry<String, JsonElement> e : obj(features, "default").entrySet()) out.add(e.getKey(), e.getValue());
            if (features.has(id)) for (java.util.Map.Entry<String, JsonElement> e : features.getAsJsonObject(id).entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        });

        // IFeatureService.queryFeatures: { member(uuid) { name } } of an account that belongs to a company
        b.route("POST", "chinaos/featureService/graphql", call -> {
            Matcher m = MEMBER_QUERY.matcher(String.valueOf(call.param("query")));
            if (!m.find()) throw new Backend.ApiError(1201, "unsupported query");
            String uuid = m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
            JsonObject data = new JsonObject();
            for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (uuid.equals(str(a, "uuid")) && a.has("companyRole")) {
                    JsonObject member = new JsonObject();
                    member.addProperty("name", str(a, "nickName"));
                    data.add("member", member);
                }
            }
            JsonObject rsp = new JsonObject();
            rsp.add("data", data);
            return rsp;
        });

        // IEventService.getBanners: the banners of the location, else those for no location ("0")
        b.route("GET", "chinaos/eventService/api/v1/banners", call -> {
            JsonObject banners = obj(b.data, "banners");
            String location = call.param("locationId");
            return banners.has(location) ? banners.get(location) : array(banners, "0");
        });

        // the home page's recommended events: the recommended ones not yet ended, soonest first, as the event routes answer them
        b.route("GET", "chinaos/eventService/api/v1/homepage/events", call -> {
            JsonObject account = EventRoutes.account(b, call);
            long now = Instant.now().getEpochSecond();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : array(b.data, "events")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("recommended") && o.get("recommended").getAsBoolean() && o.get("endTimestamp").getAsLong() > now) list.add(o);
            }
            list.sort(Comparator.comparingLong(o -> o.get("startTimestamp").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : list) out.add(EventRoutes.bean(b, o, account));
            return out;
        });

        // whether the account is a full-time member: it belongs to a company
        b.route("GET", "chinaos/userService/api/v1/app/user/full-time", call -> account(b, call).has("companyRole"));

        // the account's privileges: the member or visitor set
        b.route("GET", "chinaos/userService/api/v1/app/user/privileges", call ->
            obj(obj(b.data, "privileges"), isMember(account(b, call)) ? "member" : "visitor"));

        // the account's bookings that have not ended, soonest first: the room bookings it holds or takes part in, its desk days
        b.route("GET", "chinaos/reservationService/api/v1/upcoming", call -> {
            JsonObject me = account(b, call);
            long now = System.currentTimeMillis();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : array(b.data, "roomReservations")) {
                JsonObject r = e.getAsJsonObject();
                if (!"RESERVED".equals(str(r, "status")) || !(str(me, "id").equals(str(r, "holderId"))
                        || r.getAsJsonArray("participants").contains(me.get("uuid")))) continue;
                JsonObject room = find(b, "meetingRooms", "uuid", str(r, "roomUuid"));
                list.add(upcoming(r, "Meeting room " + str(room, "name"), LocationRoutes.location(b, str(room, "locationId")),
                        str(r, "start"), str(r, "finish"), "/reservation/detail"));
            }
            for (JsonElement e : array(b.data, "hotDeskReservations")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("cancelled").getAsBoolean() || !str(me, "id").equals(str(r, "userId"))) continue;
                JsonObject desk = find(b, "hotDesks", "uuid", str(r, "deskUuid"));
                list.add(upcoming(r, "Hot desk", find(b, "buildings", "id", str(desk, "locationId")),
                        str(r, "date") + "T" + str(desk, "openTime"), str(r, "date") + "T" + str(desk, "closeTime"), "/reservation/desk_history"));
            }
            list.removeIf(o -> o.get("endTime").getAsLong() <= now);
            list.sort(Comparator.comparingLong(o -> o.get("startTime").getAsLong()));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return out;
        });

        // how many of a function's items the account holds (PASS: passes not yet used)
        b.route("GET", "chinaos/reservationService/api/v1/function-count", call -> {
            String type = call.param("type");
            int n = 0;
            for (JsonElement e : array(obj(b.data, "passes"), UserCompanyRoutes.accountId(b, call)))
                if ("PASS".equals(type) && !e.getAsJsonObject().get("used").getAsBoolean()) n++;
            return n;
        });

        // the account's building: the building of its company, else none
        b.route("GET", "chinaos/locationService/api/v1/user/location", call -> {
            JsonObject account = account(b, call);
            JsonObject locations = obj(b.data, "companyBuildings");
            JsonObject out = new JsonObject();
            if (!account.has("companyRole")) return out;
            JsonObject company = account.getAsJsonObject("companyRole").getAsJsonObject("company");
            String uuid = str(company, "uuid");
            if (!locations.has(uuid)) return out;
            for (JsonElement e : array(b.data, "buildings")) {
                JsonObject l = e.getAsJsonObject();
                if (!locations.get(uuid).getAsString().equals(str(l, "id"))) continue;
                out.addProperty("cityId", str(l, "cityId"));
                out.addProperty("cityName", str(l, "cityName"));
                out.addProperty("locationId", str(l, "id"));
                out.addProperty("locationUUID", str(l, "uuid"));
                out.addProperty("locationName", str(l, "name"));
                out.addProperty("companyUUID", uuid);
                out.addProperty("companyName", str(company, "fullName"));
                out.addProperty("timezone", str(l, "timezone"));
            }
            return out;
        });

        // the buildings, as list items (the visitor home recommends them as spaces: with their offer, where they have one)
        b.route("GET", "chinaos/locationService/api/v1/buildings", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(b.data, "buildings")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("uuid", str(l, "uuid"));
                item.addProperty("name", str(l, "name"));
                item.addProperty("address", str(l, "address1"));
                item.addProperty("mainPictureUrl", str(l, "avatarUrl"));
                if (l.has("vr")) {
                    JsonObject vr = l.getAsJsonObject("vr");
                    for (String f : new String[] {"divisionName", "minPrice", "virtualTourUrl", "transportations"})
                        if (vr.has(f)) item.add(f, vr.get(f));
                }
                out.add(item);
            }
            return out;
        });

        // the account's notifications, newest first, a page at a time; opening the list (page 1) reads them all
        b.route("GET", "chinaos/messageService/api/v1/notifications", call -> {
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("pageSize"));
            if (page < 1 || size < 1) throw new Backend.ApiError(1301, "bad page");
            List<JsonObject> list = notifications(b, call);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(list.get(i).deepCopy());
            if (page == 1) for (JsonObject o : list) o.addProperty("isRead", true);
            return out;
        });

        b.route("GET", "chinaos/messageService/api/v1/notifications/unread", call -> {
            int n = 0;
            for (JsonObject o : notifications(b, call)) if (!o.has("isRead") || !o.get("isRead").getAsBoolean()) n++;
            return n;
        });
    }

    private static List<JsonObject> notifications(Backend b, Backend.Call call) throws Backend.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(obj(b.data, "notifications"), UserCompanyRoutes.accountId(b, call))) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "createdAt")).reversed());
        return list;
    }

    /** A booking as an upcoming card; its times (the building's wall-clock times, "yyyy-MM-ddTHH:mm…") as instants. */
    private static JsonObject upcoming(JsonObject r, String title, JsonObject building, String start, String end, String route) {
        if (building == null) building = new JsonObject();
        ZoneId zone = str(building, "timezone").isEmpty() ? ZoneOffset.UTC : ZoneId.of(str(building, "timezone"));
        JsonObject o = new JsonObject();
        o.addProperty("refId", str(r, "uuid"));
        o.addProperty("title", title);
        o.addProperty("locationName", str(building, "name"));
        o.addProperty("startTime", LocalDateTime.parse(start.substring(0, 16)).atZone(zone).toInstant().toEpochMilli());
        o.addProperty("endTime", LocalDateTime.parse(end.substring(0, 16)).atZone(zone).toInstant().toEpochMilli());
        o.addProperty("route", route);
        return o;
    }

    private static JsonObject find(Backend b, String list, String field, String value) {
        for (JsonElement e : array(b.data, list)) if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return new JsonObject();
    }

    private static boolean isMember(JsonObject account) {
        return "active".equals(str(account, "status"));
    }

    private static JsonObject account(Backend b, Backend.Call call) throws Backend.ApiError {
        String id = UserCompanyRoutes.accountId(b, call);
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Backend.ApiError(401, 401, "Please log in", 0);
    }

    private static JsonObject obj(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private static JsonArray array(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonArray());
        return parent.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
