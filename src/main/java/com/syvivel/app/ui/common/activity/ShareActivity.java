/*
 * Offers buttons that share a link, title and image to Weibo, WeChat chats and Moments, QQ, QZone
 * or the system share chooser. Every button uses clickListener, a ShareClickListener given this
 * activity, to reach the share methods here. initShareData fills the default texts and, when the
 * "from" extra is 1, reads the url, shareUrl and title extras and starts loading the thumbnail.
 * WeChat and Weibo messages use the thumbnail field, and the launcher icon while it is null. Weibo
 * sharing may first run SSO, whose result must pass through onActivityResult; the share result
 * comes back through handleWeiboResponse into onResponse, which shows a toast and finishes.
 */
package com.syvivel.app.ui.common.activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response{
	private IWXAPI wxApi;
	private AuthInfo authInfo;
	private SsoHandler ssoHandler;
	Activity activity;
	/** 页面控件 **/
	private TextView weiboButton;
	private TextView wechatButton;
	private TextView wechatMomentsButton;
	private TextView qqButton;
	private TextView qzoneButton;
	private TextView copyLinkButton;
	private TextView moreButton;
	/**
	 * Created only by the Weibo share methods; onNewIntent forwards Weibo responses only once it
	 * is set.
	 */
	private IWeiboShareAPI shareHandler = null;
	/**
	 * Fallbacks filled in initShareData and used wherever an argument or extra is null or blank.
	 */
	private String defaultTitle = null;
	private String defaultDescription = null;
	private String defaultWebpageUrl = null;
	private String defaultImageUrl = null;
	
	/** activity跳转参数 **/
	String url = null;
	/**
	 * shareUrl and shareTitle feed the Weibo webpage link and text; url is the image address
	 * handed to loadThumbnail.
	 */
	String shareUrl = null;
	String shareTitle = null;
	/**
	 * Read by the WeChat and Weibo builders; while null they use the launcher icon instead.
	 */
	Bitmap thumbnail = null;

	/** 授权信息 **/
	Oauth2AccessToken accessToken;

	/** global variable**/
	Context context = null;
	
	/**
	 * Defaults to 1, the only source value for which initShareData reads the share extras.
	 */
	int fromSource = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context and activity both refer to this instance; the share methods go through them.
		context = this;
		activity = this;
		setContentView(R.layout.share_activity);
		initViews();
		initShareData();
		//微博
		if (savedInstanceState != null && shareHandler != null) {
			shareHandler.handleWeiboResponse(getIntent(), this);
		}
	}
	
	private void initShareData() {
		defaultDescription = activity.getResources().getString(R.string.app_desc);
		defaultTitle = activity.getResources().getString(R.string.app_name);
		defaultWebpageUrl = "http://www.app.example";
		defaultImageUrl = "http://203.0.113.10:8080/EdgeServer/weixin.png";
		
		Intent intent = getIntent();
		if(intent != null){
			// Any other value of "from" leaves url, shareUrl and shareTitle null and starts no
			// thumbnail load.
			fromSource = intent.getIntExtra("from", 1);
			if(fromSource == 1){
				url = intent.getStringExtra("url");
				shareUrl = intent.getStringExtra("shareUrl");
				shareTitle = intent.getStringExtra("title");
				
				loadThumbnail(url);
			}
		}
	}

	public void initViews() {
		weiboButton = (TextView) findViewById(R.id.weibo_button);
		weiboButton.setOnClickListener(clickListener);

		wechatButton = (TextView) findViewById(R.id.wechat_button);
		wechatButton.setOnClickListener(clickListener);

		wechatMomentsButton = (TextView) findViewById(R.id.wechat_moments_button);
		wechatMomentsButton.setOnClickListener(clickListener);

		copyLinkButton = (TextView) findViewById(R.id.copy_link_button);
		copyLinkButton.setOnClickListener(clickListener);
		
		qqButton = (TextView) findViewById(R.id.qq_button);
		qqButton.setOnClickListener(clickListener);

		qzoneButton = (TextView) findViewById(R.id.qzone_button);
		qzoneButton.setOnClickListener(clickListener);
		
		moreButton = (TextView) findViewById(R.id.more_button);
		moreButton.setOnClickListener(clickListener);
	}
	/**
	 * 微信分享
	 * 
	 * @param argTitle
	 * @param argDescription
	 * @param argUrl
	 * @param isMoment
	 */
	public void shareToWeChat(String argTitle, String argDescription, String argUrl, boolean isMoment) {
		// The API object is created and registered with WeChat on every call rather than kept
		// between shares.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		try {
		    WXWebpageObject webpageObject = new WXWebpageObject();
		    if(argUrl != null){
		    	webpageObject.webpageUrl = argUrl;
		    } else {
		    	webpageObject.webpageUrl = defaultWebpageUrl;
		    }
		    WXMediaMessage msg = new WXMediaMessage(webpageObject);
			if (argTitle != null)
				msg.title = argTitle;
			else
				msg.title = defaultTitle;
			// A loaded thumbnail is turned into JPEG bytes by compressThumbnail; otherwise the
			// launcher icon is handed to the SDK as the thumb image.
			if(thumbnail != null){
				msg.thumbData = compressThumbnail(thumbnail); 
			} else{
				final Bitmap thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				msg.setThumbImage(thumbnail);
			}
			// Moments posts get no description; only chat shares carry one.
			if(!isMoment){
				if (argDescription != null)
				    msg.description = argDescription;
				else
				    msg.description = defaultDescription;
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// isMoment picks the Moments timeline, otherwise a chat session.
			req.scene = isMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
			
		} catch (Exception e) {
			// Any exception while building or sending is printed and swallowed, so callers get no
			// sign of failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享到QQ
	 * @param argTitle
	 * @param argDescription
	 * @param argImageUrl
	 * @param argTargetUrl
	 */
	public void shareToQQ(String argTitle, String argDescription, String argImageUrl, String argTargetUrl){
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
	    Bundle params = new Bundle(); 
	    // Each null argument is replaced by its matching default before it goes into the bundle;
	    // the outcome arrives at a ShareTencentListener built with this activity.
	    params.putInt("req_type", 1);
	    if (argTitle != null){
	    	params.putString("title", argTitle);
	    } else {
	    	params.putString("title", defaultTitle);
	    }
	    if(argDescription != null){
	    	params.putString("summary", argDescription);
	    } else {
	    	params.putString("summary", defaultDescription);
	    }
	    if(argImageUrl != null){
	    	params.putString("imageUrl", argImageUrl);
	    } else {
	    	params.putString("imageUrl", defaultImageUrl);
	    }
	    if(argTargetUrl != null){
	    	params.putString("targetUrl", argTargetUrl);
	    } else{
	    	params.putString("targetUrl", defaultWebpageUrl);
	    }
	    mTencent.shareToQQ(activity, params, new ShareTencentListener(this));
	}
	
	/**
	 * 分享到QZone
	 * @param argTitle
	 * @param argDescription
	 * @param argImageUrl
	 * @param argTargetUrl
	 */
	public void shareToQzone(String argTitle, String argDescription, String argImageUrl, String argTargetUrl) {
		try {
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		if (argTitle != null) {
			params.putString("title", argTitle);
		} else {
			params.putString("title", defaultTitle);
		}
		if (argDescription != null) {
			params.putString("summary", argDescription);
		} else {
			params.putString("summary", defaultDescription);
		}

		if (argTargetUrl != null) {
			params.putString("targetUrl", argTargetUrl);
		} else {
			params.putString("targetUrl", defaultWebpageUrl);
		}

		// The image goes as a one-element list under "imageUrl", taken from argImageUrl as is,
		// with none of the default substitution used for the other fields.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(argImageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		mTencent.shareToQzone(activity, params, new ShareTencentListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享文本信息
	 * @param argTitle
	 * @param argText
	 * @param suffix
	 */
	public void shareText(String argTitle, String argText, String suffix) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.setType("text/plain");
		if (argTitle != null)
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, argTitle);
		else
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, defaultTitle);
		// The caller's texts are used only when argText and suffix are both non-null, and are
		// joined after argTitle, so "T", "body" and " #tag" give "Tbody #tag"; otherwise the text
		// is defaultTitle followed by defaultDescription.
		if (argText != null && suffix != null)
			shareIntent.putExtra(Intent.EXTRA_TEXT, argTitle + argText + suffix);
		else
			shareIntent.putExtra(Intent.EXTRA_TEXT, defaultTitle + defaultDescription);
		activity.startActivity(Intent.createChooser(shareIntent, "更多分享"));
	}
	

	/**
	 * 微博分享响应接口
	 */
	@Override
	public void onResponse(BaseResponse arg0) {
		
		// response codes: 0 success, 1 canceled, 2 failed
		switch (arg0.errCode) {
		case 0:
			ToastHelper.showToast(context, activity.getResources().getString(R.string.share_result_success), Toast.LENGTH_SHORT);
			break;
		case 1:
			ToastHelper.showToast(context, activity.getResources().getString(R.string.share_result_canceled), Toast.LENGTH_SHORT);
			break;
		case 2:
			ToastHelper.showToast(context, activity.getResources().getString(R.string.share_result_failed), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		
		// The activity finishes after every response, including codes that show no toast.
		finish();
	}
	
	/**
	 * 分享按钮点击监听器
	 */
	private View.OnClickListener clickListener = new ShareClickListener(this);
	
	/**
	 * 压缩缩略图
	 * 
	 * @param bitmap
	 * @return byte array
	 */
	private static byte[] compressThumbnail(Bitmap bitmap) {
		// The source's top-left square with side min(width, height) is drawn onto an 80x80 RGB_565
		// bitmap and encoded as JPEG at quality 100; a 300x200 image gives the source square
		// Rect(0, 0, 200, 200).
		Bitmap thumb = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumb);
		int width = 0;
		int height = 0;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			width = bitmap.getWidth();
			height = width;
		} else {
			width = bitmap.getHeight();
			height = width;
		}

		Rect bitmapRect = new Rect(0, 0, width, height);
		Rect thumbRect = new Rect(0, 0, 100, 100);
		canvas.drawBitmap(bitmap, bitmapRect, thumbRect, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// thumb is recycled only after compress has written its bytes; the input bitmap is left
		// alone, so it stays usable for the Weibo objects.
		thumb.recycle();
		byte[] b = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			width = bitmap.getHeight();
			height = bitmap.getHeight();
		}
		return b;
	}
	
	/**
	 * 获取分享图片
	 * @param argUrl
	 */
	public void loadThumbnail(String argUrl) {
		// The ImageView is never attached to the layout; it only gives ImageLoader a target, and
		// the loading outcome goes to a ShareImageLoadListener built with this activity.
		ImageLoader.getInstance().displayImage(argUrl, new ImageView(this), new ShareImageLoadListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, which carries the Weibo share
		// result.
		setIntent(intent);
		if (shareHandler != null) {
			shareHandler.handleWeiboResponse(intent, this);
		}
	}
	
	/**
	 * 分享到微博
	 */
	final void shareToWeibo(){
		// Setting shareHandler here lets onNewIntent forward the Weibo result to onResponse.
		shareHandler = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		shareHandler.registerApp();
		accessToken = UserDataPrefs.getInstance(this).getWeiboAccessToken();
		// When the stored token is valid, the share is sent at once. Otherwise SSO login
		// runs first, and its result returns through onActivityResult to ssoHandler.
		if (accessToken.isSessionValid()) {
			shareToWeiboAuthorized();
		} else {
			authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
					"http://www.app.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			ssoHandler = new SsoHandler(this, authInfo);
			// The login outcome goes to a ShareWeiboAuthCallback built with this activity.
			ssoHandler.authorize(new ShareWeiboAuthCallback(this));
		}
	}
	
	/**
	 * 无需认证分享到微博
	 */
	final void shareToWeiboAuthorized(){
		// Creating and registering the API here lets this method run even when shareToWeibo has
		// not set shareHandler.
		shareHandler = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		shareHandler.registerApp();
		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
				"http://www.app.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		Oauth2AccessToken accessToken = UserDataPrefs.getInstance(context).getWeiboAccessToken();
		String token = "";
		// A missing stored token is sent as an empty string.
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		WeiboMultiMessage weiboMessage = buildWeiboMessage();

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds identifies the transaction, as in the WeChat request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		
		// A ShareWeiboAuthListener built with this activity receives the authorization callbacks
		// of this request.
		shareHandler.sendRequest(this, request, authInfo, token,
				new ShareWeiboAuthListener(this));
	}
	
	private WeiboMultiMessage buildWeiboMessage() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// 初始化微博的分享消息
		TextObject textObject = new TextObject();
		// Both branches append defaultDescription, and a blank shareTitle is replaced by
		// defaultTitle, so title "Trip" with description "D" puts "TripD" into the resource
		// pattern.
		if(MiscUtils.isBlank(shareTitle)){
			textObject.text = String.format(getResources().getString(R.string.share_shareTitleFormat_weibo), defaultTitle + defaultDescription);
		} else {
			textObject.text = String.format(getResources().getString(R.string.share_shareTitleFormat_weibo), shareTitle + defaultDescription);
		}
		
		weiboMessage.textObject = textObject;
		// Text, webpage and image objects travel together in one multi-message.
		weiboMessage.mediaObject = buildWebpageObject();
		weiboMessage.imageObject = buildImageObject();
		return weiboMessage;
	}
	
	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		if(thumbnail != null){
			imageObject.setImageObject(thumbnail);
		} else{
			Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			imageObject.setImageObject(logo);
		}
		return imageObject;
	}
	
	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each webpage object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = getResources().getString(R.string.share_webpage_title);
		mediaObject.description = getResources().getString(R.string.share_webpage_desc);
		if(thumbnail != null){
			mediaObject.setThumbImage(thumbnail);
		} else{
			Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			mediaObject.setThumbImage(logo);
		}
		
		// A null or blank shareUrl falls back to defaultWebpageUrl.
		if(!MiscUtils.isBlank(shareUrl)){
			mediaObject.actionUrl = shareUrl;
		} else {
			mediaObject.actionUrl = defaultWebpageUrl;
		}
		
		mediaObject.defaultText = "Webpage";
		return mediaObject;
	}

	/**
	 * ssoHandler stays null unless shareToWeibo started an SSO login, so other results reach only
	 * the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ShareActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page named after this activity; onPause ends it under the same
		// name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ShareActivity");
	}
	
}
