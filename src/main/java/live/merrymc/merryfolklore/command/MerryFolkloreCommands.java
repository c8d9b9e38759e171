/*
 * Builds one Brigadier command tree that spawns and removes the folklore character mobs, launches
 * and removes Santa's sleigh, and drops present entities at a point. Character commands exist in
 * two shapes: a fixed literal per character id, and a generic word argument that resolveCharacter
 * turns into a character or an error. Spawn, flyover and drop handlers check the target position
 * before creating anything. All removal handlers share removeAll, which sweeps every level the
 * server lists. Handlers return how many entities they affected, or throw one of the four
 * exception types below.
 */
package live.merrymc.merryfolklore.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.Locale;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;
import live.merrymc.merryfolklore.entity.PresentEntity;
import live.merrymc.merryfolklore.entity.SantaSleighEntity;
import live.merrymc.merryfolklore.item.PresentBoxItem;
import live.merrymc.merryfolklore.loot.FoodLoot;
import live.merrymc.merryfolklore.registry.ModEntities;
import live.merrymc.merryfolklore.registry.ModItems;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * {@code /merryfolklore} (op level&nbsp;2) — spawn / remove the seasonal folklore
 * characters, and drive Santa's sleigh / present drops.
 */
public final class MerryFolkloreCommands {

    /**
     * All members are static, so the class is never instantiated.
     */
    private MerryFolkloreCommands() {}

    /**
     * Thrown by spawnCharacter, flyover and dropPresentBox when the target position fails the
     * level's position check.
     */
    private static final SimpleCommandExceptionType INVALID_POSITION =
            new SimpleCommandExceptionType(Component.m_237115_("commands.merryfolklore.error.invalid_position"));
    /**
     * Takes the character's translated entity name, and is thrown only when not one of the
     * requested copies was added to the level.
     */
    private static final DynamicCommandExceptionType SPAWN_FAILED =
            new DynamicCommandExceptionType(name -> Component.m_237110_(
                    "commands.merryfolklore.character.spawn_failed", name));
    /**
     * Shared by flyover and dropPresentBox when the level refuses the sleigh or the present
     * entity.
     */
    private static final SimpleCommandExceptionType SANTA_SPAWN_FAILED =
            new SimpleCommandExceptionType(Component.m_237115_("commands.merryfolklore.santa.spawn_failed"));
    /**
     * Carries the raw word the player typed. The generic character argument accepts any word, so
     * suggestions alone do not stop bad ids.
     */
    private static final DynamicCommandExceptionType UNKNOWN_CHARACTER =
            new DynamicCommandExceptionType(id -> Component.m_237110_(
                    "commands.merryfolklore.character.unknown", id));

    /**
     * Computed once when the class loads, in the order of FolkloreCharacter.ALL. It only feeds
     * suggestions; typed words are still checked by resolveCharacter.
     */
    private static final List<String> CHARACTER_IDS = FolkloreCharacter.ALL.stream().map(c -> c.id).toList();

