// Stand-in for Sceneform's rendering Color (not served): an RGBA colour with float channels 0..1.
package com.google.ar.sceneform.rendering;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    public Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = 1f;
    }

    public Color(int argb) {
        this(android.graphics.Color.red(argb) / 255f, android.graphics.Color.green(argb) / 255f,
                android.graphics.Color.blue(argb) / 255f);
        a = android.graphics.Color.alpha(argb) / 255f;
    }

    public Color(Color color) {
        this(color.r, color.g, color.b);
        a = color.a;
    }
}
