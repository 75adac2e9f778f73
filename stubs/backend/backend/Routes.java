/* Part of the backend stand-in (see Backend.java): the endpoints, each computed from the seed data and the request. */
package backend;

import com.google.gson.JsonObject;

final class Routes {
    private Routes() {}

    static void register(Backend b) {
        LoginRoutes.register(b);
        // IBaseService.checkUpdate: the newest version published for the platform
        b.route("GET", "chinaos/baseService/api/v1/app/version", call -> {
            String platform = call.param("platform");
            JsonObject versions = b.data.getAsJsonObject("appVersions");
            if (platform == null || !versions.has(platform))
                throw new Backend.ApiError(1001, "unknown platform: " + platform);
            return versions.get(platform);
        });
    }
}
