/*
 * Applies the plugin's gameplay rules through Bukkit events, reading config and the shared pSpeed
 * map from the Planez instance the constructor stores. Entering a vehicle resets a player's speed
 * to the start value. Right-clicking air in a boat or minecart while holding the DriveID item
 * launches the vehicle along the player's view at that speed. Other handlers place a minecart from
 * a held item, keep boats from breaking, and tell joining admins about an update found at startup.
 */
package me.A5H73Y.Planez;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.Vector;

public class PlanezListener implements Listener {

    /**
     * Static, so every listener instance shares the last Planez passed to the constructor; all
     * handlers reach config and speed state through it.
     */
    public static Planez plugin;
    String Planez = ChatColor.BLACK + "[" + ChatColor.AQUA + "Planez"
            + ChatColor.BLACK + "] " + ChatColor.GRAY;

    public PlanezListener(Planez instance) {
        plugin = instance;
    }

    /**
     * Acts only on right clicks in air. The boat and minecart branches are independent, but a
     * vehicle is only one of these types, so at most one branch runs. Each branch needs its Fly
     * flag, a permission node and a held item whose type id equals DriveID, which is read from
     * config on every click.
     */
    @EventHandler
    public void Fly(final PlayerInteractEvent event) {
        final Player player = event.getPlayer();
        Boolean inVehicle = player.isInsideVehicle();

        if (event.getAction() == Action.RIGHT_CLICK_AIR) {
            if (plugin.getConfig().getBoolean("Fly.Boats")
                    && player.getVehicle() instanceof Boat
                    && inVehicle == true
                    && player.hasPermission("Planes.boat.use")
                    && player.getItemInHand().getTypeId() == plugin
                            .getConfig().getInt("DriveID")) {
                final Boat boat = (Boat) player.getVehicle();
                final Location location = player.getLocation();
                location.setY(location.getY() - 10);
                // getDirection gives a unit vector from the player's yaw and pitch, so the
                // velocity's length equals the speed; speed 3 gives length 3. getOrDefault falls
                // back to Speed for a player with no entry.
                boat.setVelocity(location.getDirection().multiply(
                        plugin.pSpeed.getOrDefault(player, plugin.Speed)));

                player.getWorld()
                        .playEffect(player.getLocation(), Effect.SMOKE, 0);
            }
            if (plugin.getConfig().getBoolean("Fly.Minecarts")
                    && player.getVehicle() instanceof Minecart
                    && inVehicle == true
                    && player.hasPermission("Planes.minecart.use")
                    && player.getItemInHand().getTypeId() == plugin
                            .getConfig().getInt("DriveID")) {
                final Minecart minecart = (Minecart) player.getVehicle();
                final Location location = player.getLocation();
                location.setY(location.getY() - 10);
                minecart.setVelocity(location.getDirection().multiply(
                        plugin.pSpeed.getOrDefault(player, plugin.Speed)));

                player.getWorld()
                        .playEffect(player.getLocation(), Effect.SMOKE, 0);
            }

            return;
        }
    }

    @EventHandler
    public void onVehicleEnter(VehicleEnterEvent event) {
        final Entity passenger = event.getEntered();
        if (!(passenger instanceof Player))
            return;
        final Player player = (Player) passenger;
        // Overwrites any earlier value, so speed bought with the upgrade command lasts only until
        // the player next enters a vehicle.
        plugin.pSpeed.put(player, plugin.Speed);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // updateavail comes from the startup check; a new PlanezUpdate is created here only to get
        // the version string for the third message.
        if (player.hasPermission("Planez.admin") && (plugin.updateavail)) {

            PlanezUpdate su = new PlanezUpdate();
            PluginDescriptionFile pdffile = plugin.getDescription();

            player.sendMessage(new StringBuilder().append(Planez)
                    .append("An update for Planez is available!").toString());

            player.sendMessage(new StringBuilder().append(Planez)
                    .append("Current Version: ").append(ChatColor.DARK_AQUA)
                    .append(pdffile.getVersion()).toString());

            player.sendMessage(new StringBuilder().append(Planez)
                    .append("New Version: ").append(ChatColor.AQUA)
                    .append(su.getLatest()).toString());
        }
    }

    // Place minecart with a right click //
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Receives the same interact events as Fly and returns at once unless the held item's type
        // id is 328.
        if (event.getPlayer().getItemInHand().getTypeId() != 328)
            return;

        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

            if (!(event.getPlayer().hasPermission("Planez.place"))) {

                // Without Planez.place the whole interaction is cancelled, so nothing is spawned.
                event.setCancelled(true);
            } else {

                Location loc = event.getClickedBlock().getLocation();
                // The cart is spawned one block above the clicked block. In this branch the event
                // is not cancelled.
                loc = loc.add(new Vector(0, 1, 0));

                event.getPlayer().getWorld()
                        .spawn(loc, Minecart.class);

                // Creative players keep the item. Others lose one, and the hand is emptied when it
                // was the last.
                if (!(event.getPlayer().getGameMode() == GameMode.CREATIVE)) {
                    if (event.getPlayer().getItemInHand().getAmount() == 1) {
                        event.getPlayer().setItemInHand(null);
                    } else {
                        event.getPlayer()
                                .getItemInHand()
                                .setAmount(
                                        event.getPlayer().getItemInHand()
                                                .getAmount() - 1);
                    }
                }
            }
        }

    }

    // Keep boats from breaking; with BoatDestroy they are removed instead //
    @EventHandler(priority = EventPriority.HIGH)
    public void onVehicleDestroy(final VehicleDestroyEvent event) {
        // Vehicles other than boats are not touched by this handler.
        if (!(event.getVehicle() instanceof Boat))
            return;

        final Boat boat = (Boat) event.getVehicle();

        // The event is cancelled in both branches. With BoatDestroy, remove() takes the boat out
        // of the world; otherwise the boat stays and its velocity is set to zero.
        if (plugin.getConfig().getBoolean("BoatDestroy")) {
            boat.remove();
            event.setCancelled(true);
        } else {
            boat.setVelocity(new Vector(0, 0, 0));
            event.setCancelled(true);
        }
    }
}
