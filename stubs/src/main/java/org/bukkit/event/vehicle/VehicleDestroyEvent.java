// Stand-in for Bukkit's vehicle destroy event.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleDestroyEvent extends Event {
    private final Entity vehicle;

    /**
     * Bukkit's also takes the attacker.
     */
    public VehicleDestroyEvent(Entity vehicle) { this.vehicle = vehicle; }

    public Entity getVehicle() { return vehicle; }
}
