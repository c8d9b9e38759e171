/*
 * Tests Santa's presents end to end: the flyover and the presents it drops, landing and loot,
 * dropbox boxes opened by a player, persistence across a restart, stolen presents, trophy items
 * and spawn eggs, each delivery mode, loot config errors and bonus loot, landing-command
 * placeholders, lava, box NBT, and the tooltip list. Most tests set MerryConfig values before
 * running console commands and then match the printed output, so the expected results follow from
 * those values.
 */
package live.merrymc.merryfolklore;

import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_BONUS_CHANCE;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_BONUS_LOOT;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_BOX_ITEM_ID;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_BOX_ITEM_NBT;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_DELIVERY_MODE;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_LAND_COMMAND;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_LOOT;
import static live.merrymc.merryfolklore.config.MerryConfig.PRESENT_MIN_DROPS;
import static live.merrymc.merryfolklore.config.MerryConfig.STOLEN_PRESENT_EMERALD_CHANCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.entity.PresentEntity;
import live.merrymc.merryfolklore.entity.SantaSleighEntity;

import net.minecraft.commands.Commands;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

class PresentsTest extends ServerTest {
    /**
     * Both constants begin with a space so they can be appended directly after a player name in a
     * command.
     */
    static final String BOX = " merryfolklore:present_box", STOLEN = " merryfolklore:stolen_present";

    <T> T first(Class<T> type) {
        return entities(type).get(0);
    }

    /**
     * Counts lines that contain the text, so several matches on one line count once.
     */
    static long count(String out, String text) {
        return out.lines().filter(line -> line.contains(text)).count();
    }

    @Test
    void flyover() {
        // After 1799 ticks the sleigh circles at radius 60 around 0, 0 at y 74. By then it has
        // added eight presents and rung the bell on 18 lines.
        String out = server.run("merryfolklore santa flyover 0 0 10", "tick 1799");
        var s = first(SantaSleighEntity.class);
        assertEquals(60.0, Math.hypot(s.m_20185_(), s.m_20189_()), 1e-9);
        assertTrue(s.m_20186_() == 74 && count(out, "added merryfolklore:present") == 8
                && count(out, "note_block.bell") == 18, out);
        // Bob, placed at the sleigh, hits it. Its health must stay full, it must reach y 103.75
        // after 120 ticks, and it must be removed on the next tick.
        out = server.run("join Bob " + s.m_20185_() + " 74 " + s.m_20189_(), "hit Bob", "tick 120");
        assertTrue(out.contains("hits " + s) && s.m_21223_() == s.m_21233_() && s.m_20186_() == 103.75);
        assertTrue(server.run("tick").contains("removed " + s));
    }

    @Test
    void landing() {
        String out = server.run("merryfolklore santa flyover 0 0 5", "tick 300");
        long loot = count(out, "added minecraft:item");
        // Within 300 ticks a present lands, is removed with a poof, and adds one to three loot
        // items.
        assertTrue(out.contains("removed merryfolklore:present") && out.contains("poof") && loot > 0 && loot < 4);
        var item = first(ItemEntity.class);
        // The loot rests at y 64, and a player who joins on that spot picks it up within 20 ticks.
        assertEquals(64.0, item.m_20186_());
        String join = "join Bob " + item.m_20185_() + " 64 " + item.m_20189_();
        assertTrue(server.run(join, "tick 20").contains("Bob picked up"));
    }

    @Test
    void dropboxOpened() {
        // Bob picks up the dropped box and opens it, is given another and is refused by the
        // cooldown, then opens it after 5 ticks and lists his inventory.
        String out = server.run("join Bob 0 64 0", "merryfolklore santa dropbox 0 64 0 minecraft:diamond 3", "tick 20",
                "use Bob" + BOX, "give Bob" + BOX, "use Bob" + BOX, "tick 5", "use Bob" + BOX, "list");
        assertTrue(out.contains("Bob picked up 1 Santa's Present Box"), out);
        // The cooldown message and two totem particle lines match the two successful opens.
        assertTrue(out.contains(BOX + " is on cooldown") && count(out, "totem_of_undying 14") == 2, out);
        assertEquals(2, count(out, "[Bob action bar] You unwrapped Santa's present!"));
        // The inventory must begin with 3 or 4 diamonds, followed by at least one more stack.
        assertTrue(out.matches("(?s).*inventory \\[[34] minecraft:diamond(, \\d+ minecraft:[a-z_]+)+]\\n"), out);
    }

