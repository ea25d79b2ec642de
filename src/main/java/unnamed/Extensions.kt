package unnamed

fun Double.IEEERemainder(divisor: Double): Double {
    return this - (divisor * Math.rint(this / divisor))
}
