/*
 * Shows a novel stored as numbered asset text files. One screen switches between a catalog of
 * chapter buttons and a scrolling chapter view. On creation it fills the shared catalog list if it
 * is empty and builds one button per title. It also shows the continue button once any chapter has
 * ever been loaded. The chapter listeners load file "n.txt" for 0-based index n-1 and update the
 * shared Constants.CURRENT_CHAPTER, which the previous and next buttons step from. Pressing back
 * stores that index and the scroll offset, and the continue button restores them.
 */
package com.selnelia.wuxing.num15;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelia.wuxing.num15.utils.ChuanPreferences;
import com.selnelia.wuxing.num15.utils.Constants;
import com.selnelia.wuxing.num15.utils.ReadNovelTxt;

public class NovelBrowserActivity extends Activity {

	private TextView mTxtContent;
	private ScrollView mTextScroll;
	private ScrollView mCatalogScroll;
	private Button mReadContinue;
	private LinearLayout mLocalLinearLayout;
	private LinearLayout mBtnLinearLayout;
	private Button mPreChapter;
	private Button mNextChapter;
	private Button mMainCatalog;

	/**
	 * Offset added to catalog indexes to form button view ids; subtracting it in showChapterListen
	 * recovers the index, so id 100003 gives chapter 3.
	 */
	private static final int BASE_ID_NUM = 100000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.novelcontent);

		initView();
	}

	private void initView() {
		mTxtContent = findViewById(R.id.content);
		mTextScroll = findViewById(R.id.content_scroll);
		mCatalogScroll = findViewById(R.id.catalog_scroll);
		mReadContinue = findViewById(R.id.c_continue);
		mLocalLinearLayout = findViewById(R.id.catalog_layout);
		mBtnLinearLayout = findViewById(R.id.btn_list);
		mPreChapter = findViewById(R.id.previous_chapter);
		mNextChapter = findViewById(R.id.next_chapter);
		mMainCatalog = findViewById(R.id.go_catalog);
		mPreChapter.setOnClickListener(preChapListen);
		mNextChapter.setOnClickListener(nextChapListen);
		mMainCatalog.setOnClickListener(mainCatalogListen);
		mReadContinue.setOnClickListener(continueListen);

		// 为目录生成所有的章节按钮，目录为空时先读取目录
		if (Constants.catalogDescriptions.size() <= 0)
			new ReadNovelTxt().setCatalog(NovelBrowserActivity.this);
		// Runs after the load attempt so the list holds every title; with an empty list no buttons
		// are added.
		generateBtn(mLocalLinearLayout, Constants.catalogDescriptions.size());
		// This flag is true only after getTxtContent has loaded some chapter, so on a first run
		// the continue button keeps its layout visibility.
		boolean onceRead = ChuanPreferences.getInstance().getOnceRead(NovelBrowserActivity.this);
		if (onceRead)
			mReadContinue.setVisibility(View.VISIBLE);
	}

	private void generateBtn(LinearLayout linearLayout, int size) {
		// j walks the titles while i hands out sequential ids starting at BASE_ID_NUM, which keeps
		// each id minus the base equal to the title's position.
		for (int j = 0, i = BASE_ID_NUM; j < size; j++) {
			Button btn = new Button(this);
			btn.setText(Constants.catalogDescriptions.get(j));
			btn.setTextColor(Color.WHITE);
			btn.setId(i++);
			btn.setHeight(LayoutParams.MATCH_PARENT);
			btn.setWidth(LayoutParams.MATCH_PARENT);
			btn.setBackgroundResource(R.drawable.button_bg);
			btn.setOnClickListener(showChapterListen);
			btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			linearLayout.addView(btn);
		}
	}

	/**
	 * 从已有的章节列表中点击的某一个章节加载文件内容
	 */
	private OnClickListener showChapterListen = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mCatalogScroll.setVisibility(View.INVISIBLE);// 隐藏目录
			mTextScroll.setVisibility(View.VISIBLE);// 显示内容
			mBtnLinearLayout.setVisibility(View.VISIBLE);// 显示上一章，下一张目录按钮
			// The chapter index is 0-based but asset files are numbered from 1, so index 3 reads
			// "4.txt".
			int chapter = arg0.getId() - BASE_ID_NUM;
			String chapterFile = String.valueOf(chapter + 1) + ".txt";
			ReadNovelTxt readNovel = new ReadNovelTxt();
			String txtContent = readNovel.getTxtContent(NovelBrowserActivity.this, chapterFile);
			mTxtContent.setText(txtContent);
			mTextScroll.scrollTo(0, 0);
			//这里只是新输入页面，要重设滚动位置为0， 0
			Constants.CURRENT_CHAPTER = chapter;
		}
	};

	/**
	 * 点击前一章，也无需重设最后的滚动位置
	 */
	private OnClickListener preChapListen = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// At index 0 there is no earlier file, so only a toast is shown.
			if (Constants.CURRENT_CHAPTER == 0) {
				Toast.makeText(NovelBrowserActivity.this, R.string.is_first_chapter, Toast.LENGTH_SHORT).show();
			}
			else {
				// The current index equals the previous chapter's 1-based file number: at index 2
				// this reads "2.txt" and the index becomes 1.
				String chapterFile = String.valueOf(Constants.CURRENT_CHAPTER) + ".txt";
				ReadNovelTxt readNovel = new ReadNovelTxt();
				String txtContent = readNovel.getTxtContent(NovelBrowserActivity.this, chapterFile);
				mTxtContent.setText(txtContent);
				mTextScroll.scrollTo(0, 0);
				Constants.CURRENT_CHAPTER -= 1;
			}
		}
	};

	/**
	 * 点击下一章，也无需重设最后的滚动位置
	 */
	private OnClickListener nextChapListen = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The last valid index is size minus one; with an empty catalog this compares against
			// -1.
			if (Constants.CURRENT_CHAPTER == Constants.catalogDescriptions.size() - 1) {
				Toast.makeText(NovelBrowserActivity.this, R.string.is_last_chapter, Toast.LENGTH_SHORT).show();
			}
			else {
				// Adding 2 turns the next 0-based index into its 1-based file number: at index 2
				// this reads "4.txt", then the index becomes 3.
				String chapterFile = String.valueOf(Constants.CURRENT_CHAPTER + 2) + ".txt";
				ReadNovelTxt readNovel = new ReadNovelTxt();
				String txtContent = readNovel.getTxtContent(NovelBrowserActivity.this, chapterFile);
				mTxtContent.setText(txtContent);
				mTextScroll.scrollTo(0, 0);
				Constants.CURRENT_CHAPTER += 1;
			}
		}
	};
	
	private OnClickListener mainCatalogListen = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mCatalogScroll.setVisibility(View.VISIBLE);// 显示目录
			mTextScroll.setVisibility(View.INVISIBLE);// 隐藏内容
			mBtnLinearLayout.setVisibility(View.INVISIBLE);// 隐藏上一章，下一张目录按钮
			mCatalogScroll.scrollTo(0, 0);
		}
	};

	/**
	 * 点击继续阅读，读取最后的 章节 和滚动位置，实现继续阅读
	 */
	private OnClickListener continueListen = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both values read as 0 when never saved, which reopens the first chapter at its top.
			int lastChapter = ChuanPreferences.getInstance().getCurChapter(NovelBrowserActivity.this);
			final int lastpro = ChuanPreferences.getInstance().getCurProInfo(NovelBrowserActivity.this);
			mCatalogScroll.setVisibility(View.INVISIBLE);// 隐藏目录
			mTextScroll.setVisibility(View.VISIBLE);// 显示内容
			mBtnLinearLayout.setVisibility(View.VISIBLE);// 显示上一章，下一张目录按钮
			String chapterFile = String.valueOf(lastChapter + 1) + ".txt";
			ReadNovelTxt readNovel = new ReadNovelTxt();
			String txtContent = readNovel.getTxtContent(NovelBrowserActivity.this, chapterFile);
			mTxtContent.setText(txtContent);
			//实现继续阅读，重置滚动
			mTextScroll.post(new Runnable() {
				
				@Override
				public void run() {
					mTextScroll.scrollTo(0, lastpro);
				}
			});
			Toast.makeText(NovelBrowserActivity.this, R.string.toast_continue_read, Toast.LENGTH_SHORT).show();

			// Keeps the shared index in step so previous and next work from the restored chapter.
			Constants.CURRENT_CHAPTER = lastChapter;
		}
	};

	// 保存当前章节，和滚动的高度
	private void saveState() {
		// Scroll offset and chapter are saved together so continueListen restores a matching pair.
		ChuanPreferences.getInstance().saveCurProInfo(NovelBrowserActivity.this, mTextScroll.getScrollY());
		ChuanPreferences.getInstance().saveCurChapter(NovelBrowserActivity.this, Constants.CURRENT_CHAPTER);
	}

	// 捕获回退按钮，保存当前阅读位置
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key saves; leaving the activity any other way keeps the earlier saved
		// position.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveState();
		}
		return super.onKeyDown(keyCode, event);
	}

}
