// Stand-in for the app's backend: a local HTTP server answering every ApiService call from the data file and in-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import p8.Encryptor;

public class Backend {
    private static final String[] BANK = {"account_holder_name", "account_number", "ifsc_code", "bank_name"};
    private final HttpServer server;
    private final File imgDir;
    private final Encryptor encryptor = new Encryptor();
    private final Random random = new Random();
    private final Map<String, String> otps = new HashMap<>();
    private final JSONObject data;
    private final JSONArray users;

    private Backend(File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        imgDir = new File(dataFile.getAbsoluteFile().getParentFile(), "img");
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        try {
            data = new JSONObject(text.replace("{base}", base()));
            users = data.getJSONArray("users");
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(File dataFile) throws IOException {
        return new Backend(dataFile);
    }

    public String url() {
        return base() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "text/plain; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/img/")) {
                File file = new File(imgDir, new File(path).getName());
                type = "image/png";
                body = Files.readAllBytes(file.toPath());
            } else {
                String reply = answer(path.substring(path.lastIndexOf('/') + 1), form(ex));
                status = reply == null ? 404 : 200;
                body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The form fields, URL-decoded and decrypted. */
    private Map<String, String> form(HttpExchange ex) throws Exception {
        Map<String, String> fields = new HashMap<>();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        new String(encryptor.decrypt(value), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private String answer(String call, Map<String, String> f) throws Exception {
        JSONObject user = find("dp_id", f.get("emp_id"));
        String macid = user == null ? "" : user.getString("device_id");
        JSONObject config = data.getJSONObject("config");
        switch (call) {
            case "check_device":
                return enc(find("device_id", f.get("device_id")) == null ? ok() : fail(201, "This device is already registered"));
            case "check_mobile":
                return enc(find("mobile", f.get("mobile")) == null ? ok() : fail(201, "Mobile number already registered"));
            case "sign_up":
                return signUp(f).toString();
            case "terms":
                return ok().put("data", data.getString("terms")).toString();
            case "signup_config":
                return enc(ok().put("data", pick(config, "whatsapp")));
            case "bank_lookup":
                return enc(ok().put("data", pick(config, "bank_verification")));
            case "bonus":
                return enc(ok().put("data", data.get("bonus")));
            case "verify_bank_details":
            case "verify_bank_account":
                return enc(holder(f.get("account_number"), f.get("ifsc_code")));
            case "bank_details":
                return bankDetails(user, macid).toString();
            case "save_bank_details":
                if (user != null) {
                    for (String key : BANK) {
                        user.put(key, f.get(key));
                    }
                }
                return enc(ok().put("macid", macid));
            case "ifsc":
                return enc(ifsc(f.get("ifsc_code").toUpperCase()));
            case "verify_upi":
                return enc(upi(f.get("upi_id"), user, macid));
            case "aadhaar_otp":
                if (!f.get("aadhaar").matches("[2-9]\\d{11}")) {
                    return enc(fail(201, "Invalid Aadhaar number"));
                }
                otp(f.get("aadhaar"));
                return enc(ok().put("message", "OTP sent"));
            case "verify_aadhaar":
                return enc(otps.containsKey(f.get("aadhaar")) ? ok().put("data", f.get("aadhaar"))
                        : fail(201, "Please verify your Aadhaar number with an OTP first"));
            case "submit_kyc":
                return enc(submitKyc(f, user, macid));
            case "kyc_status":
                return enc(ok().put("kyc", user == null ? "0" : user.getString("kyc")).put("macid", macid));
            case "end_session":
            case "check_deposit":
                return enc(ok().put("macid", macid));
            case "logout":
                return enc(ok());
            case "marquee":
                return enc(ok().put("app_msg", data.getString("marquee")));
            case "bazar_list":
                return enc(ok().put("marketList", data.get("markets")));
            case "contacts":
                return enc(ok().put("data", data.get("contacts")));
            case "wallet":
                return enc(user == null ? code(201) : ok().put("data", user.getString("wallet")).put("macid", macid));
            case "settings":
                return enc(ok().put("data", data.get("settings")));
            case "employee":
                return enc(user == null ? code(201) : ok());
            case "config":
                return ok().put("data", pick(config, "tv_url", "holiday_url")).toString();
            case "bazar_config":
                return ok().put("data", pick(config, "king_bazar_url", "star_line_url")).toString();
            case "banners":
                return enc(ok().put("data", data.get("banners")));
            case "lottery_status":
                return enc(ok().put("grid", data.getBoolean("lottery_grid")).put("data", data.get("lottery")));
            case "tiles":
                return ok().put("data", data.get("tiles")).toString();
            case "live_status":
                return ok().put("data", data.get("live")).toString();
            case "popup_banners":
                return enc(ok().put("data", data.get("popups")));
            default:
                return null;
        }
    }

    /** Sign-up reply in the SaveData shape: Code as text, the user's fields encrypted. */
    private JSONObject signUp(Map<String, String> f) throws Exception {
        String referral = f.get("referral");
        if (find("mobile", f.get("mobile")) != null) {
            return new JSONObject().put("Code", "203").put("message", "Mobile number already registered");
        }
        if (!referral.isEmpty() && find("referral_code", referral) == null) {
            return new JSONObject().put("Code", "204").put("message", "Invalid referral code");
        }
        int id = 1000;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, Integer.parseInt(users.getJSONObject(i).getString("dp_id")));
        }
        String dpId = String.valueOf(id + 1);
        String name = f.get("first_name");
        JSONObject user = new JSONObject().put("dp_id", dpId).put("name", name).put("last_name", f.get("last_name"))
                .put("mobile", f.get("mobile")).put("email", f.get("email")).put("password", f.get("password"))
                .put("device_id", f.get("device_id"))
                .put("wallet", "0").put("state", f.get("state")).put("city", f.get("city"))
                .put("address", f.get("address")).put("pincode", f.get("pincode")).put("kyc", "0");
        users.put(user);
        JSONObject out = new JSONObject().put("otp", enc(otp(f.get("mobile"))));
        for (String key : new String[]{"name", "last_name", "mobile", "dp_id", "email", "state", "city", "address", "pincode"}) {
            out.put(key, enc(user.getString(key)));
        }
        return new JSONObject().put("Code", "200").put("message", "Registered successfully").put("data", out);
    }

    private JSONObject holder(String account, String ifsc) throws JSONException {
        JSONArray accounts = data.getJSONArray("bank_accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (a.getString("account").equals(account) && a.getString("ifsc").equalsIgnoreCase(ifsc)) {
                return ok().put("data", a.getString("holder"));
            }
        }
        return fail(201, "Bank account not found");
    }

    private JSONObject bankDetails(JSONObject user, String macid) throws Exception {
        if (user == null || !user.has("account_number")) {
            return code(201).put("macid", macid);
        }
        JSONObject out = new JSONObject().put("upiid", enc(user.optString("upiid")));
        for (String key : BANK) {
            out.put(key, enc(user.getString(key)));
        }
        return ok().put("macid", macid).put("data", out);
    }

    private JSONObject ifsc(String code) throws JSONException {
        String bank = code.matches("[A-Z]{4}0[A-Z0-9]{6}")
                ? data.getJSONObject("ifsc_banks").optString(code.substring(0, 4), null) : null;
        return bank == null ? fail(201, "Invalid IFSC code") : ok().put("data", new JSONObject().put("bank_name", bank));
    }

    private JSONObject upi(String upi, JSONObject user, String macid) throws JSONException {
        if (user == null || !upi.matches("[\\w.-]{2,}@[A-Za-z]{2,}")) {
            return new JSONObject().put("status", "201").put("macid", macid).put("message", "Invalid UPI id");
        }
        user.put("upiid", upi);
        return new JSONObject().put("status", "200").put("macid", macid);
    }

    private JSONObject submitKyc(Map<String, String> f, JSONObject user, String macid) throws JSONException {
        if (user == null) {
            return fail(401, "Unauthorized");
        }
        String aadhaar = f.get("aadhaar");
        JSONObject owner = find("aadhaar", aadhaar);
        if (owner != null && owner != user) {
            return ok().put("status", 5).put("macid", macid).put("message", "This Aadhaar number is already linked to another account");
        }
        if (!f.get("otp").equals(otps.get(aadhaar))) {
            return ok().put("status", 2).put("macid", macid).put("message", "Invalid OTP");
        }
        otps.remove(aadhaar);
        user.put("aadhaar", aadhaar).put("kyc", "1");
        return ok().put("status", 1).put("macid", macid).put("message", "KYC completed");
    }

    private JSONObject find(String key, String value) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (value != null && value.equals(u.optString(key, null))) {
                return u;
            }
        }
        return null;
    }

    private String otp(String who) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(who, otp);
        System.out.println("backend: OTP for " + who + " is " + otp);
        return otp;
    }

    private String enc(Object json) throws Exception {
        return Encryptor.encode(encryptor.encrypt(json.toString()));
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    private static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("Code", code);
    }

    private static JSONObject ok() throws JSONException {
        return code(200);
    }

    private static JSONObject fail(int code, String message) throws JSONException {
        return code(code).put("message", message);
    }
}
