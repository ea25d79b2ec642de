// Stand-in for Sceneform's collision Sphere (not served): a bounding sphere in a node's local space, used by hit tests.
package com.google.ar.sceneform.collision;

import com.google.ar.sceneform.math.Vector3;

public class Sphere {
    public final float radius;
    public final Vector3 center;

    public Sphere(float radius, Vector3 center) {
        this.radius = radius;
        this.center = center;
    }
}
