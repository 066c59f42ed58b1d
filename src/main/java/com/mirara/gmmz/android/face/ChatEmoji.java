/*
 * Holds one emoji: its drawable resource id, the resource name, and the bracketed text that stands
 * for it in a message.
 */
package com.mirara.gmmz.android.face;

/**
 * 一个表情: 图片资源 id、资源名、在文字里的写法(如 "[微笑]").
 */
public class ChatEmoji {

	private int id;
	private String faceName;
	private String character;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}
}
