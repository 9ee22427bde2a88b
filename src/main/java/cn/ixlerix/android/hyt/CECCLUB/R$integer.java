/*
 * Holds one integer resource ID; its type byte 0x0c differs from the drawable IDs' 0x02.
 */
package cn.ixlerix.android.hyt.CECCLUB;

/**
 *===============================================================
 * 自动生成文件,请勿手动修改
 *===============================================================
 */
public final class R$integer {
	public static final int index_activity=0x7f0c0000;
}
