/*
 * Sends a friend-deletion request as a form-encoded POST and, on a successful reply, removes that
 * friend from the local store. One shared processor is created lazily by getInstance. Each Request
 * carries a Friend as its tag: getBody reads it to build the body, and handleResponse reads it
 * again to know which row to delete. handleResponse copies the server's result code and detail
 * into the ResponseData and hands the Friend back as data.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFriendProcessor extends RequestProcessor {
    private static String logTag = "DeleteFriendProcessor";
    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static DeleteFriendProcessor instance = null;

    protected DeleteFriendProcessor(Executor executor, Context context) {
        super(executor);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context given on later
     * calls has no effect.
     */
    public static synchronized DeleteFriendProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new DeleteFriendProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new DeleteFriendTask(this, request);
    }

    @Override
    public String getUrl(int what, Object arg) {
        return "http://server.example/EdgeServer/sys/delfriend.spr";
    }

    @Override
    public String getMethod(int what, Object arg) {
        return "POST";
    }

    @Override
    public HttpEntity getBody(int what, Object arg) {
        // Pieces are appended without escaping, so token "abc", unread 1, lastTime 42 and vipLevel
        // 0 give "token=abc&type=1&userid=42&is_corpse=0".
        String token = "";
        StringEntity bodyEntity = null;
        try {
            // 需要用户登录产生的token
            Friend friends = (Friend) ((Request) arg).getTag();
            token += "token=" + MePrefs.getInstance().getMe().token;
            token += "&type="   + friends.unread;   // 操作类型
            token += "&userid=" + friends.lastTime; // 要删除的用户id
            token += "&is_corpse=" + friends.vipLevel;
            bodyEntity = new StringEntity(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(logTag, "getBody UnsupportedEncodingException", e);
        }
        // Stays null if building the UTF-8 entity fails.
        return bodyEntity;
    }

    @Override
    protected void handleResponse(Request request, String content, ResponseData response) {
        // Only requests with priority 2004 are handled; any other request leaves response
        // untouched.
        switch (request.getPriority()) {
            case 2004:
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    if (jsonObj != null)
                        if (jsonObj.has("result")) {
                            JSONObject jobj = jsonObj.getJSONObject("result");
                            if (jobj != null) {
                                Result addr = new Result();
                                if (jobj.has("code") && jobj.has("detail")) {
                                    addr.code = jobj.getString("code");
                                    // parseInt throws NumberFormatException for a non-numeric
                                    // code, which the JSONException handler does not catch.
                                    response.setCode(Integer.parseInt(addr.code));
                                    addr.detail = jobj.getString("detail");
                                    response.setMessage(addr.detail);

                                    Friend delete = (Friend) request.getTag();
                                    // The local row is deleted only when the code is exactly 200,
                                    // keyed by lastTime as a string, the same value sent as
                                    // userid.
                                    if (response.getCode() == 200) {
                                        FriendDao.getInstance().deleteByUserId(String.valueOf(delete.lastTime));
                                    }
                                    response.setData(delete);
                                } else {
                                    // Without both code and detail, the response code is left
                                    // unset and the data is null.
                                    response.setData(null);
                                }
                            } else {
                                response.setData(null);
                            }
                        } else {
                            response.setData(null);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON sets code 4003 and leaves the data unset.
                    response.setCode(4003);
                }
        }
    }
}
