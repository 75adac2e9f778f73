/* Part of the backend stand-in (see Backend.java): cities and buildings (ILocationService), computed from the seeded
 * regions ("spaceRegions": a region's cities) and buildings ("buildings", the one set every area uses). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

final class LocationRoutes {
    private LocationRoutes() {}

    static void register(Backend b) {
        // ILocationService.getCities: every region with its cities, each with its count of buildings
        b.route("GET", "chinaos/spaceService/api/v3/fe/location/cities", call -> regions(b, l -> true));
        // ILocationService.getAppCities: the cities that have buildings
        b.route("GET", "chinaos/wwcnBackend/api/v1/app/cities", call -> regions(b, l -> true));
        // ILocationService.getPassCities: the cities with buildings open to day passes
        b.route("GET", "chinaos/reservationService/api/v1/app/pass/cities", call -> regions(b, l -> bool(l, "pass")));
        // ILocationService.getPassCitiesByBuildingGroup: the cities with buildings of the group
        b.route("GET", "chinaos/spaceService/api/v4/fe/location/pass/cities/{buildingGroup}", call -> {
            String group = call.pathParams.get("buildingGroup");
            return regions(b, l -> group.equals(str(l, "buildingGroup")));
        });
        // ILocationService.getLocationListV4: the buildings of the cities asked, with their distance when a position is given
        b.route("GET", "chinaos/spaceService/api/v4/fe/location/list", call -> {
            List<String> cityIds = call.query.get("cityIds");
            if (cityIds == null || cityIds.isEmpty()) throw new Backend.ApiError(1101, "no city given");
            return locations(b, l -> cityIds.contains(str(l, "cityId")), call.param("latitude"), call.param("longitude"));
        });
        // ILocationService.getPassBuildingLocations: the buildings of a group, in the city asked when one is given
        b.route("GET", "chinaos/spaceService/api/v4/fe/location/pass/building/{buildingGroup}", call -> {
            String group = call.pathParams.get("buildingGroup");
            String city = call.param("cityUuid");
            return locations(b, l -> group.equals(str(l, "buildingGroup"))
                    && (city == null || city.equals(str(l, "cityUuid")) || city.equals(str(l, "cityId"))), null, null);
        });
    }

    /** The seeded buildings. */
    static JsonArray allLocations(Backend b) {
        return b.data.getAsJsonArray("buildings");
    }

    /** The building with the id (or uuid), or null. */
    static JsonObject location(Backend b, String id) {
        for (JsonElement e : allLocations(b)) {
            JsonObject l = e.getAsJsonObject();
            if (id != null && (id.equals(str(l, "id")) || id.equals(str(l, "uuid")))) return l;
        }
        return null;
    }

    /** Regions keeping only the cities that have buildings passing the test; each city counts those buildings. */
    private static JsonArray regions(Backend b, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement r : b.data.getAsJsonArray("spaceRegions")) {
            JsonArray markets = new JsonArray();
            for (JsonElement c : r.getAsJsonObject().getAsJsonArray("markets")) {
                JsonObject city = c.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement l : allLocations(b))
                    if (str(l.getAsJsonObject(), "cityId").equals(str(city, "id")) && test.test(l.getAsJsonObject())) count++;
                if (count == 0) continue;
                city.addProperty("locations_count", count);
                markets.add(city);
            }
            if (markets.size() == 0) continue;
            JsonObject region = new JsonObject();
            region.addProperty("name", str(r.getAsJsonObject(), "name"));
            region.add("markets", markets);
            out.add(region);
        }
        return out;
    }

    private static JsonArray locations(Backend b, Predicate<JsonObject> test, String lat, String lng) {
        JsonArray out = new JsonArray();
        for (JsonElement e : allLocations(b)) {
            JsonObject l = e.getAsJsonObject();
            if (!test.test(l)) continue;
            JsonObject copy = DeskRoutes.summary(l);
            if (lat != null && lng != null && l.has("latitude") && l.has("longitude"))
                copy.addProperty("distance", String.valueOf(Math.round(meters(Double.parseDouble(lat), Double.parseDouble(lng),
                        l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble()))));
            out.add(copy);
        }
        return out;
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }
}
