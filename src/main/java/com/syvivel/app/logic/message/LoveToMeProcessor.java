/*
 * Fetches a page of entries or deletes entries on the server, choosing between them by the
 * request's priority: 2007 pages from an offset and parses a list, and 2010 sends ids and reads
 * only the result. One shared instance serves every caller. It wraps each request in a
 * LoveToMeTask, which calls processRequest back on this processor. getUrl and getBody build the
 * endpoint and a form-style body. handleResponse then writes the server's code, detail text and,
 * for 2007, a list of MessageRecord into the ResponseData.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.tool.MessageRecord;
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

public class LoveToMeProcessor extends BaseProcessor {
    private static String TAG = "LoveToMeProcessor";
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same processor
     * and executor.
     */
    private static LoveToMeProcessor instance = null;

    protected LoveToMeProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so two threads cannot both see null and build two processors.
     */
    public static synchronized LoveToMeProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new LoveToMeProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        // A new task is made for each request, so tasks share nothing except this processor.
        return new LoveToMeTask(this, request);
    }

    @Override
    public String getUrl(int action, Object param) {
        Request request = (Request) param;
        // Only 2010 gets its own endpoint; 2007 and every unknown priority get the same one.
        switch (request.getPriority()) {
            case 2007:
                return "http://api.service.example/EdgeServer/v2/conf/receiveConflist.spr";
            case 2010:
                return "http://api.service.example/EdgeServer/v2/conf/del_receive.spr";

            default:
                return "http://api.service.example/EdgeServer/v2/conf/receiveConflist.spr";
        }
    }

    @Override
    public HttpEntity getBody(int action, Object param) {
        Request request = (Request) param;
        HttpEntity entity = null;
        String queryUrl = "";
        try {
            // The stored user's token always comes first; the priority then decides which extra
            // field follows.
            queryUrl = queryUrl + "token" + "=" + MePrefs.getInstance().getMe().token;
            switch (request.getPriority()) {
                case 2007:
                    // The tag must be an Integer here: null unboxes to a NullPointerException and
                    // any other type throws ClassCastException, and neither is caught. For
                    // example, tag 20 gives "token=<token>&start=20".
                    int start = (Integer) request.getTag();
                    queryUrl = queryUrl + "&" + "start" + "=" + start;
                    break;
                case 2010:
                    // The tag must be a String and is appended as it is, so tag "15" yields
                    // "...&ids=15".
                    String id = (String) request.getTag();
                    queryUrl = queryUrl + "&" + "ids" + "=" + id;
                    break;
                default:
                    break;
            }
            // The body is sent as UTF-8 text; if the encoding is unsupported, the failure is
            // logged and null is returned.
            entity = new StringEntity(queryUrl, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return entity;
    }

    @Override
    protected void handleResponse(Request request, String value, ResponseData dataHolder) {

        // Priorities other than 2007 and 2010 leave the dataHolder untouched.
        switch (request.getPriority()) {
            case 2007:

                parseMessageList(request, value, dataHolder);
                break;
            case 2010:
                try {
                    // Delete replies carry no data. The code must be numeric text because of
                    // parseInt, and if either code or detail is missing, nothing is written at
                    // all.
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
                    // Malformed JSON sets code 4003 and leaves the message as it was.
                    dataHolder.setCode(4003);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Expects {"result":{"code","detail"},"data":{"list":[...]}}. The code and detail are written
     * before the list is read, so a later failure still leaves the message set.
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
                            // With no "data" key the data becomes null. If "data" exists but has
                            // no "list", the data is left as it was.
                            if (jsonObject.has("data")) {

                                List<MessageRecord> list = new ArrayList<MessageRecord>();
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1.has("list")) {

                                    JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObject2;
                                        MessageRecord notice;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            notice = new MessageRecord();
                                            // Every element must be an object with all ten keys.
                                            // One missing key throws inside the loop, so no list
                                            // is stored and the code becomes 4003.
                                            jsonObject2 = (JSONObject) jsonArray.get(i);
                                            // The record's fields are reused for keys with other
                                            // names: time takes userid, title userName, path
                                            // userPicture, content userPictureThumb, name content,
                                            // extra crtime, id is_anony, size id, date receive_id,
                                            // description otherName.
                                            notice.time = jsonObject2.getLong("userid");
                                            notice.title = jsonObject2.getString("userName");

                                            notice.path = jsonObject2.getString("userPicture");
                                            notice.content = jsonObject2.getString("userPictureThumb");
                                            notice.name = jsonObject2.getString("content");
                                            notice.extra = jsonObject2.getString("crtime");
                                            notice.id = jsonObject2.getInt("is_anony");
                                            notice.size = jsonObject2.getLong("id");
                                            notice.date = jsonObject2.getLong("receive_id");
                                            notice.description = jsonObject2.getString("otherName");
                                            list.add(notice);
                                        }
                                    }
                                    // An empty or absent array becomes null data, so callers never
                                    // receive an empty list.
                                    if (list != null && list.size() > 0) {
                                        dataHolder.setData(list);
                                    } else {
                                        dataHolder.setData(null);

                                    }


                                }


                            } else {
                                dataHolder.setData(null);
                            }

                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This overwrites any code already copied from "result".
            dataHolder.setCode(4003);
        }
    }
}
