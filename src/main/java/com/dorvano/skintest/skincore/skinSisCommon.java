/*
 * Static helpers for score tables: a median and three piecewise-linear lookups that turn a
 * measured level into a score. Each lookup uses a table of breakpoints (column 0) and scores
 * (column 1), with fixed results of 0 and 10 at the ends. calculateColor expects ascending
 * breakpoints, calculateNotColor expects descending ones, and NoCardcalculateColor works out the
 * direction from its five entries. getMiddleNum picks the middle of three values, which lets
 * NoCardcalculateColor test whether a level lies between two breakpoints in either order.
 */
package com.dorvano.skintest.skincore;

import java.util.Arrays;

public class skinSisCommon {
    //获得array的中位数
    public static float getMedianNum(float[] array) {
        // Sorts a copy and returns its entry at length/2, so the caller's array keeps its order
        // and needs at least one entry. Example: {9, 1, 5, 3, 7} gives 5.
        float[] sorted = array.clone();
        Arrays.sort(sorted);
        return sorted[sorted.length/2];
    }

//    线性插值计算
//    输入1：赋分表，用于处理滧斑级数得到的斑块面积，row*column
//    输入2：滧斑级数计算的对应赋分表中某个面积的位数和对应色值
//    输出：针对于输入2，滧斑评分
    public static float calculateColor(float[] colorWeightColumn0, float[] colorWeightColumn1, float colorLevel){
        // Breakpoints must ascend. A level at or below the first gives 0 rather than column1[0],
        // and one at or above the last gives 10. A level equal to an inner breakpoint gives that
        // breakpoint's score, and one between two breakpoints gives the linear blend of their
        // scores. Example: column0 {10, 20, 30}, column1 {2, 5, 8} and level 25 give 5 + 3 * (5 /
        // 10) = 6.5. Empty tables give 0.
        float DermaMelAfterWeight = 0f;
        for(int i=0; i<colorWeightColumn0.length; i++){
            float colorWeightTemp1 = colorWeightColumn0[i];
            float colorWeightTemp2;
            if(i == colorWeightColumn0.length - 1){
                colorWeightTemp2 = colorWeightTemp1;
            }else{
                colorWeightTemp2 = colorWeightColumn0[i+1];
            }
            if(i == 0 && colorLevel <= colorWeightTemp1){
                DermaMelAfterWeight = 0;
                break;
            }else if(i == colorWeightColumn0.length - 1 && colorLevel >= colorWeightTemp2){
                DermaMelAfterWeight = 10;
                break;
            }
            if(colorWeightTemp1 == colorLevel){
                DermaMelAfterWeight = colorWeightColumn1[i];
                break;
            }else if(colorLevel > colorWeightTemp1 && colorLevel < colorWeightTemp2){
                DermaMelAfterWeight = colorWeightColumn1[i] + (colorWeightColumn1[i + 1] -
                        colorWeightColumn1[i])*((colorLevel - colorWeightTemp1)/
                        (colorWeightTemp2 - colorWeightTemp1));
                break;
            }
        }
        return DermaMelAfterWeight;
    }

    // 赋分表固定为5档
    public static float NoCardcalculateColor(float[] colorWeightColumn0, float[] colorWeightColumn1, float colorLevel){
        float result = 0f;
        // Reads exactly five entries from each column. The first-entry test compares column0[4]
        // with column0[0] to find the direction: an ascending table gives 0 for levels at or below
        // the first breakpoint, and a descending one gives 0 for levels at or above it. A level
        // that reaches the fifth entry at or above it gives 10. Example: column0 {50, 40, 30, 20,
        // 10}, column1 {0, 2, 4, 6, 8} and level 35 give 2 + 2 * (-5 / -10) = 3.
        for(int i=0; i<5; i++){
            float colorWeightTemp1 = colorWeightColumn0[i];
            float colorWeightTemp2;
            if(i == 4){
                colorWeightTemp2 = colorWeightTemp1;
            }else{
                colorWeightTemp2 = colorWeightColumn0[i+1];
            }
            if(i == 0 && (colorWeightColumn0[4] >= colorWeightTemp1 ? colorLevel <= colorWeightTemp1 : colorLevel >= colorWeightTemp1)){
                break;
            }else if(i == 4 && colorLevel >= colorWeightTemp2){
                result = 10;
                break;
            }
            if(colorWeightTemp1 == colorLevel){
                result = colorWeightColumn1[i];
                break;
            }else if (getMiddleNum(colorLevel, colorWeightTemp1, colorWeightTemp2) == colorLevel){
                if (colorWeightTemp2 >= colorWeightTemp1) {
                    float moiPolation = colorWeightColumn1[i] + (colorWeightColumn1[i + 1] -
                            colorWeightColumn1[i]) * ((colorLevel - colorWeightTemp1) /
                            (colorWeightTemp2 - colorWeightTemp1));
                    result = moiPolation;
                } else {
                    float moiPolation = colorWeightColumn1[i] + (colorWeightColumn1[i + 1] -
                            colorWeightColumn1[i]) * ((colorLevel - colorWeightTemp1) /
                            (colorWeightTemp2 - colorWeightTemp1));
                    result = moiPolation;
                }
                break;
            }
        }
        return result;
    }

    public static float calculateNotColor(float[] colorWeightColumn0, float[] colorWeightColumn1, float colorLevel){
        // Mirrors calculateColor for descending breakpoints: a level at or above the first gives
        // 0, and one at or below the last gives 10. A level strictly between two neighbours is
        // interpolated. Example: column0 {30, 20, 10}, column1 {2, 5, 8} and level 15 give 5 + 3 *
        // ((15 - 20) / (10 - 20)) = 6.5.
        float DermaMelAfterWeight = 0f;
        for(int i=0; i<colorWeightColumn0.length; i++){
            float colorWeightTemp1 = colorWeightColumn0[i];
            float colorWeightTemp2;
            if(i == colorWeightColumn0.length - 1){
                colorWeightTemp2 = colorWeightTemp1;
            }else{
                colorWeightTemp2 = colorWeightColumn0[i+1];
            }
            if(i == 0 && colorLevel >= colorWeightTemp1){
                DermaMelAfterWeight = 0;
                break;
            }else if(i == colorWeightColumn0.length - 1 && colorLevel <= colorWeightTemp2){
                DermaMelAfterWeight = 10;
                break;
            }
            if(colorWeightTemp1 == colorLevel){
                DermaMelAfterWeight = colorWeightColumn1[i];
                break;
            }else if(colorLevel < colorWeightTemp1 && colorLevel > colorWeightTemp2){
                DermaMelAfterWeight = colorWeightColumn1[i] + (colorWeightColumn1[i + 1] -
                        colorWeightColumn1[i])*((colorLevel - colorWeightTemp1)/
                        (colorWeightTemp2 - colorWeightTemp1));
                break;
            }
        }
        return DermaMelAfterWeight;
    }

    /**
     * Returns the median of three values, preferring b on ties. Example: (5, 8, 2) gives 5, and
     * (9, 8, 2) gives 8.
     */
    public static float getMiddleNum(float b, float x, float y) {
        float returnvalue = 0;
        if ((b >= x && b <= y) || (b >= y && b <= x)) {
            returnvalue = b;
        } else if ((x >= b && x <= y) || (x >= y && x <= b)) {
            returnvalue = x;
        } else {
            returnvalue = y;
        }
        return returnvalue;
    }
}
