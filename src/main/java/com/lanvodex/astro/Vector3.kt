package com.lanvodex.astro

// 3-vector of doubles; a topocentric vector is (East, North, Up)

class Vector3(val x: Double, val y: Double, val z: Double) {
    // Unit vector from a longitude (or right ascension) and a latitude (or declination) in radians
    constructor(lon: Double, lat: Double) :
        this(Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat))

    // Azimuth from North through East in [0, 360) and elevation, of a topocentric vector
    val azimuthInDegrees: Double
        get() = (Math.toDegrees(Math.atan2(x, y)) + 360.0) % 360.0
    val elevationInDegrees: Double
        get() = Math.toDegrees(latitude())

    // Geocentric latitude and longitude in radians of an Earth-fixed vector
    fun latitude() = Math.atan2(z, Math.hypot(x, y))
    fun longitude() = Math.atan2(y, x)

    fun getElement(i: Int) = when (i) {
        0 -> x
        1 -> y
        else -> z
    }

    fun magnitudeSquared() = x * x + y * y + z * z
    fun magnitude() = Math.sqrt(magnitudeSquared())
    fun dotProduct(other: Vector3) = x * other.x + y * other.y + z * other.z
    fun scale(factor: Double) = Vector3(x * factor, y * factor, z * factor)
    fun normalize() = scale(1.0 / magnitude())
    fun subtract(other: Vector3?) = Vector3(x - other!!.x, y - other.y, z - other.z)

    // Angle to another vector in radians
    fun angleBetween(other: Vector3?) =
        Math.acos((dotProduct(other!!) / (magnitude() * other.magnitude())).coerceIn(-1.0, 1.0))

    // Rotations in the same sense as Matrix(axis, angle)
    fun rotateAboutZAxis(angle: Double): Vector3 {
        val s = Math.sin(angle)
        val c = Math.cos(angle)
        return Vector3(c * x - s * y, s * x + c * y, z)
    }

    fun rotateAboutXAxis(angle: Double): Vector3 {
        val s = Math.sin(angle)
        val c = Math.cos(angle)
        return Vector3(x, c * y - s * z, s * y + c * z)
    }
}
