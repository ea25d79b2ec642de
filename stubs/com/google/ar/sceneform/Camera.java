// Stand-in for Sceneform's Camera (not served): the scene's viewpoint node; view matrix from its pose,
// perspective projection from its vertical field of view, clip planes and the SceneView's size.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Matrix;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    private static final float NEAR_CLIP_PLANE = 0.01f;
    private final SceneView view;
    private float verticalFovDegrees = 90f;
    private float farClipPlane = 30f;

    Camera(SceneView view) {
        this.view = view;
    }

    public float getVerticalFovDegrees() {
        return verticalFovDegrees;
    }

    public void setVerticalFovDegrees(float verticalFovDegrees) {
        this.verticalFovDegrees = verticalFovDegrees;
    }

    public float getFarClipPlane() {
        return farClipPlane;
    }

    public void setFarClipPlane(float farClipPlane) {
        this.farClipPlane = farClipPlane;
    }

    private float aspectRatio() {
        return view.getWidth() == 0 || view.getHeight() == 0 ? 1f : (float) view.getWidth() / view.getHeight();
    }

    private float tanHalfFov() {
        return (float) Math.tan(Math.toRadians(verticalFovDegrees) / 2.0);
    }

    public Matrix getProjectionMatrix() {
        Matrix m = new Matrix();
        float near = NEAR_CLIP_PLANE;
        float far = farClipPlane;
        m.data[0] = 1f / (tanHalfFov() * aspectRatio());
        m.data[5] = 1f / tanHalfFov();
        m.data[10] = (far + near) / (near - far);
        m.data[11] = -1f;
        m.data[14] = 2f * far * near / (near - far);
        m.data[15] = 0f;
        return m;
    }

    // Inverse of the camera's world pose
    public Matrix getViewMatrix() {
        Quaternion inverse = getWorldRotation().inverted();
        Vector3[] columns = {
                Quaternion.rotateVector(inverse, new Vector3(1f, 0f, 0f)),
                Quaternion.rotateVector(inverse, Vector3.up()),
                Quaternion.rotateVector(inverse, Vector3.back()),
                Quaternion.rotateVector(inverse, getWorldPosition()).negated()
        };
        Matrix m = new Matrix();
        for (int i = 0; i < 4; i++) {
            m.data[i * 4] = columns[i].x;
            m.data[i * 4 + 1] = columns[i].y;
            m.data[i * 4 + 2] = columns[i].z;
        }
        return m;
    }

    // World direction of the ray from the camera through a point of the view (in pixels)
    Vector3 rayDirection(float x, float y) {
        float ndcX = view.getWidth() == 0 ? 0f : 2f * x / view.getWidth() - 1f;
        float ndcY = view.getHeight() == 0 ? 0f : 1f - 2f * y / view.getHeight();
        Vector3 direction = new Vector3(ndcX * tanHalfFov() * aspectRatio(), ndcY * tanHalfFov(), -1f);
        return Quaternion.rotateVector(getWorldRotation(), direction).normalized();
    }
}
