/*
 * Looks up localized strings by resource id or by key name, and returns an empty string instead of
 * throwing when a lookup fails.
 */
package cn.ixlerix.android.hyt.core;

import android.content.Context;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

public class StringResourceHelper {
	
	private static ResourceTool resourceProvider;
	static ResourceTool getResourceProvider(Context activity){
		// Created from the first context seen, then reused for every later call, whatever context
		// that call passes.
		if(resourceProvider == null ){
			resourceProvider = 
				ResourceManager.getResourceTool(activity);
		}
		
		return resourceProvider;
	}
	
	public static String getString(Context activity, int id){
		String str = "";
		try 
		{
			str = activity.getString(id);
		} 
		catch (Exception e) {
			
		}
		
		return str;
	}
	
	public static String getStringByKey(Context activity, String key){
		String str = "";
		try 
		{
			resourceProvider = getResourceProvider(activity);
			str = activity.getString(resourceProvider.getStringId(key));
		} 
		catch (Exception e) {
			
		}
		
		return str;
	}
	
	public static String getFormattedString(Context activity, String key, Object...args){
		String orignalString = getStringByKey(activity,key);
		// A failed key lookup yields "", and formatting "" gives "", so args are then ignored. A
		// template whose placeholders don't fit args still throws from String.format, because only
		// the lookup is guarded.
		String str =
			String.format(orignalString, args);
		
		return str;
	}
}
