package com.brasarel.mohuanshow.base.pref;

/**
 * Switches the preference classes' debug logging.
 */
class PrefsFlags {
    static boolean enabled = false;
}
