// Stand-in for Sceneform's Quaternion (not served): rotations as unit quaternions (x, y, z, w); a node's forward is -Z.
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternion() {
        w = 1f;
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(degrees) / 2.0;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    // Applies rhs first, then lhs
    public static Quaternion multiply(Quaternion lhs, Quaternion rhs) {
        return new Quaternion(
                lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
                lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
                lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
                lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Vector3 u = new Vector3(q.x, q.y, q.z);
        Vector3 t = Vector3.cross(u, v).scaled(2f);
        return Vector3.add(Vector3.add(v, t.scaled(q.w)), Vector3.cross(u, t));
    }

    public Quaternion inverted() {
        float n = x * x + y * y + z * z + w * w;
        return new Quaternion(-x / n, -y / n, -z / n, w / n);
    }

    // Turns the node's forward (-Z) to `forward` and its up (+Y) as close to `up` as possible
    public static Quaternion lookRotation(Vector3 forward, Vector3 up) {
        Vector3 back = forward.normalized().negated();
        Vector3 right = Vector3.cross(up, back).normalized();
        Vector3 top = Vector3.cross(back, right);
        float trace = right.x + top.y + back.z;
        if (trace > 0f) {
            float s = (float) Math.sqrt(trace + 1f) * 2f;
            return new Quaternion((top.z - back.y) / s, (back.x - right.z) / s, (right.y - top.x) / s, s / 4f);
        } else if (right.x > top.y && right.x > back.z) {
            float s = (float) Math.sqrt(1f + right.x - top.y - back.z) * 2f;
            return new Quaternion(s / 4f, (top.x + right.y) / s, (back.x + right.z) / s, (top.z - back.y) / s);
        } else if (top.y > back.z) {
            float s = (float) Math.sqrt(1f + top.y - right.x - back.z) * 2f;
            return new Quaternion((top.x + right.y) / s, s / 4f, (back.y + top.z) / s, (back.x - right.z) / s);
        } else {
            float s = (float) Math.sqrt(1f + back.z - right.x - top.y) * 2f;
            return new Quaternion((back.x + right.z) / s, (back.y + top.z) / s, s / 4f, (right.y - top.x) / s);
        }
    }

    public static Quaternion rotationBetweenVectors(Vector3 start, Vector3 end) {
        Vector3 from = start.normalized();
        Vector3 to = end.normalized();
        Vector3 axis = Vector3.cross(from, to);
        float w = 1f + Vector3.dot(from, to);
        if (w < 1e-6f) {
            // Opposite directions: half turn about any axis perpendicular to both
            axis = Vector3.cross(Math.abs(from.x) < 0.9f ? new Vector3(1f, 0f, 0f) : Vector3.up(), from);
            w = 0f;
        }
        float n = (float) Math.sqrt(Vector3.dot(axis, axis) + w * w);
        return new Quaternion(axis.x / n, axis.y / n, axis.z / n, w / n);
    }

    // Degrees about X, Y and Z; applied Z first, then X, then Y
    public static Quaternion eulerAngles(Vector3 degrees) {
        return multiply(multiply(axisAngle(Vector3.up(), degrees.y), axisAngle(new Vector3(1f, 0f, 0f), degrees.x)),
                axisAngle(Vector3.back(), degrees.z));
    }
}
