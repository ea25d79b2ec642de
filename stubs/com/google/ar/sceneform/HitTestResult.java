// Stand-in for Sceneform's HitTestResult (not served): a node met by a ray and its distance from the ray's origin.
package com.google.ar.sceneform;

public class HitTestResult {
    private final Node node;
    private final float distance;

    HitTestResult(Node node, float distance) {
        this.node = node;
        this.distance = distance;
    }

    public Node getNode() {
        return node;
    }

    public float getDistance() {
        return distance;
    }
}
