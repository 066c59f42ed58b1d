// Backend stand-in (not part of the app): the sample data set, one JSON file per name under
// stubs/server/data/ (e.g. data/products.json is data("products")), read once and cached.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class DataStore {
	private final File dir;
	private final Map<String, String> texts = new HashMap<String, String>();

	public DataStore(File dir) {
		this.dir = dir;
	}

	/** The folder given by -Dstubserver.data, else stubs/server/data under the working directory. */
	public static File defaultDir() {
		String prop = System.getProperty("stubserver.data");
		return prop != null ? new File(prop) : new File("stubs/server/data");
	}

	private synchronized String text(String name) {
		String t = texts.get(name);
		if (t == null) {
			File f = new File(dir, name + ".json");
			try {
				t = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalArgumentException("no sample data " + f, e);
			}
			texts.put(name, t);
		}
		return t;
	}

	/** A fresh copy of the parsed file (a JSONObject or a JSONArray). */
	public Object data(String name) {
		try {
			return new JSONTokener(text(name)).nextValue();
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad sample data " + name, e);
		}
	}

	public JSONObject object(String name) {
		return (JSONObject) data(name);
	}

	public JSONArray list(String name) {
		return (JSONArray) data(name);
	}

	/** Items of a list whose field equals value (as text). */
	public static JSONArray where(JSONArray items, String field, String value) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && value != null && value.equals(item.optString(field, null))) {
				out.put(item);
			}
		}
		return out;
	}

	/** Items of a list whose field contains the keyword. */
	public static JSONArray search(JSONArray items, String field, String keyword) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && keyword != null && item.optString(field, "").contains(keyword)) {
				out.put(item);
			}
		}
		return out;
	}

	/** One page (1-based) of a list. */
	public static JSONArray page(JSONArray items, int page, int pageSize) {
		JSONArray out = new JSONArray();
		int from = Math.max(0, (page - 1) * pageSize);
		for (int i = from; i < items.length() && i < from + pageSize; i++) {
			out.put(items.opt(i));
		}
		return out;
	}
}
