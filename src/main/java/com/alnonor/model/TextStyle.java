/*
 * Three public int fields are filled together by the constructor; they stay writable afterwards,
 * and nothing checks their range.
 */
package com.alnonor.model;

public class TextStyle {

    public int color;
    public int border;
    public int borderSize;

    public TextStyle(int color, int border, int borderSize) {
        this.color = color;
        this.border = border;
        this.borderSize = borderSize;
    }
}
