/*
 * Registers a single StatsCommand as the executor of the "stats" command when the plugin is
 * enabled; disabling does nothing.
 */
package org.jaltarix.statisticseditor;

import org.bukkit.plugin.java.JavaPlugin;
import org.jaltarix.statisticseditor.command.StatsCommand;

public class StatisticsEditor extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("stats").setExecutor(new StatsCommand());
    }

    @Override
    public void onDisable() {
        
    }

}
