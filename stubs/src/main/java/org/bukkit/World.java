// Stand-in for Bukkit's world: it prints what happens.
package org.bukkit;

import java.util.function.Consumer;
import org.bukkit.entity.*;

public class World {
    private final Consumer<String> out;

    public World(Consumer<String> out) { this.out = out; }

    public void print(String line) { out.accept(line); }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Any type but Boat yields a Minecart, unlike Bukkit.
        T entity = type.cast(type == Boat.class ? new Boat() : new Minecart());
        entity.teleport(location);
        print("spawned " + entity + " at " + location);
        return entity;
    }

    public void playEffect(Location location, Effect effect, int data) {
        print("effect " + effect + " at " + location);
    }
}
