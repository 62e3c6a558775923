/*
 * Launches the app's launcher activity under Robolectric, waits for the splash thread, then checks
 * that the thread filled the catalog with three titles in order, started NovelBrowserActivity and
 * left the splash finishing.
 */
package com.selnelia.wuxing.num15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selnelia.wuxing.num15.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherSplashLoadsCatalogOpensReaderAndFinishes() throws Exception {
		// Clearing the static catalog first means the titles checked below must come from the
		// splash thread.
		Constants.catalogDescriptions.clear();
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = AppStart.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		assertTrue(splash instanceof SplashActivity);

		// Without this join, the catalog and started-activity checks would race the thread.
		AppStart.joinSplashThread();

		assertEquals(Arrays.asList("第一章 山中", "第二章 渡河", "第三章 归途"), Constants.catalogDescriptions);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(NovelBrowserActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