    /**
     * With a null build context, dropbox gets only its plain position form, with no item payload
     * arguments.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        register(dispatcher, null);
    }

    /** When {@code buildContext} is non-null, {@code /merryfolklore santa dropbox} accepts optional item payloads. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        // The permission gate sits on the root, so every subcommand registered below inherits it.
        var root = Commands.m_82127_("merryfolklore")
                .requires(source -> source.m_6761_(2));

        // Each pass captures its own character in the lambdas, giving "<id> spawn <xyz> [count]"
        // and "<id> remove". Leaving out count spawns one; count is limited to 1..32.
        for (FolkloreCharacter character : FolkloreCharacter.ALL) {
            root.then(Commands.m_82127_(character.id)
                    .then(Commands.m_82127_("spawn")
                            .then(Commands.m_82129_("xyz", Vec3Argument.m_120841_())
                                    .executes(ctx -> spawnCharacter(ctx, character, 1))
                                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 32))
                                            .executes(ctx -> spawnCharacter(ctx, character,
                                                    IntegerArgumentType.getInteger(ctx, "count"))))))
                    .then(Commands.m_82127_("remove").executes(ctx -> removeCharacter(ctx, character))));
        }

        // Generic form of spawn. The character word is resolved only when the command runs, so an
        // unknown id fails with UNKNOWN_CHARACTER instead of a parse error.
        root.then(Commands.m_82127_("spawn")
                .then(Commands.m_82129_("character", StringArgumentType.word())
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(CHARACTER_IDS, builder))
                        .then(Commands.m_82129_("xyz", Vec3Argument.m_120841_())
                                .executes(ctx -> {
                                    // Resolution runs inside the executes lambda, and its
                                    // exception propagates as the command's error.
                                    FolkloreCharacter c = resolveCharacter(StringArgumentType.getString(ctx, "character"));
                                    return spawnCharacter(ctx, c, 1);
                                })
                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 32))
                                        .executes(ctx -> {
                                            FolkloreCharacter c = resolveCharacter(StringArgumentType.getString(ctx, "character"));
                                            return spawnCharacter(ctx, c, IntegerArgumentType.getInteger(ctx, "count"));
                                        })))));

        // A bare "remove" and "remove all" both clear every character type, while "remove
        // <character>" clears just one.
        root.then(Commands.m_82127_("remove")
                .executes(MerryFolkloreCommands::removeAllCharacters)
                .then(Commands.m_82127_("all").executes(MerryFolkloreCommands::removeAllCharacters))
                .then(Commands.m_82129_("character", StringArgumentType.word())
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(CHARACTER_IDS, builder))
                        .executes(ctx -> removeCharacter(ctx,
                                resolveCharacter(StringArgumentType.getString(ctx, "character"))))));

        // Flyover takes an x/z column and an optional height of 5..256 above the ground. Without
        // it, the configured sleigh height is read when the command runs. The suggestion list is
        // also rebuilt on each request, so it shows the current config value.
        var santa = Commands.m_82127_("santa")
                .then(Commands.m_82127_("flyover")
                        .then(Commands.m_82129_("xz", Vec2Argument.m_120822_())
                                .executes(ctx -> flyover(ctx, MerryConfig.SLEIGH_HEIGHT.get()))
                                .then(Commands.m_82129_("height", IntegerArgumentType.integer(5, 256))
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(
                                                List.of(String.valueOf(MerryConfig.SLEIGH_HEIGHT.get()), "30", "50", "60", "80"),
                                                builder))
                                        .executes(ctx -> flyover(ctx, IntegerArgumentType.getInteger(ctx, "height"))))))
                .then(Commands.m_82127_("remove").executes(MerryFolkloreCommands::removeSleighs));

        // This default form passes an empty stack, which dropPresentBox takes to mean "pick a
        // configured present box".
        var dropbox = Commands.m_82127_("dropbox")
                .then(Commands.m_82129_("xyz", Vec3Argument.m_120841_())
                        .executes(ctx -> dropPresentBox(ctx, ItemStack.f_41583_)));
        // The node is rebuilt rather than extended, and the first one is dropped. The item
        // argument is built from the build context, and count (1..64) can follow it.
        if (buildContext != null) {
            dropbox = Commands.m_82127_("dropbox")
                    .then(Commands.m_82129_("xyz", Vec3Argument.m_120841_())
                            .executes(ctx -> dropPresentBox(ctx, ItemStack.f_41583_))
                            .then(Commands.m_82129_("item", ItemArgument.m_235279_(buildContext))
                                    .executes(ctx -> dropPresentBoxWithItem(ctx,
                                            ItemArgument.m_120963_(ctx, "item"), 1))
                                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 64))
                                            .executes(ctx -> dropPresentBoxWithItem(ctx,
                                                    ItemArgument.m_120963_(ctx, "item"),
                                                    IntegerArgumentType.getInteger(ctx, "count"))))));
        }
        // Attached after the branch, so whichever dropbox node was chosen ends up under santa.
        santa.then(dropbox);

        root.then(santa);

        // Registered only once every child is attached, so the tree is complete when it reaches
        // the dispatcher.
        dispatcher.register(root);
    }

    /**
     * An empty lookup becomes an error quoting the raw text; typing "xyz" yields UNKNOWN_CHARACTER
     * with "xyz".
     */
    private static FolkloreCharacter resolveCharacter(String raw) throws CommandSyntaxException {
        return FolkloreCharacter.byId(raw).orElseThrow(() -> UNKNOWN_CHARACTER.create(raw));
    }

    /**
     * Creates count mobs of the character's registered type around the given point and counts the
     * ones the level accepts. It returns that count, or throws if it is zero.
     */
    private static int spawnCharacter(CommandContext<CommandSourceStack> ctx, FolkloreCharacter character, int count)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        Vec3 pos = Vec3Argument.m_120844_(ctx, "xyz");
        BlockPos blockPos = BlockPos.m_274446_(pos);
        // Checked before any entity is created, so an invalid position spawns nothing.
        if (!Level.m_46741_(blockPos)) {
            throw INVALID_POSITION.create();
        }

