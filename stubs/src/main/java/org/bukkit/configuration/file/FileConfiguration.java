// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private String header;
    private boolean copyDefaults;

    public FileConfiguration(File file) {
        try {
            if (file.exists()) {
                values = new Yaml().load(Files.readString(file.toPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Also Bukkit's options object.
    public FileConfiguration options() { return this; }

    public void header(String text) { header = text; }

    public void copyDefaults(boolean value) { copyDefaults = value; }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    private Object get(String path) {
        Object node = values;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node != null ? node : defaults.get(path);
    }

    /**
     * A value of the wrong type gives 0 here, and false in getBoolean, where Bukkit falls back to
     * the default.
     */
    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    @SuppressWarnings("unchecked")
    private void putIfAbsent(String path, Object value) {
        Map<String, Object> map = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        map.putIfAbsent(keys[keys.length - 1], value);
    }

    // With copyDefaults, keys the file lacks are written with their defaults.
    public void save(File file) {
        if (copyDefaults) {
            defaults.forEach(this::putIfAbsent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(file.toPath().getParent());
            // Only the header's first line gets "# ", unlike Bukkit, which prefixes every line.
            Files.writeString(file.toPath(), "# " + header + "\n" + new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
