/*
 * Drops the last extension from a file name: "report.tar.gz" gives "report.tar", and a name
 * without a dot comes back whole.
 */
package io

import java.io.File

fun File.getBaseName(): String =
    name.substringBeforeLast(".")
