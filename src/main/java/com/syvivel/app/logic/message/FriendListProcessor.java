/*
 * Syncs the friend list with the server and returns the merged local list. getBody sends the login
 * token with the deletion time last saved in UserDataPrefs. parseFriendList maps each server entry
 * to a Friend, deletes the ids the server reports as removed, and stores the new deletion time for
 * the next call. It then saves the new entries and loads the whole FriendDao table as the result.
 * The deletion time works as a cursor that only this class reads and writes, and the shared
 * instance keeps the Context from the first getInstance call.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.helper.DeviceUtil;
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

public class FriendListProcessor extends RequestProcessor {
    private static String logTag = "FriendProcessor";
    private static FriendListProcessor instance = null;
    /**
     * Needed to reach UserDataPrefs in both getBody and parseFriendList; later getInstance calls
     * do not replace it.
     */
    private Context context = null;

    protected FriendListProcessor(Executor executor, Context context) {
        super(executor);
        this.context = context;
    }

    public static synchronized FriendListProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new FriendListProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new FriendListTask(this, request);
    }

    @Override
    public String getUrl(int what, Object arg) {
        return "http://server.example/EdgeServer/v1/sys/list.spr";
    }

    @Override
    public HttpEntity getBody(int what, Object arg) {
        String token = "";
        StringEntity bodyEntity = null;
        try {
            token += "token=" + MePrefs.getInstance().getMe().token;
            // The value is whatever parseFriendList last stored, so each request carries the
            // cursor from the previous reply.
            token += "&del_time=" + UserDataPrefs.getInstance(context).getFriendDeleteTime(); // 时间值
            bodyEntity = new StringEntity(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(logTag, "getBody UnsupportedEncodingException", e);
        }
        return bodyEntity;
    }

    @Override
    public String getMethod(int what, Object arg) {
        return "POST";
    }

    @Override
    protected void handleResponse(Request request, String content, ResponseData response) {
        switch (request.getPriority()) {
            // Priority 2001 is the only one parsed; other priorities leave the response untouched.
            case 2001:
                parseFriendList(request, content, response);
                break;
        }
    }

    private void parseFriendList(Request request, String content, ResponseData response) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            if (jsonObj != null)
                if (jsonObj.has("result")) {
                    JSONObject jobj = jsonObj.getJSONObject("result");
                    if (jobj != null) {
                        Result addr = new Result();
                        // Without both code and detail, nothing is set on the response here. With
                        // them, the code is taken as sent, whatever its value.
                        if (jobj.has("code") && jobj.has("detail")) {
                            addr.code = jobj.getString("code");
                            response.setCode(Integer.parseInt(addr.code));
                            addr.detail = jobj.getString("detail");
                            response.setMessage(addr.detail);
                            if (jsonObj.has("data")) {
                                JSONObject data = jsonObj.getJSONObject("data");
                                if (data != null) {
                                    List<Friend> friendList = new ArrayList<Friend>();
                                    if (data.has("list")) {
                                        JSONArray litsArray = data.getJSONArray("list");
                                        if (litsArray != null && litsArray.length() > 0) {
                                            for (int i = 0; i < litsArray.length(); i++) {
                                                Friend friends = new Friend();
                                                // A missing key in any list entry throws
                                                // JSONException before any FriendDao write, so such
                                                // a reply changes nothing locally and ends with code
                                                // 4003.
                                                JSONObject json = litsArray.getJSONObject(i);
                                                friends.userid = json.getLong("cid");
                                                // conf_userid lands in lastTime, and that value is
                                                // what findByUserId and countUnread receive below.
                                                // The server's type key fills both age and unread.
                                                friends.lastTime = json.getLong("conf_userid");
                                                friends.nickname = json.getString("conf_userName");
                                                friends.avatar = json.getString("conf_userPicture");
                                                friends.signature = json.getString("conf_userPictureThumb");
                                                friends.status = json.getInt("status");
                                                friends.city = json.getString("crtime");
                                                friends.age = json.getInt("type");
                                                friends.createTime = json.getLong("id");
                                                // keep the stored time when it compares as newer
                                                Friend existing = FriendDao.getInstance().findByUserId(String.valueOf(friends.lastTime));
                                                // With no stored row, or a blank stored city, the
                                                // server's crtime is always kept; only otherwise
                                                // does isBefore decide.
                                                if ((existing != null) &&
                                                        (!MiscUtils.isBlank(existing.city)) &&
                                                        DeviceUtil.isBefore(friends.city, existing.city)) {
                                                    friends.city = existing.city;
                                                }

                                                friends.unread      = json.getInt("type");
                                                friends.province    = json.getString("sex");
                                                friends.vipLevel    = json.getInt("is_corpse");
                                                // remark is optional. Any failure reading it leaves
                                                // groupName at its default, and the entry is still
                                                // added.
                                                try {
                                                    friends.groupName = json.getString("remark");
                                                } catch (Exception e) {
                                                }

                                                // remark is computed locally, not read from the
                                                // reply: n when XmppMsgDao counts unread messages
                                                // for this user, y otherwise.
                                                if (XmppMsgDao.getInstance().countUnread(String.valueOf(friends.lastTime)) > 0) {
                                                    friends.remark = "n";
                                                } else {
                                                    friends.remark = "y";
                                                }
                                                friends.count      = json.getInt("vip_type");
                                                friendList.add(friends);
                                            }
                                        }
                                    }
                                    if (data.has("del_list")) {
                                        // Removals are applied only when del_list has entries, and
                                        // every entry must carry del_id.
                                        List<Long> deletelList = new ArrayList<Long>();
                                        JSONArray litsArray = data.getJSONArray("del_list");
                                        if (litsArray != null && litsArray.length() > 0) {
                                            for (int i = 0; i < litsArray.length(); i++) {
                                                JSONObject json = litsArray.getJSONObject(i);
                                                deletelList.add(json.getLong("del_id"));
                                            }
                                            FriendDao.getInstance().deleteAll(deletelList);
                                        }
                                    }
                                    if ( data.has("del_time")) {
                                        String deleteTime = data .getString("del_time");
                                        // A blank or absent del_time keeps the previous cursor, so
                                        // the next request sends the same value again.
                                        if (!MiscUtils.isBlank(deleteTime)) {
                                            UserDataPrefs.getInstance(context).setFriendDeleteTime(deleteTime);
                                        }
                                    }

                                    // Saves run after the deletes, and loadAll runs after both, so
                                    // the result reflects this reply's removals and additions.
                                    if (friendList != null && friendList.size() > 0) {
                                        FriendDao.getInstance().saveAll(friendList);
                                    }
                                    // The result is the whole local table, not only the entries in
                                    // this reply; an empty table gives null data.
                                    List<Friend> friends = FriendDao.getInstance().loadAll();
                                    if (friends != null && friends.size() > 0) {
                                        response.setData(friends);
                                    } else {
                                        response.setData(null);
                                    }
                                } else {
                                    response.setData(null);
                                }
                            } else {
                                response.setData(null);
                            }
                        }
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the server code was already set above, 4003 replaces it while the server message
            // stays.
            response.setCode(4003);
        }
    }
}
