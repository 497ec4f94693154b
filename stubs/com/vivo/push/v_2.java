// Stand-in for the vivo push SDK's internal command base (minified v_2, kept as the repo file com/vivo/push/b/x_2 names it): a command that writes and reads its fields through a d_2.
package com.vivo.push;

public abstract class v_2 {
    protected v_2(int command) {
    }

    /** Writes this command's fields into data. */
    protected abstract void c(d_2 data);

    /** Reads this command's fields from data. */
    protected abstract void d(d_2 data);

    public boolean d() {
        return false;
    }
}
