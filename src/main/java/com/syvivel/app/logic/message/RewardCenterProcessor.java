/*
 * Fetches a set of reward figures for the stored user and parses them into one RewardCenter. A
 * shared instance wraps each request in a RewardCenterTask, which calls processRequest back on
 * this processor. The body holds only the token, so the request tag and priority play no part.
 * handleResponse writes the server's code and detail, then the object, into the ResponseData, and
 * sets code 4003 when the reply is malformed or lacks result, code or detail.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.model.message.RewardCenter;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardCenterProcessor extends BaseProcessor {
    private static String TAG = "RewardCenterProcessor";
    /**
     * Built once on first use and shared by all callers.
     */
    private static RewardCenterProcessor instance = null;

    protected RewardCenterProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized RewardCenterProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new RewardCenterProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new RewardCenterTask(this, request);
    }

    @Override
    public String getUrl(int action, Object param) {
        return "http://api.service.example/EdgeServer/v2/vip/rewardcenter.spr";
    }

    @Override
    public HttpEntity getBody(int action, Object param) {
        HttpEntity entity = null;
        String queryUrl = "";
        try {
            // The body is just "token=<token>", with no paging or other fields.
            queryUrl = queryUrl + "token" + "=" + MePrefs.getInstance().getMe().token;
            entity = new StringEntity(queryUrl, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
        }
        return entity;
    }

    @Override
    protected void handleResponse(Request request, String value, ResponseData dataHolder) {

        parseRewardCenter(request, value, dataHolder);

    }

    /**
     * Expects {"result":{"code","detail"},"data":{"type1":...,"type7":...}}. The code and message
     * are written before the figures are read.
     */
    private void parseRewardCenter(Request request, String value,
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
                                // If "data" is not an object, this throws and the code becomes
                                // 4003.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null) {

                                    RewardCenter rewardCenter = new RewardCenter();

                                    // All seven keys must hold numbers that fit in a long. One
                                    // missing key throws, so no object is stored and the code
                                    // becomes 4003 despite the server's code.
                                    rewardCenter.type1 = jsonObject1.getLong("type1");
                                    rewardCenter.type2 = jsonObject1.getLong("type2");
                                    rewardCenter.type3 = jsonObject1.getLong("type3");
                                    rewardCenter.type4 = jsonObject1.getLong("type4");
                                    rewardCenter.type5 = jsonObject1.getLong("type5");
                                    rewardCenter.type6 = jsonObject1.getLong("type6");
                                    rewardCenter.type7 = jsonObject1.getLong("type7");

                                    dataHolder.setData(rewardCenter);
                                } else {
                                    dataHolder.setData(null);

                                }

                            } else {
                                // A valid result without "data" keeps the server's code and sets
                                // the data to null.
                                dataHolder.setData(null);
                            }

                        } else {
                            // A missing code or detail, a missing result, or invalid JSON all end
                            // with code 4003, and the data is left unset.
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
