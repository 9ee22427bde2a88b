package com.dalroro.api;

public final class R {
}
