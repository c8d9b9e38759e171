// Stand-in for the dedicated server's Main: loads the mod as Forge does, then runs console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private final Path gameDir;
    private final MinecraftServer server = new MinecraftServer();
    private final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
    private EntityRenderDispatcher renderers;

    private Main(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * Minecraft's Main parses server options and starts a networked dedicated server; this one
     * takes a game directory (default run) and an optional --client flag, runs stdin lines until
     * stop or end of input, then saves the entities.
     */
    public static void main(String[] args) throws Exception {
        List<String> argList = new ArrayList<>(Arrays.asList(args));
        boolean client = argList.remove("--client");
        Main main = start(Path.of(argList.isEmpty() ? "run" : argList.get(0)), client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!main.console(line.trim())) {
                    break;
                }
            } catch (RuntimeException e) { // a mistyped console line, or no such player or item
                System.out.println("Error: " + (e.getMessage() != null ? e.getMessage() : e));
            }
            System.out.flush();
        }
        main.stop();
    }

    public MinecraftServer server() {
        return server;
    }

    /** Loads the mod (steps 1 to 4 of a Forge start) and the saved entities. */
    public static Main start(Path gameDir, boolean client) throws Exception {
        Main main = new Main(gameDir);
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        ModLoadingContext.get().reset();
        IEventBus modBus = FMLJavaModLoadingContext.resetModEventBus();
        String modId = main.constructMod(modBus, client ? Dist.CLIENT : Dist.DEDICATED_SERVER);

        // Only entity types and items get a RegisterEvent here, and no setup events such as
        // FMLCommonSetupEvent are posted; Forge fires RegisterEvent for every registry and then
        // its setup events.
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new EntityAttributeCreationEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.all()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            main.tabs.put(tab, event.getEntries());
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.COMMON) {
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            }
        }
        try (InputStream lang = Main.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Language.load(lang);
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(main.server.m_129892_().getDispatcher(),
                new CommandBuildContext()));
        if (client) {
            main.renderers = new EntityRenderDispatcher(modBus);
        }
        main.loadEntities();
        System.out.println("Done: " + modId + " loaded" + (client ? " (client)" : ""));
        return main;
    }

    /** Finds the modId in META-INF/mods.toml, constructs its @Mod class and registers its subscribers. */
    private String constructMod(IEventBus modBus, Dist dist) throws Exception {
        URI toml = Main.class.getResource("/META-INF/mods.toml").toURI();
        List<Config> mods = new TomlParser().parse(toml.toURL().openStream()).get("mods");
        // Only the first [[mods]] entry is constructed, and subscribers are registered whatever
        // their modid attribute says; Forge constructs each listed mod and registers a subscriber
        // only for its own mod.
        String modId = mods.get(0).get("modId");
        Path root = toml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/") : Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                if (!name.startsWith("net.minecraft") && !name.startsWith("com.mojang")) {
                    classes.add(Class.forName(name, false, Main.class.getClassLoader()));
                }
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        return modId;
    }

    /**
     * Entities are kept as one SNBT line each in this text file; Minecraft stores them as binary
     * NBT in region files under the world's entities folder.
     */
    private Path entitiesFile() {
        return gameDir.resolve("world").resolve("entities.snbt");
    }

    private void loadEntities() throws IOException, CommandSyntaxException {
        if (!Files.exists(entitiesFile())) {
            return;
        }
        for (String line : Files.readAllLines(entitiesFile())) {
            CompoundTag tag = TagParser.m_129359_(line);
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.getString("id")));
            Entity entity = type != null ? type.m_20615_(server.overworld()) : null;
            if (entity != null) {
                entity.load(tag);
                server.overworld().m_7967_(entity);
            }
        }
    }

    /** Saves every entity whose type may be saved, as SNBT lines. */
    public void stop() throws IOException {
        List<String> lines = new ArrayList<>();
        for (Entity entity : server.overworld().getEntities()) {
            if (!(entity instanceof Player) && !entity.m_213877_() && entity.m_6095_().canSerialize()) {
                CompoundTag tag = new CompoundTag();
                tag.putString("id", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString());
                lines.add(entity.saveWithoutId(tag).toString());
            }
        }
        Files.createDirectories(entitiesFile().getParent());
        Files.write(entitiesFile(), lines);
        System.out.println("Saved " + lines.size() + " entities");
    }

    /** Runs one console line; false after "stop". */
    public boolean console(String line) {
        String[] words = line.split("\\s+");
        ServerLevel level = server.overworld();
        // A dedicated server sends every console line to the command dispatcher; here the words
        // below are handled first, so a command with the same name, such as give, only runs
        // through an "as" line.
        switch (words[0]) {
            case "" -> { }
            case "stop" -> {
                return false;
            }
            case "join" -> {
                ServerPlayer player = new ServerPlayer(level, words[1], words.length > 5 && words[5].equals("creative"));
                player.m_7678_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        0.0F, 0.0F);
                level.m_7967_(player);
            }
            case "as" -> {
                ServerPlayer player = player(words[1]);
                server.m_129892_().m_230957_(new CommandSourceStack(server, level, player.m_20182_(), 0,
                        player.m_6302_(), player, false), line.split("\\s+", 3)[2]);
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    level.tick();
                }
            }
            case "give" -> {
                ItemStack stack = new ItemStack(item(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                String given = stack.m_41613_() + " " + stack.m_41786_().getString();
                Player player = player(words[1]);
                if (!player.m_150109_().m_36054_(stack)) {
                    player.m_36176_(stack, false);
                }
                System.out.println("Gave " + given + " to " + words[1]);
            }
            case "use" -> use(player(words[1]), item(words[2]));
            case "hit" -> hit(player(words[1]));
            case "tooltip" -> {
                ItemStack stack = firstStack(player(words[1]), item(words[2]));
                List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
                stack.getItem().m_7373_(stack, level, lines, TooltipFlag.NORMAL);
                lines.forEach(text -> System.out.println((text.color() != null
                        ? "(" + text.color().name().toLowerCase(Locale.ROOT) + ") " : "") + text.getString()));
            }
            case "tabs" -> tabs.forEach((tab, items) -> System.out.println("tab " + tab + ": " + items));
            case "list" -> list(level);
            case "render" -> {
                if (renderers == null) {
                    System.out.println("render needs the client (--client)");
                } else {
                    level.getEntities().forEach(e -> System.out.println(e + ": " + renderers.render(e)));
                }
            }
            default -> server.m_129892_().m_230957_(server.m_129893_(), line);
        }
        return true;
    }

    private ServerPlayer player(String name) {
        return server.overworld().m_6907_().stream().filter(p -> p.m_6302_().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player " + name));
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    private static ItemStack firstStack(Player player, Item item) {
        return player.m_150109_().items.stream().filter(s -> !s.m_41619_() && s.getItem() == item).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(player.m_6302_() + " holds no " + item));
    }

    private void use(Player player, Item item) {
        ItemStack stack = firstStack(player, item);
        if (player.m_36335_().isOnCooldown(item)) {
            System.out.println(player.m_6302_() + ": " + item + " is on cooldown");
            return;
        }
        player.m_150109_().selected = player.m_150109_().items.indexOf(stack);
        // The result of the use is dropped: Minecraft puts the returned stack into the hand when
        // it differs, as when an empty bucket becomes a filled one, whereas here only a used-up
        // stack is cleared.
        item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) {
            player.m_150109_().items.set(player.m_150109_().selected, ItemStack.f_41583_);
        }
    }

    private void hit(Player player) {
        Entity nearest = null;
        for (Entity entity : player.m_9236_().getEntities()) {
            if (entity != player && !entity.m_213877_() && player.m_20280_(entity) <= 16.0
                    && (nearest == null || player.m_20280_(entity) < player.m_20280_(nearest))) {
                nearest = entity;
            }
        }
        if (nearest == null) {
            System.out.println(player.m_6302_() + " hits nothing");
            return;
        }
        System.out.println(player.m_6302_() + " hits " + nearest);
        // The nearest entity takes a flat 1.0 here; a Minecraft player attack goes through
        // Player.attack, which scales with the attack damage attribute and adds critical hits and
        // knockback.
        nearest.m_6469_(player.m_269291_().playerAttack(player), 1.0F);
    }

    private static void list(ServerLevel level) {
        for (Entity entity : level.getEntities()) {
            if (entity instanceof Player || entity.m_213877_()) {
                continue;
            }
            StringBuilder out = new StringBuilder(entity + " at " + entity.m_20182_());
            if (entity instanceof LivingEntity living) {
                out.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.m_21223_(), living.m_21233_()));
            }
            if (entity instanceof Mob mob && mob.m_5448_() != null) {
                out.append(" target ").append(mob.m_5448_().m_6302_());
            }
            System.out.println(out);
        }
        for (ServerPlayer player : level.m_6907_()) {
            System.out.println(String.format(Locale.ROOT, "player %s at %s health %.1f effects %s inventory %s",
                    player.m_6302_(), player.m_20182_(), player.m_21223_(), player.getActiveEffects(),
                    player.m_150109_().items.stream().filter(s -> !s.m_41619_()).toList()));
        }
    }
}
