package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alritix.android.app.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An uncaught exception is logged to a file under the app's folder, then handed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest
{
	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception
	{
		// The Logger outlives the app of an earlier test in this JVM; a phone's new process starts without one.
		Logger.setInstance(null);
		AppLogger.INSTANCE.initLogger();
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertSame(CrashReporter.getInstance(), installed);
		List<Throwable> handedOn = new ArrayList<>();
		// Any reporter made after this point takes this recorder as the handler it hands on to, so
		// the test sees the crash without the JVM's default handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
		try
		{
			// Made after the recorder is set, so this reporter hands on to the recorder and not to
			// the reporter that initLogger installed.
			new CrashReporter(null);
			RuntimeException crash = new IllegalStateException("crash in a worker");
			Thread worker = new Thread(() -> { throw crash; });
			worker.start();
			// A thread runs its uncaught handler before it ends, so after the join the log is
			// written and the crash has been handed on.
			worker.join();

			assertEquals(Collections.singletonList(crash), handedOn);
			File log = new File(AppHelper.getAppDirPath(), "Storage/log.txt");
			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			assertTrue(text, text.contains("java.lang.IllegalStateException: crash in a worker"));
		}
		finally
		{
			// Puts back the installed reporter so later tests in this JVM start with it.
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
	}
}
