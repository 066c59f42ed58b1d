// Backend stand-in (not part of the app): reads the text fields of a multipart/form-data body
// (file parts are recorded by name with the value "<file NAME, N bytes>"; a file input left empty, which a form
// sends as a part with an empty filename, is left out).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {
	static void parse(byte[] body, String contentType, Map<String, String> out) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = attr(head, "name");
			if (name == null) {
				continue;
			}
			String filename = attr(head, "filename");
			if ("".equals(filename)) {
				continue;
			}
			if (filename != null) {
				out.put(name, "<file " + filename + ", " + value.length() + " bytes>");
			} else {
				out.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length() + 3;
		int end = head.indexOf('"', start);
		return end < 0 ? null : head.substring(start, end);
	}
}
