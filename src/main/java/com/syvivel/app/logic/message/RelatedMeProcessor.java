/*
 * Fetches the items related to the current user and turns each into a MessageBundle. The caller
 * puts a start value as an Integer in the Request tag, and getBody sends it with the login token.
 * For priority 2006 only, handleResponse parses the reply's data array into a list. Each item's
 * type, compared with MessageType.LIKE, COMMENT and REPLY, chooses which keys are read and which
 * MessageBundle fields they fill. Nothing is stored locally; the list travels only in the
 * ResponseData.
 */
package com.syvivel.app.logic.message;

import android.content.Context;

import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.message.MessageTag;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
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

public class RelatedMeProcessor extends RequestProcessor {
    private static String logTag = "ConnectMeProcessor";
    private static RelatedMeProcessor instance = null;

    protected RelatedMeProcessor(Executor executor, Context context) {
        super(executor);
    }

    public static synchronized RelatedMeProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new RelatedMeProcessor(RequestExecutor.getExecutor(), context);
        }
        return instance;
    }

    @Override
    public Runnable createTask(Request request) {
        return new RelatedMeTask(this, request);
    }

    @Override
    public String getUrl(int what, Object arg) {
        return "http://server.example/EdgeServer/v2/user/relatedme.spr";
    }

    @Override
    public HttpEntity getBody(int what, Object arg) {
        String token = "";
        StringEntity bodyEntity = null;
        // Read outside the try, so a tag that is null or not an Integer throws here, before any
        // body is built.
        int start = (Integer) ((Request) arg).getTag();
        try {
            // 需要用户登录产生的token
            token += "token=" + MePrefs.getInstance() .getMe().token;
            token += "&start=" + start;
            bodyEntity = new StringEntity(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugWithThrowable(logTag, "getBody UnsupportedEncodingException", e);
        }
        return bodyEntity;
    }

    @Override
    protected void handleResponse(Request request, String content, ResponseData response) {
        switch (request.getPriority()) {
            // Only priority 2006 is parsed; other priorities leave the response untouched.
            case 2006:
                parseRelatedMe(request, content, response);
                break;
        }
    }

    private void parseRelatedMe(Request request, String content, ResponseData response) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            if (jsonObj != null)
                if (jsonObj.has("result")) {
                    JSONObject jobj = jsonObj.getJSONObject("result");
                    if (jobj != null) {
                        Result addr = new Result();
                        // Without both code and detail, nothing is set on the response here.
                        if (jobj.has("code") && jobj.has("detail")) {
                            addr.code = jobj.getString("code");
                            response.setCode(Integer.parseInt(addr.code));
                            addr.detail = jobj.getString("detail");
                            response.setMessage(addr.detail);
                            if (jsonObj.has("data")) {
                                List<MessageBundle> relatedList = new ArrayList<MessageBundle>();
                                // Here data must be a JSON array of items. If it is an object
                                // instead, getJSONArray throws and the reply ends with code 4003.
                                JSONArray litsArray = jsonObj.getJSONArray("data");
                                if (litsArray != null && litsArray.length() > 0) {
                                    for (int i = 0; i < litsArray.length(); i++) {
                                        JSONObject json = litsArray.getJSONObject(i);
                                        MessageBundle related = new MessageBundle();
                                        // type and id are read for every item. A type that matches
                                        // none of the three branches still adds a bundle, with
                                        // only these two fields set.
                                        related.type     = json.getInt("type");
                                        related.msgId    = json.getLong("id");
                                        if(related .type  == MessageType.LIKE) {
                                            // Like items use zang_-prefixed keys stored under the
                                            // field names shown, and the pictures from zang_plist
                                            // go to related.items.
                                            related.fromId   = json.getLong("zang_userid");
                                            related.title    = json.getString("zang_content");
                                            related.fromName = json.getString("zang_username");
                                            related.toName   = json.getString("zang_userpicture");
                                            related.body     = json.getString("zang_time");
                                            related.state    = json.getInt("zang_is_ano");
                                            related.toId     = json.getLong("zang_nid");
                                            related.sendTime = json.getLong("zang_nagUserid");
                                            related.extra    = json.getString("zang_nagUsername");
                                            related.link     = json.getString("zang_nagUserpicture");
                                            related.hint     = json.getString("zang_title");
                                            // zang_plist is required. An empty array adds no
                                            // pictures, while a missing one throws and discards
                                            // the whole list.
                                            JSONArray attachs = json.getJSONArray("zang_plist");
                                            for (int index=0; index<attachs.length(); index++) {
                                                JSONObject object = attachs.getJSONObject(index);
                                                MessageTag one = new MessageTag();
                                                one.tagName = object.getString("zang_picture");
                                                related.items.add(one);
                                            }
                                        } else if (related.type  == MessageType.COMMENT) {
                                            // Comment items read the review_ keys plus nid,
                                            // username, title, is_ano and content. Their plist
                                            // pictures go to related.attachments, not to items.
                                            related.readTime   = json.getLong("review_id");
                                            related.url        = json.getString("review_name");
                                            related.icon       = json.getString("review_picture");
                                            related.expireTime = json.getLong("review_userid");
                                            related.label      = json.getString("review_time");
                                            related.note       = json.getString("review_content");
                                            related.summary    = json.getString("review_other");
                                            related.seq        = json.getLong("nid");
                                            related.footer     = json.getString("username");
                                            related.subtitle   = json.getString("title");
                                            related.flag       = json.getInt("is_ano");
                                            related.caption    = json.getString("content");
                                            JSONArray attachs = json.getJSONArray("plist");
                                            for (int index=0; index<attachs.length(); index++) {
                                                JSONObject object = attachs.getJSONObject(index);
                                                MessageTag one = new MessageTag();
                                                one.tagName = object.getString("picture");
                                                related.attachments.add(one);
                                            }
                                        } else if (related.type  == MessageType.REPLY) {
                                            // Reply items read the same review_ keys, nid and
                                            // is_ano, but no username, title, content or picture
                                            // list.
                                            related.readTime   = json.getLong("review_id");
                                            related.url        = json.getString("review_name");
                                            related.icon       = json.getString("review_picture");
                                            related.expireTime = json.getLong("review_userid");
                                            related.label      = json.getString("review_time");
                                            related.seq        = json.getLong("nid");
                                            related.note       = json.getString("review_content");
                                            related.summary    = json.getString("review_other");
                                            related.flag       = json.getInt("is_ano");
                                        }
                                        relatedList.add(related);
                                    }
                                }
                                // An empty data array gives null data rather than an empty list,
                                // as does a missing data key.
                                if (relatedList != null && relatedList.size() > 0) {
                                    response.setData(relatedList);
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
            // One malformed item discards the whole list. 4003 replaces the server code set above,
            // while the server message stays.
            response.setCode(4003);
        }
    }
}
