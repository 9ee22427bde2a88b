package com.dalroro.android.common;

/**
 * Animation resource ids. Each value must match the packaged resources.
 */
public final class R$anim {
    public static final int pop_push_bottom_in=0x7f040004;
    public static final int pop_push_bottom_out=0x7f040005;
}
