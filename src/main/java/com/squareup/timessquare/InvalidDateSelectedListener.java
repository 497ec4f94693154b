/*
 * Empty abstract class with no fields or methods declared in it.
 */
package com.squareup.timessquare;

public abstract class InvalidDateSelectedListener {
}
