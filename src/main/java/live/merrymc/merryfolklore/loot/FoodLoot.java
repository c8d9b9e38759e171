package live.merrymc.merryfolklore.loot;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.item.PresentBoxItem;
import live.merrymc.merryfolklore.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Weighted loot roller for stolen presents and Santa's present boxes. The standard drop table and
 * the rare bonus table are parsed from {@link MerryConfig} (item id -&gt; weight), cached, and
 * rebuilt only when the underlying config list changes.
 */
public final class FoodLoot {

    private static final Logger LOGGER = LogUtils.getLogger();

    private record Entry(Item item, int weight) {}

    // Standard table cache, guarded by the class monitor.
    private static List<? extends String> cachedSource;
    /**
     * cachedSource starts null, and a list never equals null, so the first roll always builds both
     * tables.
     */
    private static List<Entry> cachedTable = List.of();
    private static int cachedTotalWeight;

    // Bonus table cache.
    private static List<? extends String> cachedBonusSource;
    private static List<Entry> cachedBonusTable = List.of();
    private static int cachedBonusTotalWeight;

    private FoodLoot() {}

    /** Loot for a present: weighted items from the standard table, without the bonus roll. */
    public static List<ItemStack> rollPresent(RandomSource random) {
        return rollBase(random, false);
    }

    /**
     * Loot for a stolen present: weighted food from the {@code presentLoot} table, plus a
     * config-controlled chance for a single emerald.
     */
    public static List<ItemStack> rollStolenPresent(RandomSource random) {
        List<ItemStack> result = rollBase(random, false);
        // Applied after the standard roll only. Santa boxes and rollPresent never add the emerald.
        if (random.m_188500_() < MerryConfig.STOLEN_PRESENT_EMERALD_CHANCE.get()) {
            result.add(new ItemStack(Items.f_42616_));
        }
        return result;
    }

    /**
     * Loot stuffed into ONE Santa's Present Box: the standard table plus a chance of the rare
     * bonus from {@code presentBonusLoot}, without the emerald.
     */
    public static List<ItemStack> rollSantaPresentBox(RandomSource random) {
        return rollBase(random, true);
    }

    /**
     * Builds a Santa's Present Box Item resolved from MerryConfig: the configured item type
     * (default {@code merryfolklore:present_box}, falling back to that item if the id is unknown),
     * seeded with the config NBT, then filled with a weighted roll from the Santa gift pool unless
     * the NBT already contains an inventory.
     */
    public static ItemStack createConfiguredPresentBox(RandomSource random) {
        String rawId = MerryConfig.PRESENT_BOX_ITEM_ID.get();
        // An id that fails to parse gives null and takes the same fallback as an unknown item.
        ResourceLocation id = ResourceLocation.m_135820_(rawId);
        Item item = id != null ? ForgeRegistries.ITEMS.getValue(id) : null;
        // Treated like a missing registry entry.
        if (item == null || item == Items.f_41852_) {
            LOGGER.warn("[merryfolklore] Unknown presentBoxItemId '{}'; falling back to merryfolklore:present_box",
                    rawId);
            item = ModItems.PRESENT_BOX.get();
        }

        ItemStack stack = new ItemStack(item);
        String snbt = MerryConfig.PRESENT_BOX_ITEM_NBT.get();
        if (snbt != null && !snbt.isBlank()) {
            try {
                // On a parse error the stack keeps no config NBT but is still packed below.
                CompoundTag parsed = TagParser.m_129359_(snbt.trim());
                stack.m_41784_().m_128391_(parsed);
            } catch (CommandSyntaxException e) {
                LOGGER.warn("[merryfolklore] Invalid presentBoxItemNbt '{}': {}", snbt, e.getMessage());
            }
        }

        // Pack Santa's loot into configured present boxes. A custom NBT that already supplies an
        // inventory is respected untouched.
        if (item instanceof PresentBoxItem && PresentBoxItem.getPackedItems(stack).isEmpty()) {
            PresentBoxItem.setPackedItems(stack, rollSantaPresentBox(random));
        }
        return stack;
    }

