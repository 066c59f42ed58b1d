/*
 * Holds one set of 83 named two-dimensional points, each a mutable android.graphics.PointF,
 * grouped by face region: 19 outline points, 10 per eye, 8 per eyebrow, 18 for the mouth and 10
 * for the nose. Each point has one getter and one setter that pass the reference straight through,
 * with no constructor logic, validation or derived values, so every point is null until its setter
 * runs. Fields, getters and setters each follow the same alphabetical order of field name, which
 * keeps the three blocks aligned when a point is added or removed.
 */
package com.dorvano.skintest.bean;

import android.graphics.PointF;

/**
 * Does not override equals or hashCode, so two instances holding identical coordinates compare
 * unequal and hash differently. It has no synchronization either, so when one thread fills an
 * instance and another reads it, whether the reader sees the points depends on how the instance is
 * handed over.
 */
public class Landmark {

	/**
	 * Outline group: contour_chin plus nine numbered points per side, 19 in all. The class gives
	 * no meaning to the number order and only stores what each setter receives.
	 */
	private PointF contour_chin;
	private PointF contour_left1;
	private PointF contour_left2;
	private PointF contour_left3;
	private PointF contour_left4;
	private PointF contour_left5;
	private PointF contour_left6;
	private PointF contour_left7;
	private PointF contour_left8;
	private PointF contour_left9;
	private PointF contour_right1;
	private PointF contour_right2;
	private PointF contour_right3;
	private PointF contour_right4;
	private PointF contour_right5;
	private PointF contour_right6;
	private PointF contour_right7;
	private PointF contour_right8;
	private PointF contour_right9;
	/**
	 * Each eye group has 10 points: two corners, top, bottom, center, pupil and four quarter
	 * points.
	 */
	private PointF left_eye_bottom;
	private PointF left_eye_center;
	private PointF left_eye_left_corner;
	private PointF left_eye_lower_left_quarter;
	private PointF left_eye_lower_right_quarter;
	private PointF left_eye_pupil;
	private PointF left_eye_right_corner;
	private PointF left_eye_top;
	private PointF left_eye_upper_left_quarter;
	private PointF left_eye_upper_right_quarter;
	/**
	 * Each eyebrow group has 8 points: two corners, an upper and a lower middle, and four quarter
	 * points. Unlike the eye groups it has no center or pupil.
	 */
	private PointF left_eyebrow_left_corner;
	private PointF left_eyebrow_lower_left_quarter;
	private PointF left_eyebrow_lower_middle;
	private PointF left_eyebrow_lower_right_quarter;
	private PointF left_eyebrow_right_corner;
	private PointF left_eyebrow_upper_left_quarter;
	private PointF left_eyebrow_upper_middle;
	private PointF left_eyebrow_upper_right_quarter;
	/**
	 * Mouth group, 18 points: both corners plus, for each lip, a top, a bottom and three numbered
	 * contour points per side.
	 */
	private PointF mouth_left_corner;
	private PointF mouth_lower_lip_bottom;
	private PointF mouth_lower_lip_left_contour1;
	private PointF mouth_lower_lip_left_contour2;
	private PointF mouth_lower_lip_left_contour3;
	private PointF mouth_lower_lip_right_contour1;
	private PointF mouth_lower_lip_right_contour2;
	private PointF mouth_lower_lip_right_contour3;
	private PointF mouth_lower_lip_top;
	private PointF mouth_right_corner;
	private PointF mouth_upper_lip_bottom;
	private PointF mouth_upper_lip_left_contour1;
	private PointF mouth_upper_lip_left_contour2;
	private PointF mouth_upper_lip_left_contour3;
	private PointF mouth_upper_lip_right_contour1;
	private PointF mouth_upper_lip_right_contour2;
	private PointF mouth_upper_lip_right_contour3;
	private PointF mouth_upper_lip_top;
	/**
	 * Nose group, 10 points: three numbered contour points per side, a lower middle, a left, a
	 * right and a tip.
	 */
	private PointF nose_contour_left1;
	private PointF nose_contour_left2;
	private PointF nose_contour_left3;
	private PointF nose_contour_lower_middle;
	private PointF nose_contour_right1;
	private PointF nose_contour_right2;
	private PointF nose_contour_right3;
	private PointF nose_left;
	private PointF nose_right;
	private PointF nose_tip;
	/**
	 * Right eye names mirror the left eye group one for one and differ only in prefix, so both
	 * eyes have 10 points.
	 */
	private PointF right_eye_bottom;
	private PointF right_eye_center;
	private PointF right_eye_left_corner;
	private PointF right_eye_lower_left_quarter;
	private PointF right_eye_lower_right_quarter;
	private PointF right_eye_pupil;
	private PointF right_eye_right_corner;
	private PointF right_eye_top;
	private PointF right_eye_upper_left_quarter;
	private PointF right_eye_upper_right_quarter;
	/**
	 * Right eyebrow names mirror the left eyebrow group one for one, giving 8 points per brow.
	 */
	private PointF right_eyebrow_left_corner;
	private PointF right_eyebrow_lower_left_quarter;
	private PointF right_eyebrow_lower_middle;
	private PointF right_eyebrow_lower_right_quarter;
	private PointF right_eyebrow_right_corner;
	private PointF right_eyebrow_upper_left_quarter;
	private PointF right_eyebrow_upper_middle;
	private PointF right_eyebrow_upper_right_quarter;

