// Stand-in for Sceneform's Material (not served): keeps the named parameters set on it.
package com.google.ar.sceneform.rendering;

import java.util.HashMap;

public class Material {
    /**
     * This stub only records each parameter in this map, while Sceneform's Material passes it to
     * the renderer.
     */
    final HashMap<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public void setFloat(String name, float x) {
        parameters.put(name, x);
    }

    public void setFloat3(String name, Color color) {
        parameters.put(name, new float[] {color.r, color.g, color.b});
    }

    public void setFloat4(String name, Color color) {
        parameters.put(name, new float[] {color.r, color.g, color.b, color.a});
    }

    public void setExternalTexture(String name, ExternalTexture texture) {
        parameters.put(name, texture);
    }
}
