/*
 * Holds an image URL as a view tag, read back when the bubble image loads.
 */
package com.syvivel.app.ui.message.adapter;

class PictureTag {
	public String url;
	
	public PictureTag(String url) {
		this.url = url;
	}
}
