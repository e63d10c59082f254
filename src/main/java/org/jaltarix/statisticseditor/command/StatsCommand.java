/*
 * Handles /stats <player> <statistic> [...], reading a player's statistic or changing it with set,
 * add or remove, and offers tab completion for the first three words. onCommand branches on the
 * argument count. Every branch first resolves an online player and a statistic enum name, and the
 * branches for three and five arguments also resolve a material or entity type. Each outcome goes
 * back to the sender as a coloured chat message, and sendStatistic formats the results of reads.
 * Enum names are upper-cased before lookup, so any letter case works: "jump" resolves to JUMP.
 */
package org.jaltarix.statisticseditor.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so one instance can serve every sender and both roles.
 */
public class StatsCommand implements CommandExecutor, TabCompleter {

    /**
     * Every path returns true, so Bukkit never prints the plugin.yml usage line; all errors are
     * sent as explicit red messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Fewer than two words cannot name both a player and a statistic, so help is shown.
        if (args.length == 0 || args.length == 1) {
            sendHelp(sender);
            return true;
        }

        if (args.length == 2) {
            // Only online players are found; an offline name gives the not-found error.
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Error: Could not find this player!");
                return true;
            }

            Statistic statistic = null;
            try {
                // An unknown name makes valueOf throw IllegalArgumentException, which is swallowed
                // so that statistic stays null and the check below reports it.
                statistic = Statistic.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {}
            if (statistic == null) {
                sender.sendMessage(ChatColor.RED + "Error: Could not find statistic!");
                return true;
            }

            // General stats
            int value = 0;
            // The qualifier-free getStatistic throws when the statistic needs a block, item or
            // entity, for example MINE_BLOCK. That case is answered with the usage form that
            // includes the qualifier.
            try {
                value = target.getStatistic(statistic);
            } catch (Exception e) {
                sender.sendMessage(ChatColor.RED + "Usage: /stats <player> <statistic> <material/entity>");
                return true;
            }

            sendStatistic(sender, statistic, value);
            return true;
        }

        if (args.length == 3) {
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Error: Could not find this player!");
                return true;
            }

            Statistic statistic = null;
            try {
                statistic = Statistic.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {}
            if (statistic == null) {
                sender.sendMessage(ChatColor.RED + "Error: Could not find statistic!");
                return true;
            }

            Material material = null;
            try {
                // Both enum lookups are tried on the same word, and either may stay null, because
                // some names such as ARMOR_STAND exist as both a Material and an EntityType.
                material = Material.valueOf(args[2].toUpperCase());
            } catch (Exception e) {}
            
            EntityType entityType = null;
            try {
                entityType = EntityType.valueOf(args[2].toUpperCase());
            } catch (Exception e) {}

            // A name that is both a material and an entity type goes by the statistic's type; a
            // statistic that does not take the qualifier is reported as an error.
            try {
                // Statistics of Entity Type
                if (entityType != null && (material == null || statistic.getType() == Statistic.Type.ENTITY)) {
                    // With a statistic whose type is ENTITY and "armor_stand", the entity branch
                    // runs. With a statistic of any other type, the material branch below runs
                    // instead. When both names parse, the two conditions are complements, so
                    // exactly one branch fires.
                    int value = target.getStatistic(statistic, entityType);
                    this.sendStatistic(sender, statistic, value);
                    return true;
                }
                // Statistics of Material
                if (material != null && (entityType == null || statistic.getType() != Statistic.Type.ENTITY)) {
                    // The material overload throws IllegalArgumentException when the statistic is
                    // not a block or item statistic. The catch below relays that message to the
                    // sender.
                    int value = target.getStatistic(statistic, material);
                    this.sendStatistic(sender, statistic, value);
                    return true;
                }
            } catch (IllegalArgumentException e) {
                sender.sendMessage(ChatColor.RED + "Error: " + e.getMessage());
                return true;
            }

            // Reached when the third argument is neither a material nor an entity type.
            sender.sendMessage(ChatColor.RED + "Error: Could not find material/entity!");
            return true;
        }

        // The four-argument form is <player> <statistic> <action> <amount>, where the action sits
        // at args[2] and no qualifier is given.
        if (args.length == 4) {
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Could not find this player!");
                return true;
            }

            Statistic statistic = null;
            try {
                statistic = Statistic.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {}
            if (statistic == null) {
                sender.sendMessage(ChatColor.RED + "Could not find statistic!");
                return true;
            }

            // Parse the amount argument
            int amount = 0;
            try {
                // parseInt accepts a sign, so "-5" parses. Any limit on the amount is left to the
                // server, and its IllegalArgumentException message is relayed below.
                amount = Integer.parseInt(args[3]);
            } catch (Exception e) {
                sender.sendMessage(ChatColor.RED + "Error: Amount can only be read as an number (integer)");
                return true;
            }

            try {
                // Actions are matched ignoring case, so "SET" and "set" behave the same.
                if (args[2].equalsIgnoreCase("set")) {
                    target.setStatistic(statistic, amount);
                    sender.sendMessage(ChatColor.GREEN + "Successfully set amount: " + amount);
                    return true;
                }
                if (args[2].equalsIgnoreCase("add")) {
                    // A statistic that needs a material or entity qualifier is not checked for here,
                    // so such calls rely on the server to reject them, and its reason is sent.
                    target.incrementStatistic(statistic, amount);
                    sender.sendMessage(ChatColor.GREEN + "Successfully added amount: " + amount);
                    return true;
                }
                if (args[2].equalsIgnoreCase("remove")) {
                    target.decrementStatistic(statistic, amount);
                    sender.sendMessage(ChatColor.GREEN + "Successfully removed amount: " + amount);
                    return true;
                }
            } catch (IllegalArgumentException e) {
                sender.sendMessage(ChatColor.RED + "Error: " + e.getMessage());
                return true;
            }

            // An action other than set, add or remove ends here without any message.
            return true;
        }

        // The five-argument form is <player> <statistic> <material/entity> <action> <amount>.
        if (args.length == 5) {
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Could not find this player!");
                return true;
            }

            Statistic statistic = null;
            try {
                statistic = Statistic.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {}
            if (statistic == null) {
                sender.sendMessage(ChatColor.RED + "Could not find statistic!");
                return true;
            }

            Material material = null;
            try {
                material = Material.valueOf(args[2].toUpperCase());
            } catch (Exception e) {}
            
            EntityType entityType = null;
            try {
                entityType = EntityType.valueOf(args[2].toUpperCase());
            } catch (Exception e) {}

            // The amount is parsed before the qualifier is checked, so a bad amount is reported
            // even when the material or entity name is also unknown.
            int amount = 0;
            try {
                amount = Integer.parseInt(args[4]);
            } catch (Exception e) {
                sender.sendMessage(ChatColor.RED + "Error: Amount can only be read as an number (integer)");
                return true;
            }

            // A name that is both a material and an entity type goes by the statistic's type; an
            // unknown action drops to the final return with no message.
            try {
                // Same branch choice as in the three-argument form: entity when only the entity
                // name parsed, or when both parsed and the statistic's type is ENTITY.
                if (entityType != null && (material == null || statistic.getType() == Statistic.Type.ENTITY)) {
                    if (args[3].equalsIgnoreCase("set")) {
                        target.setStatistic(statistic, entityType, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully set amount: " + amount);
                        return true;
                    }
                    if (args[3].equalsIgnoreCase("add")) {
                        target.incrementStatistic(statistic, entityType, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully added amount: " + amount);
                        return true;
                    }
                    if (args[3].equalsIgnoreCase("remove")) {
                        target.decrementStatistic(statistic, entityType, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully removed amount: " + amount);
                        return true;
                    }
                }

                // When both names parsed, this condition is false wherever the one above was true.
                // An action that missed in the entity branch is therefore never retried as a
                // material.
                if (material != null && (entityType == null || statistic.getType() != Statistic.Type.ENTITY)) {
                    if (args[3].equalsIgnoreCase("set")) {
                        target.setStatistic(statistic, material, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully set amount: " + amount);
                        return true;
                    }
                    if (args[3].equalsIgnoreCase("add")) {
                        target.incrementStatistic(statistic, material, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully added amount: " + amount);
                        return true;
                    }
                    if (args[3].equalsIgnoreCase("remove")) {
                        target.decrementStatistic(statistic, material, amount);
                        sender.sendMessage(ChatColor.GREEN + "Successfully removed amount: " + amount);
                        return true;
                    }
                }
            } catch (IllegalArgumentException e) {
                // Raised by the server when the statistic's type does not fit the chosen qualifier
                // or the amount is refused.
                sender.sendMessage(ChatColor.RED + "Error: " + e.getMessage());
                return true;
            }

            // Reaching here means either no qualifier parsed or the action matched none of set,
            // add and remove. Only the first case gets a message.
            if (material == null && entityType == null) {
                sender.sendMessage(ChatColor.RED + "Could not find material/entity!");
            }
            return true;
        }

        return true;
    }

    /**
     * Lists the eight accepted forms, which match the argument counts of two to five handled in
     * onCommand.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.GRAY + ChatColor.STRIKETHROUGH.toString() + "-----------------------------------");
        sender.sendMessage(ChatColor.AQUA + ChatColor.BOLD.toString() + "Commands: ");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> set <amount>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> add <amount>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> remove <amount>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> <material/entity>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> <material/entity> set <amount>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> <material/entity> add <amount>");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "/stats <player> <statistic> <material/entity> remove <amount>");
        sender.sendMessage(ChatColor.GRAY + ChatColor.STRIKETHROUGH.toString() + "-----------------------------------");
    }

    /**
     * Prints the enum name, the value and two yes/no flags taken from the Statistic itself, framed
     * by struck-through separator lines.
     */
    private void sendStatistic(CommandSender sender, Statistic statistic, int value) {
        sender.sendMessage(ChatColor.GRAY + ChatColor.STRIKETHROUGH.toString() + "-----------------------------------");
        sender.sendMessage(ChatColor.AQUA + ChatColor.BOLD.toString() + statistic.name() + ": ");
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "Amount: " + ChatColor.GRAY + value);
        // isBlock and isSubstatistic describe the statistic type, not the player, so they are the
        // same for every target.
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "Block: " + (statistic.isBlock() ? ChatColor.GREEN + "Yes" : ChatColor.RED + "No"));
        sender.sendMessage(ChatColor.GRAY + " - " + ChatColor.AQUA + "Substatistic: " + (statistic.isSubstatistic() ? ChatColor.GREEN + "Yes" : ChatColor.RED + "No"));
        sender.sendMessage(ChatColor.GRAY + ChatColor.STRIKETHROUGH.toString() + "-----------------------------------");
    }

    /**
     * Suggestions are not filtered by what has already been typed; the client narrows them.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> list = new ArrayList<String>();
        // args.length includes the word currently being typed, so case 1 completes the player
        // name.
        switch (args.length) {
            case 1:
                for (Player player : Bukkit.getOnlinePlayers()) {
                    list.add(player.getName());
                }
                break;
            case 2:
                for (Statistic statistic : Statistic.values()) {
                    list.add(statistic.name());
                }
                break;
            // Materials come first, then entity types, so a name that exists in both enums appears
            // twice.
            case 3:
                for (Material material : Material.values()) {
                    list.add(material.name());
                }
                for (EntityType entityType : EntityType.values()) {
                    list.add(entityType.name());
                }
                break;
            // Beyond three words an empty list is returned rather than null, so no suggestions at
            // all are shown, not even the default player names.
            default:
                break;
        }
        return list;
    }

}
