/* Part of the backend stand-in (see Backend.java): guest registration (IGuestService, IRoomService.getGuestDetail)
 * and the support desk (com.app.book's SpaceService), computed from the seed and what members registered and filed. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

final class GuestRoutes {
    private static final String G = "chinaos/spaceService/api/v2/fe/guest/";
    private static final String S = "chinaos/spaceService/api/v1/fe/support/";

    private GuestRoutes() {}

    static void register(Backend b) {
        // the signed-in member's registrations expected within [startAt, endAt], the latest first
        b.route("POST", G + "history", call -> {
            String id = LoginRoutes.sessionAccount(b, call).get("id").getAsString();
            String start = time(call.param("startAt")), end = time(call.param("endAt"));
            JsonArray out = new JsonArray();
            for (JsonElement e : list(b, "guestRegistrations")) {
                JsonObject g = e.getAsJsonObject();
                String at = g.get("expected_at").getAsString();
                if (g.get("hostId").getAsString().equals(id) && at.compareTo(start) >= 0 && at.compareTo(end) <= 0)
                    out.add(bean(g));
            }
            return out;
        });

        // registers one guest: a first and last name, a valid email, a known building and a time are required
        b.route("POST", G + "register", call -> {
            JsonObject account = LoginRoutes.sessionAccount(b, call);
            String first = call.param("firstName"), last = call.param("lastName"), email = call.param("email");
            if (blank(first) || blank(last)) throw new Backend.ApiError(3001, "The guest's name is required");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.ApiError(3002, "A valid email is required");
            JsonObject location = location(b, call.param("locationId"));
            JsonArray all = list(b, "guestRegistrations");
            JsonObject g = new JsonObject();
            g.addProperty("id", "guest-" + (all.size() + 1));
            g.addProperty("hostId", account.get("id").getAsString());
            g.addProperty("first_name", first);
            g.addProperty("last_name", last);
            g.addProperty("email", email);
            g.addProperty("guestMobile", call.param("guestMobile"));
            g.addProperty("guestPhoneCode", call.param("guestPhoneCode"));
            g.addProperty("expected_at", time(call.param("expectedAt")));
            g.addProperty("location_id", location.get("id").getAsString());
            g.add("location", location);
            all.add(g);
            return bean(g);
        });

        // one registration of the signed-in member
        b.route("GET", G + "detail/*", call -> {
            String id = LoginRoutes.sessionAccount(b, call).get("id").getAsString();
            String uuid = call.path.substring(call.path.lastIndexOf('/') + 1);
            for (JsonElement e : list(b, "guestRegistrations")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(uuid) && g.get("hostId").getAsString().equals(id)) return bean(g);
            }
            throw new Backend.ApiError(3004, "No such registration: " + uuid);
        });

        b.route("GET", S + "categories", call -> b.data.getAsJsonArray("supportCategories"));

        b.route("GET", S + "faqs", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("supportFaqs"))
                if (e.getAsJsonObject().getAsJsonObject("category").get("id").getAsString().equals(call.param("categoryId")))
                    out.add(e);
            return out;
        });

        b.route("GET", S + "helper", call -> {
            JsonObject helpers = b.data.getAsJsonObject("supportHelpers");
            if (!helpers.has(String.valueOf(call.param("type")))) throw new Backend.ApiError(3005, "No helper of type " + call.param("type"));
            return helpers.get(call.param("type"));
        });

        // files a request under a known category's value, with a description
        b.route("POST", S + "request", call -> {
            JsonObject account = LoginRoutes.sessionAccount(b, call);
            String category = call.param("category"), description = call.param("description");
            boolean known = false;
            for (JsonElement e : b.data.getAsJsonArray("supportCategories"))
                known |= e.getAsJsonObject().get("value").getAsString().equals(category);
            if (!known) throw new Backend.ApiError(3006, "Unknown category: " + category);
            if (blank(description)) throw new Backend.ApiError(3007, "A description is required");
            JsonArray all = list(b, "supportRequests");
            JsonObject r = new JsonObject();
            r.addProperty("id", "req-" + (all.size() + 1));
            r.addProperty("accountId", account.get("id").getAsString());
            r.addProperty("category", category);
            r.addProperty("description", description);
            all.add(r);
            return true;
        });
    }

    /** The registration as the app's GuestItemBean (without the host). */
    private static JsonObject bean(JsonObject g) {
        JsonObject out = g.deepCopy();
        out.remove("hostId");
        return out;
    }

    /** A building of the seed (the space service's locations, that the location picker lists), by id or uuid. */
    private static JsonObject location(Backend b, String id) throws Backend.ApiError {
        for (JsonElement e : b.data.getAsJsonArray("buildings")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsString().equals(id) || l.get("uuid").getAsString().equals(id)) return DeskRoutes.summary(l);
        }
        throw new Backend.ApiError(3003, "Unknown location: " + id);
    }

    /** An ISO date-time ("…Z", with or without millis) as the server keeps it: yyyy-MM-ddTHH:mm:ss.SSSZ. */
    private static String time(String iso) throws Backend.ApiError {
        try {
            String t = iso.endsWith("Z") ? iso.substring(0, iso.length() - 1) : iso;
            return LocalDateTime.parse(t).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")) + "Z";
        } catch (NullPointerException | DateTimeParseException e) {
            throw new Backend.ApiError(3008, "Not a date-time: " + iso);
        }
    }

    private static JsonArray list(Backend b, String key) {
        if (!b.data.has(key)) b.data.add(key, new JsonArray());
        return b.data.getAsJsonArray(key);
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
}
