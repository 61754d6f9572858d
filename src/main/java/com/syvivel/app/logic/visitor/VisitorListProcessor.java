/*
 * Requests the visitor list for the current user and turns each entry into a Visitor with a
 * display distance. The request priority chooses the time window: for 6001 and 6002 getBody takes
 * a bound from HistoryStore, and for 6003 it sends none. handleResponse parses every reply,
 * whatever its priority. Distance is measured from the own location in LocationPrefs when the
 * visitor's status and coordinates allow it. Unlike the message processors, a reply lacking
 * result, code or detail is marked with code 4003.
 */
package com.syvivel.app.logic.visitor;

import android.content.Context;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.history.HistoryStore;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorListProcessor extends RequestProcessor {
    private static String logTag = "VisitorProcessor";
    private static VisitorListProcessor instance = null;

    protected VisitorListProcessor(Executor executor, Context context) {
        super(executor);
    }

    public static synchronized VisitorListProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new VisitorListProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new VisitorListTask(this, request);
    }

    @Override
    public String getUrl(int what, Object arg) {
        //调用Visitor接口
        return "http://server.example/EdgeServer/v2/vip/visitorlist.spr";
    }

    @Override
    public HttpEntity getBody(int what, Object arg) {
        String token = "";
        StringEntity bodyEntity = null;
        try {
            // 调用Visitor接口，需要用户登录产生的token
            token += "token=" + MePrefs.getInstance().getMe().token;
            // 6001 fills only max_time, from updateMaxTime, and 6002 fills only min_time, from
            // updateMinTime. 6003 sends both keys empty, and any other priority sends the token
            // alone, with neither key.
            switch (((Request) arg).getPriority()) {
                case 6001:
                    token += "&max_time=" + HistoryStore.getInstance().updateMaxTime();
                    token += "&min_time=";
                    break;
                case 6002:
                    token += "&max_time=";
                    token += "&min_time=" + HistoryStore.getInstance().updateMinTime();
                    break;
                case 6003:
                    token += "&max_time=";
                    token += "&min_time=";
                    break;
            }
            bodyEntity = new StringEntity(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(logTag, "getBody UnsupportedEncodingException", e);
        }
        return bodyEntity;
    }

    @Override
    protected void handleResponse(Request request, String content, ResponseData response) {
        // There is no priority check, so every reply goes through the same parser.
        parseVisitorList(request, content, response);
    }

    private void parseVisitorList(Request request, String content, ResponseData response) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject != null)
                if (jsonObject.has("result")) {
                    JSONObject jobj = jsonObject.getJSONObject("result");
                    if (jobj != null) {
                        Result addr = new Result();
                        if (jobj.has("code") && jobj.has("detail")) {
                            addr.code = jobj.getString("code");
                            response.setCode(Integer.parseInt(addr.code));
                            addr.detail = jobj.getString("detail");
                            response.setMessage(addr.detail);
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty data array still yields an empty list as data, not
                                // null.
                                if (jsonArray != null) {
                                    int size = jsonArray.length();
                                    List<Visitor> visitorList = new ArrayList<Visitor>();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        Visitor visitor = new Visitor();
                                        visitor.age = json.getInt("age");
                                        visitor.userId = json.getInt("userid");
                                        visitor.serverId = json.getLong("id");
                                        visitor.sex = json.getString("sex");
                                        visitor.uptime = json.getString("uptime");
                                        visitor.nickname = json.getString("userName");
                                        visitor.avatar = json.getString("userPicture");
                                        visitor.avatarThumb = json.getString("userPictureThumb");
                                        visitor.lat = json.getDouble("lat");// lat
                                        visitor.lng = json.getDouble("lng");// lng
                                        visitor.signature = json.getString("signature");
                                        visitor.status = json.getInt("status");
                                        visitor.vipType = json.getInt("vip_type");//vip_type
                                        // distance to the own location, or a random value when it can't be computed
                                        visitor.distance = (visitor.status == 0) ? ((visitor.lat != 0 && visitor.lng != 0) ? MiscUtils.calculateDistance(
                                                LocationPrefs.getInstance(SyviVel.getAppContext()).getLocation().latitude,
                                                LocationPrefs.getInstance(SyviVel.getAppContext()).getLocation().longitude,
                                                visitor.lat, visitor.lng) : (MiscUtils.randomInt(100, 50000))) : MiscUtils.randomInt(100, 50000);
                                        // Example: status 0 with lat 31.2 and lng 121.5 is
                                        // measured from the stored location. Status 0 with either
                                        // coordinate equal to 0, or any non-zero status, takes
                                        // MiscUtils.randomInt(100, 50000) instead.
                                        visitorList.add(visitor);
                                    }
                                    response.setData(visitorList);
                                } else {
                                    response.setData(null);
                                }
                            } else {
                                response.setData(null);
                            }
                        } else {
                            // A result without code or detail, a null result, or no result key at
                            // all marks the reply 4003 and leaves data unset.
                            response.setCode(4003);
                        }
                    } else {
                        response.setCode(4003);
                    }
                } else {
                    response.setCode(4003);
                }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing key in any entry sets 4003, and the partial list is
            // never set as data.
            response.setCode(4003);
        }
    }
}
