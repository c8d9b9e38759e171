/*
 * Binds the shared folklore mob behaviour to the GRINCH character, both for each instance and for
 * its registered attribute defaults.
 */
package live.merrymc.merryfolklore.entity;

import live.merrymc.merryfolklore.character.FolkloreCharacter;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class GrinchEntity extends FolkloreMobEntity {

    public GrinchEntity(EntityType<? extends GrinchEntity> type, Level level) {
        super(type, level, FolkloreCharacter.GRINCH);
    }

    /**
     * Defaults come from GRINCH's fields, and server-side configured values replace them per
     * instance.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return FolkloreMobEntity.createAttributes(FolkloreCharacter.GRINCH);
    }
}
