/*
 * Holds process-wide shared state: the 0-based chapter index being shown and the catalog titles
 * read once from catalog.txt.
 */
package com.selnelia.wuxing.num15.utils;

import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

public class Constants {

	//定义菜单ID
	public static final int MENU_CONTINUE_ID = Menu.FIRST;

	//定义当前页面的章节编号，相对于assets文件夹当中 TXT文件的 编号,一定要初始化一番
	public static int CURRENT_CHAPTER = 0;

	//从catalog.txt读入目录，存放于此
	public static final List<String> catalogDescriptions = new ArrayList<String>();

}
