// Stand-in for Sceneform's ViewRenderable (not served): shows an Android view in the scene at 250 dp per meter;
// its bounding sphere follows the measured view and its horizontal alignment to the node.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;

import com.google.ar.sceneform.collision.Sphere;
import com.google.ar.sceneform.math.Vector3;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    private static final float DP_PER_METER = 250f;

    public enum HorizontalAlignment { CENTER, RIGHT }

    public enum VerticalAlignment { CENTER }

    ViewRenderable(Sphere collisionShape) {
        super(new Material(), collisionShape);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private View view;
        private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            return this;
        }

        // RIGHT puts the view's right edge on the node
        public Builder setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
            this.horizontalAlignment = horizontalAlignment;
            return this;
        }

        // Views are centred vertically on the node, the only vertical alignment the app uses
        public Builder setVerticalAlignment(VerticalAlignment verticalAlignment) {
            // The argument is ignored; Sceneform's default is BOTTOM, so there a view built
            // without this call sits above the node.
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            return load(() -> {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(unspecified, unspecified);
                float pixelsPerMeter = DP_PER_METER * context.getResources().getDisplayMetrics().density;
                float width = view.getMeasuredWidth() / pixelsPerMeter;
                float height = view.getMeasuredHeight() / pixelsPerMeter;
                float centerX = horizontalAlignment == HorizontalAlignment.RIGHT ? -width / 2f : 0f;
                return new ViewRenderable(new Sphere((float) Math.hypot(width, height) / 2f, new Vector3(centerX, 0f, 0f)));
            });
        }
    }
}
