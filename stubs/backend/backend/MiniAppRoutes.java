/* Part of the backend stand-in (see Backend.java): the endpoints the mini-app pages and their deep links call,
 * computed from the seeded redirect links. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MiniAppRoutes {
    private MiniAppRoutes() {}

    static void register(Backend b) {
        // IBaseService.getRedirectLink: the per-platform URLs an API link's entry stands for
        b.route("GET", "chinaos/baseService/api/v1/redirect/link", call -> {
            String entry = call.param("entry");
            for (JsonElement e : b.data.getAsJsonArray("redirectLinks")) {
                JsonObject link = e.getAsJsonObject();
                if (link.get("entry").getAsString().equals(entry)) {
                    JsonObject out = new JsonObject();
                    out.add("androidUrl", link.get("androidUrl"));
                    out.add("iosUrl", link.get("iosUrl"));
                    return out;
                }
            }
            throw new Backend.ApiError(4041, "no such link: " + entry);
        });
    }
}
