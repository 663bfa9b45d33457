/*
 * Formats a throwable's stack trace with the target class name and a timestamp, then writes it to
 * logcat, appends it as UTF-8 to a file in a folder fixed at construction, or both. The file name
 * comes from the rotation period and the current date, so each new period starts a new file.
 * Output happens under one static lock shared by every instance, so lines from concurrent calls
 * don't interleave. A static instance slot lets one logger be shared.
 */
package app.log;

import android.util.Log;

import app.common.log.DateFormatType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

final public class Logger {
	private final String folder;
	private final RotationPeriod rotation;
	private boolean writeToFile;
	private boolean logToLogcat;

	public Logger(RotationPeriod aType, LogLevel level, String path, boolean writeToFile, boolean logToLogcat) {
		super();
		// Wrapping lets the checked Exception for a bad folder leave through rethrow without a
		// throws clause.
		try {

            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aType, "_type");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(level, "level");
            this.rotation = aType;

            this.folder = path;
            this.writeToFile = writeToFile;
            this.logToLogcat = logToLogcat;

            // A null or empty path, or one that isn't an existing directory, fails construction;
            // the folder is not created.
            if ((folder == null) || (folder.length() == 0)) {
                throw new Exception("parameters error");
            } else if (new java.io.File(this.folder).isDirectory() == false) {
                throw new Exception("folder not found: " + this.folder);
            }

		} catch (Throwable e) {
			throw Logger.<RuntimeException>rethrow(e);
		}
	}

	public static final Logger getInstance() {
		return instance;
	}

	public static final void setInstance(Logger aInstance) {
		instance = aInstance;
	}

	final public static Logger NONE = null;

	public final void logException(Throwable aThrow, Class aTarget) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(aThrow, "aThrow");

        // With both outputs off, nothing is formatted or written.
        if (logToLogcat || writeToFile) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            aThrow.printStackTrace(printWriter);
            String className = aTarget.getName();
            StringBuilder builder = new StringBuilder();
            builder.append(" Exception in class ");
            builder.append(className);
            builder.append(":\n");
            builder.append(writer.toString());
            String ret = builder.toString();

            // 시스템에 로그로 표시한다.

            synchronized (LOCK) {
                String date = new SimpleDateFormat(DateFormatType.DATETIME_COMPLETE.getFormat()).format(new Date());
                String logLine = "[" + date + "]" + ret + "\n";
                if (logToLogcat) {
                    Log.i(Logger.class.getName(), logLine);
                }
                if (writeToFile) {
                    String fileName = null;
                    // Example with DAILY: the name is the current date in the DATE_COMPLETE
                    // pattern plus .txt, so entries move to a new file once the date changes.
                    switch (rotation) {
                        case DAILY:
                            fileName = new SimpleDateFormat(DateFormatType.DATE_COMPLETE.getFormat()).format(new Date()) + ".txt";
                            break;
                        case MONTHLY:
                            fileName = new SimpleDateFormat(DateFormatType.MONTH_COMPLETE.getFormat()).format(new Date()) + ".txt";
                            break;
                        case YEARLY:
                            fileName = new SimpleDateFormat(DateFormatType.YEAR.getFormat()).format(new Date()) + ".txt";
                            break;
                        case ALL_ONE:
                            fileName = "log.txt";
                            break;
                    }
                    appendToFile(folder + File.separator + fileName, logLine);
                }
            }
            try {
                printWriter.close();
                writer.close();
            } catch (Exception e) {
            }
        }
	}

	private final void appendToFile(String aFileName, String aValue) {
        java.io.FileOutputStream lOutputStream = null;
        try {
            // Append mode adds to the end of the file, creating it if absent; any I/O error is
            // swallowed, losing only this line.
            lOutputStream = new FileOutputStream(aFileName, true);
            byte[] bytes = aValue.getBytes(StandardCharsets.UTF_8);

            lOutputStream.write(bytes);
            lOutputStream.flush();
        } catch (Exception e) {
        } finally {
            if (lOutputStream != null) {
                try {
                    lOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
	}

	// 검사 예외를 선언 없이 그대로 다시 던진다.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is unchecked and the
		// original throwable, checked or not, propagates as is; the return type lets callers write
		// throw.
		throw (T) thrown;
	}

	private static Object LOCK = new Object();

	private static Logger instance;

}