        // The type map is keyed by character id, so each id in FolkloreCharacter.ALL must have a
        // registered type.
        EntityType<FolkloreMobEntity> type = ModEntities.CHARACTER_TYPES.get(character.id).get();

        int spawned = 0;
        for (int i = 0; i < count; i++) {
            // A null result is skipped and does not count toward spawned.
            FolkloreMobEntity entity = type.m_20615_(level);
            if (entity == null) {
                continue;
            }
            // Only a group is scattered: each axis gets an offset in [-1.25, 1.25), e.g. a random
            // 0.9 gives (0.9-0.5)*2.5 = 1.0 block. A single mob lands exactly at pos, and y is
            // never offset.
            double ox = count > 1 ? (level.m_213780_().m_188500_() - 0.5D) * 2.5D : 0.0D;
            double oz = count > 1 ? (level.m_213780_().m_188500_() - 0.5D) * 2.5D : 0.0D;
            // Each mob gets a random body yaw from 0 to 360 with level pitch. The next line points
            // the head the same way.
            entity.m_7678_(pos.f_82479_ + ox, pos.f_82480_, pos.f_82481_ + oz, level.m_213780_().m_188501_() * 360.0F, 0.0F);
            entity.m_5616_(entity.m_146908_());
            // Spawn finalization runs with the COMMAND reason and the difficulty at the target
            // block, before the mob is added to the level.
            ForgeEventFactory.onFinalizeSpawn(entity, level, level.m_6436_(blockPos),
                    MobSpawnType.COMMAND, null, null);
            // Only mobs the level actually accepts are counted.
            if (level.m_8860_(entity)) {
                spawned++;
            }
        }

        // Fails only if every copy was null or refused; partial success still reports.
        if (spawned == 0) {
            throw SPAWN_FAILED.create(Component.m_237115_("entity.merryfolklore." + character.id));
        }

