/*
 * Declares three config getters, each of which throws NullPointerException when called.
 */
package com.brasarel.mohuanshow.task;

public class PlaceholderConfig {

    public int getAdSlotCount() {
        throw null;
    }

    public String getAdCodeId() {
        throw null;
    }

    public String getAdTitle() {
        throw null;
    }
}
