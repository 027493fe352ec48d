// Stand-in for Bukkit's vehicle enter event.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleEnterEvent extends Event {
    private final Entity entered;

    /**
     * Bukkit's also takes the vehicle.
     */
    public VehicleEnterEvent(Entity entered) {
        this.entered = entered;
    }

    public Entity getEntered() { return entered; }
}