    @Test
    void dropboxKeptAcrossARestart() throws Exception {
        server.run("merryfolklore santa dropbox 0 90 0 minecraft:diamond 3", "tick 30");
        // Variant 3 is set before the restart. Afterwards the variant must still be 3, and the box
        // that drops on landing must still hold the 3 diamonds in its Items NBT.
        first(PresentEntity.class).setVariant(3);
        server.stop();
        server = TestServer.start(dir);
        assertEquals(3, first(PresentEntity.class).getVariant());
        assertTrue(server.run("tick 400").contains(
                "[1 merryfolklore:present_box{\"Items\":[{\"id\":\"minecraft:diamond\",\"Count\":3b}]}]"));
    }

    @Test
    void stolenPresentOpened() {
        // Bob gets two stolen presents. He reads the tooltip, opens one, is refused by the
        // cooldown, and opens the second after 5 ticks.
        String out = server.run("join Bob 0 64 0", "give Bob" + STOLEN + " 2", "tooltip Bob" + STOLEN,
                "use Bob" + STOLEN,
                "use Bob" + STOLEN, "tick 5", "use Bob" + STOLEN, "list");
        assertTrue(out.contains("(gray) Snatched by the Grinch.") && count(out, "happy_villager 8") == 2, out);
        assertEquals(2, count(out, "[Bob action bar] You took back a stolen present!"));
        assertTrue(out.matches("(?s).*is on cooldown.*inventory \\[(\\d+ minecraft:[a-z_]+(, )?)+]\\n"), out);
    }

