// Stand-in for Sceneform's Texture (not served): an image texture loaded from a raw resource.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class Texture {
    private Texture() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private int resource;

        public Builder setSource(Context context, int resource) {
            this.context = context;
            this.resource = resource;
            return this;
        }

        public CompletableFuture<Texture> build() {
            return Renderable.load(() -> {
                // Only checks that the resource opens and reads no pixels, unlike Sceneform, which
                // decodes the image.
                InputStream raw = context.getResources().openRawResource(resource);
                raw.close();
                return new Texture();
            });
        }
    }
}