    /** Rolls how many standard-table drops, each picked independently by weight. */
    private static List<ItemStack> rollBase(RandomSource random, boolean includeBonus) {
        int min = MerryConfig.PRESENT_MIN_DROPS.get();
        // A max below min collapses to min, so the bound below is always at least 1. For example,
        // min 2 and max 1 give a count of exactly 2.
        int max = Math.max(min, MerryConfig.PRESENT_MAX_DROPS.get());
        int count = min + random.m_188503_(max - min + 1);

        // The extra slot is for the bonus item or the emerald appended later.
        List<ItemStack> result = new ArrayList<>(count + 1);
        // The caches are read and rebuilt under the class monitor, so a config change cannot swap
        // a table mid-roll.
        synchronized (FoodLoot.class) {
            refreshTables();
            // An empty standard table still lets the bonus roll happen.
            if (!cachedTable.isEmpty() && cachedTotalWeight > 0) {
                for (int i = 0; i < count; i++) {
                    Item picked = pick(cachedTable, cachedTotalWeight, random);
                    if (picked != null) {
                        result.add(new ItemStack(picked));
                    }
                }
            }
            if (includeBonus && !cachedBonusTable.isEmpty() && cachedBonusTotalWeight > 0
                    && random.m_188500_() < MerryConfig.PRESENT_BONUS_CHANCE.get()) {
                Item bonus = pick(cachedBonusTable, cachedBonusTotalWeight, random);
                if (bonus != null) {
                    result.add(new ItemStack(bonus));
                }
            }
        }
        return result;
    }

    /** Picks one item from a weighted table, or null if it misses/empty. */
    private static Item pick(List<Entry> table, int totalWeight, RandomSource random) {
        // Returns the first entry whose running weight passes the roll. With weights a=3 and b=1
        // (total 4), rolls 0 to 2 give a and 3 gives b. A roll at or beyond the sum returns null.
        int roll = random.m_188503_(totalWeight);
        for (Entry entry : table) {
            roll -= entry.weight();
            if (roll < 0) {
                return entry.item();
            }
        }
        return null;
    }

    /** Rebuilds both tables only if their config list changed since the last roll. */
    private static void refreshTables() {
        List<? extends String> source = MerryConfig.PRESENT_LOOT.get();
        // Compared by contents, so a reloaded but identical list does not rebuild. Storing a copy
        // means later edits to the config list are still detected.
        if (!source.equals(cachedSource)) {
            List<Entry> table = new ArrayList<>();
            int total = 0;
            for (String raw : source) {
                Entry entry = parse(raw);
                if (entry != null) {
                    table.add(entry);
                    total += entry.weight();
                }
            }
            cachedSource = List.copyOf(source);
            cachedTable = List.copyOf(table);
            cachedTotalWeight = total;
        }

        List<? extends String> bonusSource = MerryConfig.PRESENT_BONUS_LOOT.get();
        if (!bonusSource.equals(cachedBonusSource)) {
            List<Entry> bonus = new ArrayList<>();
            int total = 0;
            for (String raw : bonusSource) {
                Entry entry = parse(raw);
                if (entry != null) {
                    bonus.add(entry);
                    total += entry.weight();
                }
            }
            cachedBonusSource = List.copyOf(bonusSource);
            cachedBonusTable = List.copyOf(bonus);
            cachedBonusTotalWeight = total;
        }
    }

    /** Parses {@code "id=weight"} into an entry, or null if malformed or the item is unknown. */
    private static Entry parse(String raw) {
        // Splits at the last '='. A result of eq <= 0 rejects entries with no '=' or an empty id.
        int eq = raw.lastIndexOf('=');
        if (eq <= 0 || !MerryConfig.LOOT_ENTRY.matcher(raw).matches()) {
            LOGGER.warn("[merryfolklore] Ignoring malformed present loot entry '{}'", raw);
            return null;
        }

        ResourceLocation id = ResourceLocation.m_135820_(raw.substring(0, eq));
        int weight;
        try {
            weight = Integer.parseInt(raw.substring(eq + 1));
        } catch (NumberFormatException e) {
            // A non-numeric or out-of-range weight becomes 0, so the entry is dropped below
            // without a warning.
            weight = 0;
        }
        // Zero or negative weights are dropped silently, unlike malformed or unknown entries,
        // which are logged.
        if (id == null || weight <= 0) {
            return null;
        }

        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) {
            LOGGER.warn("[merryfolklore] Ignoring present loot entry '{}' (unknown item)", raw);
            return null;
        }
        return new Entry(item, weight);
    }
}
