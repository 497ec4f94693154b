/*
 * Holds a stored token, visitor UUID and user, each of which may be null.
 */
package com.teldaro.core

data class LocalData(val token: String?, val visitorUUID: String?, val user: String?)
