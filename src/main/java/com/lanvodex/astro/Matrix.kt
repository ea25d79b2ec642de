package com.lanvodex.astro

// 3x3 matrix stored row by row; multiply() applies it to a column vector

class Matrix {
    /**
     * Indexed [row][col]. Each constructor sets all nine entries itself.
     */
    private val mArray: Array<DoubleArray> = Array(3) { DoubleArray(3) }

    // Default constructor - build an all-zero matrix
    constructor() {
        mArray[0][0] = 0.0; mArray[0][1] = 0.0; mArray[0][2] = 0.0
        mArray[1][0] = 0.0; mArray[1][1] = 0.0; mArray[1][2] = 0.0
        mArray[2][0] = 0.0; mArray[2][1] = 0.0; mArray[2][2] = 0.0
    }

    // Constructor for each element with an explicit value
    constructor(
        e00: Double, e01: Double, e02: Double,
        e10: Double, e11: Double, e12: Double,
        e20: Double, e21: Double, e22: Double
    ) {
        mArray[0][0] = e00; mArray[0][1] = e01; mArray[0][2] = e02
        mArray[1][0] = e10; mArray[1][1] = e11; mArray[1][2] = e12
        mArray[2][0] = e20; mArray[2][1] = e21; mArray[2][2] = e22
    }

    // Constructor for a rotation about the x, y or z axis
    constructor(axis: Int, angle: Double) {
        for (i in 0..2) {
            for (j in 0..2) {
                mArray[i][j] = 0.0
            }
        }

        // Start from the identity, so the rotation axis keeps its 1. An axis other than 0, 1 or 2
        // leaves the identity.
        mArray[0][0] = 1.0
        mArray[1][1] = 1.0
        mArray[2][2] = 1.0

        val s = Math.sin(angle)
        val c = Math.cos(angle)

        // Right-handed rotation by angle in radians. For example, axis 2 with angle pi/2 maps (1,
        // 0, 0) to (0, 1, 0).
        when (axis) {
            0 -> {
                // About the x axis
                mArray[1][1] = c
                mArray[2][2] = c
                mArray[1][2] = -s
                mArray[2][1] = s
            }
            1 -> {
                // About the y axis
                mArray[0][0] = c
                mArray[2][2] = c
                mArray[0][2] = s
                mArray[2][0] = -s
            }
            2 -> {
                // About the z axis
                mArray[0][0] = c
                mArray[1][1] = c
                mArray[0][1] = -s
                mArray[1][0] = s
            }
        }
    }

    fun getElement(row: Int, col: Int): Double = mArray[row][col]

    /**
     * Returns this * vec. A null vec throws at the !! on the first product.
     */
    fun multiply(vec: Vector3?): Vector3 {
        val newElems = DoubleArray(3)
        for (i in 0..2) {
            var sum = 0.0
            for (j in 0..2) {
                sum += mArray[i][j] * vec!!.getElement(j)
            }
            newElems[i] = sum
        }
        return Vector3(newElems[0], newElems[1], newElems[2])
    }

    // Multiply another matrix onto this one
    fun multiply(second: Matrix?): Matrix {
        val result = Matrix()

        for (i in 0..2) {
            for (j in 0..2) {
                var sum = 0.0
                for (k in 0..2) {
                    sum += mArray[i][k] * second!!.mArray[k][j]
                }
                result.mArray[i][j] = sum
            }
        }
        return result
    }
}
