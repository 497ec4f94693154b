/*
 * Empty internal sealed base class with no members; it cannot be instantiated directly.
 */
package com.teldaro.internal.network.delayed

internal sealed class QueueableRequest
