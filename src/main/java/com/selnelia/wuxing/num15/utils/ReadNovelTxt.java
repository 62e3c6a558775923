package com.selnelia.wuxing.num15.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取txt的工具类
 * 
 */
public class ReadNovelTxt {
	
	/**
	 * The catalog asset, with one chapter title per line in chapter order.
	 */
	private final String CATALOG = "catalog.txt";

	/**
	 * 读取assets中的txt文件
	 * 
	 * @param context
	 *            参数，用于获取assets
	 * @param indexName
	 *            参数，要读的txt文件，即获得输入流，然后再构建字符串
	 * @return String 输出结果，读取失败时为null
	 */
	public String getTxtContent(Context context, String indexName) {
		// 用户第一次浏览小说的时候，将ONCEREAD这个标志置为true;
		boolean onceRead = ChuanPreferences.getInstance().getOnceRead(context);
		// Any chapter read marks the book as read once, and that is what enables the "continue"
		// button.
		if (onceRead == false)
			ChuanPreferences.getInstance().saveOnceRead(context);
		AssetManager assetManager = context.getAssets();
		String contentStr = null;
		try {
			InputStream is = assetManager.open(indexName);
			// The asset is read to its end, since available() and one read call may cover only
			// part of it. The bytes are then decoded as UTF-8.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1)
				out.write(buffer, 0, count);
			is.close();
			contentStr = out.toString("UTF-8");
		} catch (IOException e) {
			// On a read failure the error is only logged, and null is returned.
			Log.e("ReadNovelTxt", "read file error!");
		}
		return contentStr;
	}
	
	/**
	 * 读取 目录文件 catalog.txt，每行一个章节标题
	 * @param context 参数，用于获取assets
	 */
	public void setCatalog(Context context) {
		//这里需要使用InputStreamReader和BufferReader读取文件
		try {
			// Loading happens only into an empty list, so repeated calls from the splash and the
			// reader do not add duplicate titles.
			if (Constants.catalogDescriptions.size() == 0) {
				AssetManager assetManager = context.getAssets();
				InputStreamReader reader = new InputStreamReader(
						assetManager.open(CATALOG));
				BufferedReader bufferReader = new BufferedReader(reader);
				String line;
				while ((line = bufferReader.readLine()) != null) {
					Constants.catalogDescriptions.add(line);					
				}
				bufferReader.close();
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
