/*
 * Classifies a file extension as "audio", "video" or "photo" through a fixed lookup table.
 * ThumbnailTask uses it to reject picked files whose extension does not map to "photo".
 */
package com.dalroro.android.common.utils;

import java.util.HashMap;
import java.util.Map;

public class MediaTypeMap
{
  private static Map<String, String> extensionTypes = new HashMap<>();

  static
  {
    extensionTypes.put("mp3", "audio");
    extensionTypes.put("mid", "audio");
    extensionTypes.put("midi", "audio");
    extensionTypes.put("asf", "audio");
    extensionTypes.put("wm", "audio");
    extensionTypes.put("wma", "audio");
    extensionTypes.put("wmd", "audio");
    extensionTypes.put("amr", "audio");
    extensionTypes.put("wav", "audio");
    // "3gpp" maps to audio while "3gp" below maps to video.
    extensionTypes.put("3gpp", "audio");
    extensionTypes.put("mod", "audio");
    extensionTypes.put("mpc", "audio");
    extensionTypes.put("fla", "video");
    extensionTypes.put("flv", "video");
    // "wav" is put twice; both puts map it to "audio".
    extensionTypes.put("wav", "audio");
    extensionTypes.put("wmv", "video");
    extensionTypes.put("avi", "video");
    extensionTypes.put("rm", "video");
    extensionTypes.put("rmvb", "video");
    extensionTypes.put("3gp", "video");
    extensionTypes.put("mp4", "video");
    extensionTypes.put("mov", "video");
    extensionTypes.put("swf", "video");
    // The key "null" holds the answer that getMediaType gives for a null argument, so a null
    // extension counts as "video".
    extensionTypes.put("null", "video");
    extensionTypes.put("jpg", "photo");
    extensionTypes.put("jpeg", "photo");
    extensionTypes.put("png", "photo");
    extensionTypes.put("bmp", "photo");
    extensionTypes.put("gif", "photo");
  }

  /**
   * Lowercases the extension before lookup, so "MP3" finds "audio". An extension not in the table,
   * such as "txt", returns null.
   */
  public static String getMediaType(String paramString)
  {
    String str1 = extensionTypes.get("null");
    return paramString != null ? extensionTypes.get(paramString.toLowerCase()) : str1;
  }
}
