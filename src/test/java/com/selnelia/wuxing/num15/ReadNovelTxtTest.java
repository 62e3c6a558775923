/*
 * Asks ReadNovelTxt for a chapter file that is not present and checks that it returns null and
 * logs "read file error!" as the first entry under the ReadNovelTxt tag.
 */
package com.selnelia.wuxing.num15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.selnelia.wuxing.num15.utils.ReadNovelTxt;

@RunWith(RobolectricTestRunner.class)
public class ReadNovelTxtTest {

	@Test
	public void missingChapterFileGivesNullAndIsLogged() {
		assertNull(new ReadNovelTxt().getTxtContent(RuntimeEnvironment.getApplication(), "4.txt"));
		assertEquals("read file error!", ShadowLog.getLogsForTag("ReadNovelTxt").get(0).msg);
	}
}
