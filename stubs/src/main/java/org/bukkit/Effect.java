// Stand-in for Bukkit's effects.
package org.bukkit;

public enum Effect {
    SMOKE, ZOMBIE_CHEW_WOODEN_DOOR
}