	/**
	 * Every getter returns the stored PointF reference itself, not a copy. Writing to its public x
	 * or y therefore changes this object's point, and any point whose setter never ran comes back
	 * as null.
	 */
	public PointF getContour_chin() {
		return contour_chin;
	}

	public PointF getContour_left1() {
		return contour_left1;
	}

	public PointF getContour_left2() {
		return contour_left2;
	}

	public PointF getContour_left3() {
		return contour_left3;
	}

	public PointF getContour_left4() {
		return contour_left4;
	}

	public PointF getContour_left5() {
		return contour_left5;
	}

	public PointF getContour_left6() {
		return contour_left6;
	}

	public PointF getContour_left7() {
		return contour_left7;
	}

	public PointF getContour_left8() {
		return contour_left8;
	}

	public PointF getContour_left9() {
		return contour_left9;
	}

	public PointF getContour_right1() {
		return contour_right1;
	}

	public PointF getContour_right2() {
		return contour_right2;
	}

	public PointF getContour_right3() {
		return contour_right3;
	}

	public PointF getContour_right4() {
		return contour_right4;
	}

	public PointF getContour_right5() {
		return contour_right5;
	}

	public PointF getContour_right6() {
		return contour_right6;
	}

	public PointF getContour_right7() {
		return contour_right7;
	}

	public PointF getContour_right8() {
		return contour_right8;
	}

	public PointF getContour_right9() {
		return contour_right9;
	}

	/**
	 * Eye getters list the points in alphabetical order of suffix, not in the order they lie
	 * around the eye.
	 */
	public PointF getLeft_eye_bottom() {
		return left_eye_bottom;
	}

	public PointF getLeft_eye_center() {
		return left_eye_center;
	}

	public PointF getLeft_eye_left_corner() {
		return left_eye_left_corner;
	}

	public PointF getLeft_eye_lower_left_quarter() {
		return left_eye_lower_left_quarter;
	}

	public PointF getLeft_eye_lower_right_quarter() {
		return left_eye_lower_right_quarter;
	}

	public PointF getLeft_eye_pupil() {
		return left_eye_pupil;
	}

	public PointF getLeft_eye_right_corner() {
		return left_eye_right_corner;
	}

	public PointF getLeft_eye_top() {
		return left_eye_top;
	}

	public PointF getLeft_eye_upper_left_quarter() {
		return left_eye_upper_left_quarter;
	}

