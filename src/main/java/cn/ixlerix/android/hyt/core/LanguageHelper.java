/*
 * Maps the default locale's language to a number: 2 when it is "en", otherwise 1.
 */
package cn.ixlerix.android.hyt.core;

import java.util.Locale;

public class LanguageHelper {
	
	/** 英文返回2，其余语言返回1 */
	public static int getLanguageCode()
	{
		String language = Locale.getDefault().getLanguage();
		if(!language.equals("cn"))
		{
			if(language.equals("en"))
			{
				return 2;
			}
		}
		
		return 1;
	}
}
