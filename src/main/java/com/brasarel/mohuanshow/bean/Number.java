package com.brasarel.mohuanshow.bean;

/**
 * One key of the call screen's keypad: the digit or sign it sends and the letters printed under it.
 */
public class Number {
    private char number;
    private String letters;

    public Number(char number) {
        this(number, "");
    }

    public Number(char number, String letters) {
        this.number = number;
        this.letters = letters;
    }

    public char getNumber() {
        return number;
    }

    public String getLetters() {
        return letters;
    }
}