	public PointF getLeft_eye_upper_right_quarter() {
		return left_eye_upper_right_quarter;
	}

	public PointF getLeft_eyebrow_left_corner() {
		return left_eyebrow_left_corner;
	}

	public PointF getLeft_eyebrow_lower_left_quarter() {
		return left_eyebrow_lower_left_quarter;
	}

	public PointF getLeft_eyebrow_lower_middle() {
		return left_eyebrow_lower_middle;
	}

	public PointF getLeft_eyebrow_lower_right_quarter() {
		return left_eyebrow_lower_right_quarter;
	}

	public PointF getLeft_eyebrow_right_corner() {
		return left_eyebrow_right_corner;
	}

	public PointF getLeft_eyebrow_upper_left_quarter() {
		return left_eyebrow_upper_left_quarter;
	}

	public PointF getLeft_eyebrow_upper_middle() {
		return left_eyebrow_upper_middle;
	}

	public PointF getLeft_eyebrow_upper_right_quarter() {
		return left_eyebrow_upper_right_quarter;
	}

	/**
	 * Mouth getters keep the alphabetical field order, so the lower-lip accessors come before the
	 * right corner, and the upper-lip ones come after it.
	 */
	public PointF getMouth_left_corner() {
		return mouth_left_corner;
	}

	public PointF getMouth_lower_lip_bottom() {
		return mouth_lower_lip_bottom;
	}

	public PointF getMouth_lower_lip_left_contour1() {
		return mouth_lower_lip_left_contour1;
	}

	public PointF getMouth_lower_lip_left_contour2() {
		return mouth_lower_lip_left_contour2;
	}

	public PointF getMouth_lower_lip_left_contour3() {
		return mouth_lower_lip_left_contour3;
	}

	public PointF getMouth_lower_lip_right_contour1() {
		return mouth_lower_lip_right_contour1;
	}

	public PointF getMouth_lower_lip_right_contour2() {
		return mouth_lower_lip_right_contour2;
	}

	public PointF getMouth_lower_lip_right_contour3() {
		return mouth_lower_lip_right_contour3;
	}

	public PointF getMouth_lower_lip_top() {
		return mouth_lower_lip_top;
	}

	public PointF getMouth_right_corner() {
		return mouth_right_corner;
	}

	public PointF getMouth_upper_lip_bottom() {
		return mouth_upper_lip_bottom;
	}

	public PointF getMouth_upper_lip_left_contour1() {
		return mouth_upper_lip_left_contour1;
	}

	public PointF getMouth_upper_lip_left_contour2() {
		return mouth_upper_lip_left_contour2;
	}

	public PointF getMouth_upper_lip_left_contour3() {
		return mouth_upper_lip_left_contour3;
	}

	public PointF getMouth_upper_lip_right_contour1() {
		return mouth_upper_lip_right_contour1;
	}

	public PointF getMouth_upper_lip_right_contour2() {
		return mouth_upper_lip_right_contour2;
	}

	public PointF getMouth_upper_lip_right_contour3() {
		return mouth_upper_lip_right_contour3;
	}

	public PointF getMouth_upper_lip_top() {
		return mouth_upper_lip_top;
	}

	/**
	 * Nose getters return the numbered contour points first, then left, right and tip. This
	 * follows alphabetical order only.
	 */
	public PointF getNose_contour_left1() {
		return nose_contour_left1;
	}

	public PointF getNose_contour_left2() {
		return nose_contour_left2;
	}

	public PointF getNose_contour_left3() {
		return nose_contour_left3;
	}

	public PointF getNose_contour_lower_middle() {
		return nose_contour_lower_middle;
	}

	public PointF getNose_contour_right1() {
		return nose_contour_right1;
	}

	public PointF getNose_contour_right2() {
		return nose_contour_right2;
	}

	public PointF getNose_contour_right3() {
		return nose_contour_right3;
	}

	public PointF getNose_left() {
		return nose_left;
	}

	public PointF getNose_right() {
		return nose_right;
	}

