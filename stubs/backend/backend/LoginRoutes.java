/* Part of the backend stand-in (see Backend.java): the login and account endpoints (ILoginService,
 * IUserService), computed from the seeded accounts and the codes this server sent. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

final class LoginRoutes {
    private static final String P = "chinaos/userService/api/v1/app/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {}

    static void register(Backend b) {
        // ---- codes: each send stores a fresh 6-digit code under "email:<email>" or "mobile:<cc> <number>"
        b.route("POST", P + "pin-code", call -> {
            requireAccount(b, call, "email");
            return sendCode(b, emailKey(call.param("email")));
        });
        b.route("POST", P + "verification-code/mobile", call -> sendSigned(b, call, true));
        b.route("POST", P + "verification-code/email", call -> sendSigned(b, call, false));
        b.route("POST", P + "verification-code/forget-password", call -> {
            requireAccount(b, call, "email");
            return sendSigned(b, call, false);
        });
        b.route("POST", P + "login/code", call -> sendCode(b, keyOf(call)));
        b.route("POST", P + "account/code", call -> {
            sessionAccount(b, call);
            return sendCode(b, emailKey(call.param("email")));
        });

        // ---- logins
        b.route("POST", P + "login/password", call -> {
            JsonObject account = findByRequest(b, call);
            String password = call.param("password");
            if (account == null || password == null || !password.equals(str(account, "password")))
                throw new Backend.ApiError(1002, "Incorrect account or password");
            return loginBean(b, account);
        });
        b.route("POST", P + "login/verification-code", call -> {
            checkCode(b, keyOf(call), call.param("verifyCode"));
            JsonObject account = findByRequest(b, call);
            if (account == null) {
                if ("FORGET_PASSWORD_EMAIL".equals(call.param("sourceType")))
                    throw new Backend.ApiError(1004, "No account uses this email");
                account = createAccount(b, call);
            }
            return loginBean(b, account);
        });
        b.route("POST", P + "login/email", call -> {
            checkCode(b, emailKey(call.param("email")), call.param("verifyCode"));
            return loginBean(b, requireAccount(b, call, "email"));
        });
        b.route("POST", P + "login/mobile", call -> {
            checkCode(b, mobileKey(call.param("countryCode"), call.param("mobile")), call.param("verifyCode"));
            return loginBean(b, requireAccount(b, call, "mobile"));
        });
        // a later step of a login (email, invitation code, nick name): proven again by its code or password
        b.route("POST", P + "login", call -> {
            JsonObject account = findByRequest(b, call);
            if (call.param("verifyCode") != null) checkCode(b, keyOf(call), call.param("verifyCode"));
            else if (account == null || call.param("password") == null || !call.param("password").equals(str(account, "password")))
                throw new Backend.ApiError(1002, "Please log in again");
            if (account == null) account = createAccount(b, call);
            String email = call.param("email");
            if (email != null && !email.isEmpty() && account.get("email") == null) {
                if (findBy(b, "email", email) != null) throw new Backend.ApiError(1007, "This email is already used");
                account.addProperty("email", email);
            }
            String nickName = call.param("nickName");
            if (nickName != null && !nickName.isEmpty()) account.addProperty("nickName", nickName);
            String invitationCode = call.param("invitationCode");
            if (invitationCode != null) joinCompany(b, account, invitationCode);
            return loginBean(b, account);
        });
        b.route("POST", P + "login/third-party", call -> {
            String identity = call.param("identityToken");
            JsonObject links = obj(b.data, "wechatAccounts");
            if (identity != null && links.has(identity)) return loginBean(b, findBy(b, "id", links.get(identity).getAsString()));
            String token = "tp-" + UUID.randomUUID();
            obj(b.data, "thirdPartyTokens").addProperty(token, identity);
            JsonObject bean = new JsonObject();
            bean.addProperty("thirdPartyToken", token);
            return bean;
        });
        b.route("POST", P + "login/third-party/bind", call -> {
            JsonObject pending = obj(b.data, "thirdPartyTokens");
            String token = call.param("thirdPartyToken");
            if (token == null || !pending.has(token)) throw new Backend.ApiError(1006, "The WeChat login has expired");
            boolean mobile = !"APP_EMAIL".equals(call.param("step"));
            String key = mobile ? mobileKey(call.param("countryCode"), call.param("mobile")) : emailKey(call.param("email"));
            checkCode(b, key, call.param("verificationCode"));
            JsonObject account = mobile ? findByMobile(b, call.param("countryCode"), call.param("mobile")) : findBy(b, "email", call.param("email"));
            if (account == null) account = createAccount(b, call);
            obj(b.data, "wechatAccounts").addProperty(pending.get(token).getAsString(), str(account, "id"));
            pending.remove(token);
            return loginBean(b, account);
        });

        // ---- the signed-in account
        b.route("POST", P + "account/email", call -> {
            JsonObject account = sessionAccount(b, call);
            String email = call.param("email");
            checkCode(b, emailKey(email), call.param("verifyCode"));
            JsonObject owner = findBy(b, "email", email);
            if (owner != null && owner != account) throw new Backend.ApiError(1007, "This email is already used");
            account.addProperty("email", email);
            account.addProperty("isEmailVerified", true);
            return user(b, account);
        });
        b.route("GET", P + "email/check", call -> findBy(b, "email", call.param("email")) != null);
        b.route("POST", P + "login/user", call -> {
            JsonObject account = sessionAccount(b, call);
            checkCode(b, emailKey(call.param("email")), call.param("verifyCode"));
            account.addProperty("isEmailVerified", true);
            return user(b, account);
        });
        b.route("POST", P + "invitation-code/bind", call -> {
            JsonObject account = sessionAccount(b, call);
            joinCompany(b, account, call.param("invitationCode"));
            b.sessions().remove(call.token);
            return loginBean(b, account);
        });
        b.route("POST", P + "password", call -> {
            JsonObject account = sessionAccount(b, call);
            String password = call.param("password");
            if (password == null || password.isEmpty()) throw new Backend.ApiError(1010, "The password is empty");
            if (!password.equals(call.param("passwordConfirmation"))) throw new Backend.ApiError(1010, "The passwords differ");
            account.addProperty("password", password);
            return null;
        });
        b.route("GET", P + "country-codes", call -> b.data.get("countryCodes"));
        b.route("GET", P + "cities", call -> b.data.get("loginCities"));

        b.route("GET", P + "user/info", call -> user(b, sessionAccount(b, call)));
        b.route("POST", P + "user/email/bind", call -> {
            JsonObject account = sessionAccount(b, call);
            String email = call.param("email");
            checkCode(b, emailKey(email), call.param("verificationCode"));
            if (findBy(b, "email", email) != null) throw new Backend.ApiError(1007, "This email is already used");
            account.addProperty("email", email);
            return null;
        });
        b.route("POST", P + "user/mobile/bind", call -> {
            JsonObject account = sessionAccount(b, call);
            String cc = call.param("countryCode"), mobile = call.param("mobileNumber");
            checkCode(b, mobileKey(cc, mobile), call.param("verificationCode"));
            if (findByMobile(b, cc, mobile) != null) throw new Backend.ApiError(1007, "This mobile number is already used");
            account.addProperty("countryCode", cc);
            account.addProperty("mobile", mobile);
            return null;
        });
        b.route("GET", P + "users/by-mobile", call -> users(b, findByMobile(b, call.param("countryCode"), call.param("mobile"))));
        b.route("GET", P + "users/by-email", call -> users(b, findBy(b, "email", call.param("email"))));
    }

    // ---- codes

    private static String emailKey(String email) throws Backend.ApiError {
        if (email == null || email.isEmpty()) throw new Backend.ApiError(1001, "No email given");
        return "email:" + email.toLowerCase();
    }

    private static String mobileKey(String countryCode, String mobile) throws Backend.ApiError {
        if (mobile == null || mobile.isEmpty()) throw new Backend.ApiError(1001, "No mobile number given");
        return "mobile:" + (countryCode == null ? "86" : countryCode) + " " + mobile;
    }

    /** The key of the request's account: its mobile number for APP_MOBILE or a mobile source type, else its email. */
    private static String keyOf(Backend.Call call) throws Backend.ApiError {
        String source = call.param("sourceType");
        boolean mobile = source != null ? source.contains("MOBILE") : "APP_MOBILE".equals(call.param("type"));
        if (call.param("email") == null || call.param("email").isEmpty()) mobile = mobile || call.param("mobile") != null;
        return mobile ? mobileKey(call.param("countryCode"), call.param("mobile")) : emailKey(call.param("email"));
    }

    private static Object sendCode(Backend b, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        obj(b.data, "sentCodes").addProperty(key, code);
        return null;
    }

    /** A send whose signature s must be md5(md5(reverse(account + yyMMdd))), lowercase hex. */
    private static Object sendSigned(Backend b, Backend.Call call, boolean mobile) throws Backend.ApiError {
        String account = mobile ? call.param("mobile") : call.param("email");
        if (account == null) throw new Backend.ApiError(1001, mobile ? "No mobile number given" : "No email given");
        String tag = new StringBuilder(account + new SimpleDateFormat("yyMMdd").format(new Date())).reverse().toString();
        if (!md5(md5(tag)).equals(call.param("s"))) throw new Backend.ApiError(1005, "Invalid request signature");
        return sendCode(b, mobile ? mobileKey(call.param("countryCode"), account) : emailKey(account));
    }

    private static void checkCode(Backend b, String key, String code) throws Backend.ApiError {
        JsonObject codes = obj(b.data, "sentCodes");
        if (code == null || !codes.has(key) || !codes.get(key).getAsString().equals(code))
            throw new Backend.ApiError(1003, "The verification code is wrong");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- accounts

    private static JsonObject findBy(Backend b, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : b.data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has(field) && !a.get(field).isJsonNull() && a.get(field).getAsString().equalsIgnoreCase(value)) return a;
        }
        return null;
    }

    private static JsonObject findByMobile(Backend b, String countryCode, String mobile) {
        JsonObject a = findBy(b, "mobile", mobile);
        return a != null && str(a, "countryCode").equals(countryCode == null ? "86" : countryCode) ? a : null;
    }

    /** The account a login request names: by email for APP_EMAIL (or when only an email is given), else by mobile. */
    private static JsonObject findByRequest(Backend b, Backend.Call call) throws Backend.ApiError {
        String key = keyOf(call);
        return key.startsWith("email:") ? findBy(b, "email", call.param("email"))
                : findByMobile(b, call.param("countryCode"), call.param("mobile"));
    }

    private static JsonObject requireAccount(Backend b, Backend.Call call, String field) throws Backend.ApiError {
        JsonObject a = "email".equals(field) ? findBy(b, "email", call.param("email"))
                : findByMobile(b, call.param("countryCode"), call.param("mobile"));
        if (a == null) throw new Backend.ApiError(1004, "email".equals(field) ? "No account uses this email" : "No account uses this mobile number");
        return a;
    }

    /** A new account (a register): its mobile number or email, no password and no nick name yet. */
    private static JsonObject createAccount(Backend b, Backend.Call call) throws Backend.ApiError {
        JsonArray accounts = b.data.getAsJsonArray("accounts");
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(2000 + accounts.size()));
        a.addProperty("uuid", UUID.randomUUID().toString());
        a.addProperty("status", "active");
        if (keyOf(call).startsWith("email:")) {
            a.addProperty("email", call.param("email"));
        } else {
            a.addProperty("countryCode", call.param("countryCode") == null ? "86" : call.param("countryCode"));
            a.addProperty("mobile", call.param("mobile"));
        }
        accounts.add(a);
        return a;
    }

    private static void joinCompany(Backend b, JsonObject account, String invitationCode) throws Backend.ApiError {
        JsonObject codes = obj(b.data, "invitationCodes");
        if (invitationCode == null || !codes.has(invitationCode))
            throw new Backend.ApiError(1008, "This invitation code is not valid");
        String companyId = codes.get(invitationCode).getAsString();
        account.add("companyRole", UserCompanyRoutes.companyRole(b, companyId));
        account.remove("requireInvitation");
        UserCompanyRoutes.join(b, str(account, "id"), companyId);
    }

    static JsonObject sessionAccount(Backend b, Backend.Call call) throws Backend.ApiError {
        if (call.token == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        JsonObject a = findBy(b, "id", b.sessions().get(call.token).getAsString());
        if (a == null) throw new Backend.ApiError(401, 401, "Please log in", 0);
        return a;
    }

    /** The account as the app's UserBean: without its password, with hasPassword, isFullTime and its company's credits. */
    private static JsonObject user(Backend b, JsonObject account) {
        JsonObject u = account.deepCopy();
        u.remove("password");
        u.remove("requireInvitation");
        String company = MeRoutes.companyUuid(account);
        JsonObject balances = obj(b.data, "creditBalances");
        if (company != null && balances.has(company))
            u.getAsJsonObject("companyRole").getAsJsonObject("company").addProperty("credits", balances.getAsJsonObject(company).get("balance").getAsString());
        u.addProperty("hasPassword", account.has("password"));
        u.addProperty("isFullTime", account.has("companyRole"));  // as the full-time route: one of a company
        return u;
    }

    private static JsonArray users(Backend b, JsonObject account) {
        JsonArray list = new JsonArray();
        if (account != null) list.add(user(b, account));
        return list;
    }

    /**
     * A login answer: a fresh token (added to the sessions) and the user, with the flag of the next
     * step: a nick name to register, or an invitation code the account must give first.
     */
    private static JsonObject loginBean(Backend b, JsonObject account) {
        String token = UUID.randomUUID().toString();
        b.sessions().addProperty(token, str(account, "id"));
        JsonObject bean = new JsonObject();
        bean.addProperty("accessToken", token);
        bean.addProperty("refreshToken", UUID.randomUUID().toString());
        bean.add("user", user(b, account));
        if (!account.has("nickName")) bean.addProperty("isNeedRegister", true);
        else if (account.has("requireInvitation")) bean.addProperty("inputInvitationCode", true);
        return bean;
    }

    private static JsonObject obj(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

}
