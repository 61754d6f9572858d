/*
 * Fetches a page of messages or deletes messages on the server, keyed by the request's priority:
 * 2008 pages from an offset and parses a list of MessageRef, and 2009 reads only the result. One
 * shared instance wraps each request in a NotificationTask, which calls processRequest back on
 * this processor. getUrl and getBody build the endpoint and form-style body. handleResponse copies
 * the server's code and detail, plus the list for 2008, into the ResponseData.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.model.message.MessageRef;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationProcessor extends BaseProcessor {
    private static String TAG = "NotificationProcessor";
    /**
     * Lazily created once and shared by every caller.
     */
    private static NotificationProcessor instance = null;

    protected NotificationProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized NotificationProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new NotificationTask(this, request);
    }

    @Override
    public String getUrl(int action, Object param) {
        Request request = (Request) param;
        // Only 2009 gets a separate endpoint; 2008 and every other priority share one.
        switch (request.getPriority()) {
            case 2008:
                return "http://api.service.example/EdgeServer/v2/user/message.spr";
            case 2009:
                return "http://api.service.example/EdgeServer/v2/user/del_message.spr";

            default:
                return "http://api.service.example/EdgeServer/v2/user/message.spr";
        }
    }

    @Override
    public HttpEntity getBody(int action, Object param) {
        Request request = (Request) param;
        HttpEntity entity = null;
        String queryUrl = "";
        try {
            // Every body begins with the stored user's token.
            queryUrl = queryUrl + "token" + "=" + MePrefs.getInstance().getMe().token;
            switch (request.getPriority()) {
                case 2008:
                    // The tag must be a non-null Integer, or the cast or unboxing throws uncaught.
                    // For example, tag 0 gives "token=<token>&start=0".
                    int start = (Integer) request.getTag();
                    queryUrl = queryUrl + "&" + "start" + "=" + start;
                    break;
                // 2009 falls through to default, so its body is only the token and its tag is
                // never read.
                case 2009:

                default:
                    break;
            }
            // If UTF-8 is unsupported, the failure is logged and a null body is returned.
            entity = new StringEntity(queryUrl, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return entity;
    }

    @Override
    protected void handleResponse(Request request, String value, ResponseData dataHolder) {

        switch (request.getPriority()) {
            case 2008:

                parseMessageList(request, value, dataHolder);
                break;
            case 2009:
                try {
                    // Delete replies only update the code and message, and only when both keys
                    // exist. The code must parse as an int.
                    JSONObject jsonObject = new JSONObject(value);
                    if (jsonObject != null) {
                        if (jsonObject.has("result")) {
                            JSONObject res = jsonObject.getJSONObject("result");
                            if (res != null) {
                                Result serverResult = new Result();
                                if (res.has("code") && res.has("detail")) {
                                    serverResult.code = res.getString("code");
                                    dataHolder.setCode(Integer.parseInt(serverResult.code));

                                    serverResult.detail = res.getString("detail");
                                    dataHolder.setMessage(serverResult.detail);
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON sets code 4003; the message keeps its previous value.
                    dataHolder.setCode(4003);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Expects {"result":{"code","detail"},"data":[...]}, with "data" directly an array. The code
     * and message are written first, so they survive a later element failure.
     */
    private void parseMessageList(Request request, String value,
                                  ResponseData dataHolder) {
        try {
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
                            if (jsonObject.has("data")) {

                                List<MessageRef> list = new ArrayList<MessageRef>();
                                // If "data" is not an array, this throws, and the code becomes
                                // 4003.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // an empty array leaves the data untouched
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject jsonObject1;
                                    MessageRef notice;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        notice = new MessageRef();
                                        // Every element must be an object that has id, content and
                                        // crtime, or the loop aborts with code 4003 and no data.
                                        jsonObject1 = (JSONObject) jsonArray.get(i);
                                        notice.refId = jsonObject1.getLong("id");
                                        notice.refName = jsonObject1.getString("content");
                                        // refUrl holds crtime and refName holds content; the
                                        // fields are not matched by name.
                                        notice.refUrl = jsonObject1.getString("crtime");
                                        list.add(notice);
                                    }
                                    if (list != null && list.size() > 0) {
                                        dataHolder.setData(list);
                                    } else {
                                        dataHolder.setData(null);

                                    }
                                }

                            } else {
                                // With no "data" key the data is set to null explicitly.
                                dataHolder.setData(null);
                            }

                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataHolder.setCode(4003);
        }
    }
}