	public PointF getNose_tip() {
		return nose_tip;
	}

	public PointF getRight_eye_bottom() {
		return right_eye_bottom;
	}

	public PointF getRight_eye_center() {
		return right_eye_center;
	}

	public PointF getRight_eye_left_corner() {
		return right_eye_left_corner;
	}

	public PointF getRight_eye_lower_left_quarter() {
		return right_eye_lower_left_quarter;
	}

	public PointF getRight_eye_lower_right_quarter() {
		return right_eye_lower_right_quarter;
	}

	public PointF getRight_eye_pupil() {
		return right_eye_pupil;
	}

	public PointF getRight_eye_right_corner() {
		return right_eye_right_corner;
	}

	public PointF getRight_eye_top() {
		return right_eye_top;
	}

	public PointF getRight_eye_upper_left_quarter() {
		return right_eye_upper_left_quarter;
	}

	public PointF getRight_eye_upper_right_quarter() {
		return right_eye_upper_right_quarter;
	}

	public PointF getRight_eyebrow_left_corner() {
		return right_eyebrow_left_corner;
	}

	public PointF getRight_eyebrow_lower_left_quarter() {
		return right_eyebrow_lower_left_quarter;
	}

	public PointF getRight_eyebrow_lower_middle() {
		return right_eyebrow_lower_middle;
	}

	public PointF getRight_eyebrow_lower_right_quarter() {
		return right_eyebrow_lower_right_quarter;
	}

	public PointF getRight_eyebrow_right_corner() {
		return right_eyebrow_right_corner;
	}

	public PointF getRight_eyebrow_upper_left_quarter() {
		return right_eyebrow_upper_left_quarter;
	}

	public PointF getRight_eyebrow_upper_middle() {
		return right_eyebrow_upper_middle;
	}

	public PointF getRight_eyebrow_upper_right_quarter() {
		return right_eyebrow_upper_right_quarter;
	}

	/**
	 * Every setter stores the given reference without copying or checking it. Passing null clears
	 * a point. Passing one PointF to two setters makes both points share it, so a later change
	 * through either one shows in both.
	 */
	public void setContour_chin(PointF contour_chin) {
		this.contour_chin = contour_chin;
	}

	public void setContour_left1(PointF contour_left1) {
		this.contour_left1 = contour_left1;
	}

	public void setContour_left2(PointF contour_left2) {
		this.contour_left2 = contour_left2;
	}

	public void setContour_left3(PointF contour_left3) {
		this.contour_left3 = contour_left3;
	}

	public void setContour_left4(PointF contour_left4) {
		this.contour_left4 = contour_left4;
	}

	public void setContour_left5(PointF contour_left5) {
		this.contour_left5 = contour_left5;
	}

	public void setContour_left6(PointF contour_left6) {
		this.contour_left6 = contour_left6;
	}

	public void setContour_left7(PointF contour_left7) {
		this.contour_left7 = contour_left7;
	}

	public void setContour_left8(PointF contour_left8) {
		this.contour_left8 = contour_left8;
	}

	public void setContour_left9(PointF contour_left9) {
		this.contour_left9 = contour_left9;
	}

	public void setContour_right1(PointF contour_right1) {
		this.contour_right1 = contour_right1;
	}

	public void setContour_right2(PointF contour_right2) {
		this.contour_right2 = contour_right2;
	}

	public void setContour_right3(PointF contour_right3) {
		this.contour_right3 = contour_right3;
	}

	public void setContour_right4(PointF contour_right4) {
		this.contour_right4 = contour_right4;
	}

	public void setContour_right5(PointF contour_right5) {
		this.contour_right5 = contour_right5;
	}

	public void setContour_right6(PointF contour_right6) {
		this.contour_right6 = contour_right6;
	}

	public void setContour_right7(PointF contour_right7) {
		this.contour_right7 = contour_right7;
	}

	public void setContour_right8(PointF contour_right8) {
		this.contour_right8 = contour_right8;
	}

