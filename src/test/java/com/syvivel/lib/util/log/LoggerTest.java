/*
 * Tests the log classes. The first test checks that entries written through LogCache reach run.log
 * on external storage while Logger.info writes nothing. The second checks that LogRotator renames
 * full files and keeps only the newest of them.
 */
package com.syvivel.lib.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cachedEntriesReachTheRunLogWhileTheLoggerItselfStaysOff() throws Exception {
		// a phone with a mounted SD card that has room
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The card gets 1000 blocks with 500 free and 500 available, so there is room to write.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
		// Logger.info returns 0 here, and its message must not appear in the file either.
		assertEquals(0, Logger.info("LoggerTest", "not logged"));
		LogCache.getInstance().start();
		LogCache.getInstance().writeEntry("I", "LoggerTest", "first line");
		File log = new File(Environment.getExternalStorageDirectory(), "com.syvivel/log/run.log");
		// The entry reaches the file without the test waiting on any call, so the file is polled
		// for up to five seconds until it exists and is not empty.
		long deadline = System.currentTimeMillis() + 5000;
		while ((!log.exists() || log.length() == 0) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("\tI\t") && text.contains("\tLoggerTest\tfirst line"));
		assertTrue(!text.contains("not logged"));
	}

	@Test
	public void fullFilesAreRenamedAndOnlyTheNewestAreKept() throws Exception {
		File file = new File(folder.getRoot(), "run.log");
		// Twenty lines of about 50 bytes each pass 100 bytes many times over, so several rotations
		// happen, yet only 2 renamed files may remain and run.log stays within 100 bytes.
		LogRotator rotator = new LogRotator(file, 2, 100);
		assertTrue(rotator.isReady());
		for (int i = 0; i < 20; i++) {
			rotator.write("line " + i + " of a log that soon passes one hundred bytes");
		}
		File[] rotated = folder.getRoot().listFiles(new LogFileFilter(rotator));
		assertEquals(2, rotated.length);
		assertTrue(file.length() <= 100);
		for (File f : rotated) {
			assertTrue(f.getName().startsWith("run_") && f.getName().endsWith(".log"));
		}
	}
}
