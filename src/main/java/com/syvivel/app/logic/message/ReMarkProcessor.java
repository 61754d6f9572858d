/*
 * Sends a text note with an id to the server by POST and reports only the server's result code and
 * detail. A single shared instance wraps each request in a ReMarkTask, which calls processRequest
 * back on this processor. The request tag must be a ReMark, whose id and content form the body
 * after the token. handleResponse copies the numeric code and the detail into the ResponseData and
 * never sets data.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.ReMark;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMarkProcessor extends BaseProcessor {
    private static String TAG = "ReMarkProcessor";
    private static ReMarkProcessor instance = null;

    protected ReMarkProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized lazy creation, so every caller shares one processor.
     */
    public static synchronized ReMarkProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new ReMarkProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new ReMarkTask(this, request);
    }

    @Override
    public String getUrl(int action, Object param) {
        return "http://api.service.example/EdgeServer/v1/sys/remark.spr";
    }
    @Override
    public String getMethod(int action, Object param) {
        return HttpPost.METHOD_NAME;
    }
    @Override
    public HttpEntity getBody(int action, Object param) {
        HttpEntity entity = null;
        String queryUrl = "";
        try {
            Request request = (Request) param;
            // The tag must be a non-null ReMark; a null tag fails when its id is read, and that is
            // not caught.
            ReMark reMark = (ReMark) request.getTag();
            queryUrl = queryUrl + "token" + "=" + MePrefs.getInstance().getMe().token;
            queryUrl = queryUrl + "&id=" + reMark.id;
            // free text is encoded so it cannot add or break form fields
            queryUrl = queryUrl + "&content=" + URLEncoder.encode(String.valueOf(reMark.content), HTTP.UTF_8);
            entity = new StringEntity(queryUrl, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return entity;
    }

    @Override
    protected void handleResponse(Request request, String value, ResponseData dataHolder) {

        try {
            // Only the result is read. The code must be numeric text, and with either key missing
            // the dataHolder stays unchanged.
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject != null) {
                if (jsonObject.has("result")) {
                    JSONObject res = jsonObject.getJSONObject("result");
                    if (res != null) {
                        Result serverResult = new Result();
                        if (res.has("code") && res.has("detail")) {
                            serverResult.code = res.getString("code");
                            dataHolder.setCode(Integer
                                    .parseInt(serverResult.code));

                            serverResult.detail = res.getString("detail");
                            dataHolder.setMessage(serverResult.detail);
                        }
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON sets code 4003 and keeps the earlier message.
            dataHolder.setCode(4003);
        }
    }
}
