package com.pellalix.xy2;

public final class R {
    private R() {}
}
