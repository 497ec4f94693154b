/*
 * Single no-argument callback interface; implementers put their completion handling in onDone.
 */
package app.callback;

public interface Callback2 {
    void onDone();
}
