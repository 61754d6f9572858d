/*
 * Requests one page of entries from a single endpoint and turns the reply into a list of PairMe. A
 * shared instance wraps each request in a PairMeTask, which calls processRequest back on this
 * processor. The body always asks for ten entries starting at the offset held in the request tag.
 * handleResponse writes the server's code, detail text and list into the ResponseData, and sets
 * code 4003 whenever the reply lacks the expected result fields or is not valid JSON.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.model.message.PairMe;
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

public class PairMeProcessor extends BaseProcessor {
    private static String TAG = "PairMeProcessor";
    /**
     * Created on first use and shared by every caller.
     */
    private static PairMeProcessor instance = null;

    protected PairMeProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so only one instance is ever built.
     */
    public static synchronized PairMeProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new PairMeProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new PairMeTask(this, request);
    }

    @Override
    public String getUrl(int action, Object param) {
        // The action and param are ignored; every request goes to the same endpoint.
        return "http://api.service.example/EdgeServer/v2/vip/acrosslist.spr";
    }

    @Override
    public HttpEntity getBody(int action, Object param) {
        HttpEntity entity = null;
        String queryUrl = "";
        try {
            Request request = (Request) param;
            // The tag must be an Integer or null, or the cast throws uncaught. A null tag is
            // concatenated as the text "null".
            Integer start = (Integer) request.getTag();
            queryUrl = queryUrl + "token" + "=" + MePrefs.getInstance().getMe().token;
            // For example, tag 10 gives "token=<token>&size=10&start=10", which is the second page
            // of ten.
            queryUrl = queryUrl + "&size=10";
            queryUrl = queryUrl + "&start=" + start;
            entity = new StringEntity(queryUrl, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return entity;
    }

    @Override
    protected void handleResponse(Request request, String value, ResponseData dataHolder) {

        parseFriendList(request, value, dataHolder);

    }

    /**
     * Expects {"result":{"code","detail"},"data":[...]}. Unlike the other list parsers here, an
     * empty array is stored as an empty list rather than null.
     */
    private void parseFriendList(Request request, String value,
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
                                JSONObject jsonObject1;
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null) {
                                    int size = jsonArray.length();

                                    List<PairMe> list = new ArrayList<PairMe>();
                                    for (int i = 0; i < size; i++) {
                                        // All eight keys must be present in every element, and
                                        // age, userid, vip_type and zhishu must fit in an int.
                                        // Otherwise a JSONException aborts the loop and the code
                                        // becomes 4003.
                                        jsonObject1 = jsonArray.getJSONObject(i);
                                        PairMe pairMe = new PairMe();

                                        pairMe.age = jsonObject1.getInt("age");
                                        pairMe.userid = jsonObject1.getInt("userid");
                                        pairMe.id = jsonObject1.getLong("id");
                                        pairMe.sex = jsonObject1.getString("sex");
                                        pairMe.username = jsonObject1.getString("username");
                                        pairMe.userpicture = jsonObject1.getString("userpicture");
                                        pairMe.vip_type = jsonObject1.getInt("vip_type");
                                        pairMe.zhishu = jsonObject1.getInt("zhishu");

                                        list.add(pairMe);

                                    }

                                    dataHolder.setData(list);
                                } else {
                                    dataHolder.setData(null);

                                }
                            } else {
                                // A valid result without "data" yields null data while keeping the
                                // server's code and message.
                                dataHolder.setData(null);
                            }

                        } else {
                            // A missing code or detail, a missing result, or invalid JSON each end
                            // with code 4003.
                            dataHolder.setCode(4003);
                        }
                    } else {
                        dataHolder.setCode(4003);
                    }
                } else {
                    dataHolder.setCode(4003);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataHolder.setCode(4003);
        }
    }
}
