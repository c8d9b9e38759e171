/*
 * Drives the merryfolklore console command through a test server and checks both its replies and
 * the world afterwards. It covers spawning at a point with a count, removing one kind or all,
 * Santa's flyover, dropbox and recall, tab completion of character ids, and errors for bad ids,
 * out-of-world positions, oversized counts, non-stacking items and players without permission.
 * Both word orders, "merryfolklore <id> spawn" and "merryfolklore spawn <id>", are used side by
 * side, and likewise for remove.
 */
package live.merrymc.merryfolklore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import live.merrymc.merryfolklore.entity.PresentEntity;
import live.merrymc.merryfolklore.item.PresentBoxItem;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    /**
     * Counts entities whose type prints as the whole given id, such as "merryfolklore:grunch",
     * skipping any for which m_213877_ is true.
     */
    private long count(String type) {
        return entities(Entity.class).stream().filter(e -> !e.m_213877_() && e.m_6095_().toString().equals(type))
                .count();
    }

    @Test
    void spawnPlacesTheCountAtThePointAndReports() {
        // The second spawn gives z as ~2, and both the reply and the position check expect it to
        // resolve to 2.0.
        String out = server.run("merryfolklore grunch spawn 10 64 10 3", "merryfolklore spawn grinch 0 64 ~2");
        assertEquals(3, count("merryfolklore:grunch"));
        assertTrue(out.contains("Spawned 3 Grunch at 10.0, 64.0, 10.0 in minecraft:overworld"), out);
        assertTrue(out.contains("The Grinch has arrived at 0.0, 64.0, 2.0 in minecraft:overworld!"), out);
        // Index 3 is the Grinch, because the three Grunch were added before it and entities are
        // kept in the order they were added.
        Entity grinch = server.main.server().overworld().getEntities().get(3);
        assertEquals(2.0, grinch.m_20189_());
    }

    @Test
    void removeTakesOneKindOrAllAndSaysWhenNoneAreLeft() {
        server.run("merryfolklore spawn grunch 0 64 0 2", "merryfolklore yule_cat spawn 0 64 0",
                "merryfolklore gryla spawn 0 64 0");
        // Order matters here: grunch and yule_cat are removed first and no Grinch was spawned, so
        // "remove all" finds only the gryla and the final remove finds nothing.
        String out = server.run("merryfolklore remove grunch", "merryfolklore yule_cat remove",
                "merryfolklore grinch remove", "merryfolklore remove all", "merryfolklore remove");
        assertTrue(out.contains("Removed 2 Grunch"), out);
        assertTrue(out.contains("Removed 1 Yule Cat"), out);
        assertTrue(out.contains("There is no Grinch to remove"), out);
        assertTrue(out.contains("Removed 1 folklore character(s)"), out);
        assertTrue(out.contains("There are no folklore characters to remove"), out);
        assertEquals(0, count("merryfolklore:gryla"));
    }

    @Test
    void santaFliesOverDropsBoxesAndIsSentHome() {
        String out = server.run("merryfolklore santa flyover 10 20 50", "merryfolklore santa dropbox 0 80 0",
                "merryfolklore santa dropbox 5 90 5 minecraft:diamond 3");
        assertTrue(out.contains("Santa's sleigh is circling 10.0, 20.0 at y 114.0 (radius 60) for 90 seconds"), out);
        assertTrue(out.contains("A present is falling at 5.0, 90.0, 5.0"), out);
        List<PresentEntity> presents = server.main.server().overworld().getEntities().stream()
                .filter(e -> e instanceof PresentEntity).map(e -> (PresentEntity) e).toList();
        // There are two presents, one per dropbox. The first has a non-empty custom box stack even
        // without an item argument, and the second holds exactly the 3 diamonds requested.
        assertEquals(2, presents.size());
        assertFalse(presents.get(0).getCustomBoxStack().m_41619_());
        assertEquals("[3 minecraft:diamond]",
                PresentBoxItem.getPackedItems(presents.get(1).getCustomBoxStack()).toString());

        // The first remove sends the one sleigh home; the second finds none and says so.
        out = server.run("merryfolklore santa remove", "merryfolklore santa remove");
        assertTrue(out.contains("Sent 1 sleigh(s) home"), out);
        assertTrue(out.contains("Santa's sleigh is not in the sky"), out);
    }

    @Test
    void completionOffersTheCharacterIdsThatStartWithWhatIsTyped() {
        MinecraftServer mc = server.main.server();
        var dispatcher = mc.m_129892_().getDispatcher();
        // Suggestions are the ids that start with the typed prefix, returned in sorted order.
        assertEquals(List.of("yule_cat", "yule_lad"), dispatcher.suggest("merryfolklore spawn yule", mc.m_129893_()));
        assertEquals(List.of("grinch", "grunch", "gryla"),
                dispatcher.suggest("merryfolklore remove gr", mc.m_129893_()));
    }

    @Test
    void errorsReachTheUserAndPlayersWithoutPermissionAreRefused() {
        // Each line fails differently: an unknown id, a coordinate outside the world, a count
        // above the limit of 32, a missing subcommand, an unknown subcommand, and a cake count
        // above its stack size of 1. The last line is run by a joined player who lacks permission.
        String out = server.run("merryfolklore spawn grinchy 0 64 0", "merryfolklore grinch spawn 40000000 64 0",
                "merryfolklore grinch spawn 0 64 0 33", "merryfolklore grinch", "merryfolklore bogus",
                "merryfolklore santa dropbox 0 80 0 minecraft:cake 2", "join Bob 0 64 0",
                "as Bob merryfolklore grinch spawn 0 64 0");
        assertTrue(out.contains("Unknown folklore character 'grinchy'"), out);
        assertTrue(out.contains("That position is outside the world"), out);
        assertTrue(out.contains("Integer must not be more than 32, found 33"), out);
        assertTrue(out.contains("Unknown or incomplete command"), out);
        assertTrue(out.contains("Incorrect argument for command"), out);
        assertTrue(out.contains("Cake can only stack up to 1"), out);
        // The player is refused with an unknown-command message in chat.
        assertTrue(out.contains("[Bob chat] Unknown or incomplete command"), out);
        // None of the failing commands may leave a Grinch or a present behind.
        assertEquals(0, count("merryfolklore:grinch"));
        assertEquals(0, count("merryfolklore:present"));
    }
}
