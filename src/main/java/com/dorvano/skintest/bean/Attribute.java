/*
 * Attributes of one detected face: age, gender, glasses, race and smiling, each held as Data, plus
 * a Pose. There is no logic here, and every field stays null until its setter runs.
 */
package com.dorvano.skintest.bean;

public class Attribute {

	private Data age;
	private Data gender;
	private Data glass;
	private Pose pose;
	private Data race;
	private Data smiling;

	public void setAge(Data age) {
		this.age = age;
	}

	public void setGender(Data gender) {
		this.gender = gender;
	}

	public void setGlass(Data glass) {
		this.glass = glass;
	}

	public void setPose(Pose pose) {
		this.pose = pose;
	}

	public void setRace(Data race) {
		this.race = race;
	}

	public void setSmiling(Data smiling) {
		this.smiling = smiling;
	}

	public Data getAge() {
		return age;
	}

	public Data getGender() {
		return gender;
	}

	public Data getGlass() {
		return glass;
	}

	public Pose getPose() {
		return pose;
	}

	public Data getRace() {
		return race;
	}

	public Data getSmiling() {
		return smiling;
	}

}
