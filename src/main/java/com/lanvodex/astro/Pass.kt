/*
 * Holds the times of one satellite pass over a ground station, each nullable, together with
 * references to both.
 */
package com.lanvodex.astro

class Pass {
    var riseTime: DateTime? = null
    var ceRiseTime: DateTime? = null
    var setTime: DateTime? = null
    var ceSetTime: DateTime? = null
    var maxElevTime: DateTime? = null
    var enterShadowTime: DateTime? = null
    var exitShadowTime: DateTime? = null

    var satellite: Satellite? = null
    var groundStation: GroundStation? = null
}
