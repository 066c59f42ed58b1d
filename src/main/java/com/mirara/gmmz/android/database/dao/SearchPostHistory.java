/*
 * Keeps search history for posts in one ActiveAndroid table with two kinds of rows. Type 0 rows
 * keep typed input text. Type 1 rows keep a chosen post's title, its id, and its words array
 * serialized to a string. getWords_ turns that string back into an array and caches it in words_,
 * which has no Column annotation and so is not stored.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fendanor.utils.StringUtils;

import java.util.List;

@Table(name = "SearchPostHistory")
public class SearchPostHistory extends Model {

	@Column(name = "post_search_type")
	public String type;

	@Column(name = "post_title")
	public String title;

	@Column(name = "post_id")
	public String id;

	@Column(name = "post_search_words")
	public String words;

	@Column(name = "inputWords")
	public String inputWords;

	private String[] words_;

	/**
	 * Only inputWords and type are set; the post columns stay null.
	 */
	public void saveInputHistory(String inputWords) {
		this.inputWords = inputWords;
		this.type = "0";
		this.save();
	}

	/**
	 * If serializing fails, the stack trace is printed and the row is still saved with words null,
	 * so a copy read back later has no words to restore.
	 */
	public void saveItemHistory(String title, String id, String[] words) {
		this.setWords_(words);
		this.title = title;
		this.id = id;
		try {
			this.words = StringUtils.writeObject(words);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.type = "1";
		this.save();
	}

	/**
	 * Id is ActiveAndroid's own row id, so the newest rows come first, with both row types mixed
	 * together.
	 */
	public static List<SearchPostHistory> getAll() {
		return new Select().from(SearchPostHistory.class).orderBy("Id DESC").execute();
	}

	/**
	 * Deserializes only while words_ is null; if that fails, words_ stays null and the next call
	 * tries again.
	 */
	public String[] getWords_() {
		if (words_ == null) {
			try {
				words_ = (String[]) StringUtils.readObject(this.words);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return words_;
	}

	public void setWords_(String[] words_) {
		this.words_ = words_;
	}

	public static void deleteAll() {
		new Delete().from(SearchPostHistory.class).execute();
	}

	/**
	 * Matches post_id, which input rows leave null, so only item rows are removed here.
	 */
	public static void deleteItemHistoryByPostId(String postId) {
		new Delete().from(SearchPostHistory.class).where("post_id = ?", String.valueOf(postId)).execute();
	}

	/**
	 * Removes every input row whose text equals the argument.
	 */
	public static void deleteItemHistoryByInputword(String inputWord) {
		new Delete().from(SearchPostHistory.class).where("inputWords = ?", String.valueOf(inputWord)).execute();
	}
}
