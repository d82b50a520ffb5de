package com.brasarel.mohuanshow.permission.dialer.base.attached;

/**
 * findPluginSkin returns these, and setSkin applies their skin field.
 */
public class PluginSkin extends PluginHolder {

}
