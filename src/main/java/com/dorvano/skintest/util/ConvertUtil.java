/*
 * Turns skin analysis output into values the app shows: it maps a brightness reading to a step,
 * rounds scores to one decimal, names progress stages, shifts an age by a score, and builds a
 * SkinData of five SkinParts with fixed image paths in the cache directory. getSkinData reads five
 * SkinAnaProc entries in a fixed order and, through getSkinPart, calls freeAll on each after
 * copying its scores.
 */
package com.dorvano.skintest.util;

import android.util.Log;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinItem;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.skincore.SkinAnaProc;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ConvertUtil {

	/**
	 * Readings up to 500 map to 0.5, readings above 500 up to 1000 map to 2, and readings above
	 * 1000 map to 3. The final else is reached only by NaN, where every comparison is false, and
	 * gives 2.
	 */
	public static float getBrightness(float iBrightness) {
		float bright = 0.5f;
		if (iBrightness <= 5) {
			bright = 0.5f;
		} else if ((iBrightness > 5) && (iBrightness <= 500)) {
			bright = 0.5f;
		} else if ((iBrightness > 500) && (iBrightness <= 1000)) {
			bright = 2f;
		} else if ((iBrightness > 1000) && (iBrightness <= 1800)) {
			bright = 3;
		} else if (iBrightness > 1800) {
			bright = 3;
		}else{
			bright=2;
		}

		Log.i("getBrightness", "Android设备得到亮度值：" + iBrightness);
		Log.i("getBrightness", "调整之后的亮度值：" + bright);
		return bright;
	}

	public static float getFloatLimit1(float number) {
		float result = 0.0f;
		try {
			// Locale.US fixes the decimal separator to '.', which Float.valueOf needs; a comma
			// from another locale would make parsing throw, and the method would return 0.
			DecimalFormat df = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
			df.setRoundingMode(RoundingMode.HALF_UP);
			String str = df.format(number);
			// A single-character result gets ".0" appended: 2.96 rounds HALF_UP to "3" and becomes
			// 3.0, while 3.14159 gives "3.1".
			result = str.length() == 1 ? Float.valueOf(str + ".0") : Float
					.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps progress event codes 1 to 19 to stage messages in order; any other code gives an empty
	 * string.
	 */
	public static String getProgressHint(int eventValue) {
		String value = "";
		switch (eventValue) {
		case 1:
			value = "正在转换图片数据";
			break;

		case 2:
			value = "正在旋转图片";
			break;
		case 3:
			value = "开始检测图片";
			break;
		case 4:
			value = "找到脸部信息";
			break;
		case 5:
			value = "检测成功，开始聚焦";
			break;
		case 6:
			value = "聚焦成功，开始计算部位位置";
			break;
		case 7:
			value = "计算右面颊位置开始";
			break;
		case 8:
			value = "计算左面颊位置";
			break;
		case 9:
			value = "计算额头位置";
			break;
		case 10:
			value = "计算下巴位置";
			break;
		case 11:
			value = "计算T型区位置";
			break;
		case 12:
			value = "计算位置成功，开始计算分数";
			break;
		case 13:
			value = "开始算法计算各部位分数";
			break;
		case 14:
			value = "右面颊分数计算完成";
			break;
		case 15:
			value = "左面颊分数计算完成";
			break;
		case 16:
			value = "额头分数计算完成";
			break;
		case 17:
			value = "下巴分数计算完成";
			break;
		case 18:
			value = "T型区分数计算完成";
			break;
		case 19:
			value = "五个部位计算完毕，修正数据";
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * For scores up to 9, every branch works out to skinAge + 6 - score; for the band up to 7, -1
	 * + skinAge + (1 - (score - 6)) equals skinAge + 6 - score. Above 9 the result is skinAge + 15
	 * - 2*score, which meets the first form at 9. For example, skinAge 30 and score 7.5 give 28.5.
	 */
	public static int getSkinAge(int skinAge, double score) {
		double trueAge=0;
		
		if(score<=1){
			trueAge= 5+skinAge+(1-score)*1;
		}else if(score<=2){
			trueAge= 4+skinAge+(1-(score-1f))*1;
		}else if(score<=3){
			trueAge= 3+skinAge+(1-(score-2f))*1;
		}else if(score<=4){
			trueAge= 2+skinAge+(1-(score-3f))*1;
		}else if(score<=5){
			trueAge= 1+skinAge+(1-(score-4f))*1;
		}else if(score<=6){
			trueAge= skinAge+(1-(score-5f))*1;
		}else if(score<=7){
			trueAge=-1+skinAge+(1-(score-6f))*1;
		}else if(score<=8){
			trueAge=-2+skinAge+(1-(score-7f))*1;
		}else if(score<=9){
			trueAge=-3+skinAge+(1-(score-8f))*1;
		}else{//score>9
			trueAge=-5+skinAge+(1-(score-9f))*2;
		}
		
		
		// Results below 1 become 1, and results from 8 to 16 inclusive gain 8, so 10.4 becomes
		// 18.4. The cast then truncates, so 28.5 returns 28; values between 7 and 8 or between 16
		// and 17 are left as they are.
		if(trueAge<1){
			trueAge=1;
		}else if(trueAge>=8 && trueAge<=16){
			trueAge=trueAge+8;
		}

		return (int) trueAge;
	}

	/**
	 * result must hold at least five entries, read as index 0 FaceRight, 1 FaceLeft, 2 Head, 3 Jaw
	 * and 4 PartT; fewer entries throw IndexOutOfBoundsException. freeAll is called on each of
	 * these five entries inside getSkinPart.
	 */
	public static SkinData getSkinData(List<SkinAnaProc> result, float iBrightness, int iAge, int iGender, String debugHead)   {
		SkinData skinData = new SkinData();
		skinData.setSkinAge(iAge);
		skinData.setGender(iGender);
		skinData.setFaceRight(getSkinPart(result.get(0)));
		skinData.setFaceLeft(getSkinPart(result.get(1)));	
		skinData.setHead(getSkinPart(result.get(2)));
		skinData.setJaw(getSkinPart(result.get(3)));
		skinData.setPartT(getSkinPart(result.get(4)));
	    skinData.setOriginImgPath(debugHead);
		
	    // Only paths are set here. Each part's seven items point at fixed file names under
	    // getImagePath, built from the part's prefix (right, left, top, bottom, t) and the item's
	    // suffix, so every call gives the same paths.
	    skinData.getFaceRight().getOrigin().setImgPath(ComUtils.getImagePath() + "right_src.jpeg");
	    skinData.getFaceRight().getColor().setImgPath(ComUtils.getImagePath() + "right_srcCali.jpeg");
	    skinData.getFaceRight().getMoisture().setImgPath(ComUtils.getImagePath() + "right_moisImg.jpeg");
	    skinData.getFaceRight().getUniformity().setImgPath(ComUtils.getImagePath() + "right_uniformImg.jpeg");
	    skinData.getFaceRight().getHoles().setImgPath(ComUtils.getImagePath() + "right_holeImg.jpeg");
	    skinData.getFaceRight().getMicrogroove().setImgPath(ComUtils.getImagePath() + "right_groveImg.jpeg");									
	    skinData.getFaceRight().getStain().setImgPath(ComUtils.getImagePath() + "right_stainImg.jpeg");
	    
	    skinData.getFaceLeft().getOrigin().setImgPath(ComUtils.getImagePath() + "left_src.jpeg");
	    skinData.getFaceLeft().getColor().setImgPath(ComUtils.getImagePath() + "left_srcCali.jpeg");
	    skinData.getFaceLeft().getMoisture().setImgPath(ComUtils.getImagePath() + "left_moisImg.jpeg");
	    skinData.getFaceLeft().getUniformity().setImgPath(ComUtils.getImagePath() + "left_uniformImg.jpeg");
	    skinData.getFaceLeft().getHoles().setImgPath(ComUtils.getImagePath() + "left_holeImg.jpeg");
	    skinData.getFaceLeft().getMicrogroove().setImgPath(ComUtils.getImagePath() + "left_groveImg.jpeg");									
	    skinData.getFaceLeft().getStain().setImgPath(ComUtils.getImagePath() + "left_stainImg.jpeg");
	    
	    skinData.getHead().getOrigin().setImgPath(ComUtils.getImagePath() + "top_src.jpeg");
	    skinData.getHead().getColor().setImgPath(ComUtils.getImagePath() + "top_srcCali.jpeg");
	    skinData.getHead().getMoisture().setImgPath(ComUtils.getImagePath() + "top_moisImg.jpeg");
	    skinData.getHead().getUniformity().setImgPath(ComUtils.getImagePath() + "top_uniformImg.jpeg");
	    skinData.getHead().getHoles().setImgPath(ComUtils.getImagePath() + "top_holeImg.jpeg");
	    skinData.getHead().getMicrogroove().setImgPath(ComUtils.getImagePath() + "top_groveImg.jpeg");									
	    skinData.getHead().getStain().setImgPath(ComUtils.getImagePath() + "top_stainImg.jpeg");
	    
	    skinData.getJaw().getOrigin().setImgPath(ComUtils.getImagePath() + "bottom_src.jpeg");
	    skinData.getJaw().getColor().setImgPath(ComUtils.getImagePath() + "bottom_srcCali.jpeg");
	    skinData.getJaw().getMoisture().setImgPath(ComUtils.getImagePath() + "bottom_moisImg.jpeg");
	    skinData.getJaw().getUniformity().setImgPath(ComUtils.getImagePath() + "bottom_uniformImg.jpeg");
	    skinData.getJaw().getHoles().setImgPath(ComUtils.getImagePath() + "bottom_holeImg.jpeg");
	    skinData.getJaw().getMicrogroove().setImgPath(ComUtils.getImagePath() + "bottom_groveImg.jpeg");									
	    skinData.getJaw().getStain().setImgPath(ComUtils.getImagePath() + "bottom_stainImg.jpeg");
	    
	    skinData.getPartT().getOrigin().setImgPath(ComUtils.getImagePath() + "t_src.jpeg");
	    skinData.getPartT().getColor().setImgPath(ComUtils.getImagePath() + "t_srcCali.jpeg");
	    skinData.getPartT().getMoisture().setImgPath(ComUtils.getImagePath() + "t_moisImg.jpeg");
	    skinData.getPartT().getUniformity().setImgPath(ComUtils.getImagePath() + "t_uniformImg.jpeg");
	    skinData.getPartT().getHoles().setImgPath(ComUtils.getImagePath() + "t_holeImg.jpeg");
	    skinData.getPartT().getMicrogroove().setImgPath(ComUtils.getImagePath() + "t_groveImg.jpeg");									
	    skinData.getPartT().getStain().setImgPath(ComUtils.getImagePath() + "t_stainImg.jpeg");
	    
		return skinData;
	}

	/**
	 * Copies seven scores from skinProc.score into a new SkinItem each: totalScore to origin, then
	 * colour, moisture, uniformity, holes, microgroove and stain.
	 */
	private static SkinPart getSkinPart(SkinAnaProc skinProc){						
		SkinPart part = new SkinPart();
		
		SkinItem origin = new SkinItem();									
		origin.setScore(skinProc.score.totalScore);									
		part.setOrigin(origin);	
			
		SkinItem color = new SkinItem();
		color.setScore(skinProc.score.colorScore);									
		part.setColor(color);		
		
		SkinItem mois = new SkinItem();
		mois.setScore(skinProc.score.moiScore);									
		part.setMoisture(mois);
		
		SkinItem uniformity = new SkinItem();
		uniformity.setScore(skinProc.score.uniScore);									
		part.setUniformity(uniformity);	
		
		SkinItem hole = new SkinItem();
		hole.setScore(skinProc.score.holeScore);									
		part.setHoles(hole);
		
		SkinItem microgroove = new SkinItem();
		microgroove .setScore(skinProc.score.groveScore);									
		part.setMicrogroove(microgroove);	
		
		SkinItem stain = new SkinItem();
		stain.setScore(skinProc.score.stainScore);									
		part.setStain(stain);		
		// Called last so every score above is read from skinProc before freeAll runs.
		skinProc.freeAll();					
		return part;
	}
}
