/*
 * Loads the emoji table from the "emoji" asset into a text-to-name map, a flat list and pages of
 * PAGE_SIZE. It uses that table to turn bracketed text into scaled image spans, or to build a span
 * for a single emoji. The table is read once, either by getFileText or lazily by
 * getExpressionString, and lives in a process-wide singleton.
 */
package com.mirara.gmmz.android.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表与文字互转. 表情表来自 assets/emoji, 每行 "资源名,[文字]";
 * getExpressionString 把文字里的 "[文字]" 换成对应图片, addFace 生成单个表情的图文.
 */
public class FaceConversionUtil {

	/** 每页表情数(第 21 格是删除键). */
	public static final int PAGE_SIZE = 20;
	private static final String EMOJI_FILE = "emoji";
	/**
	 * Matches a '[' followed by one or more characters that are not brackets and then ']', so
	 * nested or empty brackets never match.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * Single shared instance, created on first call to getInstace under the class lock.
	 */
	private static FaceConversionUtil mFaceConversionUtil;

	/** 按页分好的表情. */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();
	/** 全部表情. */
	private final List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
	/** 文字 -> 资源名. */
	private final HashMap<String, String> emojiMap = new HashMap<String, String>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/** 文字里的 "[xx]" 换成表情图; 不认识的原样保留. */
	public SpannableString getExpressionString(Context context, String str) {
		if (str == null) {
			str = "";
		}
		// Loads the table on first use, so callers need not call getFileText beforehand.
		if (emojiMap.isEmpty()) {
			getFileText(context);
		}
		SpannableString spannableString = new SpannableString(str);
		Matcher matcher = FACE_PATTERN.matcher(spannableString);
		// The target size is the same for every match, so it is computed once per call.
		int size = faceSize(context);
		while (matcher.find()) {
			String key = matcher.group();
			String name = emojiMap.get(key);
			// Unknown text, a name with no drawable, or an undecodable image is skipped, leaving
			// that text as plain characters.
			if (name == null) {
				continue;
			}
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				continue;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			spannableString.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/** 单个表情的图文: 文字为 spannableString, 显示为 imgId 的图片. */
	public SpannableString addFace(Context context, int imgId, String spannableString) {
		if (spannableString == null || spannableString.length() == 0) {
			// Returns null, not an empty string, for null or empty text.
			return null;
		}
		SpannableString spannable = new SpannableString(spannableString);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
		if (bitmap != null) {
			int size = faceSize(context);
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			spannable.setSpan(new ImageSpan(context, bitmap), 0, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	private static int faceSize(Context context) {
		// 22dp in pixels, rounded to nearest; at density 2 this is 44.5, truncated to 44, and at
		// density 1.5 it is 33.5, truncated to 33.
		return (int) (22 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 读 assets/emoji 建表情表; 已读过则不重复. */
	public synchronized void getFileText(Context context) {
		// Only a non-empty list counts as loaded, so an asset that yields no entries is read again
		// on every call.
		if (!emojis.isEmpty()) {
			return;
		}
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(EMOJI_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			// On a read error the lines read so far are still parsed.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		parseData(lines, context);
	}

	private void parseData(List<String> data, Context context) {
		for (String str : data) {
			// Lines must split into exactly two fields, name and text. Trailing empty fields are
			// dropped by split, so "a,[b]," still counts as two, but "a,b,c" is skipped.
			String[] text = str.trim().split(",");
			if (text.length != 2) {
				continue;
			}
			String fileName = text[0];
			String character = text[1];
			int resID = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
			// Only entries whose drawable exists go into the map and list.
			if (resID == 0) {
				continue;
			}
			// A repeated text maps to the later name in emojiMap, while both entries stay in
			// emojis.
			emojiMap.put(character, fileName);
			ChatEmoji emojEentry = new ChatEmoji();
			emojEentry.setId(resID);
			emojEentry.setCharacter(character);
			emojEentry.setFaceName(fileName);
			emojis.add(emojEentry);
		}
		emojiLists.clear();
		// Page count rounds up; 45 emojis give 3 pages of 20, 20 and 5.
		int pageCount = (int) Math.ceil(emojis.size() / (double) PAGE_SIZE);
		for (int i = 0; i < pageCount; i++) {
			int start = i * PAGE_SIZE;
			int end = Math.min(start + PAGE_SIZE, emojis.size());
			// Each page is a copy of its sublist, so later changes to emojis do not reach it.
			emojiLists.add(new ArrayList<ChatEmoji>(emojis.subList(start, end)));
		}
	}
}
