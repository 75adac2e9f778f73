/* Part of the backend stand-in (see Backend.java): the endpoints, each computed from the seed data and the request. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class Routes {
    private Routes() {}

    static void register(Backend b) {
        LoginRoutes.register(b);
        MeRoutes.register(b);
        UserCompanyRoutes.register(b);
        LocationRoutes.register(b);
        RoomRoutes.register(b);
        FeedRoutes.register(b);
        UserRoutes.register(b);
        DeskRoutes.register(b);
        DoorRoutes.register(b);
        EventRoutes.register(b);
        HomeRoutes.register(b);
        GuestRoutes.register(b);
        AccountRoutes.register(b);
        BusinessNeedRoutes.register(b);
        MiniAppRoutes.register(b);
        // IBaseService.checkUpdate: the newest version published for the platform
        b.route("GET", "chinaos/baseService/api/v1/app/version", call -> {
            String platform = call.param("platform");
            JsonObject versions = b.data.getAsJsonObject("appVersions");
            if (platform == null || !versions.has(platform))
                throw new Backend.ApiError(1001, "unknown platform: " + platform);
            return versions.get(platform);
        });

        // ITermsAndConditionsService.getTerms: the current terms of a type, to be shown
        b.route("GET", "chinaos/termsService/api/v1/terms", call -> {
            JsonObject terms = terms(b, call.param("type")).deepCopy();
            terms.addProperty("show", true);
            return terms;
        });

        // ITermsAndConditionsService.checkTerms: true while the device has not accepted the current terms of the type
        b.route("POST", "chinaos/termsService/api/v1/terms/check", call -> {
            String uuid = terms(b, call.param("agreementType")).get("uuid").getAsString();
            return !accepted(b, call.param("deviceUuid")).contains(new com.google.gson.JsonPrimitive(uuid));
        });

        // ITermsAndConditionsService.signTerms: records that the device accepted the terms agreementUuid
        b.route("POST", "chinaos/termsService/api/v1/terms/accept", call -> {
            String device = call.param("deviceUuid");
            String uuid = call.param("agreementUuid");
            boolean known = false;
            for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("terms").entrySet())
                known |= e.getValue().getAsJsonObject().get("uuid").getAsString().equals(uuid);
            if (device == null || !known) throw new Backend.ApiError(1002, "unknown terms: " + uuid);
            JsonArray list = accepted(b, device);
            if (!list.contains(new com.google.gson.JsonPrimitive(uuid))) list.add(uuid);
            return true;
        });

        // IUploadPictureService.uploadPicture: stores the file part and answers the URL that serves it
        b.route("POST", "chinaos/uploadService/api/v1/file/upload", call -> {
            Map<String, Part> parts = multipart(call);
            Part file = parts.get("multipartFile");
            if (file == null || file.bytes.length == 0) throw new Backend.ApiError(1003, "no file");
            if (!b.data.has("uploads")) b.data.add("uploads", new JsonObject());
            JsonObject uploads = b.data.getAsJsonObject("uploads");
            String id = String.valueOf(uploads.size() + 1);
            JsonObject stored = new JsonObject();
            stored.addProperty("name", file.fileName);
            stored.addProperty("contentType", file.contentType);
            stored.addProperty("directory", parts.containsKey("directory") ? parts.get("directory").text() : "");
            stored.addProperty("bytes", Base64.getEncoder().encodeToString(file.bytes));
            uploads.add(id, stored);
            return b.baseUrl() + "chinaos/uploadService/api/v1/file?id=" + id;
        });

        // the URL an upload answered: the stored bytes
        b.route("GET", "chinaos/uploadService/api/v1/file", call -> {
            JsonObject uploads = b.data.has("uploads") ? b.data.getAsJsonObject("uploads") : new JsonObject();
            String id = call.param("id");
            if (id == null || !uploads.has(id)) throw new Backend.ApiError(404, 404, "no such file: " + id, null);
            JsonObject stored = uploads.getAsJsonObject(id);
            return new Backend.Raw(stored.get("contentType").getAsString(), Base64.getDecoder().decode(stored.get("bytes").getAsString()));
        });
    }

    private static JsonObject terms(Backend b, String type) throws Backend.ApiError {
        JsonObject all = b.data.getAsJsonObject("terms");
        if (type == null || !all.has(type)) throw new Backend.ApiError(1002, "unknown terms type: " + type);
        return all.getAsJsonObject(type);
    }

    /** The terms uuids a device accepted. */
    private static JsonArray accepted(Backend b, String device) throws Backend.ApiError {
        if (device == null) throw new Backend.ApiError(1002, "no deviceUuid");
        if (!b.data.has("termsAcceptances")) b.data.add("termsAcceptances", new JsonObject());
        JsonObject acceptances = b.data.getAsJsonObject("termsAcceptances");
        if (!acceptances.has(device)) acceptances.add(device, new JsonArray());
        return acceptances.getAsJsonArray(device);
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        String contentType = "application/octet-stream";
        byte[] bytes;

        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    private static Map<String, Part> multipart(Backend.Call call) throws Backend.ApiError {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || call.body == null) throw new Backend.ApiError(1003, "not a multipart body");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // ISO-8859-1 keeps one char per byte, so offsets in the string are offsets in the body
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = body.indexOf(sep);
        while (start >= 0) {
            int headersStart = start + sep.length() + 2; // past the boundary's CRLF
            int next = body.indexOf(sep, headersStart);
            if (next < 0) break;
            int headersEnd = body.indexOf("\r\n\r\n", headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            Part part = new Part();
            String name = null;
            for (String line : body.substring(headersStart, headersEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // the CRLF before the next boundary
            part.bytes = java.util.Arrays.copyOfRange(call.body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            if (name != null) parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        String marker = key + "=\"";
        int i = header.indexOf("; " + marker);
        if (i < 0) return null;
        i += 2 + marker.length();
        return header.substring(i, header.indexOf('"', i));
    }
}
