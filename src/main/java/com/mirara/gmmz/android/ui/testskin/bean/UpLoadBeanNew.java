/*
 * Holds one stored test record read from a JSON object: id, part, time, before image, after-image
 * paths and scores. parse fills these fields from the object. It does not set rank, which only
 * setRank changes.
 */
package com.mirara.gmmz.android.ui.testskin.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadBeanNew {

	private String id;
	private String part;
	private String time;
	private String[] afterimage;
	private String beforeimage;
	private float[] score;
	private float rank;
	private ArrayList<String> scores;

	public String getId() {
		return id;
	}

	public String getPart() {
		return part;
	}

	public String getTime() {
		return time;
	}

	public float getRank() {
		return rank;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRank(float rank) {
		this.rank = rank;
	}

	public String getBeforeimage() {
		return beforeimage;
	}

	public void setBeforeimage(String beforeimage) {
		this.beforeimage = beforeimage;
	}

	public String[] getAfterimage() {
		return afterimage;
	}

	public void setAfterimage(String[] afterimage) {
		this.afterimage = afterimage;
	}

	public float[] getScore() {
		return score;
	}

	public void setScore(float[] score) {
		this.score = score;
	}

	/**
	 * A missing or JSON-null string key becomes "", and a missing array becomes an empty array, so
	 * score and afterimage are never null after parse. A value of the wrong type throws
	 * JSONException.
	 */
	public void parse(JSONObject obj) throws JSONException {
		id = obj.isNull("id") ? "" : obj.getString("id");
		part = obj.isNull("part") ? "" : obj.getString("part");
		time = obj.isNull("time") ? "" : obj.getString("time");
		beforeimage = obj.isNull("beforeimage") ? "" : obj
				.getString("beforeimage");
		JSONArray scores = obj.isNull("score") ? new JSONArray() : obj
				.getJSONArray("score");
		JSONArray afterimages = obj.isNull("afterimage") ? new JSONArray() : obj
				.getJSONArray("afterimage");
		score = new float[scores.length()];
		for (int i = 0; i < scores.length(); i++) {
			// Each element is read as text and then parsed, so 3.5 and "3.5" both give 3.5f.
			// Non-numeric text throws NumberFormatException, not JSONException.
			score[i] = Float.parseFloat(scores.getString(i));
		}
		afterimage = new String[afterimages.length()];
		for (int i = 0; i < afterimages.length(); i++) {
			afterimage[i] = afterimages.getString(i);
		}
	}
}
