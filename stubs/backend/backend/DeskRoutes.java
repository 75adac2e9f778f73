/* Part of the backend stand-in (see Backend.java): hot desks (IRoomService), buildings (ILocationService) and the
 * VR building preview (IWwcnBackendService), the files a building's entries link to, computed from the seeded desks, buildings and company credits and
 * from the reservations, WiFi accounts and building choices stored here. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class DeskRoutes {
    private DeskRoutes() {}

    private static final String HD = "chinaos/spaceService/api/v2/fe/hd/reservations/";
    private static final String LOCATION = "chinaos/spaceService/api/v2/fe/location/";

    static void register(Backend b) {
        // ---- hot desks

        // IRoomService.getHotDeskList: the desks of a city on a day, each with the seats still free that day
        b.route("GET", "chinaos/spaceService/api/v1/fe/hd/list", call -> {
            String cityId = call.param("cityId");
            LocalDate date = day(call.param("date"));
            if (date.isBefore(LocalDate.now())) throw new Backend.ApiError(4001, "This day has passed");
            JsonArray list = new JsonArray();
            for (JsonObject desk : objects(b.data, "hotDesks"))
                if (desk.get("cityId").getAsString().equals(cityId)) list.add(deskBean(b, desk, date.toString()));
            return list;
        });

        // IRoomService.getDailyDeskCredit: the desk's cost and the credits the company has left
        b.route("GET", "chinaos/reservationService/api/v1/fe/dailyDesk/credit", call -> {
            sessionAccount(b, call);
            JsonObject desk = desk(b, call.param("dailyDeskUuid"));
            JsonObject credits = companyCredits(b, call.param("companyUuid"));
            JsonObject bean = new JsonObject();
            bean.addProperty("uuid", desk.get("uuid").getAsString());
            bean.addProperty("credits", desk.get("credits").getAsString());
            bean.addProperty("cancelRule", desk.get("cancelRule").getAsString());
            bean.addProperty("availableCredits", credits.get("available").getAsDouble());
            bean.addProperty("allowPurchasingCredit", credits.get("allowPurchasing").getAsBoolean());
            return bean;
        });

        // IRoomService.reserveHotDesk: takes a seat of the desk on the day and spends the company's credits
        b.route("POST", "chinaos/spaceService/api/v1/fe/hd/reserve", call -> {
            JsonObject account = sessionAccount(b, call);
            JsonObject desk = desk(b, call.param("dailyDeskUuid"));
            LocalDate date = day(call.param("date"));
            if (date.isBefore(LocalDate.now())) throw new Backend.ApiError(4001, "This day has passed");
            String user = account.get("id").getAsString();
            for (JsonObject r : activeReservations(b, desk, date.toString()))
                if (r.get("userId").getAsString().equals(user))
                    throw new Backend.ApiError(4002, "You already have this desk on that day");
            if (freeSeats(b, desk, date.toString()) <= 0) throw new Backend.ApiError(4004, "No seats are left");
            String company = companyUuid(account);
            JsonObject credits = companyCredits(b, company);
            double cost = desk.get("credits").getAsDouble();
            if (credits.get("available").getAsDouble() < cost)
                throw new Backend.ApiError(4003, "Not enough credits");
            credits.addProperty("available", credits.get("available").getAsDouble() - cost);
            JsonObject r = new JsonObject();
            r.addProperty("uuid", UUID.randomUUID().toString());
            r.addProperty("deskUuid", desk.get("uuid").getAsString());
            r.addProperty("date", date.toString());
            r.addProperty("userId", user);
            r.addProperty("companyUuid", company);
            r.addProperty("credits", desk.get("credits").getAsString());
            r.addProperty("cancelled", false);
            list(b.data, "hotDeskReservations").add(r);
            JsonObject result = new JsonObject();
            result.add("uuid", r.get("uuid"));
            return result;
        });
        reservationRoutes(b);

        // ---- buildings

        // ILocationService.getFeCities: the cities that have buildings
        b.route("GET", "chinaos/spaceService/api/v1/fe/location/cities", call -> {
            JsonArray cities = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject l : objects(b.data, "buildings")) {
                String id = l.get("cityId").getAsString();
                if (seen.contains(id)) continue;
                seen.add(id);
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("name", l.get("cityName").getAsString());
                cities.add(c);
            }
            return cities;
        });

        // ILocationService.getLocationList: the buildings of the cities asked (all when none), nearest first when
        // the position is known
        b.route("GET", "chinaos/spaceService/api/v1/fe/location/list", call -> {
            List<String> cityIds = call.query.getOrDefault("cityIds", new ArrayList<>());
            Double lat = number(call.param("latitude"));
            Double lng = number(call.param("longitude"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : objects(b.data, "buildings")) {
                if (!cityIds.isEmpty() && !cityIds.contains(l.get("cityId").getAsString())) continue;
                JsonObject bean = summary(l);
                if (lat != null && lng != null) bean.addProperty("distance", String.valueOf(Math.round(metres(l, lat, lng))));
                found.add(bean);
            }
            if (lat != null && lng != null) found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return list;
        });
        for (JsonObject l : objects(b.data, "buildings")) {
            String id = l.get("id").getAsString();
            // ILocationService.getLocationById: the building with its information groups; the WiFi entry offers a
            // temporary account, or shows the one the user holds until it expires
            b.route("GET", LOCATION + id, call -> detail(b, call, building(b, id)));
        }

        // a file that a building's entry links to (its emergency guide): a one-page PDF of the building and the entry
        b.route("GET", "files/{name}", call -> {
            String link = "files/" + call.pathParams.get("name");
            for (JsonObject l : objects(b.data, "buildings"))
                for (JsonElement type : l.getAsJsonArray("buildingConfigTypes"))
                    for (JsonElement item : type.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject i = item.getAsJsonObject();
                        if (i.has("link") && link.equals(i.get("link").getAsString()))
                            return new Backend.Raw("application/pdf", AccountRoutes.pdf(l.get("name").getAsString() + ": "
                                    + i.get("key").getAsString(), l.get("address1").getAsString()));
                    }
            throw new Backend.ApiError(404, 404, "no such file: " + link, null);
        });

        // ILocationService.changeLocation: makes the building the user's own
        b.route("POST", "chinaos/userService/api/v1/change/location", call -> {
            JsonObject account = sessionAccount(b, call);
            JsonObject l = building(b, call.param("locationId"));
            account.add("location", summary(l));
            return true;
        });

        // ILocationService.applyWifiAccount: a temporary WiFi account for the user until expireAt (seconds), at most
        // one day ahead
        b.route("GET", "chinaos/userService/api/v1/app/wifiAccount/apply", call -> {
            JsonObject account = sessionAccount(b, call);
            Double expireAt = number(call.param("expireAt"));
            long now = System.currentTimeMillis() / 1000;
            if (expireAt == null || expireAt <= now || expireAt > now + 24 * 3600)
                throw new Backend.ApiError(4011, "The expiry must be within the next day");
            JsonObject wifi = new JsonObject();
            String user = account.get("id").getAsString();
            wifi.addProperty("account", "guest-" + user);
            wifi.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            wifi.addProperty("expireAt", expireAt.longValue());
            obj(b.data, "wifiAccounts").add(user, wifi);
            return true;
        });

        // ---- VR preview

        // IWwcnBackendService.getCityByLocation: the city with buildings nearest to the position
        b.route("GET", "chinaos/wwcnBackend/api/v1/app/city/location", call -> {
            Double lat = number(call.param("latitude"));
            Double lng = number(call.param("longitude"));
            if (lat == null || lng == null) throw new Backend.ApiError(4021, "No position");
            JsonObject nearest = null;
            for (JsonObject l : objects(b.data, "buildings"))
                if (nearest == null || metres(l, lat, lng) < metres(nearest, lat, lng)) nearest = l;
            JsonObject city = new JsonObject();
            city.add("city_name", nearest.get("cityName"));
            city.add("city_uuid", nearest.get("cityUuid"));
            return city;
        });

        // IWwcnBackendService.getPriceRanges: the price ranges offered in the city
        b.route("GET", "chinaos/wwcnBackend/api/v1/app/vr/prices", call -> {
            JsonObject ranges = b.data.getAsJsonObject("vrPriceRanges");
            JsonArray list = new JsonArray();
            if (ranges.has(call.param("cityUuid"))) list.add(ranges.get(call.param("cityUuid")));
            return list;
        });

        // IWwcnBackendService.getVrBuildings / searchVrBuildings: the city's buildings offering one of the product
        // types, optionally only those with a VR tour or whose name holds the keyword, sorted as asked
        b.route("GET", "chinaos/wwcnBackend/api/v1/app/vr/buildings", call -> vrBuildings(b, call, null));
        b.route("GET", "chinaos/wwcnBackend/api/v1/app/vr/buildings/search",
                call -> vrBuildings(b, call, call.param("keyword")));
    }

    // ---- hot desks

    private static void reservationRoutes(Backend b) {
        // IRoomService.getHotDeskReservation: one of the user's reservations
        b.route("GET", HD + "{uuid}", call -> {
            String uuid = call.pathParams.get("uuid");
            JsonObject account = sessionAccount(b, call);
            JsonObject r = ownReservation(b, account, uuid);
            JsonObject desk = desk(b, r.get("deskUuid").getAsString());
            JsonObject l = building(b, desk.get("locationId").getAsString());
            JsonObject bean = new JsonObject();
            bean.addProperty("uuid", uuid);
            bean.add("dailyDesk", deskBean(b, desk, r.get("date").getAsString()));
            bean.add("credits", r.get("credits"));
            bean.add("date", r.get("date"));
            bean.addProperty("start", r.get("date").getAsString() + "T" + desk.get("openTime").getAsString() + ":00.000");
            bean.addProperty("finish", r.get("date").getAsString() + "T" + desk.get("closeTime").getAsString() + ":00.000");
            JsonObject location = new JsonObject();
            location.add("uuid", l.get("uuid"));
            location.add("name", l.get("name"));
            location.add("address1", l.get("address1"));
            location.add("timezone", l.get("timezone"));
            bean.add("location", location);
            bean.add("cancelRule", desk.get("cancelRule"));
            bean.addProperty("cancelable", !r.get("cancelled").getAsBoolean() && !LocalDate.parse(r.get("date").getAsString()).isBefore(LocalDate.now()));
            if (account.has("companyRole") && account.get("companyRole").isJsonObject())
                bean.add("company", account.getAsJsonObject("companyRole").get("company"));
            return bean;
        });
        // IRoomService.cancelHotDeskReservation: frees the seat and gives the credits back
        b.route("POST", HD + "cancel/{uuid}", call -> {
            String uuid = call.pathParams.get("uuid");
            JsonObject account = sessionAccount(b, call);
            JsonObject r = ownReservation(b, account, uuid);
            if (r.get("cancelled").getAsBoolean()) throw new Backend.ApiError(4005, "Already cancelled");
            if (LocalDate.parse(r.get("date").getAsString()).isBefore(LocalDate.now()))
                throw new Backend.ApiError(4006, "A past reservation cannot be cancelled");
            r.addProperty("cancelled", true);
            JsonObject credits = companyCredits(b, r.get("companyUuid").getAsString());
            credits.addProperty("available", credits.get("available").getAsDouble() + r.get("credits").getAsDouble());
            return uuid;
        });
    }

    private static JsonObject deskBean(Backend b, JsonObject desk, String date) throws Backend.ApiError {
        JsonObject l = building(b, desk.get("locationId").getAsString());
        JsonObject bean = new JsonObject();
        bean.add("uuid", desk.get("uuid"));
        bean.add("credits", desk.get("credits"));
        bean.add("open_time", desk.get("openTime"));
        bean.add("close_time", desk.get("closeTime"));
        JsonObject address = new JsonObject();
        address.add("line1", l.get("address1"));
        bean.add("address", address);
        bean.addProperty("seats_available", freeSeats(b, desk, date));
        bean.add("location_name", l.get("name"));
        bean.add("image_url", desk.get("imageUrl"));
        bean.addProperty("currentDate", date);
        bean.add("cancelRule", desk.get("cancelRule"));
        JsonObject location = new JsonObject();
        location.add("uuid", l.get("uuid"));
        location.add("name", l.get("name"));
        location.add("address1", l.get("address1"));
        location.add("timezone", l.get("timezone"));
        bean.add("location", location);
        return bean;
    }

    private static int freeSeats(Backend b, JsonObject desk, String date) {
        return desk.get("seats").getAsInt() - activeReservations(b, desk, date).size();
    }

    private static List<JsonObject> activeReservations(Backend b, JsonObject desk, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : objects(b.data, "hotDeskReservations"))
            if (r.get("deskUuid").getAsString().equals(desk.get("uuid").getAsString())
                    && r.get("date").getAsString().equals(date) && !r.get("cancelled").getAsBoolean()) found.add(r);
        return found;
    }

    private static JsonObject ownReservation(Backend b, JsonObject account, String uuid) throws Backend.ApiError {
        for (JsonObject r : objects(b.data, "hotDeskReservations"))
            if (r.get("uuid").getAsString().equals(uuid) && r.get("userId").getAsString().equals(account.get("id").getAsString()))
                return r;
        throw new Backend.ApiError(4007, "No such reservation");
    }

    private static JsonObject desk(Backend b, String uuid) throws Backend.ApiError {
        for (JsonObject d : objects(b.data, "hotDesks")) if (d.get("uuid").getAsString().equals(uuid)) return d;
        throw new Backend.ApiError(4008, "No such desk");
    }

    private static String companyUuid(JsonObject account) throws Backend.ApiError {
        if (account.has("companyRole") && account.get("companyRole").isJsonObject())
            return account.getAsJsonObject("companyRole").getAsJsonObject("company").get("uuid").getAsString();
        throw new Backend.ApiError(4009, "Only members of a company can reserve");
    }

    private static JsonObject companyCredits(Backend b, String companyUuid) throws Backend.ApiError {
        JsonObject all = b.data.getAsJsonObject("companyCredits");
        if (companyUuid == null || !all.has(companyUuid)) throw new Backend.ApiError(4010, "No credit account");
        return all.getAsJsonObject(companyUuid);
    }

    private static LocalDate day(String date) throws Backend.ApiError {
        try {
            return LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            throw new Backend.ApiError(4000, "Not a day: " + date);
        }
    }

    // ---- buildings

    private static JsonObject building(Backend b, String id) throws Backend.ApiError {
        for (JsonObject l : objects(b.data, "buildings")) if (l.get("id").getAsString().equals(id)) return l;
        throw new Backend.ApiError(4012, "No such building");
    }

    /** A building as the lists answer it: without its information groups and VR data. */
    static JsonObject summary(JsonObject l) {
        JsonObject bean = l.deepCopy();
        for (String f : new String[] {"buildingConfigTypes", "vr"}) bean.remove(f);
        return bean;
    }

    private static JsonObject detail(Backend b, Backend.Call call, JsonObject l) throws Backend.ApiError {
        JsonObject bean = l.deepCopy();
        bean.remove("vr");
        JsonObject wifi = null;
        if (call.token != null && b.sessions().has(call.token)) {
            JsonObject all = obj(b.data, "wifiAccounts");
            String user = b.sessions().get(call.token).getAsString();
            if (all.has(user) && all.getAsJsonObject(user).get("expireAt").getAsLong() > System.currentTimeMillis() / 1000)
                wifi = all.getAsJsonObject(user);
        }
        for (JsonElement type : bean.getAsJsonArray("buildingConfigTypes"))
            for (JsonElement item : type.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject();
                // a link to one of the stand-in's own files is given under its base URL
                if (i.has("link") && i.get("link").getAsString().startsWith("files/"))
                    i.addProperty("link", b.baseUrl() + i.get("link").getAsString());
                if (!"WIFI".equals(i.get("category").getAsString()) || !i.has("data")) continue;
                for (JsonElement d : i.getAsJsonArray("data")) {
                    JsonObject network = d.getAsJsonObject();
                    if (!network.has("opt")) continue;
                    JsonArray content = new JsonArray();
                    JsonObject guest = new JsonObject();
                    guest.addProperty("opt", wifi == null ? "APPLY_WIFI" : "REAPPLY_WIFI");
                    JsonArray detail = new JsonArray();
                    if (wifi != null) {
                        detail.add(value(wifi.get("account").getAsString()));
                        detail.add(value(wifi.get("password").getAsString()));
                    }
                    guest.add("detail", detail);
                    content.add(guest);
                    network.add("content", content);
                }
            }
        return bean;
    }

    private static JsonObject value(String v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        o.addProperty("copyValue", v);
        return o;
    }

    private static double metres(JsonObject l, double lat, double lng) {
        double dLat = Math.toRadians(l.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(l.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(l.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- VR preview

    private static JsonArray vrBuildings(Backend b, Backend.Call call, String keyword) throws Backend.ApiError {
        String city = call.param("cityUuid");
        List<String> types = List.of(String.valueOf(call.param("productTypes")).split(","));
        boolean vrOnly = "true".equals(call.param("onlyAvailable"));
        String sort = call.param("sort");
        boolean desc = "desc".equals(call.param("order"));
        Double lat = number(call.param("latitude"));
        Double lng = number(call.param("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : objects(b.data, "buildings")) {
            JsonObject vr = l.getAsJsonObject("vr");
            if (vr == null || !l.get("cityUuid").getAsString().equals(city)) continue;
            boolean offered = false;
            for (JsonElement t : vr.getAsJsonArray("productTypes")) offered |= types.contains(t.getAsString());
            if (!offered || (vrOnly && !vr.has("virtualTourUrl"))) continue;
            if (keyword != null && !l.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            JsonObject item = new JsonObject();
            item.add("uuid", l.get("uuid"));
            item.add("name", l.get("name"));
            item.add("address", l.get("address1"));
            item.add("divisionName", vr.get("divisionName"));
            item.add("minPrice", vr.get("minPrice"));
            item.add("mainPictureUrl", l.get("avatarUrl"));
            item.add("virtualTourUrl", vr.get("virtualTourUrl"));
            item.add("transportations", vr.get("transportations"));
            item.add("openedAt", vr.get("openedAt"));
            if (lat != null && lng != null) item.addProperty("distance", String.valueOf(Math.round(metres(l, lat, lng))));
            found.add(item);
        }
        Comparator<JsonObject> order;
        if ("distance".equals(sort) && lat != null && lng != null)
            order = Comparator.comparingDouble(o -> o.get("distance").getAsDouble());
        else if ("price".equals(sort)) order = Comparator.comparingDouble(o -> o.get("minPrice").getAsDouble());
        else order = Comparator.comparing(o -> o.get("openedAt").getAsString());
        found.sort(desc ? order.reversed() : order);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    // ---- data

    private static JsonObject sessionAccount(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        String id = b.sessions().get(call.token).getAsString();
        for (JsonObject a : objects(b.data, "accounts")) if (a.get("id").getAsString().equals(id)) return a;
        throw new Backend.ApiError(401, 401, "Please log in", 0);
    }

    private static List<JsonObject> objects(JsonObject data, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : list(data, name)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonArray list(JsonObject data, String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private static JsonObject obj(JsonObject data, String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
