/* Part of the backend stand-in (see Backend.java): the Me tab's and the settings' endpoints (IUserService, IBaseService),
 * computed from the seeded accounts, companies and the request. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MeRoutes {
    private static final String P = "chinaos/userService/api/v1/";

    private MeRoutes() {}

    static void register(Backend b) {
        // IUserService.getUserFunctionLinks: the function entries the signed-in account's seed names
        b.route("GET", P + "app/user/functions", call -> {
            JsonObject account = sessionAccount(b, call);
            JsonArray list = new JsonArray();
            if (account.has("functions"))
                for (JsonElement code : account.getAsJsonArray("functions")) {
                    JsonObject item = new JsonObject();
                    item.add("code", code);
                    list.add(item);
                }
            return list;
        });

        // IUserService.getCreditBalanceInfo: the credit balance of the company uuid given, for its members only
        b.route("GET", P + "member/credits/balance", call -> {
            JsonObject account = sessionAccount(b, call);
            String uuid = call.param("memberUuid");
            JsonObject balances = b.data.getAsJsonObject("creditBalances");
            if (uuid == null || balances == null || !balances.has(uuid)) throw new Backend.ApiError(1101, "No credit account for " + uuid);
            if (!uuid.equals(companyUuid(account))) throw new Backend.ApiError(1102, "Not a member of this company");
            return balances.get(uuid);
        });
    }

    static String companyUuid(JsonObject account) {
        if (!account.has("companyRole")) return null;
        JsonObject company = account.getAsJsonObject("companyRole").getAsJsonObject("company");
        return company == null || !company.has("uuid") ? null : company.get("uuid").getAsString();
    }

    static JsonObject sessionAccount(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        String id = b.sessions().get(call.token).getAsString();
        for (JsonElement e : b.data.getAsJsonArray("accounts"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        throw new Backend.ApiError(401, 401, "Please log in", 0);
    }
}
