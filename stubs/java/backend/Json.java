// Stand-in for the app's backend (see Backend): writes the JSON replies from maps, lists, strings and numbers.
package backend;

import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			String separator = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(separator);
				string(out, String.valueOf(entry.getKey()));
				out.append(':');
				write(out, entry.getValue());
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String separator = "";
			for (Object item : (List<?>) value) {
				out.append(separator);
				write(out, item);
				separator = ",";
			}
			out.append(']');
		} else {
			string(out, value.toString());
		}
	}

	private static void string(StringBuilder out, String text) {
		out.append('"');
		for (char c : text.toCharArray()) {
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}
}
