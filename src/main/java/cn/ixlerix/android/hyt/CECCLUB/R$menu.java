/*
 * Holds integer resource ids for the app's two menu definitions.
 */
package cn.ixlerix.android.hyt.CECCLUB;

public final class R$menu {
    public static final int main_menu = 2131558400;
    public static final int refresh_menu = 2131558401;
}
