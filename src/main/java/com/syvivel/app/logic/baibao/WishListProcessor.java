/*
 * Fetches one page of wishes by posting a start offset with a fixed page size of five. It turns
 * the reply's data array into KeyValue pairs of id and value. One shared instance is built lazily
 * on the RequestExecutor executor, and createTask wraps each Request in a WishListRunnable for
 * executeRequest. The Request tag must be an Integer start offset, and no token is sent.
 */
package com.syvivel.app.logic.baibao;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.tool.KeyValue;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心愿列表
 */
public class WishListProcessor extends BaseProcessor {

  private static WishListProcessor instance = null;
  private static String TAG = "WishProcessor";

  /**
   * The constructor ignores the Context, so getInstance's argument has no effect.
   */
  protected WishListProcessor(Executor executor, Context context) {
    super(executor);
  }

  public synchronized static WishListProcessor getInstance(Context context) {
    if (instance == null) {
      instance = new WishListProcessor(RequestExecutor.getExecutor(), context);
    }
    return instance;
  }

  @Override
  public Runnable createTask(Request request) {
    Runnable subTask = new WishListRunnable(this, request);
    return subTask;
  }

  @Override
  public String getUrl(int action, Object param) {
    return "http://server.example/EdgeServer/v2/baibao/wish.spr";
  }

  @Override
  public HttpEntity getBody(int action, Object param) {
    StringEntity localStringEntity = null;
    try {
      // A tag of 10 gives the body start=10&size=5. A null tag gives start=null, because string
      // concatenation prints null.
      Integer startIndex = (Integer) ((Request) param).getTag();
      String params = "";
      params += "start=" + startIndex;
      params += "&size=5";
      localStringEntity = new StringEntity(params, "UTF-8");
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException",
          localUnsupportedEncodingException);
    }
    return localStringEntity;
  }

  @Override
  protected void handleResponse(Request request, String content, ResponseData response) {
    parseResponse(request, content, response);
  }

  /**
   * Missing result, code or detail sets 4003. Otherwise the server code and detail are copied, and
   * data is filled from the data array when one is present.
   */
  private void parseResponse(Request request, String content, ResponseData response) {
    try {
      JSONObject json = new JSONObject(content);
      if (json != null) {
        if (!json.has("result")) {
          response.setCode(4003);
          return;
        }
        JSONObject resultJson = json.getJSONObject("result");
        if (resultJson == null) {
          response.setCode(4003);
          return;
        }
        Result serverResult = new Result();
        if (resultJson.has("code") && resultJson.has("detail")) {
          serverResult.code = resultJson.getString("code");
          // A code that is not numeric throws NumberFormatException, which the JSONException catch
          // below does not handle.
          response.setCode(Integer.parseInt(serverResult.code));

          serverResult.detail = resultJson.getString("detail");
          response.setMessage(serverResult.detail);

          // data is read only after code and message are set, so a reply with a failing server
          // code can still deliver a list.
          if (json.has("data")) {
            JSONArray dataArray = json.getJSONArray("data");
            // An empty array leaves whatever data ResponseData already held. A missing data key
            // sets data to null.
            if (dataArray != null && dataArray.length() > 0) {
              List<Object> data = new ArrayList<Object>();
              for (int i = 0; i < dataArray.length(); i++) {
                // Every item needs an integer id and a string value. A missing key throws
                // JSONException and discards the whole page. The code is then overwritten with
                // 4003, while the message already set stays.
                JSONObject jsonItem = dataArray.getJSONObject(i);
                KeyValue baibao = new KeyValue();
                baibao.key = jsonItem.getInt("id");
                baibao.value = jsonItem.getString("value");
                // The list keeps the server's array order.
                data.add(baibao);
              }
              response.setData(data);
            }
          } else
            response.setData(null);

        } else {
          response.setCode(4003);
          return;
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
      response.setCode(4003);
    }
  }

  @Override
  public String getMethod(int action, Object param) {
    return HttpPost.METHOD_NAME;
  }

}
