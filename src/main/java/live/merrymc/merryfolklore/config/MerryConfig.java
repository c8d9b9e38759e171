/*
 * Declares every configurable value of the mod in one Forge config spec, built once in the static
 * initializer. One section is generated per character in FolkloreCharacter.ALL, then come fixed
 * sections for targeting, the sleigh and presents. Each section is opened with push and closed
 * with pop on a single shared builder, so the order of define calls sets the file layout. SPEC is
 * built only after every section is closed. The GRINCH_* handles reuse the grinch character's own
 * handles, and the loot lists are checked entry by entry against LOOT_ENTRY.
 */
package live.merrymc.merryfolklore.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import live.merrymc.merryfolklore.character.FolkloreCharacter;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MerryConfig {

    /**
     * Assigned last in the static block, after every define call and matching pop, so it covers
     * every handle declared in this class.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * One section of the config for each character, keyed by character id. Every
     * character shares this block so new characters can be added as data (an entry in
     * {@link FolkloreCharacter#ALL}) without new config code. The character's own
     * values are used as the defaults.
     */
    public static final Map<String, CharacterConfig> CHARACTERS;

    /** Convenience accessor for a character's value block. */
    public static CharacterConfig character(FolkloreCharacter character) {
        // Looks up by id in a map built only from FolkloreCharacter.ALL, so a character outside
        // that list gets null back.
        return CHARACTERS.get(character.id);
    }

    /** Per-character values; defaults come from the character itself. */
    public static final class CharacterConfig {
        public final ForgeConfigSpec.DoubleValue maxHealth;            // half-hearts
        public final ForgeConfigSpec.DoubleValue attackDamage;         // Normal-difficulty damage
        public final ForgeConfigSpec.DoubleValue movementSpeed;
        public final ForgeConfigSpec.DoubleValue followRange;          // blocks
        public final ForgeConfigSpec.BooleanValue bossbar;
        public final ForgeConfigSpec.DoubleValue bossbarRange;         // blocks
        // Cooldown on the character's signature ability in seconds (0 disables the ability).
        public final ForgeConfigSpec.IntValue abilityCooldownSeconds;

        /**
         * Opens a section named after the character id and closes it again with the final pop.
         * This keeps the builder at its previous level, so the next character's section is a
         * sibling rather than a child. Most defaults come from the character's own fields, but
         * bossbarRange does not.
         */
        private CharacterConfig(ForgeConfigSpec.Builder b, FolkloreCharacter character) {
            b.comment("Settings for merryfolklore:" + character.id
                    + " (" + character.frame + " frame).")
                    .push(character.id);
            maxHealth = b.comment("Max health in half-hearts.")
                    .defineInRange("maxHealth", character.maxHealth, 1.0, 2048.0);
            attackDamage = b.comment("Melee damage in half-hearts on Normal difficulty.")
                    .defineInRange("attackDamage", character.attackDamage, 0.0, 2048.0);
            movementSpeed = b.comment("Movement speed attribute.")
                    .defineInRange("movementSpeed", character.movementSpeed, 0.05, 1.0);
            followRange = b.comment("How far (blocks) this character notices and chases players.")
                    .defineInRange("followRange", character.followRange, 8.0, 128.0);
            bossbar = b.comment("Show the boss bar to nearby players.")
                    .define("bossbar", character.bossBarByDefault);
            bossbarRange = b.comment("Players within this many blocks see the boss bar.")
                    .defineInRange("bossbarRange", 64.0, 8.0, 256.0);
            abilityCooldownSeconds = b.comment("Cooldown in seconds for this character's signature ability (0 disables the ability).")
                    .defineInRange("abilityCooldownSeconds", character.abilityCooldownSeconds, 0, 600);
            b.pop();
        }
    }

    /**
     * These fields hold the same handle objects as the grinch block in CHARACTERS. They add no
     * extra keys to the file, and reading either one gives the same value.
     */
    public static final ForgeConfigSpec.DoubleValue GRINCH_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue GRINCH_ATTACK_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue GRINCH_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.DoubleValue GRINCH_FOLLOW_RANGE;
    public static final ForgeConfigSpec.BooleanValue GRINCH_BOSSBAR;
    public static final ForgeConfigSpec.DoubleValue GRINCH_BOSSBAR_RANGE;

    /* ---- Fair-share multi-player targeting for folklore monsters ---- */
    public static final ForgeConfigSpec.BooleanValue EQUAL_PLAYER_TARGETING;
    /**
     * Whole seconds, with a default of 7 and a range of 2 to 120.
     */
    public static final ForgeConfigSpec.IntValue TARGET_SWITCH_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.IntValue HITS_BEFORE_SWITCH;

    public static final ForgeConfigSpec.IntValue SLEIGH_HEIGHT;
    public static final ForgeConfigSpec.IntValue SLEIGH_CIRCLE_RADIUS;
    public static final ForgeConfigSpec.IntValue SLEIGH_DURATION_SECONDS;
    public static final ForgeConfigSpec.IntValue SLEIGH_PRESENT_DROP_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.IntValue SLEIGH_PRESENTS_PER_FLYOVER;

    public static final ForgeConfigSpec.ConfigValue<String> PRESENT_DELIVERY_MODE;
    public static final ForgeConfigSpec.ConfigValue<String> PRESENT_BOX_ITEM_ID;
    public static final ForgeConfigSpec.ConfigValue<String> PRESENT_BOX_ITEM_NBT;
    public static final ForgeConfigSpec.ConfigValue<String> PRESENT_LAND_COMMAND;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRESENT_LOOT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRESENT_BONUS_LOOT;
    public static final ForgeConfigSpec.DoubleValue PRESENT_BONUS_CHANCE;
    public static final ForgeConfigSpec.IntValue PRESENT_MIN_DROPS;
    public static final ForgeConfigSpec.IntValue PRESENT_MAX_DROPS;

    public static final ForgeConfigSpec.DoubleValue STOLEN_PRESENT_EMERALD_CHANCE;

    /** Validated "namespace:item=weight". */
    public static final Pattern LOOT_ENTRY = Pattern.compile("^[a-z0-9_.-]+:[a-z0-9_./-]+=\\d{1,4}$");

    /**
     * The weights here add up to 21.
     */
    public static final List<String> DEFAULT_LOOT = List.of(
            "minecraft:cake=1",
            "minecraft:pumpkin_pie=3",
            "minecraft:cookie=6",
            "minecraft:sweet_berries=5",
            "minecraft:honey_bottle=2",
            "minecraft:cooked_chicken=4"
    );

    /**
     * The weights here add up to 18.
     */
    public static final List<String> DEFAULT_BONUS_LOOT = List.of(
            "minecraft:golden_apple=4",
            "minecraft:emerald=5",
            "minecraft:diamond=2",
            "minecraft:name_tag=2",
            "minecraft:experience_bottle=5"
    );

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Character blocks first, in FolkloreCharacter.ALL order, before the shared
        // sections below.
        LinkedHashMap<String, CharacterConfig> characters = new LinkedHashMap<>();
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            characters.put(c.id, new CharacterConfig(b, c));
        }
        // Only this read-only view is published; the local mutable map is not stored anywhere
        // else.
        CHARACTERS = Collections.unmodifiableMap(characters);

        // GRINCH must be one of the entries in ALL. Otherwise get returns null, and the next line
        // throws while the class is being initialised.
        CharacterConfig grinch = characters.get(FolkloreCharacter.GRINCH.id);
        GRINCH_MAX_HEALTH = grinch.maxHealth;
        GRINCH_ATTACK_DAMAGE = grinch.attackDamage;
        GRINCH_MOVEMENT_SPEED = grinch.movementSpeed;
        GRINCH_FOLLOW_RANGE = grinch.followRange;
        GRINCH_BOSSBAR = grinch.bossbar;
        GRINCH_BOSSBAR_RANGE = grinch.bossbarRange;

        // All three targeting keys sit under "targeting" until the pop below closes the section.
        b.comment(
                "Fair-share multi-player targeting so folklore monsters spread chaos across every",
                "nearby player equally instead of tunneling a single person.")
                .push("targeting");
        EQUAL_PLAYER_TARGETING = b
                .comment(
                        "When true, folklore mobs rotate between all survival players in range",
                        "and prefer players not already being chased by another folklore mob.")
                .define("equalPlayerTargeting", true);
        TARGET_SWITCH_INTERVAL_SECONDS = b
                .comment("Seconds before a folklore mob re-evaluates and rotates to the next player.")
                .defineInRange("switchIntervalSeconds", 7, 2, 120);
        // The range of 1 to 20 rules out 0, so at least one hit is always required before this
        // count can trigger.
        HITS_BEFORE_SWITCH = b
                .comment(
                        "After landing this many melee hits on one player, the mob immediately rotates",
                        "to another nearby player (if one exists).")
                .defineInRange("hitsBeforeSwitch", 2, 1, 20);
        b.pop();

        // Sleigh values are all whole numbers. Heights and radii are in blocks, and times are in
        // seconds.
        b.comment("Santa's sleigh flyover (merryfolklore:santa_sleigh).").push("sleigh");
        SLEIGH_HEIGHT = b.comment("Default flight height in blocks above the ground at the anchor point.")
                .defineInRange("height", 40, 5, 256);
        SLEIGH_CIRCLE_RADIUS = b.comment("Radius of the circle flown around the anchor, in blocks.")
                .defineInRange("circleRadius", 60, 8, 256);
        SLEIGH_DURATION_SECONDS = b.comment(
                        "Seconds spent circling before the sleigh climbs 30 blocks and departs.")
                .defineInRange("durationSeconds", 90, 10, 3600);
        SLEIGH_PRESENT_DROP_INTERVAL_SECONDS = b.comment("Seconds between present drops.")
                .defineInRange("presentDropIntervalSeconds", 8, 1, 600);
        SLEIGH_PRESENTS_PER_FLYOVER = b.comment("Maximum presents dropped during one flyover.")
                .defineInRange("presentsPerFlyover", 8, 0, 256);
        b.pop();

        b.comment(
                "Presents dropped by Santa's sleigh and unwrapped by players.",
                "Server integration: use deliveryMode, presentBoxItemId, presentBoxItemNbt, or",
                "landingCommand to connect Santa's drops directly to your server's custom present boxes.")
                .push("present");
        // Defined as a plain string with no validator, so the spec accepts any text. Matching it
        // against the four listed modes is left to whatever code reads the value.
        PRESENT_DELIVERY_MODE = b.comment(
                        "What happens when a falling merryfolklore:present touches the ground:",
                        "  BURST_LOOT  - bursts with a pop into 1-3 items from 'loot' (plus optional 'bonusLoot').",
                        "  PRESENT_BOX - drops a wrapped Present Box item (see 'presentBoxItemId') that players can pick up and open.",
                        "  BOTH        - drops the wrapped Present Box item AND bursts confetti/food.",
                        "  COMMAND     - executes 'landingCommand' as the server console at the landing spot.")
                .define("deliveryMode", "BURST_LOOT");
        PRESENT_BOX_ITEM_ID = b.comment(
                        "Registry ID of the present box item dropped when deliveryMode is PRESENT_BOX or BOTH.",
                        "Defaults to 'merryfolklore:present_box' (which wraps loot inside NBT and opens on right-click).",
                        "Server owners can set this to any server/modded present item (e.g. 'supplementaries:present_red').")
                .define("presentBoxItemId", "merryfolklore:present_box");
        // Defaults to an empty string, which the comment describes as the default case.
        PRESENT_BOX_ITEM_NBT = b.comment(
                        "Optional SNBT tag merged onto the dropped presentBoxItemId (e.g. \"{CustomModelData:101}\").",
                        "Leave empty for default.")
                .define("presentBoxItemNbt", "");
        PRESENT_LAND_COMMAND = b.comment(
                        "Optional console command run when a present lands (always runs if non-empty, or as the primary",
                        "action when deliveryMode = COMMAND). Placeholders: {x}, {y}, {z}, {dimension}, {nearest_player}.")
                .define("landingCommand", "");
        // Each list element must be a String that matches LOOT_ENTRY. An empty list is allowed by
        // defineListAllowEmpty.
        PRESENT_LOOT = b.comment("Weighted loot list, format \"namespace:item=weight\".")
                .defineListAllowEmpty("loot", DEFAULT_LOOT,
                        o -> o instanceof String s && LOOT_ENTRY.matcher(s).matches());
        // Uses the same per-entry check as loot, so both pools share the "namespace:item=weight"
        // format.
        PRESENT_BONUS_LOOT = b.comment(
                        "Optional bonus holiday gift pool rolled when 'bonusLootChance' succeeds",
                        "(used by merryfolklore:present_box and present drops when bonusLootChance > 0).")
                .defineListAllowEmpty("bonusLoot", DEFAULT_BONUS_LOOT,
                        o -> o instanceof String s && LOOT_ENTRY.matcher(s).matches());
        // A probability from 0.0 to 1.0. The default of 0.35 means about one present in three gets
        // a bonus roll, if the reader rolls it once per present.
        PRESENT_BONUS_CHANCE = b.comment("Chance (0-1) that a present also rolls 1 item from 'bonusLoot'.")
                .defineInRange("bonusLootChance", 0.35, 0.0, 1.0);
        PRESENT_MIN_DROPS = b.comment("Minimum number of items a present gives.").defineInRange("minDrops", 1, 1, 16);
        // maxDrops and minDrops are checked separately, each from 1 to 16, so the spec accepts a
        // min of 5 with a max of 3. Any clamping described in the comment has to happen where the
        // values are read.
        PRESENT_MAX_DROPS = b.comment("Maximum number of items a present gives (clamped to >= minDrops).")
                .defineInRange("maxDrops", 3, 1, 16);
        STOLEN_PRESENT_EMERALD_CHANCE = b.comment("Chance (0-1) that opening a Stolen Present also gives an emerald.")
                .defineInRange("stolenPresentEmeraldChance", 0.1, 0.0, 1.0);
        // Closes the present section, so no push is left open when the spec is built.
        b.pop();

        // Must stay the last step. A value defined after build would not be part of SPEC.
        SPEC = b.build();
    }

    /**
     * The private constructor means the class is used only through its static members.
     */
    private MerryConfig() {}
}
