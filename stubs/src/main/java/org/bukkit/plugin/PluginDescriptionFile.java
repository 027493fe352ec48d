// Stand-in for Bukkit's plug-in description, read from plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    /**
     * Unlike Bukkit, missing keys are not checked at load.
     */
    public PluginDescriptionFile(InputStream in) { yaml = new Yaml().load(in); }

    public String getName() { return yaml.get("name").toString(); }

    public String getMain() { return yaml.get("main").toString(); }

    public String getVersion() { return yaml.get("version").toString(); }

    public Map<?, ?> getCommands() { return (Map<?, ?>) yaml.get("commands"); }
}
