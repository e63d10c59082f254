// Stand-in for the Bukkit API: a few entity types.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, PIG, ARMOR_STAND
}
