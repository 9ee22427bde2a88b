package com.dalroro.android.common;

public final class R {
}
