// Stand-in for Sceneform's SceneView (not served): a plain View that draws only its background; while resumed,
// the scene's update listeners run once per frame on the main looper.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class SceneView extends View {
    /**
     * About 30 updates a second; Sceneform instead updates on every display frame.
     */
    private static final long FRAME_INTERVAL_MS = 33L;
    private final Scene scene = new Scene(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scene.dispatchUpdate();
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_INTERVAL_MS);
    }

    public void pause() {
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }
}
