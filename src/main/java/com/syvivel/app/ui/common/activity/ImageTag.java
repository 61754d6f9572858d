/*
 * View tag that carries the path of the image a view should display.
 */
package com.syvivel.app.ui.common.activity;

class ImageTag {
    public ImageTag(String imagePath) {
	this.path = imagePath;
    }

    public String path;
}
