/*
 * Sends the sign request and turns the server's JSON reply into a ResponseData code and message.
 * createTask wraps each Request in a SignTask, which calls back execute when the executor runs it.
 * getUrl and getBody supply the fixed endpoint and a form-style body built from the stored token
 * and the request's tag, and handleResponse parses the reply text. A single shared instance is
 * built on the first getInstance call and reused after that.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

public class TodaySignProcessor extends RequestProcessor {
    /**
     * Built lazily by getInstance and then kept in this static field for as long as the class
     * stays loaded.
     */
    private static TodaySignProcessor instance = null;
    private static String TAG = "TodaySignProcessor";

    protected TodaySignProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so two first calls can't each build an instance; once one exists, the context
     * passed by later calls is ignored.
     */
    public static synchronized TodaySignProcessor getInstance(Context context) {
        if (instance == null)
            instance = new TodaySignProcessor(RequestExecutor.getExecutor(),
                    context);
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {

        return new SignTask(this, request);
    }

    @Override
    public String getUrl(int requestType, Object params) {
        // The same address is returned for every request type, and neither argument is read.
        return "http://server.example/EdgeServer/v2/vip/todaysign.spr";
    }

    @Override
    public HttpEntity getBody(int requestType, Object params) {
        String sb = "";
        HttpEntity base = null;
        try {
            // params must be the Request itself, and its tag must be an Integer; any other object
            // throws ClassCastException, which this catch does not handle.
            Request request = (Request) params;
            Integer type = (Integer) request.getTag();
            // Body example: token abc and tag 2 give "token=abc&type=2"; a null tag gives
            // "type=null".
            sb += "token=" + MePrefs.getInstance().getMe().token;
            sb += "&type=" + type;
            base = new StringEntity(sb, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the method returns null instead of throwing.
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return base;
    }

    @Override
    protected void handleResponse(Request request, String body,
                                 ResponseData responseData) {
        parseSignResult(request, body, responseData);

    }

    /**
     * Expects {"result":{"code":"...","detail":"..."}}. The code string becomes the numeric
     * response code, detail becomes the message, and data is cleared. A missing result, code or
     * detail, or unparseable JSON, sets code 4003. The code must be a numeric string, because
     * Integer.parseInt throws otherwise and only JSONException is caught here.
     */
    private void parseSignResult(Request request, String body,
                                 ResponseData responseData) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject != null) {
                if (jsonObject.has("result")) {
                    JSONObject jo = jsonObject.getJSONObject("result");
                    if (jo != null) {
                        Result serverResult = new Result();
                        if (jo.has("code") && jo.has("detail")) {
                            serverResult.code = jo.getString("code");
                            responseData.setCode(Integer.parseInt((serverResult.code)));
                            serverResult.detail = jo.getString("detail");
                            responseData.setMessage(serverResult.detail);
                            responseData.setData(null);
                        } else {
                            responseData.setCode(4003);
                        }
                    } else {
                        responseData.setCode(4003);
                    }
                } else {
                    responseData.setCode(4003);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            responseData.setCode(4003);
        }
    }
}
