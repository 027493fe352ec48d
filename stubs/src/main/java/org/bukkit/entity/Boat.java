// Stand-in for Bukkit's boat.
package org.bukkit.entity;

public class Boat extends Entity {
}
