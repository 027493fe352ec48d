// Stand-in for Bukkit's minecart.
package org.bukkit.entity;

public class Minecart extends Entity {
}
