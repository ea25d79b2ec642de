/*
 * Holds nullable start, end, high-point and shadow entry and exit times for one pass.
 */
package com.lanvodex.astro

data class IssPass(
    val startTime: DateTime? = null,
    val endTime: DateTime? = null,
    val highPointTime: DateTime? = null,
    val enterShadowTime: DateTime? = null,
    val exitShadowTime: DateTime? = null,
)
