// Stand-in for the Bukkit API: a command that can be run.
package org.bukkit.command;

public abstract class Command {
}
