/*
 * Describes every folklore mob as a fixed set of values: body frame, hitbox and render size, boss
 * bar style, combat stats, ability cooldown, xp, spawn egg colours and borrowed sounds. Each
 * constant is made through the private fluent Builder, whose build() appends the new character to
 * a private list exposed read-only as ALL. Static fields initialise in textual order, so ALL lists
 * the characters in declaration order, GRINCH first and YULE_LAD last. byId searches that list.
 * The sounds are held as lambdas, so the SoundEvents fields are read only when a supplier is
 * called, not while this class initialises.
 */
package live.merrymc.merryfolklore.character;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import live.merrymc.merryfolklore.MerryFolklore;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.BossEvent.BossBarOverlay;

/**
 * Spec for one Christmas folklore mob: body frame, size, boss bar, stats, ability
 * cooldown, xp, spawn egg colours and voice. Every built character is added to {@link #ALL}.
 */
public final class FolkloreCharacter {
    /** Body shape the model is drawn with. */
    public enum Frame {
        HUNCHED,   // bent-over humanoid (Grinch)
        PLAYER,    // plain humanoid
        BULKY,     // denser humanoid (Grunch, Abominable)
        TALL,      // taller humanoid (Gryla)
        QUADRUPED  // four-legged (Yule Cat)
    }

    /**
     * Lower-case key used by byId, bossBarKey and toString. byId lowercases its query, so an id
     * with upper-case letters could never be found.
     */
    public final String id;
    public final Frame frame;

    /** Hitbox size and render scale. */
    public final float width;
    public final float height;
    public final float renderScale;

    /** Boss-bar style and whether the bar is shown by default. */
    public final BossEvent.BossBarColor bossBarColor;
    public final BossEvent.BossBarOverlay bossBarOverlay;
    public final boolean bossBarByDefault;

    /**
     * Filled from stats() in this order: health, damage, speed, follow range, armor, knockback
     * resistance.
     */
    public final double maxHealth;
    public final double attackDamage;
    public final double movementSpeed;
    public final double followRange;
    public final double armor;
    public final double knockbackResistance;

    /** 0 = no special ability. */
    public final int abilityCooldownSeconds;
    public final int xp;

    /** Spawn egg base colours (RGB). */
    public final int eggBackground;
    public final int eggHighlight;

    /** Voice: the vanilla sounds the character borrows, and its pitch. */
    public final Supplier<SoundEvent> ambientSound;
    public final Supplier<SoundEvent> hurtSound;
    public final Supplier<SoundEvent> deathSound;
    /**
     * May be null. For example, GRINCH has no step sound and BELSNICKEL has neither, so callers
     * must check before calling get().
     */
    @Nullable public final Supplier<SoundEvent> spawnSound;
    @Nullable public final Supplier<SoundEvent> stepSound;
    public final float voicePitch;

    /**
     * Reached only through Builder.build(), so every instance also ends up in ALL.
     */
    private FolkloreCharacter(Builder builder) {
        this.id = builder.id;
        this.frame = builder.frame;
        this.width = builder.width;
        this.height = builder.height;
        this.renderScale = builder.renderScale;
        this.bossBarColor = builder.bossBarColor;
        this.bossBarOverlay = builder.bossBarOverlay;
        this.bossBarByDefault = builder.bossBarByDefault;
        this.maxHealth = builder.maxHealth;
        this.attackDamage = builder.attackDamage;
        this.movementSpeed = builder.movementSpeed;
        this.followRange = builder.followRange;
        this.armor = builder.armor;
        this.knockbackResistance = builder.knockbackResistance;
        this.abilityCooldownSeconds = builder.abilityCooldownSeconds;
        this.xp = builder.xp;
        this.eggBackground = builder.eggBackground;
        this.eggHighlight = builder.eggHighlight;
        this.ambientSound = builder.ambient;
        this.hurtSound = builder.hurt;
        this.deathSound = builder.death;
        this.spawnSound = builder.spawn;
        this.stepSound = builder.step;
        this.voicePitch = builder.voicePitch;
    }

    /**
     * Any value at or below zero means no ability. GRINCH, built with ability(0), is the only
     * shown character for which this returns false.
     */
    public boolean hasAbility() {
        return abilityCooldownSeconds > 0;
    }

