// Stand-in for Bukkit's vector.
package org.bukkit.util;

public class Vector {
    public double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    /**
     * Rounded here; Bukkit prints full values, comma-separated.
     */
    @Override
    public String toString() { return round(x) + " " + round(y) + " " + round(z); }

    private static double round(double value) { return Math.round(value * 100) / 100.0; }
}
