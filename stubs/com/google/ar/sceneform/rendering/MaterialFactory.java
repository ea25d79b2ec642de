// Stand-in for Sceneform's MaterialFactory (not served): makes materials from parameters.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    public static final String MATERIAL_COLOR = "color";

    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeTransparentWithTexture(Context context, Texture texture) {
        Material material = new Material();
        material.parameters.put("texture", texture);
        // This stub completes the future at once, while Sceneform loads the material
        // asynchronously.
        return CompletableFuture.completedFuture(material);
    }
}
