/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal: 32 characters for
 * MD5's 16-byte digest.
 */
package com.dalroro.android.common.utils;

import java.security.MessageDigest;

public class Md5Util
{
  public static String charsetName = "UTF-8";

  public static String md5Hex(String paramString)
  {
    MessageDigest localMessageDigest;
    try
    {
      // If the platform has no MD5 provider, the exception is logged and printed and the method
      // returns an empty string.
      localMessageDigest = MessageDigest.getInstance("MD5");
    }
    catch (Exception localException)
    {
      LogUtil.info(localException.toString());
      localException.printStackTrace();
      return "";
    }
    // Each char is truncated to its low byte before hashing
    char[] arrayOfChar = paramString.toCharArray();
    byte[] arrayOfByte1 = new byte[arrayOfChar.length];
    for (int i = 0; i < arrayOfChar.length; i++)
    {
      arrayOfByte1[i] = ((byte)arrayOfChar[i]);
    }
    byte[] arrayOfByte2 = localMessageDigest.digest(arrayOfByte1);
    StringBuffer localStringBuffer = new StringBuffer();
    for (int k = 0; k < arrayOfByte2.length; k++)
    {
      // Masking turns the signed byte into 0..255; values under 16 get a leading zero, so each
      // byte gives exactly two digits, e.g. 0x0a becomes "0a", not "a".
      int m = 0xFF & arrayOfByte2[k];
      if (m < 16)
        localStringBuffer.append("0");
      localStringBuffer.append(Integer.toHexString(m));
    }
    String str = localStringBuffer.toString();
    return str;
  }
}
