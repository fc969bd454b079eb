/*
 * String helpers: URL-encoding in GBK, regex replacement, stripping characters outside allowed
 * sets, and trimming comma-joined id lists. The id helpers work on comma-separated strings and on
 * the shared lists AppWord.news_readIds and AppWord.news_other_readIds. addString rebuilds
 * news_other_readIds from a comma string. It places new ids before the ones already in
 * news_readIds and drops any id that already appears there.
 */
package tool;

import android.app.Activity;

import com.zalrevan.yourworld.AppWord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {
	public static final String PATTERN = "&|[\ufe30-\uffa0]|\u2018\u2019|\u201c\u201d";

	// 以GBK编码进行URL编码，null返回""
	public static String getURLEncoderString(String str) {
		String result = "";
		if (str == null) {
			return "";
		}
		try {
			// When GBK is unsupported the exception is printed and "" is returned; a null input
			// also returns "".
			result = URLEncoder.encode(str, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 替换字符
	 * 
	 * @param str 要替换的源路径
	 * @param patternString 要替换的特殊字符
	 * @param rstr 替换后的字符
	 * @return 已替换的字符
	 */
	public static String replaceSpecialtyStr(String str, String patternString, String rstr) {
		// A null or empty pattern falls back to "\\s*|\t|\r|\n", and a null or empty replacement
		// becomes "", so by default whitespace is removed.
		patternString = isBlankOrNull(patternString) ? "\\s*|\t|\r|\n" : patternString;
		rstr = isBlankOrNull(rstr) ? "" : rstr;

		Pattern specialtyPattern = Pattern.compile(patternString);
		Matcher matcher = specialtyPattern.matcher(str);
		return matcher.replaceAll(rstr);
	}

	/**
	 * 判断字符串是否为null,或为""
	 */
	public static boolean isBlankOrNull(String str) {

		if (str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 除去数字与空白字符
	 */
	public static String cleanBlankOrDigit(String strInput) {
		if (isBlankOrNull(strInput)) {
			// Returns the literal four-letter text "null" for null or empty input, not an empty
			// string.
			return "null";
		}
		return Pattern.compile("\\d|\\s").matcher(strInput).replaceAll("");
	}

	/**
	 * 字符串过滤表情符
	 * 
	 * @param str
	 *            :输入字符串
	 * @return 去掉emoji 后的字符串
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "^[\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f]";
		Pattern pt = Pattern.compile(regEx);
		StringBuilder sb = new StringBuilder(str);
		Matcher matcher = null;
		int len = str.length();
		// Each character is tested alone against the one-character class; walking from the end
		// lets deleteCharAt remove a character without shifting the indexes still to be visited.
		for (int i = len - 1; i >= 0; i--) {
			matcher = pt.matcher(String.valueOf(str.charAt(i)));
			// 删除不在允许范围内的字符
			if (!matcher.matches()) {
				sb.deleteCharAt(i);
				continue;
			}
		}
		return sb.toString();
	}
	
	public static String stringNumber(String str) throws PatternSyntaxException {
		if(str == null){
			return "0";
		}if("".equals(str)) {
			return "0";
		} else {
			// 只保留数字
			String regEx ="^\\d+$";
			Pattern pt = Pattern.compile(regEx);
			StringBuilder sb = new StringBuilder(str);
			Matcher matcher = null;
			int len = str.length();
			// Each character is tested on its own against the digit pattern, so for example "a1b2"
			// returns "12"; null or "" return "0".
			for (int i = len - 1; i >= 0; i--) {
				matcher = pt.matcher(String.valueOf(str.charAt(i)));
				// 删除非数字字符
				if (!matcher.matches()) {
					sb.deleteCharAt(i);
					continue;
				}
			}
			return sb.toString();
		}

	}

	/**
	 * 超过100项时只保留最后100项（去重，以逗号连接）
	 * 
	 * @param readIds
	 *            ：待拆分的字符串
	 * @param other_readIds
	 *            :分隔符
	 * @return 处理后的字符串
	 */
	public static String countSubString(String readIds, String other_readIds) {
		// other_readIds is used as the split regex. With 102 ids, num is 2, so ids 0 and 1 are
		// dropped and id 2 starts the result without a leading comma. Each later id is appended
		// with a comma unless it is empty or already in the result.
		String[] readId = readIds.split(other_readIds);
		if (readId.length > 100) {
			int num = readId.length - 100;
			readIds = "";
			for (int i = 0; i < readId.length; i++) {
				if (num > i) {
					readId[i] = "";
				} else {
					// Ids are compared as whole comma-separated entries, so only an id already
					// kept is skipped.
					if (!("," + readIds + ",").contains("," + readId[i] + ",")) {
						if (num == i) {
							readIds += readId[i];
						} else {
							if (readId[i] != null && readId[i].length() != 0) {
								readIds += "," + readId[i];
							}
						}
					}
				}

			}
			if ((readIds.charAt(readIds.length() - 1) + "").equals(",")) {
				readIds = readIds.replace(readIds.charAt(readIds.length() - 1) + "", "");
			}
			MyLog.L("readIds=" + readIds);
		}
		return readIds;
	}
	
	public static String countSubString2(String readIds, String other_readIds) {
		String[] readId = readIds.split(other_readIds);
		String[] resid = other_readIds.split(other_readIds);
		int num = readId.length+resid.length;
		for (int i = 0; i < resid.length; i++) {
			for (int j = 0; j < readId.length; j++) {
				if(resid[i].equals(readId[j])){
					resid[i]="";
					num--;
				}
			}
		}
		
		
		num = num-100;
		readIds = "";
		for (int i = 0; i < readId.length; i++) {
			if(i >= num)
			readIds += readId[i]+",";
		}
		for (int i = 0; i < resid.length; i++) {
			if(resid !=null && resid.length >0)
			readIds += resid[i]+",";
		}
		
		MyLog.L("readIds=" + readIds);
		return readIds;
	}
	
	
	
	public static void addString(Activity con, String other_readIds) {
		List<String> tag=new ArrayList<String>();
		// Empty pieces are skipped, so "1,,2," yields the tags 1 and 2.
		String[] str=other_readIds.split(",");
		for(int i = 0 ; i < str.length;i++){
			if(str[i].length()!=0){
				tag.add(str[i]);
			}
		}
		AppWord.news_other_readIds.clear();
		AppWord.news_other_readIds.addAll(getMoreDATA(AppWord.news_readIds, tag));
	}
	
	
	// 把数据添加在底部
	private static List<String> getMoreDATA(List<String> IN, List<String> RE) {
		// For each id in IN every equal entry is removed from RE, which changes the caller's list;
		// the result is RE's remainder followed by IN, for example IN [a,b] and RE [b,c] give
		// [c,a,b].
		List<String> temp = new ArrayList<String>();
		for (String map : IN) {
			for (Iterator<String> it = RE.iterator(); it.hasNext();) {
				if (map.equals(it.next()))
					it.remove();
			}
		}
		temp.addAll(RE);
		temp.addAll(IN);
		return temp;
	}
}
