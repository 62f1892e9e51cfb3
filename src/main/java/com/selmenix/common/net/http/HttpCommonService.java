/*
 * Base for one JSON web-service call. Each exeuce starts a worker thread that checks connectivity
 * and lets the subclass fill inputParams through fillInput and putInputParam. The thread then
 * serialises the parameters with Gson, sends them (or takes the test response) and converts the
 * reply with JsonToBean. Every outcome, success or failure, is posted to the main looper, so
 * IServiceListener methods run on the UI thread. setToken, setMethod_get and setTestResponse apply
 * to every later call on the same instance.
 */
package com.selmenix.common.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ls.runao.common.AppConfig;
import com.ls.runao.common.AppInfo;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.net.websevices.SysConfig;
import com.selmenix.common.utils.DateUtil;
import com.selmenix.common.utils.LogUtil;
import com.selmenix.common.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP 接口调用基类：入参以 JSON 体 POST（或不带体 GET），token 放在请求头；
 * 在子线程请求，结果在主线程交给 IServiceListener
 *
 * @param <Req>  请求对象
 * @param <Resp> 返回对象
 */
public abstract class HttpCommonService<Req, Resp> {

    protected Context mContext;
    private final Req request;
    private String url;
    private String token;
    private String testResponse;
    private boolean methodGet = false;
    /**
     * Keeps insertion order, so the JSON body lists keys in the order fillInput added them.
     */
    private final Map<String, Object> inputParams = new LinkedHashMap<String, Object>();
    /**
     * Bound to the main looper, so results reach listeners on the UI thread whichever thread ran
     * the request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HttpCommonService(Context context, Req request) {
        this.mContext = context;
        this.request = request;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置测试替代数据返回值，只在 AppConfig.isTestData 时使用
     */
    public void setTestResponse(String response) {
        this.testResponse = response;
    }

    public void setMethod_get() {
        this.methodGet = true;
    }

    public void putInputParam(String key, Object value) {
        inputParams.put(key, value);
    }

    public Req getRequest() {
        return request;
    }

    /*
     * 填充入参
     */
    protected abstract void fillInput();

    public abstract Resp JsonToBean(String json) throws JsonParseException;

    /**
     * 请求服务，异步
     */
    public void exeuce(final IServiceListener<Resp> listener) {
        new Thread() {
            @Override
            public void run() {
                if (!NetWorkUtils.isNetWorkOk(mContext)) {
                    onLoadFailure(listener, "访问异常,请检查网络链接是否正常!");
                    return;
                }
                try {
                    // Clearing before fillInput means each call sends only the parameters added
                    // for it, not leftovers from an earlier run.
                    inputParams.clear();
                    fillInput();
                    String body = new Gson().toJson(inputParams);
                    String invokeTime = DateUtil.getCurrentDate();
                    // The canned response is used only while AppConfig.isTestData is set and a
                    // test response was given; otherwise the real request runs.
                    String response = AppConfig.isTestData && testResponse != null ? testResponse : call(body);
                    LogUtil.logNetworkData("服务地址：" + url + "\r\ninvokeTime : " + invokeTime + " ; responseTime"
                            + DateUtil.getCurrentDate() + "\r\n调用服务入参:" + body + "\r\n出参：" + response + "\r\n");
                    // A null response, when the connection gave no stream to read, is reported as
                    // no data rather than as a server error.
                    if (response == null) {
                        onLoadFailure(listener, "当前没有数据");
                        return;
                    }
                    Resp result = null;
                    // Parse exceptions are swallowed, so a thrown exception and a null bean both
                    // end in the same failure message.
                    try {
                        result = JsonToBean(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        onLoadSuccess(listener, result);
                    } else {
                        onLoadFailure(listener, "接口调用失败，请确认服务器是否正常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFailure(listener, "接口调用失败，请确认服务器是否正常！");
                }
            }
        }.start();
    }

    private String call(String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(SysConfig.getTimeout());
        conn.setReadTimeout(SysConfig.getTimeout());
        // The token header is always sent, and is empty when no token was set.
        conn.setRequestProperty(AppInfo.TOKEN, token == null ? "" : token);
        conn.setRequestProperty("Accept", "application/json");
        // GET sends no body, so the JSON built from the parameters is only logged.
        if (methodGet) {
            conn.setRequestMethod("GET");
        } else {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            // For status 400 and above the error stream is read, so an error body is still
            // returned and passed to JsonToBean.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at the end of the stream, which ends the loop; the whole reply is
            // buffered before decoding as UTF-8, so multibyte characters split across chunks stay
            // intact.
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private void onLoadSuccess(final IServiceListener<Resp> listener, final Resp result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onLoadSuccess(result);
            }
        });
    }

    private void onLoadFailure(final IServiceListener<Resp> listener, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onLoadFailure(error);
            }
        });
    }
}
