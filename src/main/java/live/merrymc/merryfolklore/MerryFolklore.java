/*
 * Sets up the mod when the loader constructs it. The constructor attaches the entity and item
 * deferred registers to the mod event bus. It adds the mod-bus listeners that give every entity
 * type its attributes and fill creative tabs, and it registers the common config. On the main
 * Forge bus it adds command registration and the grief-protection handlers. The attribute listener
 * reads ModEntities registry objects, which resolve only because ENTITY_TYPES was attached to the
 * same bus first.
 */
package live.merrymc.merryfolklore;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.command.MerryFolkloreCommands;
import live.merrymc.merryfolklore.config.MerryConfig;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;
import live.merrymc.merryfolklore.registry.ModEntities;
import live.merrymc.merryfolklore.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

/**
 * Forge matches this id against the mod's metadata to pick the entry class.
 */
@Mod(MerryFolklore.MOD_ID)
public final class MerryFolklore {
    public static final String MOD_ID = "merryfolklore";

    public MerryFolklore() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Attaching the deferred registers here, during construction, lets their entries be
        // created when the registry events fire later.
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);

        // Attribute creation and creative tab contents are mod-bus events, unlike command
        // registration below, which goes on the main Forge bus.
        modBus.addListener(MerryFolklore::onAttributeCreation);
        modBus.addListener(MerryFolklore::onBuildCreativeTabs);

        // With MOD_ID "merryfolklore" the file is named "merryfolklore-common.toml".
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MerryConfig.SPEC,
                MOD_ID + "-common.toml");

        MinecraftForge.EVENT_BUS.addListener(MerryFolklore::onRegisterCommands);
        // Registering the class rather than an instance subscribes its static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(GrinchProtectionEvents.class);
    }

    /**
     * For example, id("grinch") gives the location merryfolklore:grinch.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /**
     * Builds one attribute set per folklore character from its own stats, looking up the entity
     * type by the character's id. CHARACTER_TYPES must therefore be keyed by the same strings as
     * FolkloreCharacter.id.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        for (FolkloreCharacter character : FolkloreCharacter.ALL) {
            event.put(ModEntities.CHARACTER_TYPES.get(character.id).get(),
                    FolkloreMobEntity.createAttributes(character).m_22265_());
        }
        // The sleigh and the present take the plain Mob attribute set, with no character stats.
        event.put(ModEntities.SANTA_SLEIGH.get(), Mob.m_21552_().m_22265_());
        event.put(ModEntities.PRESENT.get(), Mob.m_21552_().m_22265_());
    }

    /**
     * Each branch handles one tab key. STOLEN_PRESENT and PRESENT_BOX are added in two of them, so
     * they show up in two tabs. Spawn eggs are added in the iteration order of SPAWN_EGGS.
     */
    private static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            for (RegistryObject<Item> egg : ModItems.SPAWN_EGGS.values()) {
                event.accept(egg);
            }
        } else if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(ModItems.GRINCH_FUR);
            event.accept(ModItems.FROST_SHARD);
            event.accept(ModItems.BIRCH_SWITCH);
        } else if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(ModItems.GINGERBREAD_COOKIE);
            event.accept(ModItems.STOLEN_PRESENT);
            event.accept(ModItems.PRESENT_BOX);
        } else if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.STOLEN_PRESENT);
            event.accept(ModItems.PRESENT_BOX);
        }
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        // The build context is passed through so that command arguments can resolve registry
        // entries.
        MerryFolkloreCommands.register(event.getDispatcher(), event.getBuildContext());
    }
}