	public void setContour_right9(PointF contour_right9) {
		this.contour_right9 = contour_right9;
	}

	/**
	 * Left eye setters change only their own point. Nothing here keeps the corners, center and
	 * pupil consistent with each other, so a caller that needs a coherent eye sets all 10 points.
	 */
	public void setLeft_eye_bottom(PointF left_eye_bottom) {
		this.left_eye_bottom = left_eye_bottom;
	}

	public void setLeft_eye_center(PointF left_eye_center) {
		this.left_eye_center = left_eye_center;
	}

	public void setLeft_eye_left_corner(PointF left_eye_left_corner) {
		this.left_eye_left_corner = left_eye_left_corner;
	}

	public void setLeft_eye_lower_left_quarter(PointF left_eye_lower_left_quarter) {
		this.left_eye_lower_left_quarter = left_eye_lower_left_quarter;
	}

	public void setLeft_eye_lower_right_quarter(PointF left_eye_lower_right_quarter) {
		this.left_eye_lower_right_quarter = left_eye_lower_right_quarter;
	}

	public void setLeft_eye_pupil(PointF left_eye_pupil) {
		this.left_eye_pupil = left_eye_pupil;
	}

	public void setLeft_eye_right_corner(PointF left_eye_right_corner) {
		this.left_eye_right_corner = left_eye_right_corner;
	}

	public void setLeft_eye_top(PointF left_eye_top) {
		this.left_eye_top = left_eye_top;
	}

	public void setLeft_eye_upper_left_quarter(PointF left_eye_upper_left_quarter) {
		this.left_eye_upper_left_quarter = left_eye_upper_left_quarter;
	}

	public void setLeft_eye_upper_right_quarter(PointF left_eye_upper_right_quarter) {
		this.left_eye_upper_right_quarter = left_eye_upper_right_quarter;
	}

	public void setLeft_eyebrow_left_corner(PointF left_eyebrow_left_corner) {
		this.left_eyebrow_left_corner = left_eyebrow_left_corner;
	}

	public void setLeft_eyebrow_lower_left_quarter(PointF left_eyebrow_lower_left_quarter) {
		this.left_eyebrow_lower_left_quarter = left_eyebrow_lower_left_quarter;
	}

	public void setLeft_eyebrow_lower_middle(PointF left_eyebrow_lower_middle) {
		this.left_eyebrow_lower_middle = left_eyebrow_lower_middle;
	}

	public void setLeft_eyebrow_lower_right_quarter(PointF left_eyebrow_lower_right_quarter) {
		this.left_eyebrow_lower_right_quarter = left_eyebrow_lower_right_quarter;
	}

	public void setLeft_eyebrow_right_corner(PointF left_eyebrow_right_corner) {
		this.left_eyebrow_right_corner = left_eyebrow_right_corner;
	}

	public void setLeft_eyebrow_upper_left_quarter(PointF left_eyebrow_upper_left_quarter) {
		this.left_eyebrow_upper_left_quarter = left_eyebrow_upper_left_quarter;
	}

	public void setLeft_eyebrow_upper_middle(PointF left_eyebrow_upper_middle) {
		this.left_eyebrow_upper_middle = left_eyebrow_upper_middle;
	}

	public void setLeft_eyebrow_upper_right_quarter(PointF left_eyebrow_upper_right_quarter) {
		this.left_eyebrow_upper_right_quarter = left_eyebrow_upper_right_quarter;
	}

	/**
	 * A mouth setter likewise touches one point. Corners and lip contours stay independent, so
	 * partial updates can leave a mix of old and new points.
	 */
	public void setMouth_left_corner(PointF mouth_left_corner) {
		this.mouth_left_corner = mouth_left_corner;
	}

	public void setMouth_lower_lip_bottom(PointF mouth_lower_lip_bottom) {
		this.mouth_lower_lip_bottom = mouth_lower_lip_bottom;
	}

