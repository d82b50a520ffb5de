/*
 * Marker interface with no methods, implemented by VivoGuildActivity.
 */
package com.brasarel.mohuanshow.permission.vivo;

public interface VivoGuildCallback {
}
