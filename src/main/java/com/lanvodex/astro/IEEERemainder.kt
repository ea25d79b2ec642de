/*
 * Returns dividend minus divisor times their quotient rounded to nearest, ties even.
 */
package com.lanvodex.astro

fun IEEERemainder(dividend: Double, divisor: Double): Double {
    // For example, 5 and 3 give 5 - 3*2 = -1.
    return dividend - (divisor * Math.rint(dividend / divisor))
}
