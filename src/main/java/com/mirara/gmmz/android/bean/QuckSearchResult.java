/*
 * Parses quick-search suggestions into Item objects and gives each one a highlighted display
 * string. parseSelf builds the list from the "list" array, and each Item parses its own id, name,
 * title, matched words and type. getHighlightShow later turns the title or name into a
 * SpannableString with those words coloured.
 */
package com.mirara.gmmz.android.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速搜索（输入时的联想结果），商品和帖子共用
 */
public class QuckSearchResult extends ResultDataBeanBase {

	private List<Item> list;

	public List<Item> getList() {
		return list;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "list" gives an empty list.
		list = new ArrayList<Item>();
		JSONArray array = json.isNull("list") ? null : json.getJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			Item item = new Item();
			item.parse(array.getJSONObject(i));
			list.add(item);
		}
	}

	/**
	 * 一条联想结果。type 与搜索历史的 type 同义："1" 为点击的结果，其他为输入的文字。
	 * words 为命中的关键词，getHighlightShow 把它们在标题（商品为名称）中标红。
	 */
	public static class Item {
		/**
		 * ARGB colour applied to each matched range.
		 */
		private static final int HIGHLIGHT_COLOR = 0xFFFF5A8C;

		public String type;
		private String id;
		private String name;
		private String title;
		private String[] words;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}

		public String[] getWords() {
			return words;
		}

		/**
		 * The title (or the name when there is no title) with every occurrence of each word
		 * coloured, case-insensitive.
		 */
		public CharSequence getHighlightShow() {
			// An empty title falls back to name; after parse both hold "" rather than null.
			String text = title != null && title.length() > 0 ? title : name;
			SpannableString show = new SpannableString(text);
			String lower = text.toLowerCase();
			// Empty words are skipped because indexOf("") matches at every position, and the
			// search would never move past it.
			for (String word : words) {
				if (word.length() == 0) {
					continue;
				}
				String w = word.toLowerCase();
				// Matches never overlap because each search resumes after the previous hit. For
				// example, title "Lip lip" with word "LIP" gets spans 0–3 and 4–7, while "aa" in
				// "aaa" colours only 0–2.
				for (int at = lower.indexOf(w); at >= 0; at = lower.indexOf(w, at + w.length())) {
					show.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), at, at + w.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return show;
		}

		public void parse(JSONObject json) throws JSONException {
			id = json.isNull("id") ? "" : json.getString("id");
			name = json.isNull("name") ? "" : json.getString("name");
			title = json.isNull("title") ? "" : json.getString("title");
			JSONArray array = json.isNull("words") ? null : json.getJSONArray("words");
			// An absent "words" gives a zero-length array, so the highlight loop does nothing and
			// the plain text comes back.
			words = new String[array == null ? 0 : array.length()];
			for (int i = 0; i < words.length; i++) {
				words[i] = array.getString(i);
			}
			// Results from the server are clicked items, never typed words.
			type = json.isNull("type") ? "1" : json.getString("type");
		}
	}
}
