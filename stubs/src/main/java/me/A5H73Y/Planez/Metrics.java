// Stand-in for the stats client: it sends nothing.
package me.A5H73Y.Planez;

import java.io.IOException;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) throws IOException {
        this.plugin = plugin;
    }

    /**
     * Only logs a line; nothing is reported anywhere.
     */
    public void start() {
        plugin.getLogger().info("Metrics stand-in would report " + plugin.getDescription().getName()
                + " " + plugin.getDescription().getVersion());
    }
}
