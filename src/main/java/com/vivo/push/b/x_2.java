/*
 * Carries one int field, starting at 0, with the constructor passing 2011 to the superclass. c
 * hands the field to data.a under a fixed key; d(d_2) restores it from data.b with that key.
 */
package com.vivo.push.b;

import com.vivo.push.d_2;
import com.vivo.push.v_2;

public final class x_2 extends v_2 {
    private int a = 0;

    public x_2() {
        super(2011);
    }

    @Override
    public final String toString() {
        return "PushModeCommand";
    }

    @Override
    protected final void c(d_2 data) {
        data.a("com.bbk.push.ikey.MODE_TYPE", this.a);
    }

    @Override
    protected final void d(d_2 data) {
        // If the key is absent, data.b gets 0 as its fallback.
        this.a = data.b("com.bbk.push.ikey.MODE_TYPE", 0);
    }

    public final int e() {
        return this.a;
    }

    @Override
    public final boolean d() {
        return true;
    }
}
