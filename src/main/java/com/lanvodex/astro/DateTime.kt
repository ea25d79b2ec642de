/*
 * Wraps a klock DateTime built from Unix milliseconds, and uses the current time when no value is
 * given.
 */
package com.lanvodex.astro

class DateTime(millis: Long = com.soywiz.klock.DateTime.now().unixMillisLong)
{
    val unixMillis: Long
        get() = dateTime.unixMillisLong
    val dateTime = com.soywiz.klock.DateTime(millis)

    override fun toString(): String {
        return super.toString()
    }
}