        // Copied into a final local so the message lambda can capture it.
        final int total = spawned;
        // A single Grinch gets its own message, which omits the count; several Grinches use the
        // generic one. The coordinates shown are the requested centre, not the scattered
        // positions.
        if (character == FolkloreCharacter.GRINCH && total == 1) {
            source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.grinch.spawned",
                    fmt(pos.f_82479_), fmt(pos.f_82480_), fmt(pos.f_82481_), level.m_46472_().m_135782_().toString()), true);
        } else {
            source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.character.spawned",
                    total, Component.m_237115_("entity.merryfolklore." + character.id),
                    fmt(pos.f_82479_), fmt(pos.f_82480_), fmt(pos.f_82481_), level.m_46472_().m_135782_().toString()), true);
        }
        return total;
    }

    /**
     * Removes this character's type across all levels. A zero count sends a "none" message and
     * returns 0. The Grinch has its own message keys for both outcomes.
     */
    private static int removeCharacter(CommandContext<CommandSourceStack> ctx, FolkloreCharacter character) {
        CommandSourceStack source = ctx.getSource();
        int removed = removeAll(source, ModEntities.CHARACTER_TYPES.get(character.id).get());
        if (removed == 0) {
            if (character == FolkloreCharacter.GRINCH) {
                source.m_81352_(Component.m_237115_("commands.merryfolklore.grinch.none"));
            } else {
                source.m_81352_(Component.m_237110_("commands.merryfolklore.character.none",
                        Component.m_237115_("entity.merryfolklore." + character.id)));
            }
            return 0;
        }
        if (character == FolkloreCharacter.GRINCH) {
            source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.grinch.removed", removed), true);
        } else {
            source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.character.removed",
                    removed, Component.m_237115_("entity.merryfolklore." + character.id)), true);
        }
        return removed;
    }

    /**
     * Sums removals over every character type and sends one combined message, or the none_all
     * message when nothing was removed.
     */
    private static int removeAllCharacters(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        int total = 0;
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            total += removeAll(source, ModEntities.CHARACTER_TYPES.get(c.id).get());
        }
        if (total == 0) {
            source.m_81352_(Component.m_237115_("commands.merryfolklore.character.none_all"));
            return 0;
        }
        final int removed = total;
        source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.character.removed_all", removed), true);
        return removed;
    }

    /**
     * Spawns one sleigh at the column at a height measured from the terrain top. For example,
     * ground 64 with height 40 gives cruiseY 104.
     */
    private static int flyover(CommandContext<CommandSourceStack> ctx, int height) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        Vec2 column = Vec2Argument.m_120825_(ctx, "xz");
        double x = column.f_82470_;
        double z = column.f_82471_;

        // Y is fixed at 0, so only x and z decide whether the position check passes.
        BlockPos columnPos = BlockPos.m_274561_(x, 0.0, z);
        if (!Level.m_46741_(columnPos)) {
            throw INVALID_POSITION.create();
        }
        // Cruise relative to the heightmap so the sleigh clears the terrain at the target column.
        int ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, columnPos.m_123341_(), columnPos.m_123343_());
        double cruiseY = ground + height;

        // The sleigh gets the exact x and z doubles, not the block-aligned column.
        SantaSleighEntity sleigh = SantaSleighEntity.create(level, x, z, cruiseY);
        if (!level.m_7967_(sleigh)) {
            throw SANTA_SPAWN_FAILED.create();
        }
        // Radius and duration are read from config at this moment and only go into the message;
        // the sleigh is built from x, z and cruiseY alone.
        final int radius = MerryConfig.SLEIGH_CIRCLE_RADIUS.get();
        final int seconds = MerryConfig.SLEIGH_DURATION_SECONDS.get();
        source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.santa.flyover",
                fmt(x), fmt(z), fmt(cruiseY), radius, seconds), true);
        return 1;
    }

    /**
     * Turns the parsed item into one stack of count items, packs it as the sole payload of a
     * present box, and sends that box down the normal drop path.
     */
    private static int dropPresentBoxWithItem(CommandContext<CommandSourceStack> ctx, ItemInput input, int count)
            throws CommandSyntaxException {
        ItemStack payload = input.m_120980_(count, false);
        ItemStack box = PresentBoxItem.pack(ModItems.PRESENT_BOX.get(), List.of(payload));
        return dropPresentBox(ctx, box);
    }

    /**
     * An empty customBox means a box is chosen from FoodLoot with the level's random source at
     * drop time. Otherwise the given box is dropped as it is.
     */
    private static int dropPresentBox(CommandContext<CommandSourceStack> ctx, ItemStack customBox)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        Vec3 pos = Vec3Argument.m_120844_(ctx, "xyz");
        BlockPos blockPos = BlockPos.m_274446_(pos);
        if (!Level.m_46741_(blockPos)) {
            throw INVALID_POSITION.create();
        }

        PresentEntity present = new PresentEntity(ModEntities.PRESENT.get(), level);
        // The visual variant is picked at random, bounded by VARIANT_COUNT, and the yaw is random
        // too.
        present.setVariant(level.m_213780_().m_188503_(PresentEntity.VARIANT_COUNT));
        present.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        // Only the empty check picks the loot path, so any non-empty box is used untouched.
        ItemStack boxToDrop = customBox.m_41619_()
                ? FoodLoot.createConfiguredPresentBox(level.m_213780_())
                : customBox;
        present.setCustomBoxStack(boxToDrop);
        // A refused present reuses the sleigh failure error.
        if (!level.m_7967_(present)) {
            throw SANTA_SPAWN_FAILED.create();
        }
        source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.santa.dropbox",
                fmt(pos.f_82479_), fmt(pos.f_82480_), fmt(pos.f_82481_)), true);
        return 1;
    }

    /**
     * Works like removeCharacter but for the sleigh type, with its own "none" and "removed"
     * messages.
     */
    private static int removeSleighs(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        int removed = removeAll(source, ModEntities.SANTA_SLEIGH.get());
        if (removed == 0) {
            source.m_81352_(Component.m_237115_("commands.merryfolklore.santa.none"));
            return 0;
        }
        source.m_288197_(() -> Component.m_237110_("commands.merryfolklore.santa.removed", removed), true);
        return removed;
    }

    /**
     * For each level, takes the entities of the given type that pass the Entity::m_6084_ filter.
     * It plays 20 particles at each one's mid-height, spread by 0.4 of its width and height, then
     * removes it with the KILLED reason. For example, a 2-tall, 0.6-wide mob gets particles
     * centred 1 block up, spread 0.24/0.8/0.24. The returned count covers all levels.
     */
    private static <T extends Entity> int removeAll(CommandSourceStack source, EntityType<T> type) {
        int count = 0;
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            for (T entity : level.m_143280_(type, Entity::m_6084_)) {
                level.m_8767_(ParticleTypes.f_123759_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_(),
                        20, entity.m_20205_() * 0.4D, entity.m_20206_() * 0.4D, entity.m_20205_() * 0.4D, 0.02D);
                entity.m_142687_(Entity.RemovalReason.KILLED);
                count++;
            }
        }
        return count;
    }

    /**
     * Uses one decimal place and Locale.ROOT, so the separator is always '.', whatever the server
     * locale; 12.36 becomes "12.4".
     */
    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
