// Stand-in for the Bukkit API: an online player and the statistics the server keeps for it.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.Statistic.Type;

public class Player {

    private final String name;
    private final Map<List<Object>, Integer> statistics = new HashMap<>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getStatistic(Statistic statistic) {
        return get(statistic, null);
    }

    public int getStatistic(Statistic statistic, Material material) {
        return get(statistic, material);
    }

    public int getStatistic(Statistic statistic, EntityType entityType) {
        return get(statistic, entityType);
    }

    public void setStatistic(Statistic statistic, int newValue) {
        set(statistic, null, newValue);
    }

    public void setStatistic(Statistic statistic, Material material, int newValue) {
        set(statistic, material, newValue);
    }

    public void setStatistic(Statistic statistic, EntityType entityType, int newValue) {
        set(statistic, entityType, newValue);
    }

    /**
     * Any amount is accepted here, zero and negative included, and the decrement methods below do
     * the same; Bukkit throws IllegalArgumentException unless the amount is above zero.
     */
    public void incrementStatistic(Statistic statistic, int amount) {
        set(statistic, null, get(statistic, null) + amount);
    }

    public void incrementStatistic(Statistic statistic, Material material, int amount) {
        set(statistic, material, get(statistic, material) + amount);
    }

    public void incrementStatistic(Statistic statistic, EntityType entityType, int amount) {
        set(statistic, entityType, get(statistic, entityType) + amount);
    }

    public void decrementStatistic(Statistic statistic, int amount) {
        set(statistic, null, get(statistic, null) - amount);
    }

    public void decrementStatistic(Statistic statistic, Material material, int amount) {
        set(statistic, material, get(statistic, material) - amount);
    }

    public void decrementStatistic(Statistic statistic, EntityType entityType, int amount) {
        set(statistic, entityType, get(statistic, entityType) - amount);
    }

    private int get(Statistic statistic, Object qualifier) {
        return statistics.getOrDefault(key(statistic, qualifier), 0);
    }

    private void set(Statistic statistic, Object qualifier, int value) {
        if (value < 0) {
            throw new IllegalArgumentException("A statistic cannot fall below zero");
        }
        statistics.put(key(statistic, qualifier), value);
    }

    private List<Object> key(Statistic statistic, Object qualifier) {
        Type type = statistic.getType();
        boolean fits = qualifier == null ? type == Type.UNTYPED
                : qualifier instanceof EntityType ? type == Type.ENTITY : type == Type.BLOCK || type == Type.ITEM;
        if (!fits) {
            throw new IllegalArgumentException(statistic + (qualifier == null ? " needs a material or entity" : " does not take " + qualifier));
        }
        return Arrays.asList(statistic, qualifier);
    }

}
