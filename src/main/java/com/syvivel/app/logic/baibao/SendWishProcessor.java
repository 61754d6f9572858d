/*
 * Posts a wish text to the server as a form body that also carries the saved user token, then
 * reduces the JSON reply to a code and a message in ResponseData. getInstance builds one shared
 * instance lazily on the RequestExecutor executor. createTask wraps each Request in a
 * SendWishRunnable, which hands it to executeRequest, inherited from BaseProcessor. The Request
 * tag must hold the wish String.
 */
package com.syvivel.app.logic.baibao;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SendWishProcessor extends BaseProcessor {

  private static String TAG = "SendWishProcessor";
  /**
   * Built once by getInstance. The constructor accepts a Context but does not keep it.
   */
  private static SendWishProcessor instance = null;

  protected SendWishProcessor(Executor executor, Context context) {
    super(executor);
  }

  /**
   * Synchronized so that two threads calling at the same moment cannot each build an instance.
   * Calls after the first ignore their Context.
   */
  public synchronized static SendWishProcessor getInstance(Context context) {
    if (instance == null) {
      instance = new SendWishProcessor(RequestExecutor.getExecutor(), context);
    }
    return instance;
  }

  @Override
  public Runnable createTask(Request request) {
    Runnable subTask = new SendWishRunnable(this, request);
    return subTask;
  }

  @Override
  public String getUrl(int action, Object param) {
    return "http://server.example/EdgeServer/v2/baibao/wishadd.spr";
  }

  @Override
  public HttpEntity getBody(int action, Object param) {
    StringEntity localStringEntity = null;
    try {
      // param is the Request itself, and its tag must be a String. Any other type throws
      // ClassCastException, which this catch does not handle.
      String msg = (String) ((Request) param).getTag();
      String params = "";
      // Only the wish text is URL-encoded and the token is appended as it is. For a tag of "hi
      // you", the body begins value=hi+you&token=.
      params += "value=" + URLEncoder.encode(msg, "UTF-8");
      params += "&token=" + MePrefs.getInstance().getMe().token;
      localStringEntity = new StringEntity(params, "UTF-8");
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      // When encoding fails, the method returns null instead of a body.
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
   * A reply with no result, or a result without both code and detail, ends with code 4003.
   * Otherwise code becomes the parsed server code, message becomes the detail, and data is set to
   * null.
   */
  private void parseResponse(Request request, String content, ResponseData response) {
    try {
      JSONObject json = new JSONObject(content);
      if (json != null) {
        if (!json.has("result")) {
          response.setCode(4003);
          return;
        }
        // getJSONObject throws JSONException when result is not an object. That reaches the catch
        // below, which sets 4003.
        JSONObject resultJson = json.getJSONObject("result");
        if (resultJson == null) {
          response.setCode(4003);
          return;
        }
        Result serverResult = new Result();
        if (resultJson.has("code") && resultJson.has("detail")) {
          serverResult.code = resultJson.getString("code");
          // A code that is not numeric throws NumberFormatException. It is not a JSONException, so
          // it leaves this method uncaught.
          response.setCode(Integer.parseInt(serverResult.code));

          serverResult.detail = resultJson.getString("detail");
          response.setMessage(serverResult.detail);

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
