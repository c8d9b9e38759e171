/*
 * Builds the mod's item registry under the "merryfolklore" namespace: fixed drop and trophy items,
 * plus one spawn egg per roster character. Each entry is a supplier held by ITEMS, so items are
 * constructed when the deferred register runs, not when this class loads. Spawn eggs read their
 * entity type from ModEntities.CHARACTER_TYPES by character id inside that supplier. Static fields
 * initialise in textual order, so anything reading SPAWN_EGGS must be declared after the static
 * block that fills it.
 */
package live.merrymc.merryfolklore.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.item.GrinchFurItem;
import live.merrymc.merryfolklore.item.PresentBoxItem;
import live.merrymc.merryfolklore.item.StolenPresentItem;
import live.merrymc.merryfolklore.item.TrophyItem;

import net.minecraft.ChatFormatting;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "merryfolklore");

    // Grinch spawn-egg tint colours.
    public static final int EGG_BACKGROUND = FolkloreCharacter.GRINCH.eggBackground;
    public static final int EGG_HIGHLIGHT  = FolkloreCharacter.GRINCH.eggHighlight;

    public static final RegistryObject<Item> GRINCH_FUR = ITEMS.register(
            "grinch_fur",
            () -> new GrinchFurItem(new Item.Properties().m_41497_(Rarity.UNCOMMON))
    );

    public static final RegistryObject<Item> STOLEN_PRESENT = ITEMS.register(
            "stolen_present",
            () -> new StolenPresentItem(new Item.Properties().m_41487_(16))
    );

    public static final RegistryObject<Item> PRESENT_BOX = ITEMS.register(
            "present_box",
            () -> new PresentBoxItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON))
    );

    // --- Folklore trophies / ingredients ---

    public static final RegistryObject<Item> FROST_SHARD = ITEMS.register(
            "frost_shard",
            () -> new TrophyItem(new Item.Properties().m_41497_(Rarity.UNCOMMON), ChatFormatting.AQUA)
    );

    /**
     * Gingerbread cookie trophy; also edible (a modest snack).
     */
    public static final RegistryObject<Item> GINGERBREAD_COOKIE = ITEMS.register(
            "gingerbread_cookie",
            () -> new TrophyItem(
                    new Item.Properties().m_41489_(new FoodProperties.Builder()
                            .m_38760_(4).m_38758_(0.5F).m_38767_()),
                    ChatFormatting.GOLD)
    );

    public static final RegistryObject<Item> BIRCH_SWITCH = ITEMS.register(
            "birch_switch",
            () -> new TrophyItem(new Item.Properties().m_41487_(16), ChatFormatting.GRAY)
    );

    /** Spawn eggs for every roster character, keyed by id. */
    public static final Map<String, RegistryObject<Item>> SPAWN_EGGS;

    static {
        Map<String, RegistryObject<Item>> eggs = new LinkedHashMap<>();
        // Each loop variable is effectively final, so every egg supplier captures its own
        // character rather than the last one iterated.
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            // The egg name appends a suffix to the character id, so "grinch" becomes
            // "grinch_spawn_egg"; the entity-type lookup runs only when this supplier is invoked.
            RegistryObject<Item> egg = ITEMS.register(
                    c.id + "_spawn_egg",
                    () -> new ForgeSpawnEggItem(ModEntities.CHARACTER_TYPES.get(c.id),
                            c.eggBackground, c.eggHighlight, new Item.Properties()));
            // Insertion order follows FolkloreCharacter.ALL, and a repeated id would overwrite the
            // earlier map entry.
            eggs.put(c.id, egg);
        }
        // The only reference to the mutable map is this local, so callers see a read-only view.
        SPAWN_EGGS = Collections.unmodifiableMap(eggs);
    }

    /** The Grinch's spawn egg. */
    public static final RegistryObject<Item> GRINCH_SPAWN_EGG = SPAWN_EGGS.get(FolkloreCharacter.GRINCH.id);

    /**
     * Holds only static registry handles and is never instantiated.
     */
    private ModItems() {}
}
