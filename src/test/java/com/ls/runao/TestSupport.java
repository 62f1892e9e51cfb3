package com.ls.runao;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.base.AppUrl;
import com.selmenix.common.utils.SharedPreUtil;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

/**
 * Help for Robolectric tests that reach the server stand-in (stubs/server): waiting for answers,
 * SMS codes, resetting the stand-in, and a stored login so screens behind it can start directly.
 * Seed users, accounts and the /_stub/ paths: README "Stand-ins" and stubs/server/seed.json.
 */
public final class TestSupport {

    /** The stand-in's own paths, which the app never calls. */
    public static final String STUB = "https://server.example/_stub/";

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (services answer from a worker thread); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The latest SMS code the stand-in "sent" to the phone. */
    public static String smsCode(String phone) {
        return stub("sms?phone=" + phone, null);
    }

    /** Puts the stand-in back to its seed data (tokens and SMS codes go too). */
    public static void resetServer() {
        stub("reset", "");
    }

    /** Calls a /_stub/ path, GET when body is null, else POST, and returns the reply text (e.g. stub("state", null)). */
    public static String stub(String path, String body) {
        return http(STUB + path, body, null);
    }

    /** Logs a seed user in at the stand-in and stores the login as LoginActivity does (prefs and AppUrl.token). */
    public static void login(String phone, String password) {
        JsonObject request = new JsonObject();
        request.addProperty("phoneNo", phone);
        request.addProperty("passWord", md5(password));
        request.addProperty("loginWay", "01");
        JsonObject login = rtnData(http(AppUrl.getUrl("auth/login"), request.toString(), null));
        String token = login.get("token").getAsString();
        String userId = login.get("userId").getAsString();
        JsonObject user = rtnData(http(AppUrl.getUrl("auth/queryUser/") + userId, null, token));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreUtil.put(context, AppInfo.LOGIN_ACCOUNT, phone);
        SharedPreUtil.put(context, AppInfo.LOGIN_USETID, userId);
        SharedPreUtil.put(context, AppInfo.TOKEN, token);
        SharedPreUtil.put(context, AppInfo.LOGIN_STATUS, "true");
        SharedPreUtil.put(context, AppInfo.LOGIN_EMAIL, user.get("email").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_PHONE, user.get("phoneNo").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_NAME, user.get("username").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_PROFPICTURE, user.get("profPicture").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_CUSTNO, user.get("custNo").getAsString());
        SharedPreUtil.put(context, AppInfo.LOGIN_CUSTPHONE, user.get("custPhone").getAsString());
        AppUrl.token = token;
    }

    private static JsonObject rtnData(String reply) {
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        if (!"10000".equals(json.get("rtnCode").getAsString())) {
            throw new AssertionError(json.get("rtnMsg").getAsString());
        }
        return json.getAsJsonObject("rtnData");
    }

    private static String http(String url, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (token != null) {
                connection.setRequestProperty(AppInfo.TOKEN, token);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                in.transferTo(bytes);
            }
            String reply = bytes.toString("UTF-8");
            if (status != 200) {
                throw new AssertionError(url + " answered " + status + ": " + reply);
            }
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(url + ": " + e, e);
        }
    }

    private static String md5(String raw) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /** Surefire listener (pom.xml): before the first test, waits up to 60 s until the stand-in answers. */
    public static class AwaitServer extends RunListener {
        @Override
        public void testRunStarted(Description description) throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (true) {
                try {
                    stub("state", null);
                    return;
                } catch (AssertionError e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("the server stand-in does not answer at " + STUB, e);
                    }
                    Thread.sleep(250);
                }
            }
        }
    }
}
