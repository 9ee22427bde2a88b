/*
 * Holds the integer resource id of one XML resource, setting.
 */
package cn.ixlerix.android.hyt.CECCLUB;

public final class R$xml {
    public static final int setting = 2131034112;
}
