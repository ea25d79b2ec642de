// Stand-in for Sceneform's ShapeFactory (not served): spheres and cubes with a material and bounds.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Sphere;
import com.google.ar.sceneform.math.Vector3;

public final class ShapeFactory {
    private ShapeFactory() {
    }

    // A negative radius turns the sphere inside out; its bounds are the same
    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(material, new Sphere(Math.abs(radius), center));
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(material, new Sphere(size.length() / 2f, center));
    }
}
