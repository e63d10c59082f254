// Stand-in for the Bukkit API: a few statistics of each kind.
package org.bukkit;

public enum Statistic {
    /**
     * Far fewer values than Bukkit's Statistic.
     */
    JUMP(Type.UNTYPED), DEATHS(Type.UNTYPED), MINE_BLOCK(Type.BLOCK), USE_ITEM(Type.ITEM), KILL_ENTITY(Type.ENTITY);

    public enum Type { UNTYPED, BLOCK, ITEM, ENTITY }

    private final Type type;

    Statistic(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean isSubstatistic() {
        return type != Type.UNTYPED;
    }

    public boolean isBlock() {
        return type == Type.BLOCK;
    }

}
