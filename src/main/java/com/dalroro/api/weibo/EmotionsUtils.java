/*
 * Maps Weibo emoticon phrases such as [哈哈] to asset paths of their GIF images. The lookup table is
 * built lazily on the first query and kept in a static map for the rest of the process. Unknown
 * phrases give null.
 */
package com.dalroro.api.weibo;

import java.util.HashMap;

public class EmotionsUtils {
	
	/**
	 * Null until the first getEmotion call; after that it holds one entry per phrase.
	 */
	private static HashMap<String, String> map;

	public static String getEmotion(String phrase) {
		
		if(map == null) {
			init();
		}
		// HashMap.get returns null for any phrase that is not in the table, so callers must handle
		// a missing image.
		return map.get(phrase);
	}
	
	private static void init() {
		
		
		map = new HashMap<String, String>();
		
		String[] emotiones = new String[]{
		    "[呵呵]", "[嘻嘻]", "[哈哈]", "[爱你]", "[晕]", "[泪]",  //6
		    "[馋嘴]", "[哼]", "[抱抱]", "[可爱]", "[怒]", "[汗]",  //12
		    "[困]", "[害羞]", "[睡觉]", "[钱]", "[偷笑]", "[酷]",  //18
		    "[衰]", "[吃惊]", "[闭嘴]", "[鄙视]", "[挖鼻屎]", "[花心]",   //24
		    "[鼓掌]", "[失望]", "[\u601d\ufffd?]", "[生病]", "[亲亲]", "[怒骂]",  //30
		    "[太开心]", "[懒得理你]", "[右哼哼]", "[左哼哼]", "[good]", "[赞]",  //36
		    "[疑问]", "[弱]", "[耶]", "[伤心]", "[心]","[给力]","[钟]"  
			};
		// Phrases and file names are paired only by array index, so both arrays must keep the same
		// order. Inserting an entry into one array shifts every later pairing.
		String sinaFilenames[] = {
		    "smile.gif","tooth.gif","laugh.gif","love.gif","dizzy.gif","sad.gif",
		    "cz_thumb.gif", "hate.gif","bb_thumb.gif","tz_thumb.gif", "angry.gif","sweat.gif", 
		    "sleepy.gif", "shame_thumb.gif", "sleep_thumb.gif", "money_thumb.gif", "hei_thumb.gif",
		    "cool_thumb.gif", "cry.gif", "cj_thumb.gif", "bz_thumb.gif", "bs2_thumb.gif", "kbs_thumb.gif",
		    "hs_thumb.gif", "gz_thumb.gif", "sw_thumb.gif", "sk_thumb.gif", "sb_thumb.gif",
		    "qq_thumb.gif", "nm_thumb.gif", "mb_org.gif", "ldln_thumb.gif", "yhh_org.gif",
		    "zhh_org.gif", "good_thumb.gif", "z2_thumb.gif", 
		    "yw_thumb.gif","sad_thumb.gif", "ye_thumb.gif", "unheart.gif", "heart.gif", 
		    "geili_thumb.gif", "clock_thumb.gif"
		};
		
		
		int len = emotiones.length;
		int len2 = sinaFilenames.length;
		
		for(int i = 0; i < len; i ++) {
			String phrase = emotiones[i];
			
			// Stops at the shorter array, so a length mismatch drops the trailing phrases instead
			// of throwing; both arrays currently hold 43 entries.
			if(i >= len2) {
				break;
			}
			String fileName = "assets://weibo/face/" + sinaFilenames[i];
			map.put(phrase, fileName);
		}
	}
}
