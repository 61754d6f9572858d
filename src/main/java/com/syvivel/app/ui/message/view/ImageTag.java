/*
 * Holds the URL an image view is tagged with; it keys imageCache.
 */
package com.syvivel.app.ui.message.view;

class ImageTag {
	public String url;
}
