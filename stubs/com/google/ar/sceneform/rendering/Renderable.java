// Stand-in for Sceneform's Renderable (not served): what a node shows (nothing is drawn here); keeps its material,
// render settings and bounding sphere, which the node uses for hit tests.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Sphere;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public abstract class Renderable {
    public static final int RENDER_PRIORITY_FIRST = 0;
    private Material material;
    private int renderPriority = 4;
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;
    private final Sphere collisionShape;

    Renderable(Material material, Sphere collisionShape) {
        this.material = material;
        this.collisionShape = collisionShape;
    }

    // A future completed at once with the loaded value, or failed when the source cannot be opened
    static <T> CompletableFuture<T> load(Callable<T> loader) {
        CompletableFuture<T> future = new CompletableFuture<>();
        try {
            // Runs the loader now, on the calling thread; Sceneform's builders may complete their
            // futures later.
            future.complete(loader.call());
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        return future;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public int getRenderPriority() {
        return renderPriority;
    }

    public void setRenderPriority(int renderPriority) {
        this.renderPriority = renderPriority;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }

    public Sphere getCollisionShape() {
        return collisionShape;
    }
}
