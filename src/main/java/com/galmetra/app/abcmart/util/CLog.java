/*
 * Wraps android.util.Log with a file:line prefix taken from the current thread's stack, and adds a
 * thread-local formatter and small byte helpers. Each public log method builds its message and
 * hands it to one of two printLog overloads. These write at the matching level only while
 * isPrintLog is true; the tagless ones use the fixed tag and the others use the caller's tag.
 */
package com.galmetra.app.abcmart.util;

import android.util.Log;

import java.util.Formatter;

public class CLog {
	/**
	 * Gate read by both printLog overloads; while it is false they return before writing anything.
	 */
	private static Boolean isPrintLog = false;
	private static String TAG = "abcmart";

	public static final int DEBUG_LEVEL = 0;
	private static final int LOG_D = 0;
	private static final int LOG_I = 1;
	private static final int LOG_W = 2;
	private static final int LOG_E = 3;
	public static final boolean LOG_VIEW_MODE = true;
	public static final byte[] LOG_SPLIT_ITEM = new byte[] { 0x2C };
	public static final byte[] LOG_SPLIT_LINE = new byte[] { 0x0D };

	/**
	 * Each thread gets its own formatter, since a Formatter and its StringBuilder keep state
	 * between calls.
	 */
	private final static ThreadLocal<ReusableFormatter> thread_local_formatter = new ThreadLocal<ReusableFormatter>() {
		protected ReusableFormatter initialValue() {
			return new ReusableFormatter();
		}
	};

	private static class ReusableFormatter {
		private final Formatter formatter;
		private final StringBuilder builder;

		public ReusableFormatter() {
			builder = new StringBuilder();
			formatter = new Formatter(builder);
		}

		public String format(String format, Object... args) {
			formatter.format(format, args);
			String res = builder.toString();
			// Clearing the builder after reading it makes the next format start empty instead of
			// appending to the previous text.
			builder.setLength(0);
			return res;
		}
	}

	public static String format(String format, Object... args) {
		return thread_local_formatter.get().format(format, args);
	}

	private static void printLog(int level, String msg) {
		if (isPrintLog == false)
			return;
		if (level == LOG_D)
			Log.d(TAG, msg);
		if (level == LOG_I)
			Log.i(TAG, msg);
		if (level == LOG_W)
			Log.w(TAG, msg);
		if (level == LOG_E)
			Log.e(TAG, msg);
	}

	private static void printLog(String forceTag, int level, String msg) {
		if (isPrintLog == false)
			return;
		if (level == LOG_D)
			Log.d(forceTag, msg);
		if (level == LOG_I)
			Log.i(forceTag, msg);
		if (level == LOG_W)
			Log.w(forceTag, msg);
		if (level == LOG_E)
			Log.e(forceTag, msg);
	}

	/**
	 * The index counts frames from the top of the current thread's stack. An index out of range,
	 * or any other throwable, gives the placeholder text instead of breaking the log call.
	 */
	private static final String getFileName(int depth) {
		try {
			return (Thread.currentThread().getStackTrace()[depth].getFileName());
		}
		catch (Throwable ignore) {
			return "FFF";
		}
	}

	private static final String getLineNumber(int depth) {
		try {
			return String.valueOf(Thread.currentThread().getStackTrace()[depth].getLineNumber());
		}
		catch (Throwable ignore) {
			return "LLL";
		}
	}

	/**
	 * Adds one to depth to step over the frame that getFileLine itself adds, so callers count
	 * frames as if they called getFileName directly.
	 */
	private static final String getFileLine(int depth) {
		return getFileName(depth + 1) + ":" + getLineNumber(depth + 1);
	}

	public static final void d(String msg) {
		printLog(LOG_D, getFileLine(4) + "> " + msg);
	}

	public static final void i(String msg) {
		printLog(LOG_I, getFileLine(4) + "> " + msg);
	}

	public static final void w(String msg) {
		printLog(LOG_W, getFileLine(4) + "> " + msg);
	}

	public static final void e(String msg) {
		printLog(LOG_E, getFileLine(4) + "> " + msg);
	}

	public static final void d(String forceTag, String msg) {
		printLog(forceTag, LOG_D, getFileLine(4) + "> " + msg);
	}

	public static final void i(String forceTag, String msg) {
		printLog(forceTag, LOG_I, getFileLine(4) + "> " + msg);
	}

	public static final void w(String forceTag, String msg) {
		printLog(forceTag, LOG_W, getFileLine(4) + "> " + msg);
	}

	public static final void e(String forceTag, String msg) {
		printLog(forceTag, LOG_E, getFileLine(4) + "> " + msg);
	}

	public static final void logE(Throwable e) {
		printLog(LOG_E, getFileLine(4) + "> " + e.toString());
	}
	/**
	 * Null arrays count as empty, so addBytes(null, b) returns a copy of b. With lengths 3 and 2
	 * the result has 5 bytes, with data2 starting at index 3.
	 */
	public static byte[] addBytes(byte[] data1, byte[] data2) throws Exception {
		int length1 = 0;
		int length2 = 0;
		if (data1 != null)
			length1 = data1.length;
		if (data2 != null)
			length2 = data2.length;
		byte[] result = new byte[length1 + length2];
		if (data1 != null)
			System.arraycopy(data1, 0, result, 0, length1);
		if (data2 != null)
			System.arraycopy(data2, 0, result, length1, length2);
		return result;
	}

	/**
	 * Takes the frame at index 4, keeps the class name after its last dot and joins it to the
	 * method name. For class "a.b.Foo", method run and message "x", the result is "Foo.run: x"; a
	 * null message gives empty text after the colon.
	 */
	protected static String getFullMsg(String message) {
		String errorMessage = message;
		if (errorMessage == null)
			errorMessage = "";
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		StackTraceElement stackTraceElement = stackTraceElements[4];
		String SimpleClassName = stackTraceElement.getClassName();
		SimpleClassName = SimpleClassName.substring(SimpleClassName.lastIndexOf(".") + 1);
		return SimpleClassName + "." + stackTraceElement.getMethodName() + ": " + errorMessage;
	}
	/**
	 * The highest byte comes first, so 0x01020304 gives {1, 2, 3, 4} and 258 gives {0, 0, 1, 2}.
	 */
	public static byte[] writeByteInt(int value) throws Exception {
		byte result[] = new byte[4];
		result[0] = (byte) ((value >> 24) & 0xFF);
		result[1] = (byte) ((value >> 16) & 0xFF);
		result[2] = (byte) ((value >> 8) & 0xFF);
		result[3] = (byte) (value & 0x000000FF);
		return result;
	}
	/**
	 * The cast keeps only the low 8 bits, so 300 becomes 44.
	 */
	public static byte[] writeByteOne(int value) throws Exception {
		byte result[] = new byte[1];
		result[0] = (byte) value;
		return result;
	}
}
