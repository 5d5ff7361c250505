/*
 * Stand-in for the SDK core's time span type.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

class Time(val value: Long, val unit: TimeUnit) {
    fun toMillis() = unit.toMillis(value)
}

fun days(value: Long) = Time(value, TimeUnit.DAYS)
