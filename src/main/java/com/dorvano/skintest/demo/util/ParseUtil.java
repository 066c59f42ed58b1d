/*
 * Converts a SkinData result into the SkinV6ResponseData shape and offers two small list helpers.
 * The conversion first copies age and gender, then counts how many of five face regions score low
 * on color, moisture, holes and uniformity. A decision tree turns those counts into one summary
 * text. It then builds six per-metric items, each holding the five region scores and their float
 * mean. Every exceed field receives the fixed string "80".
 */
package com.dorvano.skintest.demo.util;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.demo.bean.SkinV6ResponseData;
import com.dorvano.skintest.demo.bean.SkinV6ResponseItem;
import com.dorvano.skintest.demo.bean.SkinV6ResponsePart;

import java.util.Arrays;
import java.util.List;

public class ParseUtil {

	public static List<String> arrayToList(String[] stringArray)
	{
		// Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
		// UnsupportedOperationException, and a null array throws NullPointerException.
		return Arrays.asList(stringArray);
	}
	
	public static List<String> getListByString(String string){
		// String.split drops trailing empty strings, so "a,,b," becomes [a, "", b], and an empty
		// input yields a one-element list holding "".
		return arrayToList(string.split(","));
	}
	
	// SkinData转SkinV6ResponseData
	public static SkinV6ResponseData getSkinV6ResponseData(SkinData data)
	{
		SkinV6ResponseData new_data=new SkinV6ResponseData();
		// Age and gender are passed through String.valueOf, so an int value of 25 becomes "25".
		new_data.setAge(String.valueOf(data.getSkinAge()));
		new_data.setGender(String.valueOf(data.getGender()));
		new_data.setScore(String.valueOf(data.getSkinAge()));
		new_data.setExceed("80");
		
		// 总结
		int moisture_lower_count=0;
		int holes_lower_count=0;
		int uniformity_lower_count=0;
		int color_lower_count=0;
		int index=0;
		// Only the moisture check uses this variable; color compares against a literal 7, while
		// holes and uniformity use 6. In every check a score at or below the threshold counts as
		// low.
		int lowerLimit=7;
		
		boolean forehead=false;
		
		// Array order matters: the fifth entry is the T part, which the index test below relies
		// on.
		Object list[]=new Object[]{
				data.getFaceRight(),
				data.getFaceLeft(),
				data.getHead(),
				data.getJaw(),
				data.getPartT()
				};
		for (int i=0;i<list.length;i++)
		{
			// The counter rises before the type check, so it tracks array position 1 to 5 even for
			// entries that are skipped.
			index++;
			// Null parts are skipped and add nothing to any of the four counts.
			if (list[i] instanceof SkinPart)
			{
				SkinPart d=(SkinPart)list[i];
				// With "<=", a color score of exactly 7 still counts as low.
				if (d.getColor().getScore()<=7)
				{
					color_lower_count++;
				}
				
				if (d.getMoisture().getScore()<=lowerLimit)
				{
					moisture_lower_count++;
					// Index 5 is the getPartT entry, so the flag records low moisture in the T
					// part, whatever its name says.
					if (index==5)
					{
						forehead=true;
					}
				}
				
				if (d.getHoles().getScore()<=6)
				{
					holes_lower_count++;
				}
				
				if (d.getUniformity().getScore()<=6)
				{
					uniformity_lower_count++;
				}
			}
		}

		// With zero to three low-moisture regions the result is mixed or oily; with four or five
		// it falls into the dry branch. Example: moisture 2, holes 1, uniformity 1, color 4 low
		// gives the first mixed text.
		if (moisture_lower_count<=3)
		{// 混性
			// More than two regions with low holes scores give the plain oily text.
			if (holes_lower_count<=2)
			{
				// Uniformity under 3 with color at least 3 picks the first text. Both at least 3
				// picks the second. Any case with color under 3 falls to the third.
				if (uniformity_lower_count<3&&color_lower_count>=3)
				{
					new_data.setSummary("混合性肌肤,毛孔粗大、易出油、疲倦晦暗的问题");
				}else
				{
					if (uniformity_lower_count>=3&&color_lower_count>=3)
					{
						new_data.setSummary("混合性肌肤,T区油、U区干（晦暗不均）的问题");
					}else
					{
						new_data.setSummary("混合性肌肤,T区油、U区干（局部粗糙、毛孔粗大、易出油）的问题");
					}
				}
			}else
			{// 油性
				new_data.setSummary("油性肌肤");
			}
		}else
		{// 干性
			// With all five regions present, four low regions plus an unset flag means the T part
			// is the one region above the limit, which gives the mixed T-zone text.
			if (moisture_lower_count==4)
			{
				if (forehead)
				{
					// Three or more low-uniformity regions give the plain dry text; fewer give the
					// text with uneven tone.
					if (uniformity_lower_count>=3)
					{
						new_data.setSummary("干性肌肤");
					}else
					{
						new_data.setSummary("干性肌肤,肤色不均的问题");
					}
				}else
				{
					new_data.setSummary("混合性肌肤,T区油、U区干（暗淡、无光泽）的问题");
				}
			}else
			{// 全脸水分不足
				// Only five low-moisture regions reach this branch, since the count cannot exceed
				// the five array entries.
				if (uniformity_lower_count>=3)
				{
					new_data.setSummary("干性肌肤");
				}else
				{
					new_data.setSummary("干性肌肤,肤色不均的问题");
				}
			}
		}
		
		// ** color **
		SkinV6ResponseItem color = new SkinV6ResponseItem();
		// Each metric block builds its five parts in the same order: right face, left face,
		// forehead, jaw and T part. These calls dereference every region getter directly, unlike
		// the instanceof loop above.
		SkinV6ResponsePart color_rightface = new SkinV6ResponsePart();
		color_rightface.setScore(String.valueOf(data.getFaceRight().getColor()
				.getScore()));
		color_rightface.setExceed("80");
		color.setRightface(color_rightface);

		SkinV6ResponsePart color_leftface = new SkinV6ResponsePart();
		color_leftface.setScore(String.valueOf(data.getFaceLeft().getColor()
				.getScore()));
		color_leftface.setExceed("80");
		color.setLeftface(color_leftface);

		SkinV6ResponsePart color_fronthead = new SkinV6ResponsePart();
		color_fronthead
				.setScore(String.valueOf(data.getHead().getColor().getScore()));
		color_fronthead.setExceed("80");
		color.setFronthead(color_fronthead);

		SkinV6ResponsePart color_jaw = new SkinV6ResponsePart();
		color_jaw.setScore(String.valueOf(data.getJaw().getColor().getScore())); // 下颚
		color_jaw.setExceed("80");
		color.setJaw(color_jaw);

		SkinV6ResponsePart color_t = new SkinV6ResponsePart();
		color_t.setScore(String.valueOf(data.getPartT().getColor().getScore()));
		color_t.setExceed("80");
		color.setT(color_t);

		// The sum is divided by 5.0F, so the mean is a float. Scores 6, 7, 8, 5 and 9 give 35 /
		// 5.0 = 7.0, stored as "7.0".
		float color_v8_score = (data.getFaceRight().getColor().getScore()
				+ data.getFaceLeft().getColor().getScore()
				+ data.getHead().getColor().getScore()
				+ data.getJaw().getColor().getScore() + data.getPartT()
				.getColor().getScore()) / 5.0F;
		// 五个部位的平均分
		color.setScore(String.valueOf(color_v8_score));
		// The last score is the mean minus 5, so a mean of 7.0 stores "2.0", and a mean below 5
		// gives a negative string.
		color.setLast_score(String.valueOf(color_v8_score - 5.0F));
		color.setExceed("80");
		new_data.setColor(color);

		// ** moisture **
		SkinV6ResponseItem moisture = new SkinV6ResponseItem();
		// Moisture repeats the color pattern, reading getMoisture from the same five regions.
		SkinV6ResponsePart moisture_rightface = new SkinV6ResponsePart();
		moisture_rightface.setScore(String.valueOf(data.getFaceRight()
				.getMoisture().getScore()));
		moisture_rightface.setExceed("80");
		moisture.setRightface(moisture_rightface);

		SkinV6ResponsePart moisture_leftface = new SkinV6ResponsePart();
		moisture_leftface.setScore(String.valueOf(data.getFaceLeft()
				.getMoisture().getScore()));
		moisture_leftface.setExceed("80");
		moisture.setLeftface(moisture_leftface);

		SkinV6ResponsePart moisture_fronthead = new SkinV6ResponsePart();
		moisture_fronthead.setScore(String.valueOf(data.getHead().getMoisture()
				.getScore()));
		moisture_fronthead.setExceed("80");
		moisture.setFronthead(moisture_fronthead);

		SkinV6ResponsePart moisture_jaw = new SkinV6ResponsePart();
		moisture_jaw.setScore(String.valueOf(data.getJaw().getMoisture()
				.getScore())); // 下颚
		moisture_jaw.setExceed("80");
		moisture.setJaw(moisture_jaw);

		SkinV6ResponsePart moisture_t = new SkinV6ResponsePart();
		moisture_t.setScore(String.valueOf(data.getPartT().getMoisture()
				.getScore()));
		moisture_t.setExceed("80");
		moisture.setT(moisture_t);

		float moisture_v8_score = (data.getFaceRight().getMoisture().getScore()
				+ data.getFaceLeft().getMoisture().getScore()
				+ data.getHead().getMoisture().getScore()
				+ data.getJaw().getMoisture().getScore() + data.getPartT()
				.getMoisture().getScore()) / 5.0F;
		// The moisture mean uses the same five-way float division as color.
		moisture.setScore(String.valueOf(moisture_v8_score));
		moisture.setLast_score(String.valueOf(moisture_v8_score - 5.0F));
		moisture.setExceed("80");
		new_data.setMoisture(moisture);

		// ** uniformity **
		SkinV6ResponseItem uniformity = new SkinV6ResponseItem();
		// Uniformity follows the same five-region pattern.
		SkinV6ResponsePart uniformity_rightface = new SkinV6ResponsePart();
		uniformity_rightface.setScore(String.valueOf(data.getFaceRight()
				.getUniformity().getScore()));
		uniformity_rightface.setExceed("80");
		uniformity.setRightface(uniformity_rightface);

		SkinV6ResponsePart uniformity_leftface = new SkinV6ResponsePart();
		uniformity_leftface.setScore(String.valueOf(data.getFaceLeft()
				.getUniformity().getScore()));
		uniformity_leftface.setExceed("80");
		uniformity.setLeftface(uniformity_leftface);

		SkinV6ResponsePart uniformity_fronthead = new SkinV6ResponsePart();
		uniformity_fronthead.setScore(String.valueOf(data.getHead()
				.getUniformity().getScore()));
		uniformity_fronthead.setExceed("80");
		uniformity.setFronthead(uniformity_fronthead);

		SkinV6ResponsePart uniformity_jaw = new SkinV6ResponsePart();
		uniformity_jaw.setScore(String.valueOf(data.getJaw().getUniformity()
				.getScore())); // 下颚
		uniformity_jaw.setExceed("80");
		uniformity.setJaw(uniformity_jaw);

		SkinV6ResponsePart uniformity_t = new SkinV6ResponsePart();
		uniformity_t.setScore(String.valueOf(data.getPartT().getUniformity()
				.getScore()));
		uniformity_t.setExceed("80");
		uniformity.setT(uniformity_t);

		float uniformity_v8_score = (data.getFaceRight().getUniformity()
				.getScore() + data.getFaceLeft().getUniformity().getScore()
				+ data.getHead().getUniformity().getScore()
				+ data.getJaw().getUniformity().getScore() + data.getPartT()
				.getUniformity().getScore()) / 5.0F;
		// As with color, the stored last score is this mean less 5.
		uniformity.setScore(String.valueOf(uniformity_v8_score));
		uniformity.setLast_score(String.valueOf(uniformity_v8_score - 5.0F));
		uniformity.setExceed("80");
		new_data.setUniformity(uniformity);

		// ** holes **
		SkinV6ResponseItem holes = new SkinV6ResponseItem();
		// Holes follows the same five-region pattern; these scores also fed the holes count in the
		// summary.
		SkinV6ResponsePart holes_rightface = new SkinV6ResponsePart();
		holes_rightface.setScore(String.valueOf(data.getFaceRight().getHoles()
				.getScore()));
		holes_rightface.setExceed("80");
		holes.setRightface(holes_rightface);

		SkinV6ResponsePart holes_leftface = new SkinV6ResponsePart();
		holes_leftface.setScore(String.valueOf(data.getFaceLeft().getHoles()
				.getScore()));
		holes_leftface.setExceed("80");
		holes.setLeftface(holes_leftface);

		SkinV6ResponsePart holes_fronthead = new SkinV6ResponsePart();
		holes_fronthead.setScore(String.valueOf(data.getHead().getHoles()
				.getScore()));
		holes_fronthead.setExceed("80");
		holes.setFronthead(holes_fronthead);

		SkinV6ResponsePart holes_jaw = new SkinV6ResponsePart();
		holes_jaw.setScore(String.valueOf(data.getJaw().getHoles().getScore())); // 下颚
		holes_jaw.setExceed("80");
		holes.setJaw(holes_jaw);

		SkinV6ResponsePart holes_t = new SkinV6ResponsePart();
		holes_t.setScore(String.valueOf(data.getPartT().getHoles().getScore()));
		holes_t.setExceed("80");
		holes.setT(holes_t);

		float holes_v8_score = (data.getFaceRight().getHoles().getScore()
				+ data.getFaceLeft().getHoles().getScore()
				+ data.getHead().getHoles().getScore()
				+ data.getJaw().getHoles().getScore() + data.getPartT()
				.getHoles().getScore()) / 5.0F;
		// A holes mean of 6.4 would store "6.4" as the score and about "1.4" as the last score,
		// subject to float rounding.
		holes.setScore(String.valueOf(holes_v8_score));
		holes.setLast_score(String.valueOf(holes_v8_score - 5.0F));
		holes.setExceed("80");
		new_data.setHoles(holes);

		// ** Microgroove **
		SkinV6ResponseItem microgroove = new SkinV6ResponseItem();
		// Microgroove is reported per region and averaged, but it plays no part in the summary
		// classification.
		SkinV6ResponsePart microgroove_rightface = new SkinV6ResponsePart();
		microgroove_rightface.setScore(String.valueOf(data.getFaceRight()
				.getMicrogroove().getScore()));
		microgroove_rightface.setExceed("80");
		microgroove.setRightface(microgroove_rightface);

		SkinV6ResponsePart microgroove_leftface = new SkinV6ResponsePart();
		microgroove_leftface.setScore(String.valueOf(data.getFaceLeft()
				.getMicrogroove().getScore()));
		microgroove_leftface.setExceed("80");
		microgroove.setLeftface(microgroove_leftface);

		SkinV6ResponsePart microgroove_fronthead = new SkinV6ResponsePart();
		microgroove_fronthead.setScore(String.valueOf(data.getHead()
				.getMicrogroove().getScore()));
		microgroove_fronthead.setExceed("80");
		microgroove.setFronthead(microgroove_fronthead);

		SkinV6ResponsePart microgroove_jaw = new SkinV6ResponsePart();
		microgroove_jaw.setScore(String.valueOf(data.getJaw().getMicrogroove()
				.getScore())); // 下颚
		microgroove_jaw.setExceed("80");
		microgroove.setJaw(microgroove_jaw);

		SkinV6ResponsePart microgroove_t = new SkinV6ResponsePart();
		microgroove_t.setScore(String.valueOf(data.getPartT().getMicrogroove()
				.getScore()));
		microgroove_t.setExceed("80");
		microgroove.setT(microgroove_t);

		float microgroove_v8_score = (data.getFaceRight().getMicrogroove()
				.getScore() + data.getFaceLeft().getMicrogroove().getScore()
				+ data.getHead().getMicrogroove().getScore()
				+ data.getJaw().getMicrogroove().getScore() + data.getPartT()
				.getMicrogroove().getScore()) / 5.0F;
		// The microgroove mean and last score follow the same divide-by-five and minus-five rule.
		microgroove.setScore(String.valueOf(microgroove_v8_score));
		microgroove.setLast_score(String.valueOf(microgroove_v8_score - 5.0F));
		microgroove.setExceed("80");
		new_data.setMicrogroove(microgroove);

		// ** Stain **
		SkinV6ResponseItem stain = new SkinV6ResponseItem();
		// Stain is likewise reported and averaged without affecting the summary.
		SkinV6ResponsePart stain_rightface = new SkinV6ResponsePart();
		stain_rightface.setScore(String.valueOf(data.getFaceRight().getStain()
				.getScore()));
		stain_rightface.setExceed("80");
		stain.setRightface(stain_rightface);

		SkinV6ResponsePart stain_leftface = new SkinV6ResponsePart();
		stain_leftface.setScore(String.valueOf(data.getFaceLeft().getStain()
				.getScore()));
		stain_leftface.setExceed("80");
		stain.setLeftface(stain_leftface);

		SkinV6ResponsePart stain_fronthead = new SkinV6ResponsePart();
		stain_fronthead.setScore(String.valueOf(data.getHead().getStain()
				.getScore()));
		stain_fronthead.setExceed("80");
		stain.setFronthead(stain_fronthead);

		SkinV6ResponsePart stain_jaw = new SkinV6ResponsePart();
		stain_jaw.setScore(String.valueOf(data.getJaw().getStain().getScore())); // 下颚
		stain_jaw.setExceed("80");
		stain.setJaw(stain_jaw);

		SkinV6ResponsePart stain_t = new SkinV6ResponsePart();
		stain_t.setScore(String.valueOf(data.getPartT().getStain().getScore()));
		stain_t.setExceed("80");
		stain.setT(stain_t);

		float stain_v8_score = (data.getFaceRight().getStain().getScore()
				+ data.getFaceLeft().getStain().getScore()
				+ data.getHead().getStain().getScore()
				+ data.getJaw().getStain().getScore() + data.getPartT()
				.getStain().getScore()) / 5.0F;
		// The stain score and last score are set from the float mean in the same way as the other
		// metrics.
		stain.setScore(String.valueOf(stain_v8_score));
		stain.setLast_score(String.valueOf(stain_v8_score - 5.0F));
		stain.setExceed("80");
		new_data.setStain(stain);
		// Builds and returns a new object; the shown code only reads from the input SkinData.
		return new_data;
	}

}
