/*
 * Six failure categories, the last being the catch-all other.
 */
package com.teldaro.internal.network.responses;

public enum FailureReason {
    version,
    environment,
    local,
    storage,
    connectivity,
    other
}
