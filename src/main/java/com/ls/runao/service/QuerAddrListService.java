/*
 * Requests the address list from crmbusi/queryAddrList with the shared token and parses the reply
 * into a single QuerAddrList.Response. In test mode the constructor loads province.json from the
 * app assets and registers its text as the fixed reply.
 */
package com.ls.runao.service;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.QuerAddrList;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class QuerAddrListService extends HttpCommonService<QuerAddrList.Request, QuerAddrList.Response> {
    public QuerAddrListService(Context context, QuerAddrList.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/queryAddrList"));
        setToken(AppUrl.token);
        // The asset is read on the thread that constructs the service, before any request is made.
        if (AppConfig.isTestData){
            setTestResponse(getAddressJson(context,"province.json"));
        }
    }

    /**
     * Joins every line of the named asset into one string. readLine drops line breaks, so a brace
     * on one line and its closing brace on the next become adjacent characters; this is harmless
     * for JSON layout but merges text inside a string value that spans lines. If the asset is
     * missing or reading fails, the stack trace is printed and only what was read so far is
     * returned.
     */
    public String getAddressJson(Context context, String filename){
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // throws.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)))) {
            String line;
            while ((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        QuerAddrList.Request request = getRequest();
    }

    public QuerAddrList.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<QuerAddrList.Response>() {
        }.getType());
    }
}
