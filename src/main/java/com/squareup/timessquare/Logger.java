/*
 * Package-private class with two static logging methods whose empty bodies ignore every argument.
 */
package com.squareup.timessquare;

abstract class Logger {

  public static void logFormatted(String format, Object... args) {
  }

  public static void logMessage(String s) {
  }

}