	public void setMouth_lower_lip_left_contour1(PointF mouth_lower_lip_left_contour1) {
		this.mouth_lower_lip_left_contour1 = mouth_lower_lip_left_contour1;
	}

	public void setMouth_lower_lip_left_contour2(PointF mouth_lower_lip_left_contour2) {
		this.mouth_lower_lip_left_contour2 = mouth_lower_lip_left_contour2;
	}

	public void setMouth_lower_lip_left_contour3(PointF mouth_lower_lip_left_contour3) {
		this.mouth_lower_lip_left_contour3 = mouth_lower_lip_left_contour3;
	}

	public void setMouth_lower_lip_right_contour1(PointF mouth_lower_lip_right_contour1) {
		this.mouth_lower_lip_right_contour1 = mouth_lower_lip_right_contour1;
	}

	public void setMouth_lower_lip_right_contour2(PointF mouth_lower_lip_right_contour2) {
		this.mouth_lower_lip_right_contour2 = mouth_lower_lip_right_contour2;
	}

	public void setMouth_lower_lip_right_contour3(PointF mouth_lower_lip_right_contour3) {
		this.mouth_lower_lip_right_contour3 = mouth_lower_lip_right_contour3;
	}

	public void setMouth_lower_lip_top(PointF mouth_lower_lip_top) {
		this.mouth_lower_lip_top = mouth_lower_lip_top;
	}

	public void setMouth_right_corner(PointF mouth_right_corner) {
		this.mouth_right_corner = mouth_right_corner;
	}

	public void setMouth_upper_lip_bottom(PointF mouth_upper_lip_bottom) {
		this.mouth_upper_lip_bottom = mouth_upper_lip_bottom;
	}

	public void setMouth_upper_lip_left_contour1(PointF mouth_upper_lip_left_contour1) {
		this.mouth_upper_lip_left_contour1 = mouth_upper_lip_left_contour1;
	}

	public void setMouth_upper_lip_left_contour2(PointF mouth_upper_lip_left_contour2) {
		this.mouth_upper_lip_left_contour2 = mouth_upper_lip_left_contour2;
	}

	public void setMouth_upper_lip_left_contour3(PointF mouth_upper_lip_left_contour3) {
		this.mouth_upper_lip_left_contour3 = mouth_upper_lip_left_contour3;
	}

	public void setMouth_upper_lip_right_contour1(PointF mouth_upper_lip_right_contour1) {
		this.mouth_upper_lip_right_contour1 = mouth_upper_lip_right_contour1;
	}

	public void setMouth_upper_lip_right_contour2(PointF mouth_upper_lip_right_contour2) {
		this.mouth_upper_lip_right_contour2 = mouth_upper_lip_right_contour2;
	}

	public void setMouth_upper_lip_right_contour3(PointF mouth_upper_lip_right_contour3) {
		this.mouth_upper_lip_right_contour3 = mouth_upper_lip_right_contour3;
	}

	public void setMouth_upper_lip_top(PointF mouth_upper_lip_top) {
		this.mouth_upper_lip_top = mouth_upper_lip_top;
	}

	/**
	 * Nose setters follow the same pattern. Leaving the tip unset keeps it null even when all the
	 * contour points are filled.
	 */
	public void setNose_contour_left1(PointF nose_contour_left1) {
		this.nose_contour_left1 = nose_contour_left1;
	}

	public void setNose_contour_left2(PointF nose_contour_left2) {
		this.nose_contour_left2 = nose_contour_left2;
	}

	public void setNose_contour_left3(PointF nose_contour_left3) {
		this.nose_contour_left3 = nose_contour_left3;
	}

	public void setNose_contour_lower_middle(PointF nose_contour_lower_middle) {
		this.nose_contour_lower_middle = nose_contour_lower_middle;
	}

	public void setNose_contour_right1(PointF nose_contour_right1) {
		this.nose_contour_right1 = nose_contour_right1;
	}

