/*
 * Drives NovelBrowserActivity under Robolectric through its catalog and reading views. Tests click
 * catalog buttons, whose ids are 100000 plus the chapter index, and the arrow and catalog buttons.
 * They then check the shown text, scroll offset, view visibility, toasts, the static state in
 * Constants and the "user_info" preferences. Each test opens a reader through openReader, and
 * every helper acts on the reader opened last.
 */
package com.selnelia.wuxing.num15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selnelia.wuxing.num15.utils.Constants;
import com.selnelia.wuxing.num15.utils.ReadNovelTxt;

@RunWith(RobolectricTestRunner.class)
public class NovelBrowserActivityTest {

	/**
	 * Set by openReader and read by every helper, so the helpers follow whichever reader was
	 * opened most recently.
	 */
	private NovelBrowserActivity reader;

	/**
	 * Constants keeps the catalog and the current chapter in static fields that outlive a test, so
	 * both are reset before each one; otherwise a catalog or chapter index left by an earlier test
	 * would change counts and starting chapters.
	 */
	@Before
	public void emptyCatalog() {
		Constants.catalogDescriptions.clear();
		Constants.CURRENT_CHAPTER = 0;
	}

	/**
	 * A second call, as in the continue test, replaces the field, moving all helpers to the new
	 * reader.
	 */
	private NovelBrowserActivity openReader() {
		reader = Robolectric.buildActivity(NovelBrowserActivity.class).setup().get();
		return reader;
	}

	/**
	 * Idling the main looper runs work the click posted, so toasts and scroll changes are in place
	 * before the assertions read them.
	 */
	private void click(int id) {
		reader.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text() {
		return ((TextView) reader.findViewById(R.id.content)).getText().toString();
	}

	private int visibility(int id) {
		return reader.findViewById(id).getVisibility();
	}

	private View contentScroll() {
		return reader.findViewById(R.id.content_scroll);
	}

	/**
	 * Button 100002 is the catalog entry at index 2; the back key-down is passed straight to
	 * onKeyDown, which is what stores the chapter and offset checked in the preferences tests.
	 */
	private void readChapterThreeToOffset200AndPressBack() {
		click(100002);
		contentScroll().scrollTo(0, 200);
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void catalogShowsOneButtonPerTitle() {
		new ReadNovelTxt().setCatalog(RuntimeEnvironment.getApplication());
		openReader();

		LinearLayout catalog = reader.findViewById(R.id.catalog_layout);
		assertEquals(4, catalog.getChildCount());
		for (int i = 0; i < 3; i++) {
			Button button = reader.findViewById(100000 + i);
			assertEquals(Constants.catalogDescriptions.get(i), button.getText().toString());
		}
		assertEquals(View.VISIBLE, visibility(R.id.catalog_scroll));
		assertEquals(View.INVISIBLE, visibility(R.id.content_scroll));
		assertEquals(View.INVISIBLE, visibility(R.id.btn_list));
	}

	@Test
	public void readerOpenedWithEmptyCatalogStillShowsButtons() {
		// The catalog was left empty by the @Before step and nothing loads it here, yet three
		// titles exist after opening, so the reader fills the catalog itself when it finds it
		// empty.
		openReader();

		assertEquals(3, Constants.catalogDescriptions.size());
		assertEquals("第三章 归途", ((Button) reader.findViewById(100002)).getText().toString());
	}

	@Test
	public void catalogButtonShowsChapterAtTheTop() {
		openReader();
		click(100002);
		// Scrolling to 200 first gives the zero check below its meaning: choosing a chapter from
		// the catalog must start at the top, not keep the earlier offset.
		contentScroll().scrollTo(0, 200);
		click(R.id.go_catalog);
		click(100002);

		assertTrue(text().startsWith("第三章"));
		assertEquals(0, contentScroll().getScrollY());
		assertEquals(2, Constants.CURRENT_CHAPTER);
		assertEquals(View.INVISIBLE, visibility(R.id.catalog_scroll));
		assertEquals(View.VISIBLE, visibility(R.id.content_scroll));
		assertEquals(View.VISIBLE, visibility(R.id.btn_list));
		// Opening a chapter also sets the "onceread" flag in the "user_info" preferences.
		assertTrue(reader.getSharedPreferences("user_info", 0).getBoolean("onceread", false));
	}

	@Test
	public void previousShowsTheChapterBefore() {
		openReader();
		click(100002);
		click(R.id.previous_chapter);

		assertTrue(text().startsWith("第二章"));
		assertEquals(1, Constants.CURRENT_CHAPTER);
	}

	@Test
	public void nextShowsTheChapterAfter() {
		openReader();
		click(100000);
		click(R.id.next_chapter);

		assertTrue(text().startsWith("第二章"));
		assertEquals(1, Constants.CURRENT_CHAPTER);
	}

	@Test
	public void firstAndLastChapterOnlyToast() {
		openReader();
		click(100000);
		// At index 0 the previous arrow only shows the first-chapter toast while text and index
		// stay unchanged; the same holds for next at index 2 below.
		click(R.id.previous_chapter);
		assertEquals(reader.getString(R.string.is_first_chapter), ShadowToast.getTextOfLatestToast());
		assertTrue(text().startsWith("第一章"));
		assertEquals(0, Constants.CURRENT_CHAPTER);

		click(100002);
		click(R.id.next_chapter);
		assertEquals(reader.getString(R.string.is_last_chapter), ShadowToast.getTextOfLatestToast());
		assertTrue(text().startsWith("第三章"));
		assertEquals(2, Constants.CURRENT_CHAPTER);
	}

	@Test
	public void catalogButtonShowsTheCatalogAgain() {
		openReader();
		click(100001);
		click(R.id.go_catalog);

		assertEquals(View.VISIBLE, visibility(R.id.catalog_scroll));
		assertEquals(View.INVISIBLE, visibility(R.id.content_scroll));
		assertEquals(View.INVISIBLE, visibility(R.id.btn_list));
	}

	@Test
	public void backSavesChapterAndScrollOffset() {
		openReader();
		readChapterThreeToOffset200AndPressBack();

		SharedPreferences prefs = reader.getSharedPreferences("user_info", 0);
		assertEquals(2, prefs.getInt("chapter", -1));
		assertEquals(200, prefs.getInt("ypixels", -1));
	}

	@Test
	public void continueReopensSavedChapterAtSavedOffset() {
		openReader();
		// The continue entry stays hidden until a back press has saved progress.
		assertEquals(View.GONE, visibility(R.id.c_continue));
		readChapterThreeToOffset200AndPressBack();
		// Resetting the static index before reopening means the third chapter below can only come
		// from the saved preferences, not from the value the first reader left behind.
		Constants.CURRENT_CHAPTER = 0;

		openReader();
		assertEquals(View.VISIBLE, visibility(R.id.c_continue));
		click(R.id.c_continue);

		assertTrue(text().startsWith("第三章"));
		assertEquals(200, contentScroll().getScrollY());
		assertEquals(View.VISIBLE, visibility(R.id.btn_list));
		assertEquals(reader.getString(R.string.toast_continue_read), ShadowToast.getTextOfLatestToast());
		// Going back from the continued chapter lands on the second one, so continuing restored
		// the current chapter index as well as the text.
		click(R.id.previous_chapter);
		assertTrue(text().startsWith("第二章"));
	}
}
