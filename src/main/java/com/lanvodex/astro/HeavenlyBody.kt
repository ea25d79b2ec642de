/*
 * Pairs a name and a topocentric unit vector with an apparent magnitude, all read back through
 * accessors; compareTo orders bodies by magnitude, largest first.
 */
package com.lanvodex.astro

public class HeavenlyBody( private val _topocentricUnitVector: Vector3, private val _name: String, private val _apparentMagnitude: Float ): Comparable<HeavenlyBody> {
    public fun name(): String {
        return ( _name )
    }
    public fun position(): Vector3 {
        return ( _topocentricUnitVector )
    }
    public fun magnitude(): Float {
        return ( _apparentMagnitude )
    }
    /**
     * For example, 4.0 against 1.5 gives -1; a NaN on either side gives 0.
     */
    public override fun compareTo(other: HeavenlyBody) : Int {
        val lhsMag = _apparentMagnitude
        val rhsMag = other._apparentMagnitude
        if (lhsMag > rhsMag) {
            return -1 // higher magnitude sorts first
        }
        if (lhsMag < rhsMag) {
            return 1
        }
        return 0 // equal magnitudes
    }
}
