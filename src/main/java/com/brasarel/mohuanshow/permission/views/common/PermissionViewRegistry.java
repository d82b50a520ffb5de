/*
 * Per-vendor table that turns a guide drawable id into its wrapper. Subclasses fill four
 * SparseIntArrays during construction: three map drawable id to layout id, and the app-independent
 * map only needs a non-zero value. createViewByResId takes the first map, in styleMaps order, that
 * holds the id and builds the matching HintViewStyle wrapper.
 */
package com.brasarel.mohuanshow.permission.views.common;

import android.util.SparseIntArray;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public abstract class PermissionViewRegistry {

	private final SparseIntArray logoNameLayouts = new SparseIntArray();
	private final SparseIntArray nameOnlyLayouts = new SparseIntArray();
	private final SparseIntArray logoOnlyLayouts = new SparseIntArray();
	private final SparseIntArray appIndependentIds = new SparseIntArray();

	private final SparseIntArray[] styleMaps = {logoNameLayouts, nameOnlyLayouts,
			logoOnlyLayouts, appIndependentIds};

	private int[] cachedIds = null;

	/**
	 * The fill hooks run inside this constructor, before subclass fields are initialized, so each
	 * should only fill the map it is given.
	 */
	public PermissionViewRegistry() {
		fillLogoNameMap(logoNameLayouts);
		fillNameOnlyMap(nameOnlyLayouts);
		fillLogoOnlyMap(logoOnlyLayouts);
		fillAppIndependentMap(appIndependentIds);
	}

	protected abstract void fillAppIndependentMap(SparseIntArray map);

	/**
	 * SparseIntArray.get returns 0 for a missing key, so an id mapped to 0 counts as absent.
	 */
	private SparseIntArray findStyleMap(int id) {
		for (SparseIntArray map : styleMaps) {
			int styleType = map.get(id);
			if (styleType != 0) {
				return map;
			}
		}
		throw new RuntimeException("No map found.");
	}

	/**
	 * Returns the 1-based index of the first map holding the id; an id in both logoNameLayouts and
	 * appIndependentIds yields 1, so the earlier map wins.
	 */
	private int findStyleType(int id) {
		for (int i = 0; i < styleMaps.length; i++) {
			int styleType = styleMaps[i].get(id);
			if (styleType != 0) {
				return i + 1;
			}
		}
		throw new RuntimeException("No correct type found.");
	}

	/**
	 * Built once and then reused, so maps changed after the first call are not reflected; an id
	 * stored in two maps appears twice.
	 */
	public int[] getAllResIds() {
		if (cachedIds != null) {
			return cachedIds;
		}

		int count = 0;
		for (SparseIntArray map : styleMaps) {
			count += map.size();
		}
		cachedIds = new int[count];
		int index = 0;
		for (int i = 0; i < logoNameLayouts.size(); i++) {
			cachedIds[index++] = logoNameLayouts.keyAt(i);
		}
		for (int i = 0; i < nameOnlyLayouts.size(); i++) {
			cachedIds[index++] = nameOnlyLayouts.keyAt(i);
		}
		for (int i = 0; i < logoOnlyLayouts.size(); i++) {
			cachedIds[index++] = logoOnlyLayouts.keyAt(i);
		}
		for (int i = 0; i < appIndependentIds.size(); i++) {
			cachedIds[index++] = appIndependentIds.keyAt(i);
		}

		return cachedIds;
	}

	public IPermissionWrapperView createViewByResId(int id) {
		int styleType = findStyleType(id);
		switch (styleType) {
			case 1:
				// 带logo和名字的
				return new HintViewStyleLogoName(id, findStyleMap(id).get(id));
			case 2:
				// 只有名字的
				return new HintViewStyleNameOnly(id, findStyleMap(id).get(id));
			case 3:
				// 只有图标的
				return new HintViewStyleLogoOnly(id, findStyleMap(id).get(id));
			case 4:
				// 与App无关的提示图
				return new HintViewStyleAppIndependent(id);
			// findStyleType only returns 1 to 4 or throws, so this is reached only if styleMaps
			// gains a map with no matching case.
			default:
				throw new RuntimeException("Wrong given style type.");
		}
	}

	protected abstract void fillLogoNameMap(SparseIntArray map);

	protected void fillNameOnlyMap(SparseIntArray map) {
	}

	protected void fillLogoOnlyMap(SparseIntArray map) {
	}
}
