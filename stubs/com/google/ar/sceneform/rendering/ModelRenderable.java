// Stand-in for Sceneform's ModelRenderable (not served): a model with its own material; built from an asset
// (the .sfb files are blank placeholders, so models have no bounds) or made by ShapeFactory.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import com.google.ar.sceneform.collision.Sphere;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    ModelRenderable(Material material, Sphere collisionShape) {
        super(material, collisionShape);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.context = context;
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            return load(() -> {
                InputStream asset = context.getAssets().open(source.toString());
                asset.close();
                return new ModelRenderable(new Material(), null);
            });
        }
    }
}
