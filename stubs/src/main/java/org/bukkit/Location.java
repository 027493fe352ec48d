// Stand-in for Bukkit's location.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    /**
     * Public here; Bukkit keeps these private.
     */
    public double x, y, z;
    public float yaw, pitch;

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }

    public double getY() { return y; }

    public void setY(double y) { this.y = y; }

    public Location add(Vector vector) {
        x += vector.x;
        y += vector.y;
        z += vector.z;
        return this;
    }

    // yaw 0 faces +Z, yaw 90 faces -X, pitch 90 faces down
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /**
     * Only "x y z", unlike Bukkit's, which also lists world, yaw and pitch.
     */
    @Override
    public String toString() { return x + " " + y + " " + z; }
}
