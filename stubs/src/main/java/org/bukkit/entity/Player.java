// Stand-in for Bukkit's player.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Collection<String> permissions;
    private ItemStack hand = new ItemStack(0, 0);
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    /**
     * Only listed nodes count; Bukkit also grants ops and plugin.yml defaults.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }

    @Override
    public void sendMessage(String message) { getWorld().print(name + ": " + message); }

    public ItemStack getItemInHand() { return hand; }

    public void setItemInHand(ItemStack item) { hand = item == null ? new ItemStack(0, 0) : item; }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) { gameMode = mode; }

    public void playEffect(Location location, Effect effect, int data) {
        getWorld().print(name + " sees " + effect);
    }
}
