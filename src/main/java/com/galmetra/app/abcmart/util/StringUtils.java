package com.galmetra.app.abcmart.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless string helpers. The only field is the hex digit table.
 */
public class StringUtils {

    /**
     * 문자 테이블
     */
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * 문자열 -> 숫자 ( null이거나 숫자가 아닌 문자열이라면 0)
     *
     * @param argStrMoney the arg str money
     * @return int int
     */
    public static int moneyStringToInt(final String argStrMoney) {
        // Commas are stripped before parsing, so "1,234" gives 1234. Null, empty, non-numeric,
        // decimal or out-of-int-range input gives 0.
        int result = 0;
        if (argStrMoney == null || argStrMoney.length() == 0) {
            return result;
        }
        final String replacedString = argStrMoney.replace(",", "");
        try {
            result = Integer.parseInt(replacedString);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 빈문자열이나 숫자로 변환할수 없는 문자열은 0으로 반환 하고 그외엔 숫자를 longToMoneyString 로 반환한다.
     *
     * @param argStrMoney the money string
     * @return the string
     */
    public static String toMoneyString(final String argStrMoney) {
        // Zero and negative numbers make longToMoneyString return "", which is turned into "0".
        // Null or non-numeric input also gives "0".
        String strMoney;
        try {
            if (TextUtils.isEmpty(longToMoneyString(Long.parseLong(argStrMoney)))) {
                strMoney = "0";
            } else {
                strMoney = longToMoneyString(Long.parseLong(argStrMoney));
            }
        } catch (final Exception e2) {
            e2.printStackTrace();
            strMoney = "0";
        }

        return strMoney;
    }

    /**
     * 금액을 문자열("3,456,672")로 포맷.
     *
     * @param argLongMoney 금액
     * @return 포맷된 문자열
     */
    public static String longToMoneyString(final long argLongMoney) {
        String result;
        final StringBuilder sb = new StringBuilder();
        // Only positive amounts are formatted. Zero and negatives give "".
        if (argLongMoney > 0) {
            final String targetString = "" + argLongMoney;
            final int length = targetString.length();

            // Builds the comma groups from the right. For 3456672 (length 7), i=3 inserts ",672"
            // and i=0 inserts ",456".
            for (int i = length - 4; i >= 0; i -= 3) {
                sb.insert(0, "," + targetString.substring(i + 1, i + 4));
            }
            final String commaString = sb.toString();

            // The leading group has length % 3 digits, or 3 when that is 0. Here 7 % 3 = 1 gives
            // "3" + ",456,672". For 456672 (length 6) it gives "456" + ",672".
            final int reminder = length % 3;
            result = targetString.substring(0, (reminder == 0) ? 3 : reminder) + commaString;

        } else {
            result = "";
        }
        return result;
    }

    /**
     * Long to signed money string.
     *
     * @param argLongMoney the arg long money
     * @return the string
     */
    public static String longToSignedMoneyString(final long argLongMoney) {
        // Same grouping as longToMoneyString, but 0 gives "0" and negatives keep a minus: -1234
        // gives "-1,234".
        final StringBuilder sb = new StringBuilder();
        String result;

        if (argLongMoney > 0) {
            final String targetString = "" + argLongMoney;
            final int length = targetString.length();

            for (int i = length - 4; i >= 0; i -= 3) {
                sb.insert(0, "," + targetString.substring(i + 1, i + 4));
            }
            final String commaString = sb.toString();

            final int remainder = length % 3;
            result = targetString.substring(0, (remainder == 0) ? 3 : remainder) + commaString;
        } else if (argLongMoney < 0) {

            final String targetString = "" + Math.abs(argLongMoney);
            final int length = targetString.length();

            for (int i = length - 4; i >= 0; i -= 3) {
                sb.insert(0, "," + targetString.substring(i + 1, i + 4));
            }

            final String commaString = sb.toString();

            final int remainder = length % 3;
            result = "-" + targetString.substring(0, (remainder == 0) ? 3 : remainder) + commaString;

        } else {
            result = "0";
        }

        return result;
    }

    /**
     * 숫자가 아닌 문자를 제거한다.
     *
     * @param argAmnt the arg amnt
     * @return the string
     */
    public static String stripNonDigits(String argAmnt) {
        // Keeps only ASCII '0' to '9' (codes 48 to 57). "1,234원" gives "1234". Null gives "".
        String result;

        if (argAmnt == null) {
            result = "";
        } else {
            final StringBuilder sbNumString = new StringBuilder();

            for (int i = 0; i < argAmnt.length(); i++) {
                final char c = argAmnt.charAt(i);

                if ((c > 47) && (c < 58)) {
                    sbNumString.append(c);
                }
            }

            result = sbNumString.toString();
        }
        return result;
    }

    /**
     * Strip non digits or default string.
     *
     * @param argAmnt      the arg amnt
     * @param argDefaultBo the arg default bo
     * @return the string
     */
    public static String stripNonDigitsOrDefault(String argAmnt, String argDefaultBo) {

        // Same filter, but null input, or input with no digits, gives argDefaultBo.
        String result;

        if (argAmnt == null) {
            result = argDefaultBo;

        } else {
            final StringBuilder sbNumString = new StringBuilder();

            for (int i = 0; i < argAmnt.length(); i++) {
                final char c = argAmnt.charAt(i);

                if ((c > 47) && (c < 58)) {
                    sbNumString.append(c);
                }
            }

            final String numStr = sbNumString.toString();
            result = (numStr.length() == 0) ? argDefaultBo : numStr;
        }

        return result;
    }

    /**
     * String to hex string.
     *
     * @param s the s
     * @return the string
     * @throws NullPointerException the null pointer exception
     */
    public static String stringToHex(String s)
            throws NullPointerException {
        // Throws NullPointerException on null before any work. The bytes use the platform default
        // charset, which hexToString also uses to decode.
        s.getClass();

        byte[] tmp = s.getBytes();
        return byteAsHexString(tmp);
    }

    /**
     * Hex to string string.
     *
     * @param fileContent the file content
     * @return the string
     */
    public static String hexToString(String fileContent) {

        // Expects an even number of hex digits. An odd length or a non-hex pair throws, uncaught.
        byte[] array = new byte[fileContent.length() / 2];

        int i = 0;
        for (int j = 0; j < fileContent.length(); j += 2) {

            // parsed as int so that bytes above 0x7f are accepted
            byte b = (byte) Integer.parseInt(fileContent.substring(j, j + 2), 16);

            array[i] = b;
            i++;
        }

        String string = new String(array);

        return string;
    }

    /**
     * Byte as hex string string.
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String byteAsHexString(byte[] bytes) {
        // Two lowercase chars per byte, high nibble first. Masking drops sign extension, so byte
        // -91 (0xA5) gives "a5".
        final char[] ret = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            ret[i * 2] = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
            ret[i * 2 + 1] = HEX_CHARS[bytes[i] & 0x0F];
        }
        return new String(ret);
    }

    /**
     * Url 의 파라미터값을 빼온다.
     *
     * @param argUrl       파라미터를 빼오고픈 URL
     * @param argParamName 파라미터명
     * @return 파라미터 값.
     */
    public static String getUrlParameter(final String argUrl, final String argParamName) {
        // Only the text between the first and second "?" is searched. Names match ignoring case,
        // the first match wins, and pairs without a value are skipped. The value is returned
        // undecoded and cut at any further "=". For "a?id=7&x=1" and "ID" it returns "7". No match
        // gives "".
        final String[] query = argUrl.split("\\?");
        final String path = query[0];

        if (path != null && query.length > 1) {
            for (final String param : query[1].split("&")) {
                final String[] pair = param.split("=");
                if (pair.length > 1 && argParamName.equalsIgnoreCase(pair[0])) {
                    return pair[1];
                }
            }
        }

        return "";
    }

    /**
     * Get url parameter string.
     *
     * @param argUrl       the arg url
     * @param argParamName the arg param name
     * @param argSplitText the arg split text
     * @return the string
     */
    public static String getUrlParameter(final String argUrl, final String argParamName, final String argSplitText) {
        // argSplitText is a regex, so "?" must be passed escaped. The array is empty only when
        // argUrl consists solely of separator matches.
        final String[] query = argUrl.split(argSplitText);

        if (query.length == 0) {
            return "";
        }

        final String path = query[0];

        if (path != null && query.length > 1) {
            for (final String param : query[1].split("&")) {
                final String[] pair = param.split("=");
                if (pair.length > 1 && argParamName.equalsIgnoreCase(pair[0])) {
                    return pair[1];
                }
            }
        }

        return "";
    }

    /**
     * Url 의 파라미터값을 빼온다.
     *
     * @param argUrl       파라미터를 빼오고픈 URL
     * @param argParamName 파라미터명
     * @return 파라미터 값.
     */
    public static String getUrlParameterForPMSCid(final String argUrl, final String argParamName, final String argUrlparam) {

        // Splits each pair at the first "=", so a value containing "=" is returned whole. Pairs
        // without "=" throw inside the inner try and are skipped. Any other failure returns "".
        // argUrlparam is a regex.
        String result = "";

        try {
            final String[] query = argUrl.split(argUrlparam);

            if (query[0] != null && query.length > 1) {
                for (final String param : query[1].split("&")) {
                    if (null != param && 0 < param.length()) {
                        try {
                            String name = param.substring(0, param.indexOf("="));
                            String value = param.substring(param.indexOf("=") + 1);
                            final String[] pair = param.split("=");
                            if (!TextUtils.isEmpty(name) && argParamName.equalsIgnoreCase(name)) {
                                return value;
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 요일을 문자열로 조합해서 반환한다.
     *
     * @param dateString the date string
     * @param argSeparator   the arg separator
     * @return 요일 string 예) (월)
     */
    public static String getDayOfWeek(final String dateString, final String argSeparator) {

        // Input must be year, month, day in that order. Month is 1-based and converted to
        // Calendar's 0-based month. DAY_OF_WEEK is 1 for Sunday, hence index week - 1. Any parse
        // failure yields "()". Calendar is lenient by default, so an out-of-range day rolls
        // forward instead of failing.
        String day = "";
        final String date[] = {"일", "월", "화", "수", "목", "금", "토"};

        try {
            final String[] arr = dateString.split(argSeparator);
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, Integer.parseInt(String.valueOf(arr[0])));
            cal.set(Calendar.MONTH, (Integer.parseInt(String.valueOf(arr[1])) - 1));
            cal.set(Calendar.DATE, Integer.parseInt(String.valueOf(arr[2])));

            final int week = cal.get(Calendar.DAY_OF_WEEK);
            day = date[week - 1]; // 요일 반환

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "(" + day + ")";
    }


    /**
     * 상품이미지 URL에 한글이 있으면 부분 인코딩 처리함.
     * @param imgUrl the imgUrl
     * @return imgUrl
     */
    public static String getEncodingImageUrl(final String imgUrl) {

        String tmp = imgUrl;

        // Null imgUrl throws here.
        if(tmp.length() == 0) {
            return "";
        } else {
            // Matches if any Hangul jamo, syllable or space appears anywhere in the URL.
            Pattern p = Pattern.compile(".*[ㄱ-ㅎㅏ-ㅣ가-힣 ]+.*");
            Matcher m = p.matcher(tmp);
            boolean value = m.matches();

            if(value) {
                try {
                    // Only the part after the last "/" is encoded, including any "?", "=" or "&".
                    // "%20" is first turned back into a space so it is not encoded twice.
                    // URLEncoder's "+" for a space then becomes "%20". Encoding uses EUC-KR bytes.
                    String front = tmp.substring(0, tmp.lastIndexOf("/")+1);
                    String middle = tmp.substring(tmp.lastIndexOf("/")+1).replaceAll("%20", " ");
                    middle = URLEncoder.encode(middle, "EUC-KR").replace("+","%20");
                    tmp = front + middle;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tmp;
    }

    /**
     * String source 에서 compares 중 하나라도 동일한것이 있는지 확인한다.
     * @param source 기준 문자열
     * @param compares 비교할 문자열 배열
     * @return boolean true 동일한 문자열 있음, false 동일한 문자열 없음.
     */
    public static boolean isOneOfThem(String source, String[] compares) {
        // Case-insensitive. An empty array gives false, null elements never match, and a null
        // source throws.
        for (String compare : compares) {
            if (source.equalsIgnoreCase(compare))
                return true;
        }
        return false;
    }

    /**
     * String 에 들어온 값이 null 인지 확인하여 null 일 때는 "" 반환
     * @param str 확인하려는 문자열
     * @return String null일 때는 "" 반환
     */
    public static String avoidNull(String str) {
        return (str==null)? "" : str;
    }

    /**
     * String 에 들어온 값이 null 인지 확인하여 null 일 때는 or 값 반환
     * @param str 확인하려는 문자열
     * @param or 문자열이 null 일 때 반환하는 문자열
     * @return String str 이 null일 때는 or (or 도 null 이면 "") 반환
     */
    public static String avoidNull(String str, String or) {
        if(str==null) {
            return (or==null)? "" : or;
        } else {
            return str;
        }
    }

}
