/*
 * Runs the plugin's lifecycle and the /Planez command. On enable it starts Metrics, registers the
 * listener and writes default config keys to disk. If UpdateCheck is on, it asks PlanezUpdate
 * about the running version and stores a positive answer in updateavail, which the listener later
 * shows to admins. The shared pSpeed map holds each player's vehicle speed: the listener seeds it
 * on vehicle entry and reads it when flying, and the upgrade subcommand raises it by one for each
 * payment of four held items, up to MaxSpeed.
 */
package me.A5H73Y.Planez;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Planez extends JavaPlugin {

    public List<String> players = new ArrayList<String>();
    /**
     * Per-player speed, keyed by the Player object itself. The listener writes it on vehicle entry
     * and reads it for flight velocity; the speed and upgrade subcommands read and raise it.
     */
    public Map<Player, Integer> pSpeed = new HashMap<Player, Integer>();
    // Listeners
    public final PlanezListener PlanezListener = new PlanezListener(this);
    // Colour variables
    String Planez = ChatColor.BLACK + "[" + ChatColor.AQUA + "Planez"
            + ChatColor.BLACK + "] " + ChatColor.GRAY;
    /**
     * Start value for each vehicle entry, read once from StartSpeed in onEnable. The reload
     * subcommand does not re-read it, while MaxSpeed is fetched on every upgrade and so does
     * follow a reload.
     */
    public int Speed = 0;
    /**
     * Set only when the startup check reports an update; the listener's join handler checks it for
     * admins.
     */
    public boolean updateavail = false;

    @Override
    public void onEnable() {

        // Submit stats
        try {
            // An IOException from creating or starting Metrics is printed and enabling goes on, so
            // listener and config setup do not depend on it.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            System.out.println("[Planez] Error Submitting stats!");
        }

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(PlanezListener, this);
        getLogger().info("Enabled!");

        // Config
        final FileConfiguration config = this.getConfig();
        // addDefault only supplies values for keys missing from the file, and copyDefaults(true)
        // makes saveConfig write them out. A new server therefore gets a complete file, and values
        // already edited in it are kept.
        config.options().header("==== Planez Config ==== #");
        config.addDefault("DriveID", 262);
        config.addDefault("Fly.Boats", true);
        config.addDefault("Fly.Minecarts", true);
        config.addDefault("StartSpeed", 1);
        config.addDefault("MaxSpeed", 4);
        config.addDefault("UpdateCheck", true);
        config.addDefault("BoatDestroy", false);
        config.options().copyDefaults(true);
        saveConfig();

        // Read after the defaults are registered, so this is 1 when the file has no StartSpeed
        // key.
        Speed = config.getInt("StartSpeed");

        // Any exception from the check is caught and logged, which leaves updateavail false.
        if (config.getBoolean("UpdateCheck")) {
            PluginDescriptionFile pdffile = this.getDescription();
            PlanezUpdate su = new PlanezUpdate();
            try {
                if (su.isUpdated(pdffile.getVersion())) {
                    getLogger().info(
                            new StringBuilder()
                                    .append("An update for Planez is available! (")
                                    .append(su.getLatest()).append(")")
                                    .toString());
                    getLogger().info(
                            "Please update at: http://dev.bukkit.org/server-mods/Planez/");
                    updateavail = true;
                }
            } catch (Exception ex) {
                getLogger().info("[Planez] Unable to check for Update!");
            }
        }

    }

    @Override
    public void onDisable() {
        getLogger().info("Disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd,
            String commandLabel, String[] args) {
        // Non-player senders get false, which Bukkit treats as a usage failure. Player commands
        // always return true, whatever readCommand returns.
        if (!(sender instanceof Player))
            return false;
        readCommand((Player) sender, commandLabel, args);
        return true;
    }

    /**
     * Dispatches on the first argument, case-insensitively. With no arguments it sends the credits
     * and usage lines, and any unrecognised first word gets Unknown Command. Every outcome is a
     * chat message, and the method returns false in all cases.
     */
    public boolean readCommand(Player player, String command, String[] args) {
        if (command.equalsIgnoreCase("Planez")) {

            if (args.length >= 1) {

                if (args[0].equalsIgnoreCase("reload")) {
                    if (!player.hasPermission("Planez.admin")) {
                        player.sendMessage(new StringBuilder()
                                .append(Planez)
                                .append("You do not have permission!")
                                .toString());
                    } else {
                        // Reloads the file only, so Speed keeps its startup value.
                        reloadConfig();
                        player.sendMessage(new StringBuilder().append(Planez)
                                .append("Config Reloaded!").toString());
                    }
                }

                else if (args[0].equalsIgnoreCase("speed")) {
                    // pSpeed gets an entry when the player enters a vehicle, so this shows the
                    // speed for their latest vehicle entry.
                    player.sendMessage(new StringBuilder().append(Planez)
                            .append("Current Speed: ").append(ChatColor.AQUA)
                            .append(pSpeed.get(player)).toString());
                }

                else if (args[0].equalsIgnoreCase("upgrade")) {

                    // Checks run in this order: permission, in a vehicle, speed cap, held item
                    // type, held amount. The first failing check sends its message and nothing is
                    // charged. The cap check uses computeIfAbsent to seed a missing entry with
                    // Speed, which keeps pSpeed.get(player) non-null in the payment branch below.
                    if (!player.hasPermission("Planez.upgrade")) {
                        player.sendMessage(new StringBuilder()
                                .append(Planez)
                                .append("You do not have permission!")
                                .toString());

                    } else if (!player.isInsideVehicle()) {
                        player.sendMessage(new StringBuilder().append(Planez)
                                .append("You are not inside a vehicle!")
                                .toString());

                    } else if (pSpeed.computeIfAbsent(player, p -> Speed)
                            >= getConfig().getInt("MaxSpeed")) {
                        player.sendMessage(new StringBuilder()
                                .append(Planez)
                                .append("Max upgrades reached!").toString());

                    } else if (player.getItemInHand().getTypeId() != 263) {
                        player.sendMessage(new StringBuilder().append(Planez)
                                .append("You need 4 coal").toString());

                    } else if (player.getItemInHand().getAmount() >= 4) {

                        // Exactly four in hand empties the hand; otherwise four are subtracted, so
                        // a stack of 10 leaves 6.
                        if (player.getItemInHand().getAmount() == 4) {
                            player.setItemInHand(null);
                        } else {
                            player.getItemInHand().setAmount(
                                    player.getItemInHand().getAmount() - 4);
                        }

                        // Old and new values are printed before the map changes, so a player at 2
                        // sees 2 --> 3.
                        player.sendMessage(new StringBuilder().append(Planez)
                                .append("Old Speed: ").append(ChatColor.AQUA)
                                .append(pSpeed.get(player))
                                .append(ChatColor.GRAY)
                                .append(" --> New Speed: ")
                                .append(ChatColor.DARK_AQUA)
                                .append(pSpeed.get(player) + 1).append("!")
                                .toString());

                        // With StartSpeed 1 and MaxSpeed 4, a player can upgrade three times (1 to
                        // 2 to 3 to 4, costing twelve items) before the cap check refuses.
                        // Entering a vehicle again resets the entry to Speed.
                        pSpeed.put(player, pSpeed.get(player) + 1);
                        player.playEffect(player.getLocation(),
                                Effect.ZOMBIE_CHEW_WOODEN_DOOR, 3);
                    } else {
                        // Reached with the right item but fewer than four of it, so holding 3
                        // shows 3/4.
                        player.sendMessage(new StringBuilder()
                                .append(Planez)
                                .append("More coal needed! ")
                                .append(player.getItemInHand().getAmount())
                                .append("/4").toString());
                    }
                } // Upgrade
                else {
                    player.sendMessage(new StringBuilder().append(Planez)
                            .append("Unknown Command").toString());
                } // Unknown
            } else {
                player.sendMessage(new StringBuilder().append(Planez)
                        .append("Created by SkyPilot").toString());
                player.sendMessage(ChatColor.AQUA
                        + "/Planez"
                        + ChatColor.DARK_AQUA
                        + " (upgrade / speed / destroyall / reload)");
            }
        }
        return false;
    }
}
