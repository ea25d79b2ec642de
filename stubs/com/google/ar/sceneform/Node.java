// Stand-in for Sceneform's Node (not served): a scene-graph node; its local transform is kept when it changes parent,
// its world transform follows from its parent nodes.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.collision.Sphere;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    NodeParent parent;
    Light light;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = new Quaternion();
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    private Renderable renderable;
    private Sphere collisionShape;

    public interface OnTouchListener {
        boolean onTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private Node parentNode() {
        return parent instanceof Node ? (Node) parent : null;
    }

    public Vector3 getLocalPosition() {
        // Returns the held vector itself, so changing it moves the node; Sceneform's Node returns
        // a copy.
        return localPosition;
    }

    public void setLocalPosition(Vector3 position) {
        // Keeps the caller's vector and takes null; Sceneform's Node copies it and throws on null.
        localPosition = position;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public Vector3 getLocalScale() {
        return localScale;
    }

    public void setLocalScale(Vector3 scale) {
        localScale = scale;
    }

    // A point given in this node's space, in world space
    Vector3 localToWorldPoint(Vector3 point) {
        Vector3 s = getWorldScale();
        Vector3 scaled = new Vector3(point.x * s.x, point.y * s.y, point.z * s.z);
        return Vector3.add(getWorldPosition(), Quaternion.rotateVector(getWorldRotation(), scaled));
    }

    public Vector3 getWorldPosition() {
        Node p = parentNode();
        return p == null ? localPosition : p.localToWorldPoint(localPosition);
    }

    public void setWorldPosition(Vector3 position) {
        Node p = parentNode();
        if (p == null) {
            localPosition = position;
        } else {
            Vector3 s = p.getWorldScale();
            Vector3 v = Quaternion.rotateVector(p.getWorldRotation().inverted(), Vector3.subtract(position, p.getWorldPosition()));
            localPosition = new Vector3(v.x / s.x, v.y / s.y, v.z / s.z);
        }
    }

    public Quaternion getWorldRotation() {
        Node p = parentNode();
        return p == null ? localRotation : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = parentNode();
        localRotation = p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation);
    }

    public Vector3 getWorldScale() {
        Node p = parentNode();
        if (p == null) {
            return localScale;
        }
        Vector3 s = p.getWorldScale();
        return new Vector3(s.x * localScale.x, s.y * localScale.y, s.z * localScale.z);
    }

    public void setWorldScale(Vector3 scale) {
        Node p = parentNode();
        Vector3 s = p == null ? new Vector3(1f, 1f, 1f) : p.getWorldScale();
        localScale = new Vector3(scale.x / s.x, scale.y / s.y, scale.z / s.z);
    }

    public Vector3 getUp() {
        return Quaternion.rotateVector(getWorldRotation(), Vector3.up());
    }

    public Vector3 getLookDirection() {
        return Quaternion.rotateVector(getWorldRotation(), Vector3.forward());
    }

    public void setLookDirection(Vector3 lookDirection) {
        setWorldRotation(Quaternion.lookRotation(lookDirection, Vector3.up()));
    }

    public Renderable getRenderable() {
        return renderable;
    }

    // The node takes the renderable's bounds as its collision shape
    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
        collisionShape = renderable == null ? null : renderable.getCollisionShape();
    }

    public Sphere getCollisionShape() {
        return collisionShape;
    }

    public void setCollisionShape(Sphere collisionShape) {
        this.collisionShape = collisionShape;
    }

    public Light getLight() {
        return light;
    }

    // Nodes get no touch events in this stand-in; the app only clears the listener
    public void setOnTouchListener(OnTouchListener listener) {
    }
}
