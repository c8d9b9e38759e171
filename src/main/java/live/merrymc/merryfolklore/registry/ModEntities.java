package live.merrymc.merryfolklore.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import live.merrymc.merryfolklore.character.FolkloreCharacter;
import live.merrymc.merryfolklore.entity.FolkloreMobEntity;
import live.merrymc.merryfolklore.entity.GrinchEntity;
import live.merrymc.merryfolklore.entity.PresentEntity;
import live.merrymc.merryfolklore.entity.SantaSleighEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the deferred entity-type registrations; fields register in declaration order as the class
 * initialises.
 */
public final class ModEntities {

    /**
     * This namespace must match the "merryfolklore:" prefix in each type's id string below.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "merryfolklore");

    // The Grinch keeps its own dedicated entity class.
    public static final RegistryObject<EntityType<GrinchEntity>> GRINCH = ENTITY_TYPES.register(
            "grinch",
            () -> EntityType.Builder.m_20704_(GrinchEntity::new, MobCategory.MONSTER)
                    .m_20699_(FolkloreCharacter.GRINCH.width, FolkloreCharacter.GRINCH.height)
                    .m_20702_(10)
                    .m_20712_("merryfolklore:grinch"));

    /**
     * Type registry handles for every roster character, keyed by
     * {@link FolkloreCharacter#id}. GRINCH comes first and points at its dedicated
     * class above; the rest follow in {@link FolkloreCharacter#ALL} order.
     * Immutable once built. Each non-Grinch entity is constructed with its character.
     */
    public static final Map<String, RegistryObject<EntityType<FolkloreMobEntity>>> CHARACTER_TYPES;

    static {
        // Insertion order is iteration order: the Grinch first, then the roster.
        Map<String, RegistryObject<EntityType<FolkloreMobEntity>>> map = new LinkedHashMap<>();
        // The raw cast only satisfies the compiler; nothing checks the Grinch type here. GRINCH is
        // declared above this block, so it is already set; moving it below would store null.
        @SuppressWarnings({"unchecked", "rawtypes"})
        RegistryObject<EntityType<FolkloreMobEntity>> grinchErased = (RegistryObject) GRINCH;
        map.put(FolkloreCharacter.GRINCH.id, grinchErased);
        for (FolkloreCharacter c : FolkloreCharacter.ALL) {
            // The Grinch was registered above, so registering its id again would duplicate the
            // name.
            if (c == FolkloreCharacter.GRINCH) continue;
            // Capture `c` as effectively-final for the factory lambda.
            RegistryObject<EntityType<FolkloreMobEntity>> reg = ENTITY_TYPES.register(
                    c.id,
                    () -> EntityType.Builder.<FolkloreMobEntity>m_20704_((type, level) -> new FolkloreMobEntity(type, level, c), MobCategory.MONSTER)
                            .m_20699_(c.width, c.height)
                            .m_20702_(10)
                            .m_20712_("merryfolklore:" + c.id));
            // A roster entry with a repeated id would overwrite the earlier map entry.
            map.put(c.id, reg);
        }
        // Only this read-only view escapes, so the map never changes after initialisation.
        CHARACTER_TYPES = Collections.unmodifiableMap(map);
    }

    /**
     * The Santa sleigh. Sized wide/low, MISC category.
     */
    public static final RegistryObject<EntityType<SantaSleighEntity>> SANTA_SLEIGH = ENTITY_TYPES.register(
            "santa_sleigh",
            () -> EntityType.Builder.m_20704_(SantaSleighEntity::new, MobCategory.MISC)
                    .m_20699_(4.0F, 2.0F)
                    .m_20702_(16)
                    // 1-tick position updates.
                    .m_20717_(1)
                    .m_20719_()
                    .m_20716_()
                    .m_20698_()      // no /summon surface for the ride
                    .m_20712_("merryfolklore:santa_sleigh"));

    /**
     * A wrapped present entity.
     */
    public static final RegistryObject<EntityType<PresentEntity>> PRESENT = ENTITY_TYPES.register(
            "present",
            () -> EntityType.Builder.<PresentEntity>m_20704_(PresentEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20702_(10)
                    // 2-tick position updates.
                    .m_20717_(2)
                    .m_20719_()
                    .m_20712_("merryfolklore:present"));

    private ModEntities() {}
}
