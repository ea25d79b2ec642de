// Stand-in for Sceneform's Light (not served): a light source with its colour.
package com.google.ar.sceneform.rendering;

public class Light {
    private final Color color = new Color(1f, 1f, 1f);

    public Color getColor() {
        return color;
    }
}
