/*
 * Single-method completion callback; @Keep stops Android shrinking from removing or renaming it.
 */
package com.teldaro.internal.ui;

import androidx.annotation.Keep;

@Keep
public interface FragmentCallback {
    void didFinish();
}