    @Test
    void trophiesAndEggs() {
        String out = server.run("join Bob 0 64 0");
        // Each trophy is given, inspected and used. Only the cookie is eaten, and its nutrition
        // and saturation are printed right after its tooltip.
        for (String id : List.of("frost_shard", "birch_switch", "gingerbread_cookie")) {
            String item = " merryfolklore:" + id;
            out += server.run("give Bob" + item, "tooltip Bob" + item, "use Bob" + item);
        }
        assertTrue(out.contains("(aqua) Frost Shard") && out.contains("(gray) Birch Switch") && out.contains(
                "(gold) Gingerbread Cookie\nBob eats Gingerbread Cookie (4 nutrition, 0.5 saturation)"), out);
        // Using each character's spawn egg must add that character.
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            String egg = " merryfolklore:" + c.id + "_spawn_egg";
            assertTrue(server.run("give Bob" + egg, "use Bob" + egg).contains("added merryfolklore:" + c.id + "#"));
        }
    }

    @Test
    void deliveryModes() throws Exception {
        // Each mode is saved and a new server is started, so the mode is read at start. Boxes
        // appear only in PRESENT_BOX and BOTH, items beyond the boxes appear only in the modes
        // starting with B, and COMMAND yields neither.
        for (String mode : List.of("BURST_LOOT", "PRESENT_BOX", "BOTH", "COMMAND")) {
            PRESENT_DELIVERY_MODE.set(mode);
            PRESENT_DELIVERY_MODE.save();
            server = TestServer.start(dir);
            String out = server.run("merryfolklore santa flyover 0 0 5", "tick 260");
            long boxes = count(out, "[1 merryfolklore:present_box{");
            assertEquals(mode.contains("BO") ? 1 : 0, boxes, mode);
            assertEquals(mode.startsWith("B"), count(out, "added minecraft:item") > boxes, mode);
        }
    }

    @Test
    void lootErrorsAndBonus() {
        // Two entries are bad, one with no "=count" and one naming an unknown item. Both are
        // reported, which leaves diamond as the only valid entry.
        PRESENT_LOOT.set(List.of("cookie", "minecraft:unobtainium=5", "minecraft:diamond=1"));
        PRESENT_BONUS_LOOT.set(List.of("minecraft:golden_apple=1"));
        PRESENT_BONUS_CHANCE.set(1.0);
        STOLEN_PRESENT_EMERALD_CHANCE.set(1.0);
        PRESENT_MIN_DROPS.set(3);
        String out = server.run("join Bob 0 64 0", "give Bob" + BOX, "give Bob" + STOLEN, "use Bob" + BOX,
                "use Bob" + STOLEN,
                "list");
        assertTrue(out.contains("malformed present loot entry 'cookie'")
                && out.contains("entry 'minecraft:unobtainium=5' (unknown item)"), out);
        // With every chance at 1.0 and a minimum of 3 drops, the two opens together must yield
        // exactly one emerald, six diamonds and one golden apple.
        assertTrue(out.contains("[1 minecraft:emerald, 6 minecraft:diamond, 1 minecraft:golden_apple]\n"), out);
    }

    @Test
    void landingCommandPlaceholders() {
        // Registers a "say" command that takes the rest of the line as one string and prints it
        // with the source position, so both the expanded placeholders and the position the command
        // runs from can be checked.
        var say = Commands.m_82129_("t", r -> {
            r.setCursor(r.getString().length());
            return r.getString();
        }).executes(c -> {
            var at = c.getSource().getPosition();
            System.out.printf("%s / %.2f %.2f %.2f%n", c.getArgument("t", String.class), at.f_82479_, at.f_82480_,
                    at.f_82481_);
            return 1;
        });
        server.main.server().m_129892_().getDispatcher().register(Commands.m_82127_("say").then(say));
        // Alice, at 9, 9, is nearer the drop at 2.5, 2.5 than Bob at 60, 60, so {nearest_player}
        // must expand to Alice.
        PRESENT_LAND_COMMAND.set("/say {x} {y} {z} {dimension} {nearest_player}");
        String out = server.run("join Alice 9 64 9", "join Bob 60 64 60", "merryfolklore santa dropbox 2.5 66 2.5",
                "tick 60");
        // The backreference requires the printed source position to equal the expanded x y z, with
        // y 64.20.
        assertTrue(out.matches("(?s).*\\nsay (\\S+ 64.20 \\S+) minecraft:overworld Alice / \\1\\n.*"), out);
    }

    @Test
    void lava() {
        server.main.server().overworld().setFluid(0, 0, "lava");
        // With lava set at 0, 0, the present dropped there is removed and no item is added.
        String out = server.run("merryfolklore santa dropbox 0.5 65.1 0.5", "tick 20");
        assertTrue(out.contains("removed merryfolklore:present") && !out.contains("added minecraft:item"), out);
    }

    @Test
    void invalidNbt() {
        // Valid NBT is merged into the box next to Items. An unparsable string is reported
        // instead, and a plain item of the configured id, here a diamond, drops.
        PRESENT_BOX_ITEM_NBT.set("{CustomModelData:101}");
        String out = server.run("merryfolklore santa dropbox 0 64 0");
        PRESENT_BOX_ITEM_ID.set("minecraft:diamond");
        PRESENT_BOX_ITEM_NBT.set("{oops");
        out += server.run("merryfolklore santa dropbox 0 64 0", "tick");
        assertTrue(out.contains("Invalid presentBoxItemNbt '{oops'") && out.contains("[1 minecraft:diamond] at"), out);
        assertTrue(out.contains("[1 merryfolklore:present_box{\"CustomModelData\":101,\"Items\":[{"), out);
    }

    @Test
    void tooltipMore() {
        PRESENT_LOOT.set(List.of("minecraft:cookie=1"));
        // Six drops of one cookie each with no bonus: the tooltip shows four lines and sums up the
        // rest as "+ 2 more...".
        PRESENT_MIN_DROPS.set(6);
        PRESENT_BONUS_CHANCE.set(0.0);
        server.run("join Bob 0 64 0", "merryfolklore santa dropbox 0 64 0", "tick 20");
        String c = "(gray)  - 1x Cookie\n";
        assertTrue(server.run("tooltip Bob" + BOX).endsWith(c + c + c + c + "(dark_gray)  + 2 more...\n"));
    }
}
