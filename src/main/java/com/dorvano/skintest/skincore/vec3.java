/*
 * Three-float RGB vector that img uses for pixel values; initRGB and initWithvec3 return the same
 * object for chaining, and add and mul change it in place.
 */
package com.dorvano.skintest.skincore;

public class vec3 {
    public float r = 0;
    public float g = 0;
    public float b = 0;

    public void add(vec3 other) {
        this.r += other.r;
        this.g += other.g;
        this.b += other.b;
    }

    /**
     * Euclidean distance between two colours; norm is the distance from zero.
     */
    public double getDist(vec3 other) {
        return Math.sqrt(
                Math.pow(this.r - other.r, 2)
                        + Math.pow(this.g - other.g, 2)
                        + Math.pow(this.b - other.b, 2));
    }

    public vec3 initRGB(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
        return this;
    }

    public vec3 initWithvec3(vec3 in) {
        this.r = in.r;
        this.g = in.g;
        this.b = in.b;
        return this;
    }

    public void mul(float f) {
        this.r *= f;
        this.g *= f;
        this.b *= f;
    }

    public double norm() {
        return Math.sqrt(Math.pow(this.r, 2) + Math.pow(this.g, 2) + Math.pow(this.b, 2));
    }
}
