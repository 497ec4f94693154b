// Stand-in for FastBle BleScanState.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
