/*
 * Mutable RGB triple of floats with vector-style helpers. Channels are not limited to 0..255, and
 * img uses -1 in every channel as an out-of-range marker.
 */
package com.dorvano.ijifuskintest.skincore;

public class RgbColor {
    public float red = 0;
    public float green = 0;
    public float blue = 0;

    /**
     * Euclidean norm of the color as a 3D vector; for example, (3, 4, 0) gives 5.
     */
    public double length() {
        return Math.sqrt(Math.pow(red, 2) + Math.pow(green, 2) + Math.pow(blue, 2));
    }

    /**
     * Returns this, so creation and assignment can chain.
     */
    public RgbColor set(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
        return this;
    }

    public RgbColor copyFrom(RgbColor c) {
        red = c.red;
        green = c.green;
        blue = c.blue;
        return this;
    }

    public void scale(float val) {
        red *= val;
        green *= val;
        blue *= val;
    }

    public double distance(RgbColor c) {
        return Math.sqrt(Math.pow(red - c.red, 2) + Math.pow(green - c.green, 2) + Math.pow(blue - c.blue, 2));
    }

    public void add(RgbColor c) {
        red += c.red;
        green += c.green;
        blue += c.blue;
    }

}
