/* Part of the backend stand-in (see Backend.java): meeting rooms, their reservations and the member's bookings
 * (IRoomService, ICalendarService), computed from the seeded rooms ("meetingRooms", in the buildings of
 * "buildings"), the rules of "roomSettings", the companies' pay accounts ("roomPayAccounts") and the
 * reservations made ("roomReservations"). Times are kept as the buildings' wall-clock times: the app sends them so,
 * marked "Z" ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", of which the first 16 characters are read). It reads an answer's "Z"
 * time as UTC and one without "Z" as it stands: a booking's detail, which it shifts into the building's zone, gets
 * UTC; the taken slots and the calendar, shown as they come, get the wall clock unmarked (as the hot desks' times).
 * "Now" is the building's. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class RoomRoutes {
    private static final String R = "chinaos/reservationService/api/v4/fe/meetingroom/";
    private static final String C = "chinaos/reservationService/api/v4/app/conference-room/reservations";
    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private RoomRoutes() {}

    static void register(Backend b) {
        // IRoomService.getMinReservationMinutes
        b.route("GET", R + "minReservationMinutes", call -> String.valueOf(minMinutes(b)));

        // IRoomService.getMeetingRoomList: the rooms of the buildings asked (else of the city), a page of them, with the
        // day's slots
        b.route("GET", R + "list", call -> {
            LocalDate date = date(call.param("date"));
            List<JsonObject> rooms = rooms(b, ids(call.param("locationIds")), call.param("cityId"));
            return page(b, rooms, date, intParam(call, "page", 1), intParam(call, "size", 10));
        });

        // IRoomService.filterMeetingRooms: the rooms passing the filter (capacity, amenities, a free start and duration)
        b.route("POST", R + "filter", call -> {
            JsonObject f = body(call);
            return page(b, filtered(b, f), date(str(f, "date")), f.has("page") ? f.get("page").getAsInt() : 1,
                    f.has("size") ? f.get("size").getAsInt() : 10);
        });

        // IRoomService.filterMeetingRoomsPre: how many rooms pass the filter
        b.route("POST", R + "filter/pre", call -> filtered(b, body(call)).size());

        // IRoomService.getMeetingRoomReservation: a room on a day, its slots and who holds them
        b.route("GET", R + "{uuid}", call -> {
            JsonObject room = room(b, call.pathParams.get("uuid"));
            LocalDate date = date(call.param("date"));
            JsonObject me = member(b, call);
            JsonObject out = new JsonObject();
            out.add("room", roomBean(b, room, date));
            JsonArray taken = new JsonArray();
            for (JsonObject r : active(b, str(room, "uuid"))) {
                if (!start(r).toLocalDate().equals(date)) continue;
                JsonObject t = new JsonObject();
                t.addProperty("uuid", str(r, "uuid"));
                t.addProperty("start", wallClock(str(r, "start")));
                t.addProperty("finish", wallClock(str(r, "finish")));
                t.add("user", user(b, str(r, "holderId")));
                taken.add(t);
            }
            out.add("reservations", taken);
            out.addProperty("isPrivate", false);
            out.addProperty("minReservationMinutes", minMinutes(b));
            out.addProperty("cancelPolicy", str(settings(b), "cancelPolicy"));
            JsonArray participants = new JsonArray();
            participants.add(attendee(me, true));
            out.add("participant_list", participants);
            out.addProperty("needDoubleCheck", false);
            return out;
        });

        // IRoomService.getPayAccounts: the member's company accounts that can pay for the room over the time asked
        b.route("GET", R + "choose/payAccounts", call -> {
            JsonObject me = member(b, call);
            JsonObject room = room(b, call.param("conferenceRoomUuid"));
            BigDecimal cost = cost(room, interval(call.param("start"), call.param("finish")));
            JsonArray out = new JsonArray();
            for (JsonObject a : accounts(b, companyUuid(me))) out.add(payAccount(a, cost));
            return out;
        });

        // IRoomService.calculateReservationCost: price per hour times the hours booked, paid by the account asked
        b.route("GET", R + "calculateCost", call -> {
            JsonObject me = member(b, call);
            JsonObject room = room(b, call.param("conferenceRoomUuid"));
            JsonObject account = account(b, me, call.param("companyUuid"), call.param("paymentMethod"));
            BigDecimal cost = cost(room, interval(call.param("start"), call.param("finish")));
            JsonObject out = new JsonObject();
            out.addProperty("costAmount", cost.toPlainString());
            out.addProperty("currency", str(room, "currency"));
            out.addProperty("credits", "CREDITS".equals(str(account, "paymentMethod")) ? cost.toPlainString() : null);
            out.addProperty("paymentMethod", str(account, "paymentMethod"));
            return out;
        });

        // IRoomService.createConferenceRoomReservation: books a free interval of the room, paid by a company account
        b.route("POST", C, call -> {
            JsonObject me = member(b, call);
            JsonObject f = body(call);
            JsonObject room = room(b, str(f, "conferenceRoomUuid"));
            LocalDateTime[] at = interval(str(f, "start"), str(f, "finish"));
            checkBookable(b, room, at);
            for (JsonObject r : active(b, str(room, "uuid")))
                if (at[0].isBefore(finish(r)) && start(r).isBefore(at[1]))
                    throw new Backend.ApiError(1204, "This time is already booked");
            JsonObject account = account(b, me, str(f, "companyUuid"), str(f, "paymentMethod"));
            BigDecimal cost = cost(room, at);
            JsonObject pay = payAccount(account, cost);
            if (!pay.get("allowBooking").getAsBoolean())
                throw new Backend.ApiError(1205, pay.get("blockBookingReason").getAsString());
            if (account.has("balance"))
                account.addProperty("balance", new BigDecimal(account.get("balance").getAsString()).subtract(cost));
            JsonObject r = new JsonObject();
            r.addProperty("uuid", UUID.randomUUID().toString());
            r.addProperty("orderUUID", UUID.randomUUID().toString());
            r.addProperty("roomUuid", str(room, "uuid"));
            r.addProperty("holderId", str(me, "id"));
            r.addProperty("start", WIRE.format(at[0]));
            r.addProperty("finish", WIRE.format(at[1]));
            r.addProperty("status", "RESERVED");
            r.addProperty("notes", str(f, "notes"));
            r.addProperty("payAccountUuid", str(account, "uuid"));
            r.addProperty("price", cost.toPlainString());
            JsonArray participants = new JsonArray();
            participants.add(str(me, "uuid"));
            if (f.has("participants"))
                for (JsonElement p : f.getAsJsonArray("participants"))
                    if (!participants.contains(p)) participants.add(requireMember(b, p.getAsString()));
            r.add("participants", participants);
            b.data.getAsJsonArray("roomReservations").add(r);
            return detail(b, r, me);
        });

        // IRoomService.getConferenceRoomReservation: a reservation the member holds or takes part in
        b.route("GET", C + "/{uuid}", call -> {
            JsonObject me = member(b, call);
            return detail(b, visible(b, call.pathParams.get("uuid"), me), me);
        });

        // IRoomService.getDynamicCancelPolicy: until when this reservation can be cancelled free of charge
        b.route("GET", C + "/dynamicCancelPolicy/{uuid}", call -> {
            JsonObject r = visible(b, call.pathParams.get("uuid"), member(b, call));
            LocalDateTime freeUntil = start(r).minusHours(settings(b).get("freeCancelHours").getAsInt());
            return now(b, room(b, str(r, "roomUuid"))).isBefore(freeUntil)
                    ? "Free cancellation until " + freeUntil.toLocalDate() + " " + HM.format(freeUntil) + "; after that the booking is charged in full."
                    : "The free cancellation period has ended: cancelling now is charged in full.";
        });

        // IRoomService.cancelConferenceRoomReservation: the holder cancels before the start; inside the free period
        // the price goes back to the pay account
        b.route("PUT", C + "/{uuid}/cancel", call -> {
            JsonObject me = member(b, call);
            JsonObject r = visible(b, call.pathParams.get("uuid"), me);
            if (!str(me, "id").equals(str(r, "holderId"))) throw new Backend.ApiError(1206, "Only the holder can cancel this booking");
            if (!"RESERVED".equals(str(r, "status"))) throw new Backend.ApiError(1207, "This booking is already cancelled");
            LocalDateTime now = now(b, room(b, str(r, "roomUuid")));
            if (!now.isBefore(start(r))) throw new Backend.ApiError(1208, "This booking has already started");
            boolean free = now.isBefore(start(r).minusHours(settings(b).get("freeCancelHours").getAsInt()));
            JsonObject account = payAccountByUuid(b, str(r, "payAccountUuid"));
            if (free && account != null && account.has("balance"))
                account.addProperty("balance", new BigDecimal(account.get("balance").getAsString()).add(new BigDecimal(str(r, "price"))));
            r.addProperty("status", "CANCELLED");
            r.addProperty("refunded", free);
            return detail(b, r, me);
        });

        // IRoomService.updateMeetingRoomParticipants: the holder sets who takes part (the holder always does)
        b.route("PUT", "chinaos/spaceService/api/v3/fe/meetingroom/participants", call -> {
            JsonObject me = member(b, call);
            JsonObject f = body(call);
            JsonObject r = visible(b, str(f, "reservationUuid"), me);
            if (!str(me, "id").equals(str(r, "holderId"))) throw new Backend.ApiError(1206, "Only the holder can change the attendees");
            if (!"RESERVED".equals(str(r, "status"))) throw new Backend.ApiError(1207, "This booking is cancelled");
            JsonArray participants = new JsonArray();
            participants.add(str(me, "uuid"));
            if (f.has("participantUuids"))
                for (JsonElement p : f.getAsJsonArray("participantUuids"))
                    if (!participants.contains(p)) participants.add(requireMember(b, p.getAsString()));
            r.add("participants", participants);
            return true;
        });

        // IRoomService.searchMembers: members whose name or email contains the words asked, a page of them
        b.route("POST", "chinaos/userService/api/v1/app/members/search", call -> {
            member(b, call);
            JsonObject f = body(call);
            String q = str(f, "q") == null ? "" : str(f, "q").trim().toLowerCase();
            int page = f.has("page") ? f.get("page").getAsInt() : 1, size = f.has("size") ? f.get("size").getAsInt() : 10;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                String name = str(a, "nickName") == null ? "" : str(a, "nickName").toLowerCase();
                String email = str(a, "email") == null ? "" : str(a, "email").toLowerCase();
                if (!q.isEmpty() && (name.contains(q) || email.contains(q))) found.add(a);
            }
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) out.add(attendee(found.get(i), false));
            return out;
        });

        // ICalendarService.getBookingHistory: the member's room bookings (held or attended) in the month asked
        b.route("POST", "chinaos/reservationService/api/v1/app/calendar/bookings", call -> {
            JsonObject me = member(b, call);
            JsonObject f = body(call);
            String month = str(f, "date");
            if (month == null || !month.matches("\\d{4}-\\d{2}")) throw new Backend.ApiError(1209, "date must be yyyy-MM");
            int limit = f.has("limit") ? f.get("limit").getAsInt() : 1000;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("roomReservations")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "start").startsWith(month) && takesPart(r, me)) mine.add(r);
            }
            mine.sort((x, y) -> str(x, "start").compareTo(str(y, "start")));
            JsonArray out = new JsonArray();
            for (JsonObject r : mine.subList(0, Math.min(limit, mine.size()))) {
                JsonObject room = room(b, str(r, "roomUuid"));
                JsonObject location = LocationRoutes.location(b, str(room, "locationId"));
                JsonObject c = new JsonObject();
                c.addProperty("type", "ROOM");
                c.addProperty("title", str(room, "name"));
                c.addProperty("content", str(location, "name") + " · " + str(room, "floor"));
                c.addProperty("startTime", wallClock(str(r, "start")));
                c.addProperty("endTime", wallClock(str(r, "finish")));
                c.addProperty("status", bookingStatus(r, now(b, room)));
                c.addProperty("bookedForSelf", str(me, "id").equals(str(r, "holderId")));
                JsonObject config = new JsonObject();
                config.addProperty("androidUrl", "/reservation/detail");
                config.addProperty("refId", str(r, "uuid"));
                c.add("configVO", config);
                out.add(c);
            }
            return out;
        });
    }

    // ---- rules

    private static int minMinutes(Backend b) {
        return settings(b).get("minReservationMinutes").getAsInt();
    }

    private static JsonObject settings(Backend b) {
        return b.data.getAsJsonObject("roomSettings");
    }

    /** Refuses an interval that is empty, in the past, off the slot grid, shorter than the minimum or outside the building's hours. */
    private static void checkBookable(Backend b, JsonObject room, LocalDateTime[] at) throws Backend.ApiError {
        int slot = settings(b).get("slotMinutes").getAsInt();
        long minutes = Duration.between(at[0], at[1]).toMinutes();
        if (minutes <= 0) throw new Backend.ApiError(1201, "The end must be after the start");
        if (at[0].isBefore(now(b, room).withSecond(0).withNano(0).minusMinutes(slot)))
            throw new Backend.ApiError(1202, "This time has passed");
        if (minutes < minMinutes(b) || minutes % slot != 0 || at[0].getMinute() % slot != 0)
            throw new Backend.ApiError(1203, "Book at least " + minMinutes(b) + " minutes, in steps of " + slot + " minutes");
        JsonObject location = LocationRoutes.location(b, str(room, "locationId"));
        LocalDateTime open = at[0].toLocalDate().atTime(LocalTime.parse(str(location, "openTime")));
        LocalDateTime close = closing(at[0].toLocalDate(), str(location, "closeTime"));
        if (at[0].isBefore(open) || at[1].isAfter(close)) throw new Backend.ApiError(1203, "The building is closed at this time");
    }

    private static LocalDateTime closing(LocalDate day, String closeTime) {
        return "24:00".equals(closeTime) ? day.plusDays(1).atStartOfDay() : day.atTime(LocalTime.parse(closeTime));
    }

    /** Price per hour times the hours, to cents. */
    private static BigDecimal cost(JsonObject room, LocalDateTime[] at) {
        return new BigDecimal(str(room, "minPrice")).multiply(BigDecimal.valueOf(Duration.between(at[0], at[1]).toMinutes()))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** A pay account as the app reads it: credits accounts must hold the cost, invoiced accounts always may book. */
    private static JsonObject payAccount(JsonObject a, BigDecimal cost) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"uuid", "companyUuid", "fullName", "title", "currency", "paymentMethod"}) out.addProperty(k, str(a, k));
        out.addProperty("key", str(a, "uuid"));
        out.addProperty("costAmount", cost.toPlainString());
        boolean credits = a.has("balance");
        boolean allow = !credits || new BigDecimal(a.get("balance").getAsString()).compareTo(cost) >= 0;
        if (credits) out.addProperty("credits", new BigDecimal(a.get("balance").getAsString()).stripTrailingZeros().toPlainString());
        out.addProperty("creditAccountType", credits ? "CREDITS" : "INVOICE");
        out.addProperty("allowBooking", allow);
        out.addProperty("balanceEnough", allow);
        out.addProperty("allowPurchasingCredit", false);
        if (!allow) out.addProperty("blockBookingReason", "Not enough credits in " + str(a, "title"));
        // the texts the account picker shows beside the account
        out.addProperty("showCost", cost.toPlainString() + (credits ? " credits" : " " + str(a, "currency")));
        if (credits) out.addProperty("showBalance", "Balance " + out.get("credits").getAsString() + " credits");
        return out;
    }

    private static String bookingStatus(JsonObject r, LocalDateTime now) {
        if (!"RESERVED".equals(str(r, "status"))) return "CANCELED";
        if (now.isBefore(start(r))) return "UPCOMING";
        return now.isBefore(finish(r)) ? "ONGOING" : "COMPLETE";
    }

    // ---- data

    private static JsonObject room(Backend b, String uuid) throws Backend.ApiError {
        for (JsonElement e : b.data.getAsJsonArray("meetingRooms"))
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) return e.getAsJsonObject();
        throw new Backend.ApiError(1200, "No such room: " + uuid);
    }

    /** The rooms of the buildings given, else of the city given, else all, by building then name. */
    private static List<JsonObject> rooms(Backend b, List<String> locationIds, String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("meetingRooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject location = LocationRoutes.location(b, str(room, "locationId"));
            boolean in = !locationIds.isEmpty() ? locationIds.contains(str(location, "id")) || locationIds.contains(str(location, "uuid"))
                    : cityId == null || cityId.isEmpty() || cityId.equals(str(location, "cityId"));
            if (in) out.add(room);
        }
        out.sort((x, y) -> (str(x, "locationId") + str(x, "name")).compareTo(str(y, "locationId") + str(y, "name")));
        return out;
    }

    private static List<JsonObject> filtered(Backend b, JsonObject f) throws Backend.ApiError {
        List<String> locationIds = new ArrayList<>();
        if (f.has("locationIds") && f.get("locationIds").isJsonArray())
            for (JsonElement e : f.getAsJsonArray("locationIds")) locationIds.add(e.getAsString());
        LocalDate date = date(str(f, "date"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms(b, locationIds, str(f, "cityId"))) {
            int capacity = room.get("capacity").getAsInt();
            if (f.has("capacityGteq") && !f.get("capacityGteq").isJsonNull() && capacity < f.get("capacityGteq").getAsInt()) continue;
            if (f.has("capacityIteq") && !f.get("capacityIteq").isJsonNull() && capacity > f.get("capacityIteq").getAsInt()) continue;
            if (f.has("amenities") && f.get("amenities").isJsonArray()) {
                boolean all = true;
                for (JsonElement a : f.getAsJsonArray("amenities")) all &= room.getAsJsonArray("amenities").contains(a);
                if (!all) continue;
            }
            String start = str(f, "start");
            if (start != null && !start.isEmpty() && f.has("duration") && !f.get("duration").isJsonNull()) {
                LocalDateTime from = start.length() > 5 ? LocalDateTime.parse(start.replace(' ', 'T').substring(0, 16)) : date.atTime(LocalTime.parse(start));
                LocalDateTime[] at = {from, from.plusMinutes(f.get("duration").getAsInt())};
                if (!free(b, room, at)) continue;
            }
            out.add(room);
        }
        return out;
    }

    /** True when the interval lies in the building's hours and no active reservation overlaps it. */
    private static boolean free(Backend b, JsonObject room, LocalDateTime[] at) {
        JsonObject location = LocationRoutes.location(b, str(room, "locationId"));
        if (at[0].toLocalTime().isBefore(LocalTime.parse(str(location, "openTime")))
                || at[1].isAfter(closing(at[0].toLocalDate(), str(location, "closeTime")))) return false;
        for (JsonObject r : active(b, str(room, "uuid")))
            if (at[0].isBefore(finish(r)) && start(r).isBefore(at[1])) return false;
        return true;
    }

    private static JsonArray page(Backend b, List<JsonObject> rooms, LocalDate date, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rooms.size(), page * size); i++) out.add(roomBean(b, rooms.get(i), date));
        return out;
    }

    /** A room as the app's RoomBean: its building and its slots of the day (taken or past ones disabled). */
    private static JsonObject roomBean(Backend b, JsonObject room, LocalDate date) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"uuid", "name", "imageUrl", "floor", "minPrice", "metaUnit"}) out.addProperty(k, str(room, k));
        out.addProperty("capacity", room.get("capacity").getAsInt());
        out.add("amenities", room.get("amenities").deepCopy());
        JsonObject location = LocationRoutes.location(b, str(room, "locationId"));
        out.add("location", DeskRoutes.summary(location));
        int slot = settings(b).get("slotMinutes").getAsInt();
        BigDecimal slotPrice = new BigDecimal(str(room, "minPrice")).multiply(BigDecimal.valueOf(slot))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).stripTrailingZeros();
        JsonArray slots = new JsonArray();
        LocalDateTime t = date.atTime(LocalTime.parse(str(location, "openTime")));
        LocalDateTime close = closing(date, str(location, "closeTime"));
        LocalDateTime now = now(b, room);
        for (int i = 0; t.isBefore(close); i++, t = t.plusMinutes(slot)) {
            LocalDateTime[] at = {t, t.plusMinutes(slot)};
            JsonObject s = new JsonObject();
            s.addProperty("startTime", HM.format(t));
            s.addProperty("endTime", at[1].equals(date.plusDays(1).atStartOfDay()) ? "23:59" : HM.format(at[1]));
            s.addProperty("index", i);
            s.addProperty("isEnable", at[1].isAfter(now) && free(b, room, at));
            s.addProperty("price", slotPrice.toPlainString());
            s.addProperty("credits", slotPrice.toPlainString());
            slots.add(s);
        }
        out.add("timeSlots", slots);
        return out;
    }

    private static List<JsonObject> active(Backend b, String roomUuid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("roomReservations")) {
            JsonObject r = e.getAsJsonObject();
            if (roomUuid.equals(str(r, "roomUuid")) && "RESERVED".equals(str(r, "status"))) out.add(r);
        }
        return out;
    }

    private static boolean takesPart(JsonObject r, JsonObject me) {
        return str(me, "id").equals(str(r, "holderId")) || r.getAsJsonArray("participants").contains(new JsonPrimitive(str(me, "uuid")));
    }

    /** A reservation the member holds or takes part in. */
    private static JsonObject visible(Backend b, String uuid, JsonObject me) throws Backend.ApiError {
        for (JsonElement e : b.data.getAsJsonArray("roomReservations")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "uuid").equals(uuid) && takesPart(r, me)) return r;
        }
        throw new Backend.ApiError(1210, "No such booking");
    }

    /** A reservation as the app's ReservationDetailBean. */
    private static JsonObject detail(Backend b, JsonObject r, JsonObject me) throws Backend.ApiError {
        JsonObject room = room(b, str(r, "roomUuid"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"uuid", "orderUUID", "status", "notes", "price"}) out.addProperty(k, str(r, k));
        out.addProperty("start", utc(b, room, str(r, "start")));
        out.addProperty("finish", utc(b, room, str(r, "finish")));
        out.add("room", roomBean(b, room, start(r).toLocalDate()));
        out.addProperty("currency", str(room, "currency"));
        JsonObject account = payAccountByUuid(b, str(r, "payAccountUuid"));
        out.addProperty("payAccountName", account == null ? null : str(account, "title"));
        JsonArray participants = new JsonArray();
        for (JsonElement p : r.getAsJsonArray("participants")) {
            JsonObject a = accountByUuid(b, p.getAsString());
            if (a != null) participants.add(attendee(a, str(a, "id").equals(str(r, "holderId"))));
        }
        out.add("participants", participants);
        out.addProperty("participantNum", participants.size());
        out.addProperty("cancelPolicy", str(settings(b), "cancelPolicy"));
        out.addProperty("dynamicCancelPolicy", true);
        out.addProperty("allowCancel", str(me, "id").equals(str(r, "holderId")) && "RESERVED".equals(str(r, "status"))
                && now(b, room).isBefore(start(r)));
        out.addProperty("needDoubleCheck", false);
        return out;
    }

    private static List<JsonObject> accounts(Backend b, String companyUuid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("roomPayAccounts"))
            if (str(e.getAsJsonObject(), "companyUuid").equals(companyUuid)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The member's company account paying by the method asked. */
    private static JsonObject account(Backend b, JsonObject me, String companyUuid, String method) throws Backend.ApiError {
        String mine = companyUuid(me);
        if (mine == null || !mine.equals(companyUuid)) throw new Backend.ApiError(1211, "Choose an account of your company");
        for (JsonObject a : accounts(b, mine)) if (str(a, "paymentMethod").equals(method)) return a;
        throw new Backend.ApiError(1211, "Choose an account of your company");
    }

    private static JsonObject payAccountByUuid(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("roomPayAccounts"))
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) return e.getAsJsonObject();
        return null;
    }

    private static String companyUuid(JsonObject account) {
        if (!account.has("companyRole")) return null;
        JsonObject company = account.getAsJsonObject("companyRole").getAsJsonObject("company");
        return company == null ? null : str(company, "uuid");
    }

    private static JsonObject accountByUuid(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (uuid.equals(str(e.getAsJsonObject(), "uuid"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonPrimitive requireMember(Backend b, String uuid) throws Backend.ApiError {
        if (accountByUuid(b, uuid) == null) throw new Backend.ApiError(1212, "No such member: " + uuid);
        return new JsonPrimitive(uuid);
    }

    private static JsonObject attendee(JsonObject a, boolean holder) {
        JsonObject out = new JsonObject();
        out.addProperty("uuid", str(a, "uuid"));
        out.addProperty("nickName", str(a, "nickName"));
        out.addProperty("avatar", str(a, "avatar"));
        out.addProperty("email", str(a, "email"));
        out.addProperty("isHolder", holder);
        return out;
    }

    private static JsonObject user(Backend b, String accountId) {
        for (JsonElement e : b.data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (accountId.equals(str(a, "id"))) {
                JsonObject u = new JsonObject();
                for (String k : new String[]{"id", "uuid", "nickName", "avatar", "email"}) u.addProperty(k, str(a, k));
                return u;
            }
        }
        return null;
    }

    // ---- request values

    /** The logged-in member making the call. */
    private static JsonObject member(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        String id = b.sessions().get(call.token).getAsString();
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Backend.ApiError(401, 401, "Please log in", 0);
    }

    private static JsonObject body(Backend.Call call) throws Backend.ApiError {
        if (call.json == null || !call.json.isJsonObject()) throw new Backend.ApiError(1213, "a JSON body is needed");
        return call.json.getAsJsonObject();
    }

    private static LocalDate date(String s) throws Backend.ApiError {
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Backend.ApiError(1214, "date must be yyyy-MM-dd: " + s);
        }
    }

    private static LocalDateTime[] interval(String start, String finish) throws Backend.ApiError {
        try {
            return new LocalDateTime[]{LocalDateTime.parse(start.substring(0, 16)), LocalDateTime.parse(finish.substring(0, 16))};
        } catch (RuntimeException e) {
            throw new Backend.ApiError(1214, "start and finish must be yyyy-MM-ddTHH:mm");
        }
    }

    /** Now on the wall clock of the room's building. */
    private static LocalDateTime now(Backend b, JsonObject room) {
        return LocalDateTime.now(zone(b, room));
    }

    private static ZoneId zone(Backend b, JsonObject room) {
        return ZoneId.of(str(LocationRoutes.location(b, str(room, "locationId")), "timezone"));
    }

    /** A stored wall-clock time of the room's building as answers carry it: the same moment in UTC, marked "Z". */
    private static String utc(Backend b, JsonObject room, String wallClock) {
        return WIRE.format(LocalDateTime.parse(wallClock.substring(0, 16)).atZone(zone(b, room)).withZoneSameInstant(ZoneOffset.UTC));
    }

    /** A stored time as the building's wall clock without the "Z". */
    private static String wallClock(String stored) {
        return stored.substring(0, 23);
    }

    private static LocalDateTime start(JsonObject r) {
        return LocalDateTime.parse(str(r, "start").substring(0, 16));
    }

    private static LocalDateTime finish(JsonObject r) {
        return LocalDateTime.parse(str(r, "finish").substring(0, 16));
    }

    private static List<String> ids(String commaSeparated) {
        List<String> out = new ArrayList<>();
        if (commaSeparated != null) for (String s : commaSeparated.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static int intParam(Backend.Call call, String name, int fallback) {
        String v = call.param(name);
        return v == null ? fallback : Integer.parseInt(v);
    }

    private static String str(JsonObject o, String field) {
        return LocationRoutes.str(o, field);
    }
}
