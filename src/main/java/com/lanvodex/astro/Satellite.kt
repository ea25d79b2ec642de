/*
 * Wraps an SGP8Orbit; name and id are constructor parameters, not properties.
 */
package com.lanvodex.astro

class Satellite(name: String, val orbit: SGP8Orbit, id: Int)
