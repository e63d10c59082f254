// Stand-in for the Bukkit API: chat colour and format codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), GRAY('7'), AQUA('b'), BOLD('l'), STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

}
