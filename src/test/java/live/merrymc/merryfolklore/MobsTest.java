/*
 * Tests the folklore mobs on a server through console commands and direct calls. It covers stats
 * read from MerryConfig for new and reloaded mobs, a spawn sound that is not replayed after a
 * restart, targeting that spreads mobs across players and rotates after hits or an interval,
 * abilities that fire only inside a distance window, boss bars, a zero cooldown that disables an
 * ability, Gryla's cap on Yule Lads, and Forge events that block folklore mobs alone. tickHolding
 * moves players before every tick so their distances stay fixed while the mob moves.
 */
package live.merrymc.merryfolklore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class MobsTest extends ServerTest {
    /**
     * Returns the most recently added mob with this character id, because reduce keeps the last
     * element; it throws if there is none.
     */
    private FolkloreMobEntity mob(String id) {
        return entities(FolkloreMobEntity.class).stream()
                .filter(m -> m.getCharacter().id.equals(id)).reduce((a, b) -> b).orElseThrow();
    }

    /**
     * Returns the first joined player whose m_6302_ equals the name, and throws if there is none.
     */
    private ServerPlayer player(String name) {
        return entities(ServerPlayer.class).stream().filter(p -> p.m_6302_().equals(name)).findFirst().orElseThrow();
    }

    /** Runs ticks while holding each player at its x offset from the mob, as a player keeping its distance. */
    private String tickHolding(FolkloreMobEntity mob, int ticks, Object... nameAndOffset) {
        // The varargs come in pairs of name and offset, and each offset must be a boxed double
        // because of the cast. Players are placed at y 64 and at the mob's own z.
        StringBuilder out = new StringBuilder();
        // Repositioning before every single tick keeps each distance fixed even while the mob
        // walks toward its target.
        for (int t = 0; t < ticks; t++) {
            for (int i = 0; i < nameAndOffset.length; i += 2) {
                player((String) nameAndOffset[i]).m_6034_(mob.m_20185_() + (double) nameAndOffset[i + 1], 64,
                        mob.m_20189_());
            }
            out.append(server.run("tick"));
        }
        return out.toString();
    }

    @Test
    void statsComeFromTheConfigForNewAndReloadedMobs() throws Exception {
        server.run("merryfolklore grunch spawn 0 64 0");
        FolkloreMobEntity grunch = mob("grunch");
        // A freshly spawned grunch has 220 health and the values 16, 4 and 0.9 for the three
        // attributes checked.
        assertEquals(220.0F, grunch.m_21223_());
        assertEquals(16.0, grunch.m_21133_(Attributes.f_22281_));
        assertEquals(4.0, grunch.m_21133_(Attributes.f_22284_));
        assertEquals(0.9, grunch.m_21133_(Attributes.f_22278_));
        // The save is called only through maxHealth, yet both changed values are expected after
        // the restart.
        MerryConfig.CHARACTERS.get("grunch").maxHealth.set(150.0);
        MerryConfig.CHARACTERS.get("grunch").followRange.set(20.0);
        MerryConfig.CHARACTERS.get("grunch").maxHealth.save();
        server.stop();

        server = TestServer.start(dir);
        server.run("merryfolklore grunch spawn 5 64 5");
        // This covers the grunch loaded from the first run and the one spawned now. Both must have
        // the new max health, be healed to it, and have the new follow range; exactly two may
        // exist.
        for (FolkloreMobEntity loadedOrNew : entities(FolkloreMobEntity.class)) {
            assertEquals(150.0F, loadedOrNew.m_21233_());
            assertEquals(150.0F, loadedOrNew.m_21223_());
            assertEquals(20.0, loadedOrNew.m_21133_(Attributes.f_22277_));
        }
        assertEquals(2, entities(FolkloreMobEntity.class).size());
    }

    @Test
    void spawnSoundPlaysOnceAcrossARestart() throws Exception {
        // The wither spawn sound is heard within three ticks of spawning but is absent once the
        // saved mob is loaded after a restart.
        assertTrue(server.run("merryfolklore grinch spawn 0 64 0", "tick 3").contains("sound entity.wither.spawn"));
        server.stop();
        server = TestServer.start(dir);
        assertFalse(server.run("tick 3").contains("entity.wither.spawn"));
    }

    @Test
    void mobsShareOutPlayersAndTakeTheirAttacker() {
        // Builder is in creative mode and stands nearest, at x 1, yet the belsnickel targets Near
        // at 4.
        server.run("join Near 4 64 0", "join Far -8 64 0", "join Builder 1 64 0 creative",
                "merryfolklore belsnickel spawn 0 64 0", "tick");
        assertEquals("Near", mob("belsnickel").m_5448_().m_6302_());
        // The second mob takes Far even though Near is closer, because Near is already taken.
        server.run("merryfolklore nutcracker spawn 0 64 0", "tick");
        assertEquals("Far", mob("nutcracker").m_5448_().m_6302_());

        // Hitter is the only player near x 100, so hitting the yule cat makes Hitter its target.
        server.run("merryfolklore yule_cat spawn 100 64 0", "join Hitter 101 64 0", "hit Hitter");
        assertEquals("Hitter", mob("yule_cat").m_5448_().m_6302_());
    }

    @Test
    void abilitiesFireInsideTheirDistanceWindowOnly() {
        // Each row holds an id, a distance at which the ability must fire, one at which it must
        // not, and the output text that shows it firing.
        Object[][] cases = {
                {"belsnickel", 5.0, 2.0, "particles minecraft:poof 8"},
                {"yule_lad", 5.0, 12.0, "particles minecraft:poof 8"},
                {"nutcracker", 5.0, 12.0, "particles minecraft:crit 8"},
                {"jack_frost", 10.0, 13.0, "particles minecraft:snowflake 24"},
                {"grunch", 5.0, 7.0, "particles minecraft:cloud 32"},
                {"gryla", 10.0, 17.0, "added merryfolklore:yule_lad"},
                {"gingerbrute", 10.0, 15.0, "particles minecraft:crit 12"},
                {"yule_cat", 10.0, 3.0, "particles minecraft:soul_fire_flame 14"},
                {"abominable", 5.0, 8.0, "particles minecraft:snowflake 45"}};
        server.run("join Target 0 64 0");
        int x = 0;
        for (Object[] c : cases) {
            String id = (String) c[0];
            // The tick budget is the cooldown in seconds times 10 plus 5, so a 6-second cooldown
            // gives 65 ticks.
            int ticks = MerryConfig.CHARACTERS.get(id).abilityCooldownSeconds.get() * 10 + 5;
            // The non-firing distance runs first and the firing one second. Each run clears the
            // world and spawns a fresh mob 200 further along x, so earlier mobs stay out of range.
            for (double distance : new double[] {(double) c[2], (double) c[1]}) {
                server.run("merryfolklore remove", "merryfolklore " + id + " spawn " + (x += 200) + " 64 0");
                String out = tickHolding(mob(id), ticks, "Target", distance);
                // The marker must appear exactly when the distance is the firing one.
                assertEquals(distance == (double) c[1], out.contains((String) c[3]), id + " at " + distance);
            }
        }
        // One of the abilities must have left Target with slowness at level 1.
        assertTrue(player("Target").getActiveEffects().toString().contains("minecraft:slowness 1"));
    }

    @Test
    void bossBarFollowsRangeHealthNameAndRemoval() {
        // Close, at 10 blocks, sees the Grunch bar; Away, at 100, does not; and Jack Frost gets no
        // bar at all.
        String out = server.run("join Close 10 64 0", "join Away 100 64 0", "merryfolklore grunch spawn 0 64 0",
                "merryfolklore jack_frost spawn 0 64 3", "tick 5");
        assertTrue(out.contains("bossbar \"Grunch\" green notched_10 1.00 shown to Close"), out);
        assertFalse(out.contains("shown to Away"), out);
        assertFalse(out.contains("\"Jack Frost\""), out);
        FolkloreMobEntity grunch = mob("grunch");
        // 55 damage from Close takes the 220-health Grunch to 165, which is progress 0.75. The bar
        // must also pick up the new name.
        grunch.m_6469_(grunch.m_269291_().playerAttack(player("Close")), 55.0F);
        grunch.m_6593_(Component.m_237113_("Bruiser"));
        out = server.run("tick", "merryfolklore grunch remove");
        assertTrue(out.contains("bossbar \"Bruiser\" green notched_10 0.75 progress"), out);
        // Removing the mob hides its bar from the player who could see it.
        assertTrue(out.contains("hidden from Close"), out);
    }

    @Test
    void rotationFollowsHitsAndTheIntervalUnlessTargetingIsPlain() {
        server.run("join A 0 64 0", "join B 0 64 0", "merryfolklore belsnickel spawn 0 64 0", "tick");
        FolkloreMobEntity mob = mob("belsnickel");
        // With A at 1 and B at 6, the mob first targets A, the nearer player.
        tickHolding(mob, 1, "A", 1.0, "B", 6.0);
        assertEquals("A", mob.m_5448_().m_6302_());
        // Within 25 more ticks it has hit A twice, leaving weakness on A, and has switched to B.
        tickHolding(mob, 25, "A", 1.0, "B", 6.0);
        assertEquals("B", mob.m_5448_().m_6302_(), "after two hits");
        assertTrue(player("A").getActiveEffects().toString().contains("minecraft:weakness"));

        // With A now at 20 and B at 12, 141 ticks pass the switch interval, and the mob rotates
        // back to A even though B is nearer.
        tickHolding(mob, 141, "A", 20.0, "B", 12.0);
        assertEquals("A", mob.m_5448_().m_6302_(), "after the switch interval");

        // With equal targeting switched off, the same setup ends on the nearest player, B.
        MerryConfig.EQUAL_PLAYER_TARGETING.set(false);
        tickHolding(mob, 141, "A", 20.0, "B", 12.0);
        assertEquals("B", mob.m_5448_().m_6302_(), "nearest when targeting is plain");
    }

    @Test
    void abilityCooldownZeroDisablesAndGrylaStopsAtFourLads() {
        server.run("join Target 0 64 0");
        // A cooldown of 0 turns the ability off: 80 ticks at the firing distance of 10 produce no
        // snowflakes.
        MerryConfig.CHARACTERS.get("jack_frost").abilityCooldownSeconds.set(0);
        server.run("merryfolklore jack_frost spawn 0 64 0");
        assertFalse(tickHolding(mob("jack_frost"), 80, "Target", 10.0).contains("snowflake"));

        // Four Yule Lads already stand beside Gryla, so at her firing distance she adds none
        // within 125 ticks.
        server.run("merryfolklore remove", "merryfolklore gryla spawn 500 64 0",
                "merryfolklore yule_lad spawn 500 64 0 4");
        assertFalse(tickHolding(mob("gryla"), 125, "Target", 10.0).contains("added merryfolklore:yule_lad"));
    }

    @Test
    void protectionStopsFolkloreMobsOnly() {
        server.run("merryfolklore grinch spawn 0 64 0", "join Steve 5 64 0");
        // The same events are posted for a folklore mob and for a player, and only the mob's are
        // stopped.
        for (Entity entity : List.<Entity>of(mob("grinch"), player("Steve"))) {
            boolean folklore = entity instanceof FolkloreMobEntity;
            EntityMobGriefingEvent griefing = new EntityMobGriefingEvent(entity);
            MinecraftForge.EVENT_BUS.post(griefing);
            // Griefing gets DENY for the mob and stays DEFAULT for the player. The three block
            // events return true from post, meaning cancelled, only for the mob.
            assertSame(folklore ? Event.Result.DENY : Event.Result.DEFAULT, griefing.getResult());
            assertEquals(folklore, MinecraftForge.EVENT_BUS.post(
                    new LivingDestroyBlockEvent((LivingEntity) entity, entity.m_20183_(), BlockState.GRASS)));
            assertEquals(folklore, MinecraftForge.EVENT_BUS.post(
                    new BlockEvent.FarmlandTrampleEvent(entity.m_20183_(), BlockState.FARMLAND, 1.5F, entity)));
            assertEquals(folklore, MinecraftForge.EVENT_BUS.post(
                    new BlockEvent.EntityPlaceEvent(entity.m_20183_(), BlockState.GRASS, entity)));
        }
    }
}
