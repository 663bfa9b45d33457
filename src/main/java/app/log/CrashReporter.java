/*
 * Catches uncaught exceptions JVM-wide, logs them through AppLogger and then hands them to the
 * previously installed default handler.
 */
package app.log;

final public class CrashReporter implements Thread.UncaughtExceptionHandler {

	public CrashReporter(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        Thread.setDefaultUncaughtExceptionHandler(this);
	}

    private static CrashReporter instance;

	public static CrashReporter getInstance() {
		return instance;
	}

	public static void setInstance(CrashReporter aInstance) {
		instance = aInstance;
	}

	/**
	 * Field initializers run before the constructor body, so this captures the old default before
	 * the constructor replaces it.
	 */
	private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {

            if ((thread != null) && (throwable != null)) {
                AppLogger.INSTANCE.logThrowable(throwable, thread.getClass());
            }

		} catch (Exception e) {
		}
		// A separate try lets the previous handler run even if logging threw.
		try {

            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }

		} catch (Exception e) {
		}
	}
}