    /**
     * For YULE_CAT this gives "boss.merryfolklore.yule_cat".
     */
    public String bossBarKey() {
        return "boss." + MerryFolklore.MOD_ID + "." + this.id;
    }

    /**
     * Must be declared above the constants. Their build() calls add to this list during static
     * initialisation, and a later declaration would leave it null at that point.
     */
    private static final List<FolkloreCharacter> REGISTRY = new ArrayList<>();
    /**
     * A read-only view over REGISTRY rather than a copy, so it reflects every character added
     * after this line.
     */
    public static final List<FolkloreCharacter> ALL = Collections.unmodifiableList(REGISTRY);

    /**
     * Stats read as 120 health, 12 damage, 0.35 speed, 64 follow range, 0 armor and 0.6 knockback
     * resistance. Like the next four, it shows its boss bar by default, while the characters from
     * BELSNICKEL on start with it off.
     */
    public static final FolkloreCharacter GRINCH = builder("grinch", Frame.HUNCHED)
            .size(0.8F, 2.1F).renderScale(1.05F)
            .bossBar(BossBarColor.GREEN, BossBarOverlay.PROGRESS, true)
            .stats(120.0, 12.0, 0.35, 64.0, 0.0, 0.6)
            .ability(0)
            .xp(50)
            .egg(0x1F5A1C, 0xC0141E)
            .sounds(() -> SoundEvents.f_12576_, () -> SoundEvents.f_12579_, () -> SoundEvents.f_12556_,
                    () -> SoundEvents.f_12563_, null, 0.65F)
            .build();

    /**
     * The toughest entry: 220 health, 4 armor and 0.9 knockback resistance. Its NOTCHED_10 overlay
     * draws the bar in ten segments.
     */
    public static final FolkloreCharacter GRUNCH = builder("grunch", Frame.BULKY)
            .size(1.5F, 2.6F).renderScale(1.05F)
            .bossBar(BossBarColor.GREEN, BossBarOverlay.NOTCHED_10, true)
            .stats(220.0, 16.0, 0.26, 64.0, 4.0, 0.9)
            .ability(8)
            .xp(80)
            .egg(0x2E4A12, 0x8E1018)
            .sounds(() -> SoundEvents.f_12356_, () -> SoundEvents.f_12360_, () -> SoundEvents.f_12359_,
                    () -> SoundEvents.f_12363_, () -> SoundEvents.f_12361_, 0.75F)
            .build();

    /**
     * Uses the lowest voice pitch among the bulky characters, 0.55.
     */
    public static final FolkloreCharacter ABOMINABLE = builder("abominable", Frame.BULKY)
            .size(1.6F, 2.7F).renderScale(1.2F)
            .bossBar(BossBarColor.WHITE, BossBarOverlay.NOTCHED_10, true)
            .stats(180.0, 14.0, 0.28, 64.0, 2.0, 0.8)
            .ability(10)
            .xp(70)
            .egg(0xE8F4FF, 0x6FB7E0)
            .sounds(() -> SoundEvents.f_12280_, () -> SoundEvents.f_12283_, () -> SoundEvents.f_12282_,
                    () -> SoundEvents.f_12285_, () -> SoundEvents.f_12284_, 0.55F)
            .build();

    /**
     * The tallest hitbox at 2.9, drawn at 1.25 scale.
     */
    public static final FolkloreCharacter GRYLA = builder("gryla", Frame.TALL)
            .size(0.9F, 2.9F).renderScale(1.25F)
            .bossBar(BossBarColor.PURPLE, BossBarOverlay.PROGRESS, true)
            .stats(200.0, 13.0, 0.30, 64.0, 2.0, 0.5)
            .ability(12)
            .xp(75)
            .egg(0x4B3A5A, 0x9BB04A)
            .sounds(() -> SoundEvents.f_12548_, () -> SoundEvents.f_12552_, () -> SoundEvents.f_12550_,
                    () -> SoundEvents.f_11868_, null, 0.55F)
            .build();

