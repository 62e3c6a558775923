/*
 * Wraps a private SharedPreferences file named user_info holding three reading-state values: the
 * last chapter index, the scroll offset in pixels, and a flag set once any chapter has been read.
 * A lazily created single instance is shared, every call looks up the file through the given
 * Context, and each save commits synchronously.
 */
package com.selnelia.wuxing.num15.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装的SharedPreferences类，用于保存一些 浏览器信息，如是否第一次浏览，当前阅读章节，当前章节位置
 * 
 */
public class ChuanPreferences {
	private ChuanPreferences() {
	}

	private static ChuanPreferences storeInstance = null;

	public static ChuanPreferences getInstance() {
		if (storeInstance == null) {
			storeInstance = new ChuanPreferences();
		}
		return storeInstance;
	}

	/**
	 * 保存当前章节
	 * @param chapter :章节数
	 */
	public void saveCurChapter(Context context, int chapter) {
		SharedPreferences prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Stored as the 0-based catalog index, matching Constants.CURRENT_CHAPTER.
		prefs.edit().putInt("chapter", chapter).commit();
	}

	/**
	 * 保存当前章节滚动的y坐标
	 * @param ypixel ：y坐标
	 */
	public void saveCurProInfo(Context context, int ypixel) {
		SharedPreferences prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		prefs.edit().putInt("ypixels", ypixel).commit();
	}

	/**
	 * 读取当前阅读章节
	 * @return int 当前阅读的章节
	 */
	public int getCurChapter(Context context) {
		// Missing keys read as 0 or false, which callers treat as the first chapter, the top of
		// the page and never read.
		return context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).getInt("chapter", 0);
	}
	/**
	 * 读取当前阅读章节滚动条的Y坐标
	 * @return int :y坐标
	 */
	public int getCurProInfo(Context context) {
		return context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).getInt("ypixels", 0);
	}
	/**
	 * 保存是否第一次浏览小说的信息
	 */
	public void saveOnceRead(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("onceread", true).commit();
	}
	/**
	 * 读取是否第一次浏览小说
	 */
	public boolean getOnceRead(Context context) {
		return context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).getBoolean("onceread", false);
	}

}
