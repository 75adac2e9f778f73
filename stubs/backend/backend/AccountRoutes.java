/* Part of the backend stand-in (see Backend.java): the account overview and the invoices (IFeatureService,
 * IUserService.getMemberCredits, IInvoiceService, IFaPiaoService), computed from the seeded invoices ("invoices"),
 * each company's locations ("companyLocations") and fapiao profile ("fapiaoProfiles"), the credit balances and the
 * member's companies ("userCompanies"). The payment service is a billing service that can't be had here: a payment
 * it is asked for stays unpaid, unless the data's "paymentServiceAnswer" (set by no seed, only by a test) says "paid". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registers the account and invoice routes on a Backend, and each route answers from the shared
 * in-memory b.data. Six of the seven handlers first go through memberCompany or memberInvoice,
 * which look up the session's account and reject a company it does not belong to. The GraphQL
 * route instead compares the requested uuid with the account's own. The fapiao and payment routes
 * change the stored invoice objects in place, so later balance and list calls see the new status
 * and amounts. The pdf helpers write a minimal one-page PDF and record each object's byte offset
 * for its cross-reference table.
 */
final class AccountRoutes {
    private static final String BILLING = "chinaos/billingService/api/";

    private AccountRoutes() {}

    static void register(Backend b) {
        // IFeatureService.getAccountBalance: what the company still owes on its final invoices, and when that last changed
        b.route("GET", BILLING + "v1/customer/account/balance", call -> {
            String company = memberCompany(b, call, call.param("companyUuid"));
            BigDecimal due = BigDecimal.ZERO;
            long changed = 0;
            for (JsonObject inv : invoices(b)) {
                if (!company.equals(str(inv, "companyUuid"))) continue;
                changed = Math.max(changed, inv.get("updatedAt").getAsLong());
                if (!"draft".equals(str(inv, "status"))) due = due.add(inv.get("remainingAmount").getAsBigDecimal());
            }
            JsonObject out = new JsonObject();
            out.addProperty("allBalance", due);
            // in microseconds, as the app reads it
            out.addProperty("lastModifiedDate", changed * 1000);
            return out;
        });

        // IFeatureService.queryMember: the GraphQL MemberQuery, for the signed-in member only
        b.route("POST", "chinaos/memberService/graphql", call -> {
            JsonObject account = MeRoutes.sessionAccount(b, call);
            if (call.json == null || !"MemberQuery".equals(str(call.json.getAsJsonObject(), "operationName")))
                throw new Backend.ApiError(2001, "Unknown operation");
            JsonObject vars = call.json.getAsJsonObject().getAsJsonObject("variables");
            if (vars == null || !str(account, "uuid").equals(str(vars, "uuid")))
                throw new Backend.ApiError(2002, "Not allowed to read this member");
            JsonObject member = new JsonObject();
            member.addProperty("__typename", "Member");
            member.addProperty("uuid", str(account, "uuid"));
            member.addProperty("name", str(account, "nickName"));
            JsonArray companies = new JsonArray();
            for (JsonElement c : UserCompanyRoutes.companies(b, str(account, "id"))) {
                JsonObject company = c.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("__typename", "Company");
                out.addProperty("uuid", str(company, "uuid"));
                out.addProperty("name", str(company, "name"));
                out.addProperty("shortCode", str(company, "shortCode"));
                JsonArray locations = new JsonArray();
                JsonArray held = b.data.getAsJsonObject("companyLocations").getAsJsonArray(str(company, "uuid"));
                if (held != null) for (JsonElement h : held) {
                    JsonObject place = location(b, str(h.getAsJsonObject(), "locationUuid"));
                    JsonObject loc = new JsonObject();
                    loc.addProperty("__typename", "Location");
                    loc.addProperty("uuid", str(place, "uuid"));
                    loc.addProperty("name", str(place, "name"));
                    loc.addProperty("chineseName", str(h.getAsJsonObject(), "chineseName"));
                    loc.add("features", h.getAsJsonObject().get("features"));
                    locations.add(loc);
                }
                out.add("locations", locations);
                companies.add(out);
            }
            member.add("companies", companies);
            JsonObject data = new JsonObject();
            data.add("member", member);
            return data;
        });

        // IUserService.getMemberCredits: the credits left of a company of the member (its uuid in memberUuid)
        b.route("GET", "chinaos/userService/api/v1/member/credits", call -> {
            String company = memberCompany(b, call, call.param("memberUuid"));
            JsonObject balance = b.data.getAsJsonObject("creditBalances").getAsJsonObject(company);
            if (balance == null) throw new Backend.ApiError(1101, "No credit account for " + company);
            BigDecimal left = balance.get("balance").getAsBigDecimal();
            JsonObject out = new JsonObject();
            out.addProperty("creditsUsed", balance.get("monthlyAllowance").getAsBigDecimal().subtract(left).max(BigDecimal.ZERO).toPlainString());
            out.addProperty("creditsRest", left);
            return out;
        });

        // IInvoiceService.getInvoiceList: a company's invoices, newest first, by location, months, type and status, a page at a time
        b.route("GET", BILLING + "v2/customer/invoice/list", call -> {
            String company = memberCompany(b, call, call.param("companyUuid"));
            String location = call.param("locationUuid");
            String start = call.param("startTime");
            String end = call.param("endTime");
            String type = call.param("invoiceType");
            String status = call.param("status");
            int page = Integer.parseInt(call.param("pageNum"));
            int size = Integer.parseInt(call.param("pageSize"));
            if (page < 1 || size < 1) throw new Backend.ApiError(3001, "Bad page");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject inv : invoices(b)) {
                long started = inv.get("startedOn").getAsLong();
                if (!company.equals(str(inv, "companyUuid"))) continue;
                if (!empty(location) && !location.equals(str(inv, "locationUuid"))) continue;
                if (!empty(start) && started < Long.parseLong(start)) continue;
                if (!empty(end) && started > Long.parseLong(end)) continue;
                if (!empty(type) && !type.equals(str(inv, "type"))) continue;
                if (!empty(status) && !status.equals("draft".equals(status) ? str(inv, "status") : str(inv, "paymentStatus"))) continue;
                found.add(inv);
            }
            found.sort((x, y) -> Long.compare(y.get("startedOn").getAsLong(), x.get("startedOn").getAsLong()));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) rows.add(row(b, found.get(i)));
            JsonObject out = new JsonObject();
            out.addProperty("total", found.size());
            out.add("rows", rows);
            return out;
        });

        // IInvoiceService.getInvoicePdfPreview: the invoice as a PDF file
        b.route("GET", BILLING + "v1/customer/invoice/pdfPreview", call -> {
            JsonObject inv = memberInvoice(b, call, call.param("uuid"));
            if ("draft".equals(str(inv, "status"))) throw new Backend.ApiError(3003, "A draft invoice has no PDF yet");
            return new Backend.Raw("application/pdf", pdf(inv, location(b, str(inv, "locationUuid"))));
        });

        // IFaPiaoService.getFaPiao: asks for the fapiao of a paid invoice, made out to the company's fapiao profile
        b.route("GET", "chinaos/fapiaoService/api/v1/fapiao", call -> {
            JsonObject inv = memberInvoice(b, call, call.param("invoiceUuid"));
            if (!inv.get("canFapiao").getAsBoolean() || !"paid".equals(str(inv, "paymentStatus")))
                throw new Backend.ApiError(4001, "No fapiao can be asked for this invoice");
            if (!empty(str(inv, "fapiaoStatus"))) throw new Backend.ApiError(4002, "A fapiao was already asked for this invoice");
            JsonObject profile = b.data.getAsJsonObject("fapiaoProfiles").getAsJsonObject(str(inv, "companyUuid"));
            if (profile == null || !"APPROVED".equals(str(profile, "status")) || !profile.get("invoiceSwitch").getAsBoolean())
                throw new Backend.ApiError(4003, "The company's fapiao profile is not approved");
            for (String field : new String[] {"fapiaoTitle", "taxNumber"})
                if (empty(str(profile, field))) throw new Backend.ApiError(4004, "The fapiao profile has no " + field);
            String request = "fpr-" + UUID.randomUUID();
            inv.addProperty("fapiaoStatus", "WAITING");
            inv.addProperty("requestUuid", request);
            inv.addProperty("updatedAt", System.currentTimeMillis());
            JsonObject out = new JsonObject();
            out.addProperty("requestUuid", request);
            out.addProperty("fapiaoTitle", str(profile, "fapiaoTitle"));
            return out;
        });

        // IInvoiceService.createPaymentToken: a payment of what is left on the invoice, as the payment service answers it
        b.route("POST", "chinaos/paymentService/api/v1/app/payment-token", call -> {
            JsonObject inv = memberInvoice(b, call, call.param("invoiceUuid"));
            BigDecimal left = inv.get("remainingAmount").getAsBigDecimal();
            if ("draft".equals(str(inv, "status")) || !inv.get("canPay").getAsBoolean() || left.signum() <= 0)
                throw new Backend.ApiError(5001, "This invoice cannot be paid");
            boolean paid = "paid".equals(str(b.data, "paymentServiceAnswer"));
            JsonObject payment = new JsonObject();
            payment.addProperty("uuid", "pay-" + UUID.randomUUID());
            payment.addProperty("invoiceUuid", str(inv, "uuid"));
            payment.addProperty("amount", left);
            payment.addProperty("status", paid ? "paid" : "unpaid");
            if (paid) {
                inv.addProperty("remainingAmount", 0.0);
                inv.addProperty("paymentStatus", "paid");
                inv.addProperty("paidAt", System.currentTimeMillis());
                inv.addProperty("canPay", false);
                inv.addProperty("updatedAt", System.currentTimeMillis());
            } else {
                payment.addProperty("reason", "The payment service did not confirm the payment");
            }
            if (!b.data.has("payments")) b.data.add("payments", new JsonArray());
            b.data.getAsJsonArray("payments").add(payment);
            return payment;
        });
    }

    /** The company uuid asked, when the signed-in member belongs to it. */
    private static String memberCompany(Backend b, Backend.Call call, String company) throws Backend.ApiError {
        JsonObject account = MeRoutes.sessionAccount(b, call);
        if (empty(company)) throw new Backend.ApiError(1101, "No company given");
        for (JsonElement c : UserCompanyRoutes.companies(b, str(account, "id")))
            if (company.equals(str(c.getAsJsonObject(), "uuid"))) return company;
        throw new Backend.ApiError(1102, "Not a member of this company");
    }

    /** An invoice of a company of the signed-in member. */
    private static JsonObject memberInvoice(Backend b, Backend.Call call, String uuid) throws Backend.ApiError {
        for (JsonObject inv : invoices(b))
            if (str(inv, "uuid").equals(uuid)) {
                memberCompany(b, call, str(inv, "companyUuid"));
                return inv;
            }
        throw new Backend.ApiError(3002, "No such invoice: " + uuid);
    }

    /** An invoice as the list gives it: names of its location, times as text, its company's fapiao profile. */
    private static JsonObject row(Backend b, JsonObject inv) {
        JsonObject place = location(b, str(inv, "locationUuid"));
        JsonObject r = new JsonObject();
        r.addProperty("id", Math.abs(str(inv, "uuid").hashCode()));
        for (String k : new String[] {"uuid", "companyUuid", "locationUuid", "invoiceNumber", "currency", "paymentStatus",
                "status", "type", "appInvoiceTag", "fapiaoStatus", "requestUuid"})
            if (inv.has(k)) r.add(k, inv.get(k));
        for (String k : new String[] {"amount", "remainingAmount", "canFapiao", "canPay"}) r.add(k, inv.get(k));
        r.addProperty("startedOnNumber", inv.get("startedOn").getAsString());
        r.addProperty("finishedOnNumber", inv.get("finishedOn").getAsString());
        if (inv.has("paidAt")) r.addProperty("paidAt", inv.get("paidAt").getAsString());
        r.addProperty("locationNameEnUs", str(place, "name"));
        for (JsonElement h : b.data.getAsJsonObject("companyLocations").getAsJsonArray(str(inv, "companyUuid")))
            if (str(inv, "locationUuid").equals(str(h.getAsJsonObject(), "locationUuid"))) {
                r.addProperty("locationNameZhCn", str(h.getAsJsonObject(), "chineseName"));
                r.addProperty("locationNameZhTw", str(h.getAsJsonObject(), "chineseName"));
            }
        JsonObject profile = b.data.getAsJsonObject("fapiaoProfiles").getAsJsonObject(str(inv, "companyUuid"));
        if (profile != null) {
            JsonObject info = new JsonObject();
            info.add("status", profile.get("status"));
            info.add("fapiaoTitle", profile.get("fapiaoTitle"));
            info.add("invoiceSwitch", profile.get("invoiceSwitch"));
            r.add("fapiaoInfo", info);
        }
        return r;
    }

    /** A one-page PDF of the invoice: its number, company, location, period and amounts. */
    static byte[] pdf(JsonObject inv, JsonObject place) {
        String[] lines = {
            "Invoice " + str(inv, "invoiceNumber"),
            "Location: " + str(place, "name"),
            "Period: " + day(inv.get("startedOn").getAsLong()) + " - " + day(inv.get("finishedOn").getAsLong()),
            "Amount: " + str(inv, "currency") + " " + inv.get("amount").getAsBigDecimal().toPlainString(),
            "Left to pay: " + str(inv, "currency") + " " + inv.get("remainingAmount").getAsBigDecimal().toPlainString(),
        };
        return pdf(lines);
    }

    /** A one-page PDF showing the lines of text (a building's files are made with it too). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static List<JsonObject> invoices(Backend b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("invoices")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject location(Backend b, String uuid) {
        for (JsonElement e : b.data.getAsJsonArray("buildings"))
            if (uuid.equals(str(e.getAsJsonObject(), "uuid"))) return e.getAsJsonObject();
        JsonObject none = new JsonObject();
        none.addProperty("uuid", uuid);
        return none;
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
