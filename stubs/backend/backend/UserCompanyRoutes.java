/* Part of the backend stand-in (see Backend.java): the signed-in user's companies and switching the active one. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserCompanyRoutes {
    private static final String P = "chinaos/userService/api/v1/app/user/";

    private UserCompanyRoutes() {}

    static void register(Backend b) {
        // IUserService.getUserCompanyList: the companies of the signed-in account (seed key userCompanies)
        b.route("GET", P + "companies", call -> companies(b, accountId(b, call)));

        // IUserService.switchUserCompany: the company becomes the account's default one and its company role
        b.route("POST", P + "company/switch", call -> {
            String id = accountId(b, call);
            String uuid = call.param("companyUuid");
            JsonArray list = companies(b, id);
            JsonObject chosen = null;
            for (JsonElement e : list)
                if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) chosen = e.getAsJsonObject();
            if (chosen == null) throw new Backend.ApiError(1101, "You are not a member of this company");
            if (!chosen.has("enabled") || !chosen.get("enabled").getAsBoolean())
                throw new Backend.ApiError(1102, "This company is no longer active");
            for (JsonElement e : list) e.getAsJsonObject().addProperty("appDefaultCompany", e == chosen);
            for (JsonElement e : b.data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("id").getAsString().equals(id)) continue;
                a.add("companyRole", companyRole(b, chosen.get("id").getAsString()));
            }
            return list;
        });
    }

    static String accountId(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return b.sessions().get(call.token).getAsString();
    }

    /** A company role in the company of id, with the company's fields as "companies" holds them. */
    static JsonObject companyRole(Backend b, String companyId) {
        JsonObject c = b.data.getAsJsonObject("companies").getAsJsonObject(companyId);
        JsonObject company = new JsonObject();
        for (String k : new String[] {"id", "uuid", "shortName", "fullName"}) company.add(k, c.get(k));
        JsonObject role = new JsonObject();
        role.add("company", company);
        return role;
    }

    /** The company of id joins the account's companies (once) as its default one. */
    static void join(Backend b, String accountId, String companyId) {
        JsonObject c = b.data.getAsJsonObject("companies").getAsJsonObject(companyId);
        JsonObject entry = null;
        for (JsonElement e : companies(b, accountId)) {
            e.getAsJsonObject().addProperty("appDefaultCompany", false);
            if (e.getAsJsonObject().get("uuid").equals(c.get("uuid"))) entry = e.getAsJsonObject();
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", Integer.parseInt(companyId));
            entry.add("uuid", c.get("uuid"));
            entry.add("name", c.get("fullName"));
            entry.add("aliases", c.get("shortName"));
            entry.add("shortCode", c.get("shortCode"));
            entry.addProperty("membershipType", "MEMBER");
            entry.addProperty("enabled", true);
            entry.addProperty("seatActive", true);
            companies(b, accountId).add(entry);
        }
        entry.addProperty("appDefaultCompany", true);
    }

    /** The account's company list as stored (answers are that list). */
    static JsonArray companies(Backend b, String accountId) {
        if (!b.data.has("userCompanies")) b.data.add("userCompanies", new JsonObject());
        JsonObject all = b.data.getAsJsonObject("userCompanies");
        if (!all.has(accountId)) all.add(accountId, new JsonArray());
        return all.getAsJsonArray(accountId);
    }
}
