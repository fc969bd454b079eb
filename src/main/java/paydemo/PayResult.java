/*
 * Parses the raw answer once in the constructor. field finds where each key's value begins, and
 * the VALUE_END pattern finds where it stops, so values that contain braces or semicolons come
 * through whole.
 */
package paydemo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of the Alipay PayTask, "resultStatus={9000};memo={...};result={...}", split into its
 * fields. A field that is absent reads as null.
 */
public class PayResult {

	/** The '}' that closes a value: one followed by ";key={" of the next field. */
	private static final Pattern VALUE_END = Pattern.compile("\\};(?=\\w+=\\{)");

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = field(rawResult, "resultStatus");
		result = field(rawResult, "result");
	}

	// A value may hold ';', '{' and '}' itself (result can be JSON), so it runs up to the '}'
	// that comes before the next field, or up to the last '}' for the final field.
	private static String field(String raw, String key) {
		String head = key + "={";
		int begin;
		if (raw.startsWith(head)) {
			begin = head.length();
		} else {
			begin = raw.indexOf(";" + head);
			if (begin < 0) {
				return null;
			}
			// The +1 steps past the ';'. For "resultStatus={9000};result={ok}" with the key
			// result, indexOf gives 19 and begin becomes 19 + 8 + 1 = 28.
			begin += head.length() + 1;
		}
		Matcher m = VALUE_END.matcher(raw);
		// Example: in "resultStatus={9000};memo={}" the match at index 19 ends the value "9000".
		// The last field has no match after it, so its value ends at the last '}'.
		int end = m.find(begin) ? m.start() : raw.lastIndexOf('}');
		// end is below begin when the value has no closing '}', as in "result={abc"; then the rest
		// of the string is returned.
		return end < begin ? raw.substring(begin) : raw.substring(begin, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
