/*
 * Static helpers for formatting and parsing money amounts, filtering digits, converting between
 * text and hex, reading query-style parameters, turning compact date strings into Dates and
 * checking them against the current minute, plus a few Android checks for URLs and app-op
 * permissions. The methods keep no state between calls and most stand alone. A few build on each
 * other: toMoneyString formats through longToMoneyString, stringToHex goes through
 * byteAsHexString, isNotReallyEmpty builds on isEmpty, and avoidNull(String) delegates to its
 * two-argument form. Most parsing methods catch their own exceptions, print the stack trace and
 * return a fallback value instead of throwing.
 */
package com.galmetra.app.common.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Varietà di metodi di utilità generale per le operazioni varie
 */
public class Utils {

	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * 문자열 형태의 금액을 정수로 변환
	 *
	 * @param moneyStr
	 * @return
	 */
	public static int moneyStringToInt(String moneyStr) {
		// Null or empty input returns 0 without attempting a parse.
		if(moneyStr == null || moneyStr.length() == 0)
			return 0;

		// Thousands separators are removed first, so "1,234" parses as 1234 and "-1,000" as -1000.
		moneyStr = moneyStr.replace(",", "");
		int tmp = 0;
		try{
			// Non-numeric text or a value outside the int range throws here, leaving tmp at 0 as
			// the result.
			tmp = Integer.parseInt(moneyStr);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	/**
	 * 숫자를 천단위 콤마가 들어간 가격형태로 문자열 변환
	 *
	 * @param moneyStr
	 * @return
	 */
	public static String toMoneyString(String moneyStr) {
		try {
			// longToMoneyString returns an empty string for zero and negative values, so those
			// come back as "0". Null or non-numeric input makes Long.parseLong throw, which also
			// ends in "0".
			if(TextUtils.isEmpty(longToMoneyString(Long.parseLong(moneyStr))))
				return "0";
			else
				return longToMoneyString(Long.parseLong(moneyStr));
		}catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 숫자를 천단위 콤마가 들어간 가격형태로 문자열 변환
	 *
	 * @param moneyLong
	 * @return
	 */
	public static String longToMoneyString(long moneyLong) {
		String moneyStr = "";
		// Only positive values are formatted; zero and negatives keep the empty string.
		if(moneyLong > 0){
			moneyStr = String.valueOf(moneyLong);
			int len = moneyStr.length();
			StringBuilder moneyBuilder = new StringBuilder();
			// Walks backwards in steps of three, prepending each three-digit group with its comma.
			// For 1234567 (len 7): i=3 adds ",567", then i=0 adds ",234", and i=-3 stops the loop.
			for(int i = len-4; i >= 0; i-=3){
				moneyBuilder.insert(0, "," + moneyStr.substring(i+1,i+4));
			}
			String groups = moneyBuilder.toString();
			// The leading group holds len%3 digits, or a full three when len is a multiple of 3.
			// So 1234567 becomes "1" + ",234,567", and 123456 (len 6) becomes "123" + ",456".
			int limit = len%3;
			if(limit == 0)
				limit = 3;
			moneyStr = moneyStr.substring(0, limit) + groups;
		}
		return moneyStr;
	}

	/**
	 * 숫자를 천단위 콤마가 들어간 가격형태로 문자열 변환
	 *
	 * @param moneyLong
	 * @return
	 */
	public static String longToSignedMoneyString(long moneyLong) {
		String moneyStr = "";
		String val = "-";
		// Same grouping as longToMoneyString, except that zero yields "0" rather than an empty
		// string.
		if(moneyLong > 0) {
			moneyStr = String.valueOf(moneyLong);
			int len = moneyStr.length();
			StringBuilder moneyBuilder = new StringBuilder();
			for(int i = len-4; i >= 0; i-=3){
				moneyBuilder.insert(0, "," + moneyStr.substring(i+1,i+4));
			}
			String groups = moneyBuilder.toString();
			int limit = len%3;
			if(limit == 0)
				limit = 3;
			moneyStr = moneyStr.substring(0, limit) + groups;
		} else if(moneyLong < 0) {
			// Negative amounts are grouped on their absolute value and then given a leading minus,
			// so -1234 becomes "-1,234".
			long tmp = Math.abs(moneyLong);
			moneyStr = String.valueOf(tmp);
			int len = moneyStr.length();
			StringBuilder moneyBuilder = new StringBuilder();
			for(int i = len-4; i >= 0; i-=3){
				moneyBuilder.insert(0, "," + moneyStr.substring(i+1,i+4));
			}
			String groups = moneyBuilder.toString();
			int limit = len%3;
			if(limit == 0)
				limit = 3;
			moneyStr = val + moneyStr.substring(0, limit) + groups;
		} else {
			return "0";
		}
		return moneyStr;
	}

	/**
	 * 특정 문자열에서 숫자만 추출
	 *
	 * @param str
	 * @return 숫자만 있는 문자열
	 */
	public static String stripNonDigits(String str) {
		// Null gives an empty string. A string with no digits also ends up empty.
		if(str == null) {
			return "";
		}
		StringBuilder info = new StringBuilder();
		for(int i=0; i< str.length(); i++){
			char c= str.charAt(i);
			// Keeps only the ASCII characters '0' through '9'. Signs, decimal points and non-ASCII
			// digits are all dropped, so "-1.5" yields "15".
			if(c>47 && c<58){
				info.append(c);
			}
		}
		return info.toString();
	}

	/**
	 * Works like stripNonDigits, but returns defVal both for null input and when no digit remains.
	 */
	public static String stripNonDigitsOrDefault(String str, String defVal) {
		if(str == null) {
			return defVal;
		}
		StringBuilder info = new StringBuilder();
		for(int i=0; i< str.length(); i++){
			char c= str.charAt(i);
			if(c>47 && c<58){
				info.append(c);
			}
		}
		String tmp = info.toString();
		if(tmp.length() == 0)
			tmp = defVal;
		return tmp;
	}

	/**
	 * 문자열을 hex 값으로 변환
	 *
	 * @param arg
	 * @return
	 * @throws java.lang.NullPointerException
	 */
	public static String stringToHex(String arg) throws  NullPointerException {
		// Encodes with the platform default charset, which hexToString also uses, so a round trip
		// on the same device returns the original text.
		return Utils.byteAsHexString(arg.getBytes());
	}

	/**
	 * hex 형태의 값을 문자로 변환
	 *
	 * @param hex
	 * @return
	 */
	public static String hexToString(String hex) {
		// Expects an even-length string of hex pairs. An odd length makes the last substring call
		// throw, and a non-hex pair throws NumberFormatException; neither is caught here.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0, idx = 0; i < hex.length(); idx++) {
			// 0x80 이상의 값도 받아들이도록 int로 파싱 후 byte로 변환
			bytes[idx] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
			i += 2;
		}

		return new String(bytes);
	}


	/**
	 * get bytes array to HEX string
	 *
	 * @param bytes
	 * @return
	 */
	public static String byteAsHexString( byte[] bytes ) {
		// Output is lowercase with two characters per byte, so it is always exactly twice the
		// input length.
		final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

		char[] buf  = new char[2 * bytes.length];

		for( int i = 0; i < bytes.length; ++i ) {
			// Masking before the unsigned shift takes the high nibble of the byte regardless of
			// its sign, so byte -1 (0xFF) becomes "ff".
			buf[2 * i]     = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
			buf[2 * i + 1] = HEX_CHARS[bytes[i] & 0x0F];
		}

		return new String( buf );
	}

	/**
	 * 주어지는 url에 해당하는 파라미터 값을 읽어옴
	 *
	 * @param url
	 * @param type
	 * @return
	 */
	public static String getUrlParameter(String url, String type) {
		// Only the text after the first "?" is searched. Without a "?" the result stays empty.
		String[] splitted = url.split("\\?");
		String result = "";

		if (splitted[0] != null && splitted.length > 1) {
			String value = splitted[1];
			String[] avalue = value.split("&");
			for (String data : avalue) {
				// Splitting on every "=" keeps only the text between the first and second "=", so
				// "a=b=c" yields "b". Pairs with no value are skipped, and the first name that
				// matches ignoring case wins.
				String[] adata = data.split("=");
				if (adata.length > 1) {
					if (type.equalsIgnoreCase(adata[0])) {
						result = adata[1];
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 値が候補のいずれかと(大文字小文字を区別せず)一致するかチェックします
	 *
	 * @param value
	 * @param options
	 * @return
	 */
	public static boolean isOneOfThem(String value, String[] options) {
		// value must not be null, because equalsIgnoreCase is called on it for each option.
		for (String option : options)
			if (value.equalsIgnoreCase(option)) {
				return true;
			}
		return false;
	}

	/**
	 * 文字列が空(”")かは null かチェックする
	 *
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(final String value) {
		return null == value || 0 == value.length();
	}

	/**
	 * A string made only of whitespace counts as empty here and returns false.
	 */
	public static boolean isNotReallyEmpty(String value) {
		if (isEmpty(value)) {
			return false;
		}
		return !isEmpty(value.trim());
	}

	/**
	 * 주어진 구분자로 나눈 뒤쪽 문자열에서 파라미터 값을 읽어옴
	 *
	 * @param arg
	 * @param type
	 * @param division
	 * @return
	 */
	public static String getUrlParameter(String arg, String type, String division) {
		// division is used as a regular expression, so characters such as "?" or "|" must be
		// escaped by the caller.
		String[] splitted = arg.split(division);
		String result = "";
		if(splitted.length == 0){
			return result;
		}
		if (splitted[0] != null && splitted.length > 1) {
			String value = splitted[1];
			String[] avalue = value.split("&");
			for (String data : avalue) {
				String[] adata = data.split("=");
				if (adata.length > 1) {
					if (type.equalsIgnoreCase(adata[0])) {
						result = adata[1];
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Unlike the split-based lookup, the value is everything after the first "=", so "k=a=b"
	 * yields "a=b". A pair without "=" throws inside the inner try and is skipped, and any other
	 * failure leaves the empty result.
	 */
	public static String getUrlParameterForPMSCid(String arg, String type, String division) {
		String result = "";
		try {
			String[] splitted = arg.split(division);
			if (splitted[0] != null && splitted.length > 1) {
				String value = splitted[1];
				String[] avalue = value.split("&");
				for (String data : avalue) {
					try {
						if (data != null && data.length() > 0) {
							String k = data.substring(0, data.indexOf("="));
							String v = data.substring(data.indexOf("=") + 1);
							String[] adata = data.split("=");
							if (!TextUtils.isEmpty(k)) {
								if (type.equalsIgnoreCase(k)) {
									result = v;
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 주어지는 날짜문자열에 해당하는 요일을 구해오는 메서드
	 *
	 * @param dateString
	 * @param division
	 * @return
	 */
	public static String getDayOfWeek(String dateString, String division) {
		String day = "";
		String result;
		String[] dayNumber = {"일", "월", "화", "수", "목", "금", "토"};

		try{
			// The first three parts are read as year, month and day. A missing or non-numeric part
			// ends in "()".
			String[] date = dateString.split(division);

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, Integer.parseInt(date[0]));
			// Calendar months are zero-based, so the parsed month is reduced by 1.
			cal.set(Calendar.MONTH, Integer.parseInt(date[1])-1);
			cal.set(Calendar.DATE, Integer.parseInt(date[2]));

			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first
			// array.
			day = dayNumber[cal.get(Calendar.DAY_OF_WEEK) - 1];
		}catch (Exception e) {
			e.printStackTrace();
		}

		result = "(" + day + ")";

		return result;
	}

	/**
	 * 이미지 url에 한글이 있을 경우 형태를 꺠트릴 수 있기 때문에 파일명을 EUC-KR로 인코딩
	 * @param imgUrl
	 * @return
	 */
	public static String getEncodingImageUrl(String imgUrl) {
		String url = "";
		// imgUrl must not be null, since its length is read directly.
		if(imgUrl.length() == 0)
			return "";
		else
			url = imgUrl;

		// Encoding is done only when the URL contains Hangul jamo, Hangul syllables or a space.
		// Other URLs are returned unchanged.
		if(url.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣 ]+.*")) {
			try {
				String start = url.substring(0, url.lastIndexOf("/") + 1);
				String tmpStr = url.substring(url.lastIndexOf("/") + 1);

				// Only the last path segment is encoded. Existing "%20" sequences are turned back
				// into spaces first so they are not encoded twice, and the "+" that URLEncoder
				// produces for a space becomes "%20". For example, "a b.png" becomes "a%20b.png".
				String end = URLEncoder.encode(tmpStr.replaceAll("%20", " "), "EUC-KR").replace("+", "%20");
				url = start + end;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		return url;
	}


	public static long getDateDiffInMsec(Date date1, Date date2){
		// The result is positive when date2 is later than date1.
		long diff = date2.getTime() - date1.getTime();
		return diff;
	}

	public static boolean toDayIsValidDay(Date startDate, Date endDate){
		Date today = new Date();
		// Formatting now to minute precision and parsing it back cuts off seconds and
		// milliseconds. Comparisons therefore use the start of the current minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String formatDate = sdf.format(today);

		Date todayDate = null;
		try {
			int length = formatDate.length();

			int idx = length - 8;
			String strYear = formatDate.substring(0, idx);
			int idx2 = length - 6;
			String strMonth = formatDate.substring(idx, idx2);
			int idx3 = length - 4;
			String strDay = formatDate.substring(idx2, idx3);
			int idx4 = length - 2;
			String strHour = formatDate.substring(idx3, idx4);
			String strminute 	= formatDate.substring(idx4, length);

			Calendar cal = new GregorianCalendar(Integer.parseInt(strYear),
					Integer.parseInt(strMonth)-1,
					Integer.parseInt(strDay),
					Integer.parseInt(strHour),
					Integer.parseInt(strminute));
			todayDate = cal.getTime();
		}catch (Exception e){
			e.printStackTrace();
		}

		if(todayDate != null)
			today = todayDate;

		// A missing bound on either side makes every moment valid.
		if(startDate == null || endDate == null)
			return true;

		// Both bounds are inclusive.
		if(startDate.getTime() <= today.getTime() && today.getTime() <= endDate.getTime())
			return true;

		return false;
	}

	public static boolean toDayIsStillValid(Date endDate){
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String formatDate = sdf.format(today);

		Date todayDate = null;
		try {
			int length = formatDate.length();

			int idx = length - 8;
			String strYear = formatDate.substring(0, idx);
			int idx2 = length - 6;
			String strMonth = formatDate.substring(idx, idx2);
			int idx3 = length - 4;
			String strDay = formatDate.substring(idx2, idx3);
			int idx4 = length - 2;
			String strHour = formatDate.substring(idx3, idx4);
			String strminute 	= formatDate.substring(idx4, length);

			Calendar cal = new GregorianCalendar(Integer.parseInt(strYear),
					Integer.parseInt(strMonth)-1,
					Integer.parseInt(strDay),
					Integer.parseInt(strHour),
					Integer.parseInt(strminute));
			todayDate = cal.getTime();
		}catch (Exception e){
			e.printStackTrace();
		}

		if(todayDate != null)
			today = todayDate;

		if(endDate == null)
			return true;

		// The end minute itself still counts as valid, while toDayIsInValid already treats that
		// same minute as invalid.
		if(today.getTime() <= endDate.getTime())
			return true;

		return false;
	}

	public static boolean toDayIsInValid(Date endDate){
		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String formatDate = sdf.format(today);

		Date todayDate = null;
		try {
			int length = formatDate.length();

			int idx = length - 8;
			String strYear = formatDate.substring(0, idx);
			int idx2 = length - 6;
			String strMonth = formatDate.substring(idx, idx2);
			int idx3 = length - 4;
			String strDay = formatDate.substring(idx2, idx3);
			int idx4 = length - 2;
			String strHour = formatDate.substring(idx3, idx4);
			String strminute 	= formatDate.substring(idx4, length);

			Calendar cal = new GregorianCalendar(Integer.parseInt(strYear),
					Integer.parseInt(strMonth)-1,
					Integer.parseInt(strDay),
					Integer.parseInt(strHour),
					Integer.parseInt(strminute));
			todayDate = cal.getTime();
		}catch (Exception e){
			e.printStackTrace();
		}

		if(todayDate != null)
			today = todayDate;

		// No end date means an unlimited period, which never becomes invalid.
		if(endDate == null)
			return false;

		// Reaching the end time exactly already counts as invalid.
		if(endDate.getTime() <= today.getTime())
			return true;

		return false;
	}

	public static Date dateFormatToDate(String setDate) {
		try{
			// Fields are cut from the end: the last eight characters are MMddHHmm and everything
			// before them is the year. A 12-character "yyyyMMddHHmm" string yields a four-digit
			// year.
			int length = setDate.length();

			int idx = length - 8;
			String strYear = setDate.substring(0, idx);
			int idx2 = length - 6;
			String strMonth = setDate.substring(idx, idx2);
			int idx3 = length - 4;
			String strDay = setDate.substring(idx2, idx3);
			int idx4 = length - 2;
			String strHour = setDate.substring(idx3, idx4);
			String strminute 	= setDate.substring(idx4, length);

			// GregorianCalendar is lenient by default, so an out-of-range field such as minute 75
			// rolls into the next hour rather than failing.
			Calendar cal = new GregorianCalendar(Integer.parseInt(strYear),
					Integer.parseInt(strMonth)-1,
					Integer.parseInt(strDay),
					Integer.parseInt(strHour),
					Integer.parseInt(strminute));
			Date date = cal.getTime();

			return date;
		}catch (Exception e){
			e.printStackTrace();
		}

		// Unlike dateFormatWithSecondsToDate, a failure here returns null.
		return null;
	}

	public static Date dateFormatWithSecondsToDate(String setDate) {
		try{
			int length = setDate.length();

			// Same end-anchored slicing as dateFormatToDate, with two extra trailing characters
			// for seconds.
			int idx = length - 10;
			String strYear = setDate.substring(0, idx);
			int idx2 = length - 8;
			String strMonth = setDate.substring(idx, idx2);
			int idx3 = length - 6;
			String strDay = setDate.substring(idx2, idx3);
			int idx4 = length - 4;
			String strHour = setDate.substring(idx3, idx4);
			int idx5 = length - 2;
			String strminute 	= setDate.substring(idx4, idx5);
			String strsecond = setDate.substring(idx5, length);

			Calendar cal = new GregorianCalendar(Integer.parseInt(strYear),
					Integer.parseInt(strMonth)-1,
					Integer.parseInt(strDay),
					Integer.parseInt(strHour),
					Integer.parseInt(strminute),
					Integer.parseInt(strsecond));
			Date date = cal.getTime();

			return date;
		}catch (Exception e){
			e.printStackTrace();
		}

		// A parse failure returns the current time, not null.
		return new Date();
	}

	public static String getDateFromMsec(long msec, int[] array){
		String diff;

		int day = 0;
		int hour = 0;
		int min = 0;
		int sec = 0;

		// Each unit is split from the remainder of the one before it. For 90061000 ms: 90061 s
		// gives 1501 min and 1 s, then 25 h and 1 min, then 1 day and 1 h, which returns
		// "1:1:1:1".
		sec = (int)(msec / 1000);
		min = sec / 60; // min
		sec = sec % 60;
		if (min > 0) {
			hour = min / 60; // hour
			min = min % 60;
			if (hour > 0) {
				day = hour / 24; // day
				hour = hour % 24;
				if (day < 0) {
					day = 0;
				}
			} else {
				hour = 0;
			}
		} else {
			min = 0;
		}

		diff = day + ":" + hour + ":" + min + ":" + sec + "";

		// array must have at least four elements. It receives day, hour, minute and second in that
		// order, matching the returned string.
		array[0] = day;
		array[1] = hour;
		array[2] = min;
		array[3] = sec;

		return diff;
	}

	public static int generateViewId() {
		return View.generateViewId();
	}

	public static boolean isValidNormalUrl(Object url) {
		// Non-string values, including null, are rejected.
		if (!(url instanceof String)) {
			return false;
		}
		try {
			// java.net.URL throws for protocols it has no handler for. The Uri checks then also
			// require a scheme, a host and a path.
			new URL((String) url);
			if (Uri.parse((String)url).getScheme() == null){return false;}
			if (Uri.parse((String)url).getHost() == null){return false;}
			if (Uri.parse((String)url).getPath() == null){return false;}
		} catch (MalformedURLException e) {
			return false;
		}

		return true;
	}

	public static boolean checkOperationPermission(Context context, String permissionToOperation) {
		AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		if (appOpsManager != null) {
			try {
				// The op is checked for this app's own uid and package. Only MODE_ALLOWED counts;
				// ignored, errored and default modes all return false.
				if (appOpsManager.checkOpNoThrow(permissionToOperation, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
					return true;
				}
			}catch (Exception e){
				// An exception, for instance when the op name is unknown, is printed and treated
				// as not allowed.
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String avoidNull(String str) {
		return avoidNull(str, "");
	}

	public static String avoidNull(String str, String rep) {
		// A null replacement also falls back to "", so the result is never null.
		return str == null ? (rep == null ? "" : rep) : str;
	}

}