	public void setNose_contour_right2(PointF nose_contour_right2) {
		this.nose_contour_right2 = nose_contour_right2;
	}

	public void setNose_contour_right3(PointF nose_contour_right3) {
		this.nose_contour_right3 = nose_contour_right3;
	}

	public void setNose_left(PointF nose_left) {
		this.nose_left = nose_left;
	}

	public void setNose_right(PointF nose_right) {
		this.nose_right = nose_right;
	}

	public void setNose_tip(PointF nose_tip) {
		this.nose_tip = nose_tip;
	}

	/**
	 * Right eye setters mirror the left eye setters. A point added to one eye needs its twin here
	 * to keep both groups at 10.
	 */
	public void setRight_eye_bottom(PointF right_eye_bottom) {
		this.right_eye_bottom = right_eye_bottom;
	}

	public void setRight_eye_center(PointF right_eye_center) {
		this.right_eye_center = right_eye_center;
	}

	public void setRight_eye_left_corner(PointF right_eye_left_corner) {
		this.right_eye_left_corner = right_eye_left_corner;
	}

	public void setRight_eye_lower_left_quarter(PointF right_eye_lower_left_quarter) {
		this.right_eye_lower_left_quarter = right_eye_lower_left_quarter;
	}

	public void setRight_eye_lower_right_quarter(PointF right_eye_lower_right_quarter) {
		this.right_eye_lower_right_quarter = right_eye_lower_right_quarter;
	}

	public void setRight_eye_pupil(PointF right_eye_pupil) {
		this.right_eye_pupil = right_eye_pupil;
	}

	public void setRight_eye_right_corner(PointF right_eye_right_corner) {
		this.right_eye_right_corner = right_eye_right_corner;
	}

	public void setRight_eye_top(PointF right_eye_top) {
		this.right_eye_top = right_eye_top;
	}

	public void setRight_eye_upper_left_quarter(PointF right_eye_upper_left_quarter) {
		this.right_eye_upper_left_quarter = right_eye_upper_left_quarter;
	}

	public void setRight_eye_upper_right_quarter(PointF right_eye_upper_right_quarter) {
		this.right_eye_upper_right_quarter = right_eye_upper_right_quarter;
	}

	public void setRight_eyebrow_left_corner(PointF right_eyebrow_left_corner) {
		this.right_eyebrow_left_corner = right_eyebrow_left_corner;
	}

	public void setRight_eyebrow_lower_left_quarter(PointF right_eyebrow_lower_left_quarter) {
		this.right_eyebrow_lower_left_quarter = right_eyebrow_lower_left_quarter;
	}

	public void setRight_eyebrow_lower_middle(PointF right_eyebrow_lower_middle) {
		this.right_eyebrow_lower_middle = right_eyebrow_lower_middle;
	}

	public void setRight_eyebrow_lower_right_quarter(PointF right_eyebrow_lower_right_quarter) {
		this.right_eyebrow_lower_right_quarter = right_eyebrow_lower_right_quarter;
	}

	public void setRight_eyebrow_right_corner(PointF right_eyebrow_right_corner) {
		this.right_eyebrow_right_corner = right_eyebrow_right_corner;
	}

	public void setRight_eyebrow_upper_left_quarter(PointF right_eyebrow_upper_left_quarter) {
		this.right_eyebrow_upper_left_quarter = right_eyebrow_upper_left_quarter;
	}

	public void setRight_eyebrow_upper_middle(PointF right_eyebrow_upper_middle) {
		this.right_eyebrow_upper_middle = right_eyebrow_upper_middle;
	}

	/**
	 * This is the last of the 83 setters. A new point needs a field, a getter and a setter, each
	 * placed where its name falls alphabetically in these blocks.
	 */
	public void setRight_eyebrow_upper_right_quarter(PointF right_eyebrow_upper_right_quarter) {
		this.right_eyebrow_upper_right_quarter = right_eyebrow_upper_right_quarter;
	}

}
