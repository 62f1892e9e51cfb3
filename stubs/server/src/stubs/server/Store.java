package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The state of the utility's server stand-in: users, tokens, SMS codes, customer accounts with
 * their bills, orders, applications, repair orders, complaints and the reference data. It starts
 * from stubs/server/seed.json and changes as the app calls; /_stub/reset loads the seed again.
 * Field names are the JSON keys of the seed and, where the app reads the same record, of the reply.
 */
class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    static final SecureRandom RANDOM = new SecureRandom();
    /** An SMS code stays valid this long. */
    static final long SMS_TTL = 5 * 60 * 1000;

    private static volatile Store current;
    private static String seedPath;

    List<User> users = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    List<JsonObject> contracts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Flow> flows = new ArrayList<>();
    List<JsonObject> repairs = new ArrayList<>();
    List<JsonObject> complaints = new ArrayList<>();
    /** codeType → code list rows {codeValue, codeNameCH, attr1..attr5, remark} */
    Map<String, List<JsonObject>> codes = new HashMap<>();
    /** article rows with their infoType */
    List<JsonObject> articles = new ArrayList<>();
    List<Place> places = new ArrayList<>();
    /** the service list {serviceCode, serviceName, serviceDescribe, serviceIcon}; turnFlag is per user */
    List<JsonObject> services = new ArrayList<>();
    /** monthly step tariff, cheapest step first; upTo 0 means no upper bound */
    List<Step> tariff = new ArrayList<>();
    /** the app's version record {lastVersionCode, lastVersionName, versionInfo} */
    JsonObject version = new JsonObject();
    /** the FTP server's settings, as getFtpInfo answers them {FTP_IP, FTP_PORT, FTP_USER_NAME, FTP_PASSWORD, FTP_PATH} */
    JsonObject ftp = new JsonObject();
    /** token → userId */
    Map<String, String> tokens = new HashMap<>();
    List<Sms> sms = new ArrayList<>();

    static class User {
        String userId, phoneNo, passWord, username, email, profPicture;
        List<Binding> bindings = new ArrayList<>();
    }

    static class Binding {
        String consNo, consAlias;
    }

    static class Account {
        String consNo, consName, custNo, elecAddr, phone, queryPwd, balAmt, elecTypeCodeName;
        int factor = 1;
        List<Bill> bills = new ArrayList<>();
        JsonArray mps = new JsonArray();
    }

    /** One month's bill; the seed gives how many months ago it was read, the month follows from today. */
    static class Bill {
        String rcvblAmtId, rcvblYm, thisMrYmd;
        int ago, lastRead, thisRead;
        boolean paid;
    }

    static class Step {
        String name, rate;
        int upTo;

        /** Where the step ends; 0 in the seed means no end. */
        int upper() {
            return upTo == 0 ? Integer.MAX_VALUE : upTo;
        }

        /** What of a month's use falls in this step, when it starts at from. */
        int share(int used, int from) {
            return Math.max(0, Math.min(used, upper()) - from);
        }
    }

    static class Order {
        String orderNo, userId, consNo, exchgTypeCode, channelNo, payAmt, deductAmt, exchgAmt, orderStatus, exchgDate;
        int ago;
        List<String> rcvblIds = new ArrayList<>();
    }

    static class Flow {
        String appNo, userId, processName, processState, beginDate, unit;
        JsonObject apply;
        List<JsonObject> nodes = new ArrayList<>();
    }

    static class Place {
        String value, label;
        List<Place> children;
    }

    static class Sms {
        String veryCodeId, phoneNo, veryCode;
        long time;
        boolean used;
    }

    static Store get() {
        return current;
    }

    /** Loads the seed file (the path is remembered for later resets). */
    static synchronized void load(String path) throws IOException {
        if (path != null) {
            seedPath = path;
        }
        Store store = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Store.class);
        for (Account account : store.accounts) {
            for (Bill bill : account.bills) {
                bill.rcvblYm = month(bill.ago, "yyyyMM");
                bill.thisMrYmd = month(bill.ago, "yyyy-MM") + "-25";
            }
        }
        for (Order order : store.orders) {
            if (order.exchgDate == null) {
                order.exchgDate = month(order.ago, "yyyy-MM") + "-28 10:30:00";
            }
        }
        current = store;
    }

    // ---- users, tokens and codes

    User userByPhone(String phone) {
        for (User user : users) {
            if (user.phoneNo.equalsIgnoreCase(phone.trim())) {
                return user;
            }
        }
        return null;
    }

    User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    User userByToken(String token) {
        return token == null || token.isEmpty() ? null : user(tokens.get(token));
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }

    /** Logs the user out everywhere: every token issued to them goes stale. */
    void dropTokens(User user) {
        tokens.values().removeIf(user.userId::equals);
    }

    Sms sendSms(String phone) {
        Sms code = new Sms();
        code.veryCodeId = System.currentTimeMillis() + String.format("%06d", RANDOM.nextInt(1000000));
        code.phoneNo = phone;
        code.veryCode = String.format("%06d", RANDOM.nextInt(1000000));
        code.time = System.currentTimeMillis();
        sms.add(code);
        System.out.println("[SMS] " + phone + " 验证码 " + code.veryCode);
        return code;
    }

    /**
     * Uses up a live code sent to the phone. The code matches as typed or, when hashed (the SMS
     * login path), as the app's MD5 of it; veryCodeId is checked when the app sends one.
     */
    void useSms(String phone, String code, String veryCodeId, boolean hashed) throws Api.Failure {
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms s = sms.get(i);
            if (!s.used && s.phoneNo.equals(phone) && (hashed ? md5(s.veryCode) : s.veryCode).equals(code)
                    && System.currentTimeMillis() - s.time < SMS_TTL
                    && (veryCodeId == null || veryCodeId.isEmpty() || veryCodeId.equals(s.veryCodeId))) {
                s.used = true;
                return;
            }
        }
        throw new Api.Failure("验证码错误或已失效");
    }

    String latestSms(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).phoneNo.equals(phone)) {
                return sms.get(i).veryCode;
            }
        }
        return null;
    }

    // ---- accounts and bills

    Account account(String consNo) throws Api.Failure {
        for (Account account : accounts) {
            if (account.consNo.equals(consNo)) {
                return account;
            }
        }
        throw new Api.Failure("户号不存在");
    }

    List<Account> bound(User user) {
        List<Account> list = new ArrayList<>();
        for (Binding binding : user.bindings) {
            for (Account account : accounts) {
                if (account.consNo.equals(binding.consNo)) {
                    list.add(account);
                }
            }
        }
        return list;
    }

    int usage(Account account, Bill bill) {
        return (bill.thisRead - bill.lastRead) * account.factor;
    }

    /**
     * Splits a month's usage over the tariff steps: one row per step used, with the reading
     * where the step starts and ends {type, lastRead, thisRead, factor, consum, rate, charge}.
     */
    List<JsonObject> charges(Account account, Bill bill) {
        List<JsonObject> rows = new ArrayList<>();
        int used = usage(account, bill), from = 0;
        for (Step step : tariff) {
            int inStep = step.share(used, from);
            if (inStep > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("type", step.name);
                row.addProperty("lastRead", String.valueOf(bill.lastRead + from / account.factor));
                row.addProperty("thisRead", String.valueOf(bill.lastRead + (from + inStep) / account.factor));
                row.addProperty("factor", String.valueOf(account.factor));
                row.addProperty("consum", String.valueOf(inStep));
                row.addProperty("rate", step.rate);
                row.addProperty("charge", money(new BigDecimal(step.rate).multiply(BigDecimal.valueOf(inStep))));
                rows.add(row);
            }
            from = step.upper();
            if (used <= from) {
                break;
            }
        }
        return rows;
    }

    BigDecimal amount(Account account, Bill bill) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : charges(account, bill)) {
            sum = sum.add(new BigDecimal(row.get("charge").getAsString()));
        }
        return sum;
    }

    BigDecimal owed(Account account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Bill bill : account.bills) {
            if (!bill.paid) {
                sum = sum.add(amount(account, bill));
            }
        }
        return sum;
    }

    /** The city that a county code of the address tree lies in, or null for an unknown code. */
    Place cityOf(String code) {
        for (Place province : places) {
            for (Place city : province.children) {
                for (Place county : city.children) {
                    if (county.value.equals(code)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    // ---- formats

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String month(int ago, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -ago);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** A business number: date plus random digits, e.g. for appNo and orderNo. */
    static String number(String prefix) {
        return prefix + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", RANDOM.nextInt(10000));
    }

    static String md5(String raw) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
