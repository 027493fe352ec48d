// Stand-in for the Bukkit server: it loads the plug-in from plugin.yml and plays players' lines.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File pluginsFolder;
    private final World world;
    private PluginManager pluginManager;
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File pluginsFolder, Consumer<String> out) {
        this.pluginsFolder = pluginsFolder;
        world = new World(out);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void print(String line) { world.print(line); }

    /**
     * Bukkit's server has no such method; here each call loads a new plug-in instance and a fresh
     * plug-in manager, so earlier listeners stop hearing events.
     */
    public void enable() throws ReflectiveOperationException {
        pluginManager = new PluginManager();
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public void disable() { plugin.onDisable(); }

    // Answers false, and prints "cancelled", when a handler cancelled the event.
    private boolean call(Event event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("cancelled");
        }
        return !event.isCancelled();
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], List.of(words).subList(2, words.length));
            player.teleport(new Location(world, 0, 64, 0, 0, 0));
            players.put(words[1], player);
            call(new PlayerJoinEvent(player));
            return;
        }
        Player player = players.get(words[0]);
        Location location = player.getLocation();
        switch (words[1]) {
            case "hold" -> player.setItemInHand(
                    new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "hand" -> print(words[0] + " holds " + player.getItemInHand().getTypeId()
                    + " x " + player.getItemInHand().getAmount());
            case "look" -> {
                location.yaw = Float.parseFloat(words[2]);
                location.pitch = Float.parseFloat(words[3]);
                player.teleport(location);
            }
            case "creative" -> player.setGameMode(GameMode.CREATIVE);
            case "enter" -> {
                Class<? extends Entity> type = words[2].equals("boat") ? Boat.class : Minecart.class;
                Entity vehicle = world.spawn(location, type);
                // A cancelled enter is ignored and the player still boards, unlike Bukkit.
                call(new VehicleEnterEvent(player));
                vehicle.setPassenger(player);
            }
            case "click" -> {
                location.y--;
                call(words[2].equals("air") ? new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null)
                        : new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(location)));
            }
            case "break" -> {
                Entity vehicle = player.getVehicle();
                if (call(new VehicleDestroyEvent(vehicle))) {
                    print(vehicle + " destroyed");
                    vehicle.remove();
                }
            }
            default -> {
                String label = words[1].substring(1);
                // Commands missing from plugin.yml are dropped silently, where Bukkit tells the
                // sender the command is unknown.
                if (plugin.getDescription().getCommands().containsKey(label.toLowerCase())) {
                    plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out::println);
        server.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (!line.isBlank()) {
                server.handle(line);
            }
        }
        server.disable();
    }
}
