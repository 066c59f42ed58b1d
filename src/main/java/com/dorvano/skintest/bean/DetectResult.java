/*
 * The top level of a detection result: image id, size, URL, session id, response code and the list
 * of detected faces. Numeric values such as width and height are held as strings, so readers must
 * parse them.
 */
package com.dorvano.skintest.bean;

import java.util.List;

public class DetectResult {

	private String img_height;
	private String session_id;
	private String response_code;
	private String url;
	private String img_width;
	private String img_id;
	/**
	 * Each element describes one face. The list is stored by reference and is null until set.
	 */
	private List<Face> face;

	public List<Face> getFace() {
		return face;
	}

	public String getImg_height() {
		return img_height;
	}

	public String getImg_id() {
		return img_id;
	}

	public String getImg_width() {
		return img_width;
	}

	public String getResponse_code() {
		return response_code;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getUrl() {
		return url;
	}

	public void setFace(List<Face> face) {
		this.face = face;
	}

	public void setImg_height(String img_height) {
		this.img_height = img_height;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}

	public void setResponse_code(String response_code) {
		this.response_code = response_code;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
