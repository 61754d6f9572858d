/*
 * Fetches one user's profile through a single POST endpoint and copies the reply into app models.
 * The request priority chooses the mode: 4005 fills the Destine carried as the request tag, and
 * 4006 builds a fresh Me. getInstance hands out one shared instance, and createTask wraps each
 * Request in a UserDetailTask. getUrl, getMethod and getBody describe the call, and handleResponse
 * routes the reply by the same priority. The defaultDistance field carries state between the two
 * halves: getBody stores the Destine's incoming timestamp, and the parse reuses it when
 * coordinates are missing.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.result.GeoLocation;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情请求: 4005 取对方(Destine)的资料, 4006 取自己(Me)的资料
 */
public class UserDetailProcessor extends RequestProcessor {

	private static String LOG_TAG = UserDetailProcessor.class.getSimpleName();
	
	/**
	 * Created lazily by getInstance under the class lock and then reused for every request, so
	 * fields such as defaultDistance are shared by all requests.
	 */
	private static UserDetailProcessor instance = null;
	/**
	 * 缺省的距离
	 */
	private long defaultDistance = 0;
	
	/**
	 * Read only to look up the stored local location when a 4005 reply is parsed.
	 */
	private Context context = null;
	
	protected UserDetailProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}
	
	/**
	 * Only the context passed on the first call reaches the constructor; later calls return the
	 * existing instance and do not use their context argument.
	 */
	public static synchronized UserDetailProcessor getInstance(Context context) {
		if (instance == null)
			instance = new UserDetailProcessor(RequestExecutor.getExecutor(), context);

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new UserDetailTask(this, request);
	}

	@Override
	public String getUrl(int pagingId, Object data) {
		return "http://api.example/EdgeServer/v2/user/v3/userinfo.spr";
	}

	@Override
	public String getMethod(int pagingId, Object data) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int pagingId, Object data) {
		// Stays null if the UTF-8 encoding throws, and then null is returned instead of a body.
		HttpEntity he = null;
		
		try {
			Request request = (Request)data;

			String body = "";
			String useridstring = "";
			String tokenstring = "";
			// A priority other than 4005 or 4006 matches no case, so the body stays the empty
			// string and an empty entity is built.
			switch (request.getPriority()) {
			case 4005:
			{
				// 用另一种方式取到 timestamp 
				// request 除了抽象的几个属性外 还有一个object 属性存放实际的数据
				// 进行强转来主动获取
				// 在parseDestine(Me)Response 赋值到 Destine（Me） 对象中
				Destine d = (Destine)request.getTag();
				// Saved before the request goes out because parseDestineResponse needs it as the
				// fallback distance; with one shared instance it holds the value from the most
				// recent 4005 body.
				defaultDistance = d.timestamp;
				
				useridstring = "userid=";
				// The id is appended as its string form without URL encoding, while the token goes
				// through encode; for userId 42 and token "a b" the body becomes
				// userid=42&token=a+b.
				useridstring = useridstring + d.user.userId;
				body = body + useridstring;
				
				tokenstring = "&token=";
				tokenstring = tokenstring + encode(MePrefs.getInstance().getMe().token);// 必须从持久层得到 
				body = body + tokenstring;
				break;
			}
			case 4006:
			{
				Me me = (Me)request.getTag();
				
				useridstring = "userid=";
				// Same layout as 4005 but with nothing after token=, so userId 42 gives the body
				// userid=42&token=.
				useridstring = useridstring + me.owner.userId;
				body = body + useridstring;
				
				// token 留空
				tokenstring = "&token=";
				body = body + tokenstring;
				break;
			}
			}
			
			String newBody = body;
			he = new StringEntity(newBody, "UTF-8");
		}catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(LOG_TAG,
					"getBody UnsupportedEncodingException", e);
		}
		return he;

	}

	/**
	 * String.valueOf turns a null value into the text null before encoding, and URLEncoder applies
	 * form encoding, so spaces become + and non-ASCII characters become UTF-8 percent escapes.
	 */
	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	protected void handleResponse(Request request, String rawResponse,
			ResponseData response) {
		// Replies for any other priority match neither case and leave the response untouched.
		switch (request.getPriority()) {
		case 4005:
			parseDestineResponse(request, rawResponse, response);
			break;
		case 4006:
			parseMeResponse(request, rawResponse, response);
			break;
		}
	}

	private void parseDestineResponse(Request request, String rawResponse,
			ResponseData response) {
		try {
			JSONObject json = new JSONObject(rawResponse);
			if(json != null)
			{
				// If result, code or detail is missing the branches simply end, so the response
				// keeps whatever code, message and data it already had.
				if(json.has("result"))
				{
					JSONObject r = json.getJSONObject("result");
					if(r != null) 
					{
						Result serverResult = new Result();
						if(r.has("code") && r.has("detail"))
						{
							serverResult.code = r.getString("code");
							// The server code and detail are copied before the 200 check, so a
							// caller sees a non-200 code and its message together with null data.
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = r.getString("detail");
							response.setMessage(serverResult.detail);
							if(Integer.parseInt(serverResult.code) == 200)
							{
								if(json.has("data"))
								{
									JSONObject d = json.getJSONObject("data");
									if(d == null)
									{
										response.setData(null);
									}
									else 
									{
										// 直接赋值到请求中带来的 destine.user
										Destine destine = (Destine)request.getTag();
										// Each getX call throws JSONException when its key is
										// absent or of the wrong type; the outer catch then sets
										// code 4003, and fields assigned before the failing key
										// stay written on the tag Destine.
										destine.user.userId = d.getLong("userid");
										destine.user.nickname = d.getString("name");
										destine.user.age = d.getInt("age");
										destine.user.sex = d.getString("sex");
										destine.user.emotional = d.getInt("emotional");
										destine.user.birthday = d.getString("birthday");
										destine.user.zodiac = d.getString("zodiac");
										destine.user.constel = d.getString("constel");
										destine.user.occupation = d.getString("occupationName");
										destine.user.occupationId = d.getInt("occupationid");
										destine.user.mark = d.getString("mark");
										destine.user.likeType = d.getString("liketype");
										destine.user.hobby = d.getString("hobby");
										destine.user.markId = d.getString("markid");
										destine.user.likeTypeId = d.getString("liketypeid");
										destine.user.hobbyId = d.getString("hobbyid");
										destine.user.signature = d.getString("signature");
										destine.user.location = d.getString("location");
										destine.user.uptime = d.getString("uptime");		
										destine.user.isFriend = d.getInt("isfriend");
										destine.user.haveFeel = d.getInt("havefeel");
										// 用户状态 给destine
										destine.count = d.getInt("status");
										// Coordinates arrive as strings and are parsed to double
										// here; they feed the zero check and the distance below.
										destine.user.longitude = Double.parseDouble(d.getString("lng"));
										destine.user.latitude = Double.parseDouble(d.getString("lat"));
										destine.level = d.getInt("vip_type");
										// 去取缺省的location
										GeoLocation location = LocationPrefs.getInstance(context).getLocation();
										// 计算距离 缺少坐标时用缺省的距离
										if (location != null) {
											// A zero in any of the four coordinates counts as
											// missing. With local latitude 0 and a saved timestamp
											// of 500, destine.timestamp stays 500. With all four
											// set, a calculateDistance result of 1234.9 is
											// truncated by the long cast to 1234.
											if (location.latitude == 0 || location.longitude == 0 || destine.user.latitude == 0 || destine.user.longitude == 0)
												destine.timestamp = defaultDistance;
											else
												destine.timestamp = (long)MiscUtils.calculateDistance(location.latitude, location.longitude, destine.user.latitude, destine.user.longitude);
										}
										else 
											destine.timestamp = defaultDistance;
										
										try {
											// When edge parses as an int it replaces the vip_type
											// level; a missing or non-integer edge key throws and
											// is swallowed, leaving the vip_type value.
											destine.level = d.getInt("edge");
										} catch (Exception e) {
										}
										// 存放到内存
										try {
											// The list is assigned only after the whole loop
											// succeeds, so a missing photos key, an empty array or
											// a bad entry leaves destine.user.photos as it was.
											JSONArray photos = d.getJSONArray("photos");
											if(photos.length() > 0)
											{
												List<Photo> photolist = new java.util.ArrayList<Photo>();
												Photo photo = null;
												for(int i = 0; i < photos.length(); i ++)
												{
													JSONObject p = photos.getJSONObject(i);
													photo = new Photo();
													photo.photoId = p.getLong("id");
													photo.url = p.getString("picture");
													photo.thumbUrl = p.getString("picture_thumb");
													photo.type = p.getInt("status");
													photolist.add(photo);
												}
												
												destine.user.photos = photolist;
												
											}
										} catch (Exception e) {
										}
										// The data is the same Destine object that came in as the
										// request tag, now filled in place.
										response.setData(destine);
									}
								}
								else 
									response.setData(null);
							}
							else 
								response.setData(null);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached on unparsable text or any required key missing; 4003 replaces a server code
			// that may already have been set, and data is not set.
			response.setCode(4003);
		}
	}
	
	private void parseMeResponse(Request request, String rawResponse,
			ResponseData response) {
		try {
			JSONObject json = new JSONObject(rawResponse);
			if(json != null)
			{
				if(json.has("result"))
				{
					JSONObject r = json.getJSONObject("result");
					if(r != null) 
					{
						Result serverResult = new Result();
						if(r.has("code") && r.has("detail"))
						{
							serverResult.code = r.getString("code");
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = r.getString("detail");
							response.setMessage(serverResult.detail);
							if(Integer.parseInt(serverResult.code) == 200)
							{
								if(json.has("data"))
								{
									JSONObject d = json.getJSONObject("data");
										// A new Me is built rather than filling the tag, whose
										// only use was supplying the userid in getBody.
										Me me = new Me();

										me.owner.userId = d.getLong("userid");
										me.owner.nickname = d.getString("name");
										me.owner.age = d.getInt("age");
										me.owner.sex = d.getString("sex");
										me.owner.emotional = d.getInt("emotional");
										me.owner.birthday = d.getString("birthday");
										me.owner.zodiac = d.getString("zodiac");
										me.owner.constel = d.getString("constel");
										me.owner.occupation = d.getString("occupationName");
										me.owner.occupationId = d.getInt("occupationid");
										me.owner.mark = d.getString("mark");
										me.owner.likeType = d.getString("liketype");
										me.owner.hobby = d.getString("hobby");
										me.owner.markId = d.getString("markid");  
										me.owner.likeTypeId = d.getString("liketypeid");
										me.owner.hobbyId = d.getString("hobbyid");
										me.owner.signature = d.getString("signature");
										me.owner.location = d.getString("location");
										me.owner.uptime = d.getString("uptime");		

										try {
											// A non-empty array is saved under this userId, and an
											// empty one triggers deleteAll; a missing key or a bad
											// entry throws before either call, so stored photos
											// are left alone.
											JSONArray photos = d.getJSONArray("photos");// 拿到全部的photo
											if(photos.length() > 0)
											{
												List<Photo> photolist = new java.util.ArrayList<Photo>();
												Photo photo = null;
												for(int i = 0; i < photos.length(); i ++)
												{
													JSONObject p = photos.getJSONObject(i);
													photo = new Photo();
													photo.photoId = p.getLong("id");
													photo.url = p.getString("picture");
													photo.thumbUrl = p.getString("picture_thumb");
													photo.type = p.getInt("status");
													photolist.add(photo);
												}
												PhotoDao.getInstance().saveAll(photolist, me.owner.userId); // 保存 更新me中的一系列头像
											}
											else 
											{
												PhotoDao.getInstance().deleteAll();// 删掉 全部
											}
										} catch (Exception e) {
										}
										
										// 删除指定的图片 del_list
										try {
											// Runs after the save, so ids listed in del_list are
											// removed even if the photos array just wrote them; a
											// missing key is swallowed.
											JSONArray array = d.getJSONArray("del_list");
											if(array.length() > 0)
											{
												List<Long> list = new java.util.ArrayList<Long>();
												for(int i = 0; i < array.length(); i ++)
												{
													list.add(array.getLong(i));
												}
												PhotoDao.getInstance().deleteByIds(list);
											}
										} catch (Exception e) {
										}
										
										// The list comes from PhotoDao rather than the JSON, so it
										// reflects the save and deletions above plus rows already
										// stored for this userId; reading it before those steps
										// would return stale rows.
										me.owner.photos = PhotoDao.getInstance().queryByParent(me.owner.userId); // 查库 从数据库
										response.setData(me);
								}
								else 
									response.setData(null);
							}
							else 
								response.setData(null);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}
}