    /**
     * Fastest of the large characters at speed 0.40, with the shortest cooldown among them at 6
     * seconds.
     */
    public static final FolkloreCharacter YULE_CAT = builder("yule_cat", Frame.QUADRUPED)
            .size(1.2F, 1.8F).renderScale(1.3F)
            .bossBar(BossBarColor.BLUE, BossBarOverlay.PROGRESS, true)
            .stats(140.0, 10.0, 0.40, 64.0, 0.0, 0.4)
            .ability(6)
            .xp(60)
            .egg(0x141418, 0xF2D04A)
            .sounds(() -> SoundEvents.f_11786_, () -> SoundEvents.f_11791_, () -> SoundEvents.f_11787_,
                    () -> SoundEvents.f_11789_, null, 0.45F)
            .build();

    /**
     * With no renderScale call it keeps the Builder default of 1.0. Its size matches the Builder
     * defaults of 0.6 by 1.95.
     */
    public static final FolkloreCharacter BELSNICKEL = builder("belsnickel", Frame.PLAYER)
            .size(0.6F, 1.95F)
            .bossBar(BossBarColor.RED, BossBarOverlay.PROGRESS, false)
            .stats(60.0, 8.0, 0.32, 48.0, 2.0, 0.2)
            .ability(15)
            .xp(25)
            .egg(0x5A4632, 0x2F2A26)
            .sounds(() -> SoundEvents.f_12307_, () -> SoundEvents.f_12310_, () -> SoundEvents.f_12309_,
                    null, null, 0.7F)
            .build();

    /**
     * Zero armor and knockback resistance. Its pitch of 1.2 is above the neutral 1.0.
     */
    public static final FolkloreCharacter JACK_FROST = builder("jack_frost", Frame.PLAYER)
            .size(0.6F, 1.95F)
            .bossBar(BossBarColor.BLUE, BossBarOverlay.PROGRESS, false)
            .stats(50.0, 6.0, 0.34, 48.0, 0.0, 0.0)
            .ability(6)
            .xp(25)
            .egg(0xBFE8FF, 0x3D7FB8)
            .sounds(() -> SoundEvents.f_12451_, () -> SoundEvents.f_12453_, () -> SoundEvents.f_12452_,
                    null, () -> SoundEvents.f_144204_, 1.2F)
            .build();

    /**
     * Highest armor of all characters at 8.0.
     */
    public static final FolkloreCharacter NUTCRACKER = builder("nutcracker", Frame.PLAYER)
            .size(0.6F, 1.95F)
            .bossBar(BossBarColor.RED, BossBarOverlay.PROGRESS, false)
            .stats(70.0, 9.0, 0.3, 48.0, 8.0, 0.5)
            .ability(15)
            .xp(25)
            .egg(0xB01E28, 0x1F2C6E)
            .sounds(() -> SoundEvents.f_12423_, () -> SoundEvents.f_12381_, () -> SoundEvents.f_12601_,
                    null, () -> SoundEvents.f_12638_, 0.9F)
            .build();

    /**
     * Fastest overall at 0.42, with the lowest health of the full-size characters at 40.
     */
    public static final FolkloreCharacter GINGERBRUTE = builder("gingerbrute", Frame.PLAYER)
            .size(0.6F, 1.95F)
            .bossBar(BossBarColor.YELLOW, BossBarOverlay.PROGRESS, false)
            .stats(40.0, 7.0, 0.42, 48.0, 0.0, 0.0)
            .ability(8)
            .xp(15)
            .egg(0xA8642A, 0xF4F0E6)
            .sounds(() -> SoundEvents.f_12549_, () -> SoundEvents.f_12534_, () -> SoundEvents.f_12533_,
                    null, null, 1.5F)
            .build();

    /**
     * The smallest character, with a 0.45 by 1.1 hitbox drawn at 0.55 scale. It also has the
     * lowest health (20) and xp (8).
     */
    public static final FolkloreCharacter YULE_LAD = builder("yule_lad", Frame.PLAYER)
            .size(0.45F, 1.1F).renderScale(0.55F)
            .bossBar(BossBarColor.YELLOW, BossBarOverlay.PROGRESS, false)
            .stats(20.0, 4.0, 0.38, 40.0, 0.0, 0.0)
            .ability(5)
            .xp(8)
            .egg(0x7A5230, 0x3F7D2A)
            .sounds(() -> SoundEvents.f_12503_, () -> SoundEvents.f_12506_, () -> SoundEvents.f_12505_,
                    null, null, 1.7F)
            .build();

