// Stand-in for Bukkit's entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private Location location;
    private Entity vehicle;

    public Location getLocation() { return location.clone(); }

    public void teleport(Location to) { location = to.clone(); }

    public World getWorld() { return location.getWorld(); }

    public void setVelocity(Vector velocity) { getWorld().print(this + " velocity " + velocity); }

    /**
     * Only prints; unlike Bukkit, nothing about the entity changes.
     */
    public void remove() { getWorld().print(this + " removed"); }

    public boolean isInsideVehicle() { return vehicle != null; }

    public Entity getVehicle() { return vehicle; }

    public void setPassenger(Entity passenger) { passenger.vehicle = this; }

    @Override
    public String toString() { return getClass().getSimpleName(); }
}
