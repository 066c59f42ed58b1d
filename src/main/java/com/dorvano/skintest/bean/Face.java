/*
 * One detected face: an id, a tag, its Position and its Attribute. Each is kept exactly as given
 * with no checks, and fields stay null until their setters run.
 */
package com.dorvano.skintest.bean;

public class Face {

	private Attribute attribute;
	private String face_id;
	private Position position;
	private String tag;

	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

	public void setFace_id(String face_id) {
		this.face_id = face_id;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public String getFace_id() {
		return face_id;
	}

	public Position getPosition() {
		return position;
	}

	public String getTag() {
		return tag;
	}

}
