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
        registerSettings(b);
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

        // IUserService.getCreditBalanceInfo: the credit balance of the company uuid given, for its members only (the
        // company in use or any of the member's companies)
        b.route("GET", P + "member/credits/balance", call -> {
            JsonObject account = sessionAccount(b, call);
            String uuid = call.param("memberUuid");
            JsonObject balances = b.data.getAsJsonObject("creditBalances");
            if (uuid == null || balances == null || !balances.has(uuid)) throw new Backend.ApiError(1101, "No credit account for " + uuid);
            boolean mine = uuid.equals(companyUuid(account));
            for (JsonElement c : UserCompanyRoutes.companies(b, account.get("id").getAsString()))
                if (uuid.equals(c.getAsJsonObject().get("uuid").getAsString())) mine = true;
            if (!mine) throw new Backend.ApiError(1102, "Not a member of this company");
            return balances.get(uuid);
        });
    }

    /** The account settings' endpoints: bindings, language and deleting the account. */
    static void registerSettings(Backend b) {
        String u = P + "app/user/";
        // IUserService.bindWechat: the WeChat identity the code stands for is linked to the signed-in account
        b.route("POST", u + "wechat/bind", call -> {
            JsonObject account = sessionAccount(b, call);
            String code = call.param("code");
            if (code == null || code.isEmpty()) throw new Backend.ApiError(1201, "No WeChat authorisation code");
            JsonObject links = wechatAccounts(b);
            String id = account.get("id").getAsString();
            if (links.has(code) && !links.get(code).getAsString().equals(id))
                throw new Backend.ApiError(1202, "This WeChat account is bound to another user");
            links.addProperty(code, id);
            account.addProperty("isWechatBound", true);
            return null;
        });
        // IUserService.unboundWechat: every WeChat identity linked to the account is let go
        b.route("POST", u + "wechat/unbind", call -> {
            JsonObject account = sessionAccount(b, call);
            JsonObject links = wechatAccounts(b);
            String id = account.get("id").getAsString();
            boolean bound = false;
            for (String key : new java.util.ArrayList<>(links.keySet()))
                if (links.get(key).getAsString().equals(id)) { links.remove(key); bound = true; }
            if (!bound) throw new Backend.ApiError(1203, "No WeChat account is bound");
            account.addProperty("isWechatBound", false);
            return null;
        });
        // IUserService.unboundEmail / unboundMobile: refused for the account's last way to log in
        b.route("POST", u + "email/unbind", call -> unbind(sessionAccount(b, call), "email", "mobile"));
        b.route("POST", u + "mobile/unbind", call -> unbind(sessionAccount(b, call), "mobile", "email"));
        // IUserService.selectLanguage: one of the app's languages, kept on the account
        b.route("POST", u + "language", call -> {
            JsonObject account = sessionAccount(b, call);
            String language = call.param("language");
            if (!java.util.Arrays.asList("en_US", "zh_CN", "zh_TW").contains(language))
                throw new Backend.ApiError(1204, "Unknown language: " + language);
            account.addProperty("language", language);
            return null;
        });
        // IUserService.deleteUserAccount: refused while a membership is active; else the account and its logins go
        b.route("POST", u + "delete", call -> {
            JsonObject account = sessionAccount(b, call);
            if (account.has("memberships"))
                for (JsonElement m : account.getAsJsonArray("memberships"))
                    if ("ACTIVE".equals(m.getAsJsonObject().get("status").getAsString()))
                        throw new Backend.ApiError(1628, "Your account still has an active membership");
            String id = account.get("id").getAsString();
            b.data.getAsJsonArray("accounts").remove(account);
            for (String token : new java.util.ArrayList<>(b.sessions().keySet()))
                if (b.sessions().get(token).getAsString().equals(id)) b.sessions().remove(token);
            JsonObject links = wechatAccounts(b);
            for (String key : new java.util.ArrayList<>(links.keySet()))
                if (links.get(key).getAsString().equals(id)) links.remove(key);
            return null;
        });
    }

    private static Object unbind(JsonObject account, String field, String other) throws Backend.ApiError {
        if (!account.has(field) || account.get(field).isJsonNull()) throw new Backend.ApiError(1205, "Nothing is bound");
        if (!account.has(other) || account.get(other).isJsonNull())
            throw new Backend.ApiError(1627, "Bind another way to log in before unbinding this one");
        account.remove(field);
        if ("mobile".equals(field)) account.remove("countryCode");
        return null;
    }

    private static JsonObject wechatAccounts(Backend b) {
        if (!b.data.has("wechatAccounts")) b.data.add("wechatAccounts", new JsonObject());
        return b.data.getAsJsonObject("wechatAccounts");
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
