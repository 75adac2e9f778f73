/* Part of the backend stand-in (see Backend.java): the event endpoints (IEventService), computed from the seeded
 * event cities and events and from who attends them. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EventRoutes {
    private static final String P = "chinaos/eventService/api/v1/fe/event/";

    private EventRoutes() {}

    static void register(Backend b) {
        // the cities that hold events, each with its buildings
        b.route("GET", P + "cities", call -> b.data.getAsJsonArray("eventCities"));

        // a page (from 1) of the events in the given buildings, or in all, the earliest first; keyword matches the name
        b.route("GET", P + "list", call -> {
            JsonObject account = account(b, call);
            List<String> uuids = call.query.get("locationUuids");
            String keyword = call.param("keyword");
            int page = intParam(call, "page", 1), size = intParam(call, "pageSize", 10);
            if (page < 1 || size < 1) throw new Backend.ApiError(2001, "bad page");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (uuids != null && !uuids.isEmpty() && !uuids.contains(ev.get("locationUuid").getAsString())) continue;
                if (keyword != null && !keyword.isEmpty()
                        && !ev.get("eventName").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
                found.add(ev);
            }
            found.sort(Comparator.comparingLong(ev -> ev.get("startTimestamp").getAsLong()));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) out.add(bean(b, found.get(i), account));
            return out;
        });

        b.route("GET", P + "detail", call -> bean(b, event(b, call.param("eventUuid")), account(b, call)));

        // attend: once per user, and a restricted event only while places are left
        b.route("POST", P + "attend", call -> {
            JsonObject account = LoginRoutes.sessionAccount(b, call);
            JsonObject ev = event(b, call.param("eventUuid"));
            JsonArray attendees = ev.getAsJsonArray("attendees");
            String id = account.get("id").getAsString();
            if (attendees.contains(new com.google.gson.JsonPrimitive(id))) throw new Backend.ApiError(2003, "Already attending");
            if (ev.has("isRestricted") && ev.get("isRestricted").getAsBoolean() && ev.has("attendLimit")
                    && attendees.size() >= ev.get("attendLimit").getAsInt())
                throw new Backend.ApiError(2004, "This event is full");
            attendees.add(id);
            return true;
        });

        b.route("POST", P + "quit", call -> {
            JsonObject account = LoginRoutes.sessionAccount(b, call);
            JsonArray attendees = event(b, call.param("eventUuid")).getAsJsonArray("attendees");
            if (!attendees.remove(new com.google.gson.JsonPrimitive(account.get("id").getAsString())))
                throw new Backend.ApiError(2005, "Not attending");
            return true;
        });

        // the recommended events, the earliest first
        b.route("GET", P + "recommend", call -> {
            JsonObject account = account(b, call);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("events"))
                if (e.getAsJsonObject().has("recommended") && e.getAsJsonObject().get("recommended").getAsBoolean())
                    found.add(e.getAsJsonObject());
            found.sort(Comparator.comparingLong(ev -> ev.get("startTimestamp").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject ev : found) out.add(bean(b, ev, account));
            return out;
        });
    }

    /** The signed-in account, or null for a visitor. */
    static JsonObject account(Backend b, Backend.Call call) throws Backend.ApiError {
        return call.token == null ? null : LoginRoutes.sessionAccount(b, call);
    }

    private static JsonObject event(Backend b, String uuid) throws Backend.ApiError {
        for (JsonElement e : b.data.getAsJsonArray("events"))
            if (e.getAsJsonObject().get("eventUUId").getAsString().equals(uuid)) return e.getAsJsonObject();
        throw new Backend.ApiError(2002, "No such event: " + uuid);
    }

    /** The event as the app's EventBean: its attendees' uuids and avatars, and whether this user attends. */
    static JsonObject bean(Backend b, JsonObject ev, JsonObject account) {
        JsonObject out = ev.deepCopy();
        JsonArray attendees = out.getAsJsonArray("attendees");
        out.remove("attendees");
        out.remove("recommended");
        JsonArray uuids = new JsonArray(), avatars = new JsonArray();
        for (JsonElement id : attendees)
            for (JsonElement a : b.data.getAsJsonArray("accounts"))
                if (a.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    uuids.add(a.getAsJsonObject().get("uuid"));
                    if (a.getAsJsonObject().has("photo")) avatars.add(a.getAsJsonObject().get("photo"));
                }
        out.add("attendingUserUUIds", uuids);
        out.add("attendingUserAvatars", avatars);
        out.addProperty("isAttended", account != null && attendees.contains(account.get("id")));
        return out;
    }

    private static int intParam(Backend.Call call, String name, int def) throws Backend.ApiError {
        String v = call.param(name);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Backend.ApiError(2001, "bad " + name + ": " + v);
        }
    }
}
