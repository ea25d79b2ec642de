// Stand-in for Sceneform's Scene (not served): the root of the node tree with its camera and sunlight,
// update listeners called once per frame, and hit tests against the nodes' collision spheres.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.collision.Sphere;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    private final Camera camera;
    private final Node sunlight = new Node();
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public interface OnUpdateListener {
        /**
         * onUpdate takes no argument in this stub, unlike Sceneform, whose listener receives the
         * frame's FrameTime.
         */
        void onUpdate();
    }

    Scene(SceneView view) {
        camera = new Camera(view);
        sunlight.light = new Light();
    }

    public Camera getCamera() {
        return camera;
    }

    public Node getSunlight() {
        return sunlight;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        onUpdateListeners.add(listener);
    }

    void dispatchUpdate() {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate();
        }
    }

    // Nodes met by the ray from the camera through the touched point, nearest first
    public ArrayList<HitTestResult> hitTestAll(MotionEvent motionEvent) {
        ArrayList<HitTestResult> results = new ArrayList<>();
        addHits(this, camera.getWorldPosition(), camera.rayDirection(motionEvent.getX(), motionEvent.getY()), results);
        results.sort((a, b) -> Float.compare(a.getDistance(), b.getDistance()));
        return results;
    }

    private static void addHits(NodeParent parent, Vector3 origin, Vector3 direction, List<HitTestResult> results) {
        for (Node node : parent.children) {
            Sphere shape = node.getCollisionShape();
            if (shape != null) {
                Vector3 s = node.getWorldScale();
                float radius = shape.radius * Math.max(Math.abs(s.x), Math.max(Math.abs(s.y), Math.abs(s.z)));
                Vector3 toCenter = Vector3.subtract(node.localToWorldPoint(shape.center), origin);
                float along = Vector3.dot(toCenter, direction);
                float missSquared = Vector3.dot(toCenter, toCenter) - along * along;
                if (missSquared <= radius * radius) {
                    float halfChord = (float) Math.sqrt(radius * radius - missSquared);
                    float distance = along - halfChord >= 0f ? along - halfChord : along + halfChord;
                    if (distance >= 0f) {
                        results.add(new HitTestResult(node, distance));
                    }
                }
            }
            addHits(node, origin, direction, results);
        }
    }
}
