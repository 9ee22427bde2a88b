package com.dalroro.api;

/**
 * Ids must equal those in the built resource table. Callers inline them at compile time, so a
 * changed value only takes effect after they are recompiled.
 */
public final class R$anim {
	public static final int pop_push_bottom_in=0x7f040004;
    public static final int pop_push_bottom_out=0x7f040005;
}
