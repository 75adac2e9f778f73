/* Part of the backend stand-in (see Backend.java): pass reservations (IRoomService.createPassReservation), computed
 * from the seeded pass products, buildings, member companies and company credits and from the reservations stored here.
 * A pass paid from a personal account goes through the payment service, a billing service: it stays unpaid, unless
 * the data's "paymentServiceAnswer" (set by no seed, only by a test) says "paid". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.UUID;

final class PassRoutes {
    private PassRoutes() {}

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Backend b) {
        // IRoomService.createPassReservation: books the pass for the member over the times given, paid with the
        // company's credits (companyUuid) or else from the member's own account
        b.route("POST", "chinaos/reservationService/api/v1/app/pass/reservation", call -> {
            JsonObject me = LoginRoutes.sessionAccount(b, call);
            if (!"Pass".equals(call.param("reservationType"))) throw new Backend.ApiError(1301, "Not a pass reservation");
            JsonObject pass = pass(b, call.param("uuid"));
            JsonObject building = LocationRoutes.location(b, pass.get("locationUuid").getAsString());
            if (building == null || !building.has("pass") || !building.get("pass").getAsBoolean())
                throw new Backend.ApiError(1303, "This building offers no passes");
            LocalDateTime start = time(call.param("startTime")), end = time(call.param("endTime"));
            if (!end.isAfter(start)) throw new Backend.ApiError(1304, "The end must be after the start");
            if (start.toLocalDate().isBefore(LocalDate.now())) throw new Backend.ApiError(1305, "This day has passed");
            String userUuid = call.param("userUuid");
            if (userUuid == null || userUuid.isEmpty()) userUuid = me.get("uuid").getAsString();
            JsonObject member = account(b, userUuid);
            if (member == null) throw new Backend.ApiError(1306, "No such member");
            JsonArray reservations = list(b, "passReservations");
            for (JsonElement e : reservations) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("passUuid").getAsString().equals(pass.get("uuid").getAsString())
                        && r.get("userUuid").getAsString().equals(userUuid)
                        && time(r.get("startTime").getAsString()).isBefore(end) && start.isBefore(time(r.get("endTime").getAsString())))
                    throw new Backend.ApiError(1307, "This pass is already booked for that time");
            }
            BigDecimal cost = pass.get("credits").getAsBigDecimal();
            String company = call.param("companyUuid");
            if (company != null && !company.isEmpty()) {
                if (!memberOf(b, me, company)) throw new Backend.ApiError(1308, "You are not a member of this company");
                JsonObject credits = b.data.getAsJsonObject("companyCredits").getAsJsonObject(company);
                BigDecimal available = credits == null ? BigDecimal.ZERO : credits.get("available").getAsBigDecimal();
                if (available.compareTo(cost) < 0) throw new Backend.ApiError(1309, "Not enough credits");
                credits.addProperty("available", available.subtract(cost));
            } else if (!"paid".equals(b.data.has("paymentServiceAnswer") ? b.data.get("paymentServiceAnswer").getAsString() : null)) {
                throw new Backend.ApiError(1310, "The pass is not paid");
            }
            JsonObject r = new JsonObject();
            r.addProperty("uuid", UUID.randomUUID().toString());
            r.addProperty("passUuid", pass.get("uuid").getAsString());
            r.addProperty("locationUuid", pass.get("locationUuid").getAsString());
            r.addProperty("userUuid", userUuid);
            r.addProperty("bookedBy", me.get("id").getAsString());
            r.addProperty("companyUuid", company == null ? "" : company);
            r.addProperty("startTime", TIME.format(start));
            r.addProperty("endTime", TIME.format(end));
            r.addProperty("credits", cost);
            reservations.add(r);
            // the member now holds the pass, not yet used
            if (!b.data.has("passes")) b.data.add("passes", new JsonObject());
            JsonObject held = b.data.getAsJsonObject("passes");
            if (!held.has(member.get("id").getAsString())) held.add(member.get("id").getAsString(), new JsonArray());
            JsonObject heldPass = new JsonObject();
            heldPass.add("uuid", r.get("uuid"));
            heldPass.addProperty("used", false);
            held.getAsJsonArray(member.get("id").getAsString()).add(heldPass);
            JsonObject out = new JsonObject();
            out.add("uuid", r.get("uuid"));
            return out;
        });
    }

    private static JsonObject pass(Backend b, String uuid) throws Backend.ApiError {
        for (JsonElement e : list(b, "passProducts"))
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
        throw new Backend.ApiError(1302, "No such pass: " + uuid);
    }

    private static LocalDateTime time(String text) throws Backend.ApiError {
        try {
            return LocalDateTime.parse(text == null ? "" : text, TIME);
        } catch (DateTimeParseException e) {
            throw new Backend.ApiError(1304, "Not a time: " + text);
        }
    }

    private static JsonObject account(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().has("uuid") && e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
        return null;
    }

    private static boolean memberOf(Backend b, JsonObject me, String company) {
        JsonArray companies = b.data.getAsJsonObject("userCompanies").getAsJsonArray(me.get("id").getAsString());
        if (companies != null)
            for (JsonElement e : companies) if (e.getAsJsonObject().get("uuid").getAsString().equals(company)) return true;
        return false;
    }

    private static JsonArray list(Backend b, String name) {
        if (!b.data.has(name)) b.data.add(name, new JsonArray());
        return b.data.getAsJsonArray(name);
    }
}
