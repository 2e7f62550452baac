package com.talvetor.palmHospital.navigation.entry;

import java.io.Serializable;

/**
 * Screen size and the heights of the status bar and the title (action) bar, in pixels.
 */
public class ScreenInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width;
	private int height;
	private int statusBarHeight;
	private int titleBarHeight;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

	public int getTitleBarHeight() {
		return titleBarHeight;
	}

	public void setTitleBarHeight(int titleBarHeight) {
		this.titleBarHeight = titleBarHeight;
	}
}
