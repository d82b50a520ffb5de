package com.brasarel.mohuanshow.permission;

/**
 * A guide step that a strategy may build for an action type (IPermissionGuideStrategy
 * createGuideItem). The base strategy builds none.
 */
public abstract class AbstractGuideItem {
}
