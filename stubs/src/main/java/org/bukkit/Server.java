// Stand-in for a Minecraft server: puts the named players online, loads the plugin on the classpath
// from its plugin.yml and runs the commands typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(String... playerNames) {
        for (String name : playerNames) {
            players.put(name.toLowerCase(), new Player(name));
        }
        Bukkit.server = this;
    }

    /**
     * Only an exact name, ignoring case, is found here; Bukkit's getPlayer also returns a player
     * whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Creates the class that plugin.yml names as main, gives it the commands declared there and enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * Bukkit's dispatchCommand returns whether the command was handled; this one returns nothing.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = words(line);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            System.err.println(e);
        }
    }

    public List<String> complete(CommandSender sender, String line) {
        String[] words = words(line);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Starts with the players named in args online; a typed line ending in a Tab prints its completions. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        JavaPlugin plugin = server.loadPlugin();
        CommandSender console = message -> System.out.println(message.replaceAll("\u00a7.", ""));
        console.sendMessage("Enabled " + plugin.getClass().getSimpleName() + "; online: " + String.join(", ", args));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.endsWith("\t")) {
                console.sendMessage(String.join(" ", server.complete(console, line.substring(0, line.length() - 1))));
            } else if (!line.isBlank()) {
                server.dispatchCommand(console, line);
            }
        }
        plugin.onDisable();
    }

    private static String[] words(String line) {
        return line.replaceFirst("^/", "").split(" ", -1);
    }

}
