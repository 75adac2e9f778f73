/* Part of the backend stand-in (see Backend.java): the door service (IDoorService) and the key-card service
 * (IKeyCardService), computed from the seeded door locations ("doorLocations"), each account's door access
 * ("doorAccess"), the seeded key cards ("keyCards") and the request. Doors opened are recorded in "doorOpenings". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

final class DoorRoutes {
    private static final String D = "chinaos/doorService/api/v1/app/";
    private static final String K = "chinaos/keyCardService/api/v2/app/";

    private DoorRoutes() {}

    static void register(Backend b) {
        // ---- the door service
        b.route("GET", D + "door/button", call -> {
            JsonObject access = b.data.getAsJsonObject("doorAccess").getAsJsonObject(accountId(b, call));
            return access != null && location(b, str(access, "locationUuid")).getAsJsonArray("openTypes").size() > 0;
        });
        // the unlock types at the location the user is at (the nearest seeded one to the coordinates sent, else the user's own)
        b.route("POST", D + "door/unlock-types", call -> {
            JsonObject access = access(b, call);
            JsonObject loc = near(b, call.param("latitude"), call.param("longitude"));
            if (loc == null) loc = location(b, str(access, "locationUuid"));
            if (!str(access, "locationUuid").equals(str(loc, "uuid")))
                throw new Backend.ApiError(1660, str(loc, "name") + " is not one of your locations");
            if (loc.getAsJsonArray("openTypes").size() == 0)
                throw new Backend.ApiError(1660, str(loc, "name") + " does not support unlocking in the app");
            if ("REAUTH".equals(str(access, "idStatus")))
                throw new Backend.ApiError(1661, "Please verify your identity again");
            JsonObject status = new JsonObject();
            status.addProperty("locationUUid", str(loc, "uuid"));
            status.addProperty("locationName", str(loc, "name"));
            status.addProperty("display", true);
            JsonArray types = new JsonArray();
            for (JsonElement t : loc.getAsJsonArray("openTypes")) {
                JsonObject type = new JsonObject();
                type.addProperty("openType", t.getAsString());
                type.addProperty("msg", "");
                types.add(type);
            }
            status.add("openTypes", types);
            return status;
        });
        // the doors of a location that open remotely (a location the user may open, else the user's own)
        b.route("GET", D + "doors", call -> {
            JsonObject access = access(b, call);
            JsonObject loc = location(b, str(access, "locationUuid"));
            JsonArray doors = new JsonArray();
            for (JsonElement e : loc.getAsJsonArray("doors")) {
                JsonObject door = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("doorId", str(door, "doorId"));
                d.addProperty("doorName", str(door, "doorName"));
                d.addProperty("canOpen", door.get("canOpen").getAsBoolean());
                doors.add(d);
            }
            return doors;
        });
        b.route("POST", D + "door/open", call -> {
            JsonObject access = access(b, call);
            JsonObject loc = location(b, str(access, "locationUuid"));
            String uuid = call.param("doorUuid");
            JsonObject door = null;
            for (JsonElement e : loc.getAsJsonArray("doors"))
                if (str(e.getAsJsonObject(), "doorId").equals(uuid)) door = e.getAsJsonObject();
            if (door == null) throw new Backend.ApiError(1662, "No such door at " + str(loc, "name"));
            if (!door.get("canOpen").getAsBoolean()) throw new Backend.ApiError(1663, str(door, "doorName") + " does not open for you");
            if (!b.data.has("doorOpenings")) b.data.add("doorOpenings", new JsonArray());
            JsonObject opened = new JsonObject();
            opened.addProperty("accountId", accountId(b, call));
            opened.addProperty("doorId", uuid);
            opened.addProperty("doorName", str(door, "doorName"));
            opened.addProperty("source", call.param("openDoorSource"));
            opened.addProperty("at", System.currentTimeMillis());
            b.data.getAsJsonArray("doorOpenings").add(opened);
            return true;
        });
        // a fresh door QR code on each call; an unverified identity gets 1654, one to verify again 1656
        b.route("GET", D + "qrcode/recent", call -> {
            JsonObject access = access(b, call);
            if ("UNVERIFIED".equals(str(access, "idStatus"))) throw new Backend.ApiError(1654, "Verify your identity to use the door QR code");
            if ("REAUTH".equals(str(access, "idStatus"))) throw new Backend.ApiError(1656, "Please verify your identity again");
            int n = access.has("qrCount") ? access.get("qrCount").getAsInt() + 1 : 1;
            access.addProperty("qrCount", n);
            long now = System.currentTimeMillis() / 1000;
            JsonObject code = new JsonObject();
            code.addProperty("content", "GCQR-" + accountId(b, call) + "-" + str(access, "locationUuid") + "-" + n + "-" + now);
            code.addProperty("intervalSeconds", "30");
            code.addProperty("validUntil", String.valueOf(now + 30));
            access.addProperty("qrCode", code.get("content").getAsString());
            return code;
        });
        b.route("GET", D + "proxy-door/helper", call -> {
            JsonObject access = access(b, call);
            JsonObject loc = find(b, call.param("locationUuid"));
            if (loc == null) loc = location(b, str(access, "locationUuid"));
            return loc.getAsJsonObject("proxyHelper");
        });

        // ---- the key-card service
        b.route("GET", K + "open-types", call -> location(b, str(access(b, call), "locationUuid")).getAsJsonArray("keyCardTypes"));
        b.route("POST", K + "card", call -> {
            JsonObject access = access(b, call);
            String left = call.param("leftCardNumber"), right = call.param("rightCardNumber");
            if (left == null || right == null || !left.matches("\\d{3}") || !right.matches("\\d{5}"))
                throw new Backend.ApiError(1671, "A key card number is 3 digits and 5 digits");
            JsonObject card = null;
            for (JsonElement e : b.data.getAsJsonArray("keyCards")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "left").equals(left) && str(c, "right").equals(right)) card = c;
            }
            if (card == null) throw new Backend.ApiError(1672, "No key card has the number " + left + " " + right);
            String owner = card.has("boundTo") && !card.get("boundTo").isJsonNull() ? card.get("boundTo").getAsString() : null;
            if (owner != null && !owner.equals(accountId(b, call))) throw new Backend.ApiError(1673, "This key card belongs to someone else");
            card.addProperty("boundTo", accountId(b, call));
            JsonObject status = access.getAsJsonObject("keyCard");
            status.addProperty("leftNumber", left);
            status.addProperty("rightNumber", right);
            status.addProperty("cardStatus", "ACTIVE");
            if ("true".equals(call.param("openFaceDoor")) && !"ACTIVE_SUCCESS".equals(str(status, "faceStatus")))
                status.addProperty("faceStatus", "INIT");
            return true;
        });
        b.route("GET", K + "doors/qrcode", call -> doorList(b, call, "QR_CODE"));
        b.route("GET", K + "doors/face", call -> doorList(b, call, "FACE"));
        b.route("GET", K + "id-card", call -> {
            JsonObject access = access(b, call);
            if (!access.has("idCard")) throw new Backend.ApiError(1674, "No ID card on file");
            return access.getAsJsonObject("idCard");
        });
        // face unlock with a picture this server stores (an upload's URL)
        b.route("POST", K + "face/active", call -> {
            JsonObject access = access(b, call);
            String url = call.param("imageUrl");
            if (url == null || !url.startsWith(b.baseUrl() + "chinaos/uploadService/api/v1/file?id=")
                    || !b.data.has("uploads") || !b.data.getAsJsonObject("uploads").has(url.substring(url.indexOf("id=") + 3)))
                throw new Backend.ApiError(1677, "No such picture");
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", url);
            image.addProperty("imageSource", call.param("imageSource"));
            access.add("faceImage", image);
            access.getAsJsonObject("keyCard").addProperty("faceStatus", "ACTIVE_SUCCESS");
            return true;
        });
        b.route("GET", K + "status", call -> status(access(b, call)));
        b.route("GET", K + "user/status", call -> status(access(b, call)));
        // the name and ID number checked against the ID card on file: a face SDK token, or a failure (1670 at the third)
        b.route("POST", K + "id-card/two-factor", call -> {
            JsonObject access = access(b, call);
            if (!matchesIdCard(access, call.param("name"), call.param("id_no"))) {
                int failures = access.has("idFailures") ? access.get("idFailures").getAsInt() + 1 : 1;
                access.addProperty("idFailures", failures);
                if (failures >= 3) throw new Backend.ApiError(1670, "The ID card did not match three times");
                throw new Backend.ApiError(1675, "The name and ID number do not match");
            }
            return token(b, call, "tf-");
        });
        b.route("POST", K + "id-card/ocr", call -> {
            JsonObject access = access(b, call);
            String image = call.param("id_card");
            if (image == null || image.isEmpty() || !access.has("idCard")) throw new Backend.ApiError(1674, "No ID card could be read");
            JsonObject info = new JsonObject();
            info.addProperty("id_name", str(access.getAsJsonObject("idCard"), "realName"));
            info.addProperty("id_number", str(access.getAsJsonObject("idCard"), "idCard"));
            return info;
        });
        b.route("POST", K + "face/biz-token", call -> {
            JsonObject access = access(b, call);
            String name = call.param("name"), idNo = call.param("id_no");
            if ((name != null || idNo != null) && !matchesIdCard(access, name, idNo))
                throw new Backend.ApiError(1675, "The name and ID number do not match");
            return token(b, call, "biz-");
        });
        // the face SDK's liveness result for a token this server gave the user
        b.route("POST", K + "face/verify", call -> {
            JsonObject access = access(b, call);
            String token = call.param("bizToken"), data = call.param("data");
            JsonObject tokens = b.data.has("faceTokens") ? b.data.getAsJsonObject("faceTokens") : new JsonObject();
            if (token == null || !tokens.has(token) || !tokens.get(token).getAsString().equals(accountId(b, call)))
                throw new Backend.ApiError(1676, "The face check was not started");
            byte[] picture;
            try {
                picture = Base64.getDecoder().decode(data == null ? "" : data);
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) throw new Backend.ApiError(1676, "No face was seen");
            tokens.remove(token);
            access.addProperty("idStatus", "VERIFIED");
            access.getAsJsonObject("keyCard").addProperty("verificationStatus", "SUCCEEDED");
            return "OK";
        });
        b.route("GET", K + "face/image", call -> {
            JsonObject access = access(b, call);
            return access.has("faceImage") ? access.getAsJsonObject("faceImage") : new JsonObject();
        });
        b.route("POST", K + "face/cancel", call -> {
            JsonObject access = access(b, call);
            access.remove("faceImage");
            access.getAsJsonObject("keyCard").addProperty("faceStatus", "CANCEL");
            return true;
        });
    }

    private static String accountId(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return b.sessions().get(call.token).getAsString();
    }

    /** The signed-in account's door access. */
    private static JsonObject access(Backend b, Backend.Call call) throws Backend.ApiError {
        JsonObject access = b.data.getAsJsonObject("doorAccess").getAsJsonObject(accountId(b, call));
        if (access == null) throw new Backend.ApiError(1660, "You have no door access");
        return access;
    }

    private static JsonObject find(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("doorLocations"))
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject location(Backend b, String uuid) throws Backend.ApiError {
        JsonObject loc = find(b, uuid);
        if (loc == null) throw new Backend.ApiError(1660, "No such location");
        return loc;
    }

    /** The seeded location within about a kilometre of the coordinates, if any. */
    private static JsonObject near(Backend b, String lat, String lng) {
        if (lat == null || lng == null) return null;
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lng);
            for (JsonElement e : b.data.getAsJsonArray("doorLocations")) {
                JsonObject loc = e.getAsJsonObject();
                if (Math.abs(loc.get("latitude").getAsDouble() - la) < 0.01 && Math.abs(loc.get("longitude").getAsDouble() - lo) < 0.01)
                    return loc;
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    /** The user's location with its doors that an open type opens (none when the location lacks that type). */
    private static JsonArray doorList(Backend b, Backend.Call call, String type) throws Backend.ApiError {
        JsonObject loc = location(b, str(access(b, call), "locationUuid"));
        JsonArray list = new JsonArray();
        if (!loc.getAsJsonArray("keyCardTypes").contains(new com.google.gson.JsonPrimitive(type))) return list;
        JsonArray names = new JsonArray();
        for (JsonElement e : loc.getAsJsonArray("doors")) {
            JsonObject door = e.getAsJsonObject();
            if (door.has("opensBy") && door.getAsJsonArray("opensBy").contains(new com.google.gson.JsonPrimitive(type)))
                names.add(str(door, "doorName"));
        }
        JsonObject item = new JsonObject();
        item.addProperty("locationName", str(loc, "name"));
        item.add("doorNames", names);
        list.add(item);
        return list;
    }

    private static JsonObject status(JsonObject access) {
        JsonObject s = access.getAsJsonObject("keyCard").deepCopy();
        if (!s.has("verificationStatus")) s.addProperty("verificationStatus", "VERIFIED".equals(str(access, "idStatus")) ? "SUCCEEDED" : "NONE");
        return s;
    }

    private static boolean matchesIdCard(JsonObject access, String name, String idNo) {
        if (!access.has("idCard")) return false;
        JsonObject card = access.getAsJsonObject("idCard");
        return str(card, "realName").equals(name) && str(card, "idCard").equalsIgnoreCase(idNo == null ? "" : idNo);
    }

    /** A face SDK token for the signed-in user, kept until a face check uses it. */
    private static String token(Backend b, Backend.Call call, String prefix) throws Backend.ApiError {
        if (!b.data.has("faceTokens")) b.data.add("faceTokens", new JsonObject());
        String token = prefix + UUID.randomUUID();
        b.data.getAsJsonObject("faceTokens").addProperty(token, accountId(b, call));
        return token;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