    /**
     * Case-insensitive by lowercasing with Locale.ROOT, so "Yule_Cat" finds YULE_CAT. The list is
     * scanned in declaration order, so the first match wins if two characters share an id. An
     * unknown id gives an empty Optional, and a null id throws.
     */
    public static Optional<FolkloreCharacter> byId(String id) {
        String wanted = id.toLowerCase(Locale.ROOT);
        for (FolkloreCharacter character : ALL) {
            if (character.id.equals(wanted)) {
                return Optional.of(character);
            }
        }
        return Optional.empty();
    }

    private static Builder builder(String id, Frame frame) {
        return new Builder(id, frame);
    }

    @Override
    public String toString() {
        return id;
    }

    /**
     * Each setter overwrites earlier values and returns the same builder, so when a setter is
     * called twice the last call wins. Fields never set keep the defaults below, and the sound
     * suppliers stay null unless sounds() is called.
     */
    private static final class Builder {
        private final String id;
        private final Frame frame;
        private float width = 0.6F;
        private float height = 1.95F;
        private float renderScale = 1.0F;
        private BossBarColor bossBarColor = BossBarColor.RED;
        private BossBarOverlay bossBarOverlay = BossBarOverlay.PROGRESS;
        private boolean bossBarByDefault = false;
        private double maxHealth = 40.0;
        private double attackDamage = 6.0;
        private double movementSpeed = 0.3;
        private double followRange = 48.0;
        private double armor = 0.0;
        private double knockbackResistance = 0.0;
        private int abilityCooldownSeconds = 0;
        private int xp = 10;
        private int eggBackground;
        private int eggHighlight;
        private Supplier<SoundEvent> ambient;
        private Supplier<SoundEvent> hurt;
        private Supplier<SoundEvent> death;
        private Supplier<SoundEvent> spawn;
        private Supplier<SoundEvent> step;
        private float voicePitch = 1.0F;

        private Builder(String id, Frame frame) {
            this.id = id;
            this.frame = frame;
        }

        Builder size(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        Builder renderScale(float scale) {
            this.renderScale = scale;
            return this;
        }

        Builder bossBar(BossBarColor color, BossBarOverlay overlay, boolean onByDefault) {
            this.bossBarColor = color;
            this.bossBarOverlay = overlay;
            this.bossBarByDefault = onByDefault;
            return this;
        }

        /**
         * Arguments go in the same order as the character's stat fields, so swapping two doubles
         * compiles but silently mixes up stats.
         */
        Builder stats(double maxHealth, double attackDamage, double movementSpeed, double followRange,
                      double armor, double knockbackResistance) {
            this.maxHealth = maxHealth;
            this.attackDamage = attackDamage;
            this.movementSpeed = movementSpeed;
            this.followRange = followRange;
            this.armor = armor;
            this.knockbackResistance = knockbackResistance;
            return this;
        }

        /**
         * Seconds between ability uses. Zero, the default, makes hasAbility false.
         */
        Builder ability(int cooldownSeconds) {
            this.abilityCooldownSeconds = cooldownSeconds;
            return this;
        }

        Builder xp(int xp) {
            this.xp = xp;
            return this;
        }

        Builder egg(int background, int highlight) {
            this.eggBackground = background;
            this.eggHighlight = highlight;
            return this;
        }

        /**
         * Only spawn and step may be null. Pitch applies to all five sounds of the character.
         */
        Builder sounds(Supplier<SoundEvent> ambient, Supplier<SoundEvent> hurt, Supplier<SoundEvent> death,
                       @Nullable Supplier<SoundEvent> spawn, @Nullable Supplier<SoundEvent> step, float pitch) {
            this.ambient = ambient;
            this.hurt = hurt;
            this.death = death;
            this.spawn = spawn;
            this.step = step;
            this.voicePitch = pitch;
            return this;
        }

        /**
         * Registers as it builds. Every call adds one more entry to ALL, even when it repeats an
         * id.
         */
        FolkloreCharacter build() {
            FolkloreCharacter character = new FolkloreCharacter(this);
            FolkloreCharacter.REGISTRY.add(character);
            return character;
        }
    }
}
