/*
 * Smooths a new set of skin scores against the previous set. Each score whose change from the old
 * one is small is replaced by a weighted average of the two, so small differences drift instead of
 * jumping. Large changes are kept as measured. The weights come from scoreWeight; they are cut
 * when the two photos have similar brightness and cut further when the two scores came from
 * different positions.
 */
package com.dorvano.skintest.skincore;

/**
 * 对肤质评分的结果进行处理
 */
public class ResultDeal {

	/**
	 * Mutates and returns newScoreVal itself, which must be non-null whenever oldScoreVal is.
	 * scoreWeight needs at least six entries, in the order color, uniformity, moisture, pores,
	 * wrinkles, stains, and each entry is the share given to the new value.
	 */
	public SkinScore DealOldData(SkinScore oldScoreVal, SkinScore newScoreVal,
			float[] scoreWeight) {

		SkinScore resValue = new SkinScore();

		// With no history, the new scores are returned untouched.
		if (oldScoreVal == null) {
			resValue = newScoreVal;
			return resValue;
		}

		// 对颜色评分进行比较采纳
		if (oldScoreVal.postion.equals(newScoreVal.postion)) {
			// On the same position, only color is limited to readings less than 300 time units
			// apart; the other five are smoothed whatever the time gap.
			if (Math.abs(oldScoreVal.scoreTime - newScoreVal.scoreTime) < 300) {
				float scoreWeightTemp = scoreWeight[0];
				// Brightness closer than 0.3 counts as similar and halves the weight.
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
				}
				// Example: weight 0.4 halved to 0.2 for similar brightness, with old 8 and new 6,
				// gives 8*0.8 + 6*0.2 = 7.6.
				newScoreVal.colorScore = oldScoreVal.colorScore
						* (1 - scoreWeightTemp) + newScoreVal.colorScore
						* scoreWeightTemp;

			}// 有效期内与历史评分比较
			if (Math.abs(oldScoreVal.uniScore - newScoreVal.uniScore) < 2) {
				float scoreWeightTemp = scoreWeight[1];
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					// Uniformity uses 0.2 here rather than 0.5, so similar brightness cuts its
					// weight to a fifth.
					scoreWeightTemp = (float) (scoreWeightTemp * 0.2);
				}
				newScoreVal.uniScore = oldScoreVal.uniScore
						* (1 - scoreWeightTemp) + newScoreVal.uniScore
						* scoreWeightTemp;

			}// 对均匀度进行采纳
			if (Math.abs(oldScoreVal.moiScore - newScoreVal.moiScore) < 0.5) {
				float scoreWeightTemp = scoreWeight[2];
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
				}
				newScoreVal.moiScore = oldScoreVal.moiScore
						* (1 - scoreWeightTemp) + newScoreVal.moiScore
						* scoreWeightTemp;

			}// 对含水量进行采纳
			if (Math.abs(oldScoreVal.holeScore - newScoreVal.holeScore) < 1) {
				float scoreWeightTemp = scoreWeight[3];
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
				}
				newScoreVal.holeScore = oldScoreVal.holeScore
						* (1 - scoreWeightTemp) + newScoreVal.holeScore
						* scoreWeightTemp;

			}// 对毛孔进行采纳
			if (Math.abs(oldScoreVal.groveScore - newScoreVal.groveScore) < 1) {
				float scoreWeightTemp = scoreWeight[4];
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
				}
				newScoreVal.groveScore = oldScoreVal.groveScore
						* (1 - scoreWeightTemp) + newScoreVal.groveScore
						* scoreWeightTemp;

			}// 对皱纹进行采纳
			if (Math.abs(oldScoreVal.stainScore - newScoreVal.stainScore) < 1) {
				float scoreWeightTemp = scoreWeight[5];
				if (Math.abs(oldScoreVal.picBrightness
						- newScoreVal.picBrightness) < 0.3) {
					scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
				}
				newScoreVal.stainScore = oldScoreVal.stainScore
						* (1 - scoreWeightTemp) + newScoreVal.stainScore
						* scoreWeightTemp;

			}// 对污斑进行采纳
		} else {
			// Across positions, all six scores need readings within 600 time units, and each
			// weight drops to a tenth; color also needs a gap under 1. For example, weight 0.5
			// becomes 0.05, then 0.025 with similar brightness, so new 6 against old 8 gives 7.95.
			if (Math.abs(oldScoreVal.scoreTime - newScoreVal.scoreTime) < 600) {
				if (Math.abs(oldScoreVal.colorScore - newScoreVal.colorScore) < 1) {
					float scoreWeightTemp = (float) (scoreWeight[0] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.colorScore = oldScoreVal.colorScore
							* (1 - scoreWeightTemp) + newScoreVal.colorScore
							* scoreWeightTemp;

				}// 对不同部位的颜色进行采纳
				if (Math.abs(oldScoreVal.uniScore - newScoreVal.uniScore) < 2) {
					float scoreWeightTemp = (float) (scoreWeight[1] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.uniScore = oldScoreVal.uniScore
							* (1 - scoreWeightTemp) + newScoreVal.uniScore
							* scoreWeightTemp;

				}// 对不同部位的均匀度进行采纳
				if (Math.abs(oldScoreVal.moiScore - newScoreVal.moiScore) < 0.5) {
					float scoreWeightTemp = (float) (scoreWeight[2] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.moiScore = oldScoreVal.moiScore
							* (1 - scoreWeightTemp) + newScoreVal.moiScore
							* scoreWeightTemp;

				}// 对不同部位的含水量进行采纳
				if (Math.abs(oldScoreVal.holeScore - newScoreVal.holeScore) < 1) {
					float scoreWeightTemp = (float) (scoreWeight[3] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.holeScore = oldScoreVal.holeScore
							* (1 - scoreWeightTemp) + newScoreVal.holeScore
							* scoreWeightTemp;

				}// 对不同部位的毛孔情况进行采纳
				if (Math
						.abs(oldScoreVal.groveScore - newScoreVal.groveScore) < 1) {
					float scoreWeightTemp = (float) (scoreWeight[4] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.groveScore = oldScoreVal.groveScore
							* (1 - scoreWeightTemp) + newScoreVal.groveScore
							* scoreWeightTemp;

				}// 对不同部位的皱纹进行采纳
				if (Math
						.abs(oldScoreVal.stainScore - newScoreVal.stainScore) < 1) {
					float scoreWeightTemp = (float) (scoreWeight[5] * 0.1);
					if (Math.abs(oldScoreVal.picBrightness
							- newScoreVal.picBrightness) < 0.3) {
						scoreWeightTemp = (float) (scoreWeightTemp * 0.5);
					}
					newScoreVal.stainScore = oldScoreVal.stainScore
							* (1 - scoreWeightTemp) + newScoreVal.stainScore
							* scoreWeightTemp;

				}// 对不同部位的污斑进行采纳
			}// 有效期内与历史评分比较
		}
		// The caller's newScoreVal object already holds the blended values.
		resValue = newScoreVal;
		return resValue;
	}
}
