/*
 * Loads a fixed set of icon and text typefaces from the app's asset fonts folder once, when the
 * class is first initialized, and exposes them as static fields. The static block fills each field
 * through loadTypefaceOrDefault, which reads through a package-scoped Hashtable cache in
 * loadTypeface and falls back to the bold default on failure. getTypeface then maps an asset path
 * back to the matching preloaded field, so callers never touch the assets themselves.
 */
package com.brasarel.mohuanshow.permission.dialer.base.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

import java.util.Hashtable;

public class IconFonts{
	public static Typeface icon1Font;
	public static Typeface icon2Font;
	public static Typeface icon3Font;
	public static Typeface icon4Font;
	public static Typeface dialerIcon1Font;
	public static Typeface dialerIcon2Font;
	public static Typeface dialerIcon3Font;
	public static Typeface dialerIcon4Font;
	public static Typeface dialerIcon5Font;
	public static Typeface dialerIcon6Font;
	public static Typeface dialer01Font;
	public static Typeface andes1Font;
	public static Typeface andes2Font;
	/**
	 * Keyed by package name plus asset path, and it ends up holding only the typefaces that loaded
	 * successfully.
	 */
	private static Hashtable cache = new Hashtable();

	static{
		// Every field starts as the bold default before any asset is read.
		icon1Font = icon2Font = icon3Font = icon4Font = dialerIcon1Font = dialerIcon2Font = dialerIcon3Font = dialerIcon4Font = dialerIcon5Font = dialerIcon6Font = dialer01Font = andes1Font = andes2Font = Typeface.DEFAULT_BOLD;
		// One context serves all thirteen loads, and its package name forms part of each cache
		// key.
		Context context = BaseUtil.getContext();
		icon1Font = loadTypefaceOrDefault(context,"fonts/icon1.ttf",Typeface.DEFAULT_BOLD);
		icon2Font = loadTypefaceOrDefault(context,"fonts/icon2.ttf",Typeface.DEFAULT_BOLD);
		icon3Font = loadTypefaceOrDefault(context,"fonts/icon3.ttf",Typeface.DEFAULT_BOLD);
		icon4Font = loadTypefaceOrDefault(context,"fonts/icon4.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon1Font = loadTypefaceOrDefault(context,"fonts/dialer_icon1.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon2Font = loadTypefaceOrDefault(context,"fonts/dialer_icon2.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon3Font = loadTypefaceOrDefault(context,"fonts/dialer_icon3.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon4Font = loadTypefaceOrDefault(context,"fonts/dialer_icon4.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon5Font = loadTypefaceOrDefault(context,"fonts/dialer_icon5.ttf",Typeface.DEFAULT_BOLD);
		dialerIcon6Font = loadTypefaceOrDefault(context,"fonts/dialer_icon6.ttf",Typeface.DEFAULT_BOLD);
		dialer01Font = loadTypefaceOrDefault(context,"fonts/dialer01.ttf",Typeface.DEFAULT_BOLD);
		andes1Font = loadTypefaceOrDefault(context,"fonts/Andes_1.ttf",Typeface.DEFAULT_BOLD);
		andes2Font = loadTypefaceOrDefault(context,"fonts/Andes_2.ttf",Typeface.DEFAULT_BOLD);
	}

	/**
	 * Returns the preloaded typeface for the given asset path, or Typeface.DEFAULT if unknown.
	 */
	public static Typeface getTypeface(String s)
	{
		// Matching ignores case, so "FONTS/ICON1.TTF" also returns icon1Font. A null or unlisted
		// path yields the regular default, not the bold default that the loader falls back to.
		if("fonts/icon1.ttf".equalsIgnoreCase(s))
			return icon1Font;
		else if("fonts/dialer_icon1.ttf".equalsIgnoreCase(s))
			return dialerIcon1Font;
		else if("fonts/icon2.ttf".equalsIgnoreCase(s))
			return icon2Font;
		else if("fonts/dialer_icon2.ttf".equalsIgnoreCase(s))
			return dialerIcon2Font;
		else if("fonts/icon3.ttf".equalsIgnoreCase(s))
			return icon3Font;
		else if("fonts/dialer_icon3.ttf".equalsIgnoreCase(s))
			return dialerIcon3Font;
		else if("fonts/dialer_icon4.ttf".equalsIgnoreCase(s))
			return dialerIcon4Font;
		else if("fonts/icon4.ttf".equalsIgnoreCase(s))
			return icon4Font;
		else if("fonts/dialer_icon5.ttf".equalsIgnoreCase(s))
			return dialerIcon5Font;
		else if("fonts/dialer_icon6.ttf".equalsIgnoreCase(s))
			return dialerIcon6Font;
		else if("fonts/Andes_1.ttf".equalsIgnoreCase(s))
			return andes1Font;
		else if("fonts/Andes_2.ttf".equalsIgnoreCase(s))
			return andes2Font;
		else if("fonts/dialer01.ttf".equalsIgnoreCase(s))
			return dialer01Font;
		else
			return Typeface.DEFAULT;
	}

	public static void useTypeface(Typeface typeface)
	{
		 
	}
	
	/**
	 * Turns a null from loadTypeface, caused by an empty path or an unreadable asset, into the
	 * given fallback.
	 */
	private static Typeface loadTypefaceOrDefault(Context context,String file,Typeface defaultFont){
		Typeface type = loadTypeface(context, file);
		return type != null ? type : defaultFont;
	}
	
	private static Typeface loadTypeface(Context context,String file){
		// For example, file "fonts/icon1.ttf" under package "pkg" gives the key
		// "pkg:fonts/icon1.ttf".
		String key = context.getPackageName()+":"+file;
		Typeface typeface = (Typeface) cache.get(key);
		if(typeface != null){
			return typeface;
		}else if(!TextUtils.isEmpty(file)){
			try{				
				// A missing or corrupt asset leaves typeface null instead of propagating the
				// exception.
				typeface = Typeface.createFromAsset(context.getAssets(),file);
			}catch(Exception ignor){}
			
			try{				
				// Hashtable rejects a null value with NullPointerException, so a failed load is
				// never cached and is tried again on the next call with the same key.
				cache.put(key, typeface);
			}catch(Exception ignor){}
		}
		return typeface;
	}
}
