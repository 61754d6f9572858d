/*
 * Builds the custom XML stanzas the client sends. Each one is an iq element wrapping one edge
 * element, whose xmlns attribute selects the server-side handler and whose other attributes carry
 * ids and metadata. An XmlSerializer writes into a StringWriter, and the string is later sent
 * unchanged through XmlPacket. The auth, status and user-id builders print any exception and
 * return whatever was written before it, while the chat builder returns an empty string instead.
 */
package com.syvivel.app.logic.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.Base64Utils;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.ImageDirectories;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MessageXmlBuilder {
	public final static String TAG = MessageXmlBuilder.class.getSimpleName();

	public static String buildAuthXml(String xmlns, long userid) {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			// Writes an XML declaration with utf-8 encoding and no standalone attribute before the
			// iq element.
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "iq");
			serializer.startTag(null, "edge");
			serializer.attribute(null, "xmlns", xmlns);
			// Appending "" turns the long into its decimal text, so 42 becomes "42".
			serializer.attribute(null, "userid", userid + "");
			// The unique value joins the persisted device id and the saved user name with no
			// separator between them.
			serializer.attribute(null, "unique", NetworkUtils.getPersistedDeviceId(SyviVel.getAppContext()) + MePrefs.getInstance().getMe().name);
			serializer.endTag(null, "edge");
			serializer.endTag(null, "iq");
			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String xml = writer.toString();
		return xml;
	}

	public static String buildStatusXml(String xmlns, String userid, String msgId) {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "iq");
			serializer.startTag(null, "edge");
			serializer.attribute(null, "xmlns", xmlns);
			serializer.attribute(null, "userid", userid);
			serializer.attribute(null, "msgId", msgId);
			serializer.endTag(null, "edge");
			serializer.endTag(null, "iq");

			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return writer.toString();
	}

	public static String buildMessageXml(Context context, String xmlns,
			String userid, int type, String target, String content,
			int corpse, String appId) {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "iq");
			serializer.startTag(null, "edge");
			serializer.attribute(null, "xmlns", xmlns);
			serializer.attribute(null, "userid", userid);
			serializer.attribute(null, "target", target);
			serializer.attribute(null, "sendtime", DeviceUtil.getCurrentDateTime());
			// Sender name, picture and sex come from the stored owner profile, not from the
			// arguments, so the current user must be saved before building.
			serializer.attribute(null, "userName", MePrefs.getInstance().getMe().owner.nickname);
			serializer.attribute(null, "userPicture", MePrefs.getInstance().getMe().owner.imPicture);
			serializer.attribute(null, "sex", MePrefs.getInstance().getMe().owner.sex);
			serializer.attribute(null, "corpse", String.valueOf(corpse));
			serializer.attribute(null, "appId", appId);
			// Type 1 keeps content as the text body, and type 2 treats content as an image path
			// and replaces it with Base64 JPEG data. Every other type sends no content.
			switch (type) {
			case 1:
				break;
			case 2:
				// The compressed bitmap is encoded twice: once as a JPEG file in the image
				// directory under the source file's name, then into memory for Base64.
				Bitmap bm = BitmapUtils.loadCompressedBitmap(content);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				String dir = ImageDirectories.getImageDirectory(context);
				String fileName = MiscUtils.getLastPathSegment(content);
				
				File imagePath = new File(dir, fileName);

				FileOutputStream fos = new FileOutputStream(imagePath);
				// Quality 100 is the JPEG maximum, so any size reduction comes from
				// loadCompressedBitmap.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();

				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				byte[] bytes = baos.toByteArray();

				// Content is cleared first, so if Base64 encoding fails the raw path is not sent
				// as the body.
				content = null;

				try {
					content = new String(Base64Utils.encode((bytes)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// only text and image messages carry content
				content = null;
				break;
			}

			// The type attribute goes here, after the switch but before the text, because
			// XmlSerializer accepts attributes only before an element's content.
			serializer.attribute(null, "type", type + "");

			serializer.text(content);
			serializer.endTag(null, "edge");
			serializer.endTag(null, "iq");

			serializer.endDocument();
		} catch (Exception e) {
			Logger.info("File2Base64", e.toString());
			e.printStackTrace();
			return "";
		}
		return writer.toString();
	}

	/**
	 * Uses the same envelope as the auth stanza but carries only xmlns and userid.
	 */
	public static String buildUserIdXml(String xmlns, long userid) {
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "iq");
			serializer.startTag(null, "edge");
			serializer.attribute(null, "xmlns", xmlns);
			serializer.attribute(null, "userid", userid + "");
			serializer.endTag(null, "edge");
			serializer.endTag(null, "iq");

			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return writer.toString();
	}

}
