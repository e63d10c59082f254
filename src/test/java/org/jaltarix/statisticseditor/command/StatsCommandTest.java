/*
 * Tests /stats end to end: each test gets a fresh Server with Steve and Alex online and the plugin
 * loaded from plugin.yml, sends a typed line through dispatchCommand or complete, and compares the
 * replies. Edits are checked both by the reply text and by reading the statistic afterwards.
 */
package org.jaltarix.statisticseditor.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs /stats through the stand-in server, which loads the plugin from its plugin.yml. */
class StatsCommandTest {

    private Server server;
    private Player steve;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // The constructor also makes this server the one Bukkit.getServer returns, so it must run
        // before loadPlugin, whose plugin looks its command up through that static.
        server = new Server("Steve", "Alex");
        // Commands exist only after this call; dispatching earlier would answer Unknown command.
        server.loadPlugin();
        steve = server.getPlayer("Steve");
    }

    private List<String> run(String line) {
        List<String> messages = new ArrayList<>();
        // Colour codes are a section sign plus one character, so this regex strips them and the
        // expected strings can be written as plain text.
        server.dispatchCommand(message -> messages.add(message.replaceAll("\u00a7.", "")), line);
        return messages;
    }

    @Test
    void helpWithoutQuery() {
        // With no statistic given the reply is an 11-line help text, and a player name alone gives
        // the same text.
        assertEquals(11, run("stats").size());
        assertEquals(run("stats"), run("stats Steve"));
        assertTrue(run("stats").contains(" - /stats <player> <statistic> <material/entity> remove <amount>"));
    }

    @Test
    void readPlainStatistic() {
        steve.setStatistic(Statistic.JUMP, 7);
        List<String> report = run("stats steve jump");
        // Index 0 is skipped, so only the four lines from the statistic name onward are compared;
        // lower-case player and statistic names still resolve.
        assertEquals(List.of("JUMP: ", " - Amount: 7", " - Block: No", " - Substatistic: No"), report.subList(1, 5));
        assertEquals(List.of("Error: Could not find this player!"), run("stats Nobody jump"));
        assertEquals(List.of("Error: Could not find statistic!"), run("stats Steve fly"));
        // MINE_BLOCK needs a material, so naming it alone gives the usage line instead of a value.
        assertEquals(List.of("Usage: /stats <player> <statistic> <material/entity>"), run("stats Steve mine_block"));
    }

    @Test
    void readSubstatistic() {
        steve.setStatistic(Statistic.MINE_BLOCK, Material.STONE, 3);
        steve.setStatistic(Statistic.KILL_ENTITY, EntityType.ZOMBIE, 4);
        assertEquals(List.of("MINE_BLOCK: ", " - Amount: 3", " - Block: Yes", " - Substatistic: Yes"),
                run("stats Steve mine_block stone").subList(1, 5));
        // A zombie is a substatistic but not a block, so Block reads No while Substatistic reads
        // Yes.
        assertEquals(List.of(" - Amount: 4", " - Block: No", " - Substatistic: Yes"),
                run("stats Steve kill_entity zombie").subList(2, 5));
    }

    @Test
    void editPlainStatistic() {
        // Values chain: set 5, add 2 gives 7, remove 3 gives 4, and the failed set with ten leaves
        // 4 unchanged.
        assertEquals(List.of("Successfully set amount: 5"), run("stats Steve jump set 5"));
        assertEquals(List.of("Successfully added amount: 2"), run("stats Steve jump add 2"));
        assertEquals(7, steve.getStatistic(Statistic.JUMP));
        assertEquals(List.of("Successfully removed amount: 3"), run("stats Steve jump remove 3"));
        assertEquals(4, steve.getStatistic(Statistic.JUMP));
        assertEquals(List.of("Error: Amount can only be read as an number (integer)"), run("stats Steve jump set ten"));
        assertEquals(4, steve.getStatistic(Statistic.JUMP));
    }

    @Test
    void editSubstatistic() {
        run("stats Steve mine_block stone set 5");
        run("stats Steve mine_block stone add 2");
        assertEquals(7, steve.getStatistic(Statistic.MINE_BLOCK, Material.STONE));
        run("stats Steve mine_block stone remove 3");
        assertEquals(4, steve.getStatistic(Statistic.MINE_BLOCK, Material.STONE));
        run("stats Steve kill_entity zombie set 5");
        run("stats Steve kill_entity zombie add 2");
        assertEquals(7, steve.getStatistic(Statistic.KILL_ENTITY, EntityType.ZOMBIE));
        assertEquals(List.of("Successfully removed amount: 3"), run("stats Steve kill_entity zombie remove 3"));
        assertEquals(4, steve.getStatistic(Statistic.KILL_ENTITY, EntityType.ZOMBIE));
    }

    @Test
    void tabCompletion() {
        // An empty last word after stats offers every online player, in the order the Server was
        // given them.
        assertEquals(List.of("Steve", "Alex"), server.complete(null, "stats "));
        assertTrue(server.complete(null, "stats Steve j").containsAll(List.of("JUMP", "KILL_ENTITY")));
        assertTrue(server.complete(null, "stats Steve kill_entity ").containsAll(List.of("STONE", "ZOMBIE")));
        // After set the next word is an amount, for which no completions are offered.
        assertEquals(List.of(), server.complete(null, "stats Steve jump set "));
    }

}
