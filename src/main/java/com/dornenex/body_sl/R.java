package com.dornenex.body_sl;

public final class R {
    private R() {
    }
}
