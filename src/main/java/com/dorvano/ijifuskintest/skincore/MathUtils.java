/*
 * Scalar helpers for color and score computation: a clamp that accepts its bounds in either order,
 * and two piecewise-linear lookups over ascending or descending knot tables.
 */
package com.dorvano.ijifuskintest.skincore;

public class MathUtils {
    // 将val限制在min与max之间（两者顺序不限）
    public static float clamp(float val, float min, float max) {
        boolean b1 = (val >= min) && (val <= max);
        boolean b2 = (val >= max) && (val <= min);

        if (!(b1 || b2)) {
            boolean b3 = (min >= val) && (min <= max);
            boolean b4 = (min >= max) && (min <= val);

            return (b3 || b4) ? min : max;
        }
        return val;
    }


    //线性插值
    public static float interpolate(float[] intervalsX, float[] outY, float x) {
        float currentX, nextX;
        for (int index = 0; index < intervalsX.length; ++index) {

            currentX = intervalsX[index];
            if (index == intervalsX.length - 1)
                nextX = currentX;
            else
                nextX = intervalsX[index + 1];
            if ((index == 0) && (x <= currentX)) {
                return 0.0f;
            } else if ((index == intervalsX.length - 1) && (x >= nextX)) {
                return 10.0f;
            }

            if (currentX == x) {
                return outY[index];
            }
            if (x>currentX&&x<nextX)
            {
                float weight=(x-currentX)/(nextX-currentX);
                return (outY[index])+(outY[index+1]-outY[index])*weight;
            }

        }
        return 0.0f;
    }


    //线性插值（区间递减）
    public static float interpolateDescending(float[] intervalsX, float[] outY, float x) {
        float currentX, nextX;
        for (int index = 0; index < intervalsX.length; ++index) {

            currentX = intervalsX[index];
            if (index == intervalsX.length - 1)
                nextX = currentX;
            else
                nextX = intervalsX[index + 1];
            if ((index == 0) && (x >= currentX)) {
                return 0.0f;
            } else if ((index == intervalsX.length - 1) && (x <= nextX)) {
                return 10.0f;
            }

            if (currentX == x) {
                return outY[index];
            }
            if (x<currentX&&x>nextX)
            {
                float weight=(x-currentX)/(nextX-currentX);
                return (outY[index])+(outY[index+1]-outY[index])*weight;
            }

        }
        return 0.0f;
    }

}
