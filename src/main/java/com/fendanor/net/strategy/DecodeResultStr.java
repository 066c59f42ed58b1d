/*
 * Maps one response string to another, decoded string.
 */
package com.fendanor.net.strategy;

public interface DecodeResultStr {
    public String decode(String resultStr);
}
