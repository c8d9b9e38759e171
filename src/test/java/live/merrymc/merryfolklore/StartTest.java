/*
 * Starts one server and checks registration and config output together. It expects twelve mod
 * entity types, including the sleigh and the present, and sixteen mod items. Each character needs
 * its own entity type whose max health and armor defaults equal its FolkloreCharacter values. The
 * config must have a section per character plus targeting, sleigh and present sections, and the
 * Grinch spawn egg must lead the spawn eggs tab.
 */
package live.merrymc.merryfolklore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.registry.ModEntities;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void startRegistersTheModAndWritesEveryConfigSection() throws Exception {
        TestServer server = TestServer.start(dir);

        // Only keys in the mod's namespace are counted, so adding or removing an entity type or
        // item changes the expected 12 or 16.
        List<String> types = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(id -> id.getNamespace().equals(MerryFolklore.MOD_ID)).map(id -> id.getPath()).toList();
        assertEquals(12, types.size());
        assertTrue(types.containsAll(List.of("santa_sleigh", "present")));
        List<String> items = ForgeRegistries.ITEMS.getKeys().stream()
                .filter(id -> id.getNamespace().equals(MerryFolklore.MOD_ID)).map(id -> id.getPath()).toList();
        assertEquals(16, items.size());
        assertTrue(items.containsAll(List.of("grinch_fur", "stolen_present", "present_box", "frost_shard",
                "gingerbread_cookie", "birch_switch", "yule_lad_spawn_egg")));

        // Start writes the config under the game directory, so the file can be read right away.
        String config = Files.readString(dir.resolve("config/merryfolklore-common.toml"));
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            assertTrue(types.contains(c.id));
            var defaults = ModEntities.CHARACTER_TYPES.get(c.id).get().attributes().instances();
            assertEquals(c.maxHealth, defaults.get(Attributes.f_22276_).getValue());
            assertEquals(c.armor, defaults.get(Attributes.f_22284_).getValue());
            assertTrue(config.contains("[" + c.id + "]"), c.id);
        }
        for (String section : List.of("[targeting]", "[sleigh]", "[present]")) {
            assertTrue(config.contains(section), section);
        }
        // The Grinch egg must come first in the spawn eggs tab.
        assertTrue(server.run("tabs").contains("minecraft:spawn_eggs: [merryfolklore:grinch_spawn_egg"));
    }
}
