// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod and the stand-in play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11699_ = new SoundEvent("block.bell.use");
    public static final SoundEvent f_11786_ = new SoundEvent("entity.cat.stray_ambient");
    public static final SoundEvent f_11787_ = new SoundEvent("entity.cat.death");
    public static final SoundEvent f_11789_ = new SoundEvent("entity.cat.hiss");
    public static final SoundEvent f_11791_ = new SoundEvent("entity.cat.hurt");
    public static final SoundEvent f_11868_ = new SoundEvent("entity.evoker.prepare_summon");
    public static final SoundEvent f_11934_ = new SoundEvent("entity.firework_rocket.twinkle");
    public static final SoundEvent f_12019_ = new SoundEvent("entity.item.pickup");
    public static final SoundEvent f_12280_ = new SoundEvent("entity.polar_bear.ambient");
    public static final SoundEvent f_12282_ = new SoundEvent("entity.polar_bear.death");
    public static final SoundEvent f_12283_ = new SoundEvent("entity.polar_bear.hurt");
    public static final SoundEvent f_12284_ = new SoundEvent("entity.polar_bear.step");
    public static final SoundEvent f_12285_ = new SoundEvent("entity.polar_bear.warning");
    public static final SoundEvent f_12307_ = new SoundEvent("entity.pillager.ambient");
    public static final SoundEvent f_12309_ = new SoundEvent("entity.pillager.death");
    public static final SoundEvent f_12310_ = new SoundEvent("entity.pillager.hurt");
    public static final SoundEvent f_12356_ = new SoundEvent("entity.ravager.ambient");
    public static final SoundEvent f_12359_ = new SoundEvent("entity.ravager.death");
    public static final SoundEvent f_12360_ = new SoundEvent("entity.ravager.hurt");
    public static final SoundEvent f_12361_ = new SoundEvent("entity.ravager.step");
    public static final SoundEvent f_12363_ = new SoundEvent("entity.ravager.roar");
    public static final SoundEvent f_12381_ = new SoundEvent("entity.skeleton.hurt");
    public static final SoundEvent f_12423_ = new SoundEvent("entity.skeleton.ambient");
    public static final SoundEvent f_12451_ = new SoundEvent("entity.stray.ambient");
    public static final SoundEvent f_12452_ = new SoundEvent("entity.stray.death");
    public static final SoundEvent f_12453_ = new SoundEvent("entity.stray.hurt");
    public static final SoundEvent f_12503_ = new SoundEvent("entity.villager.ambient");
    public static final SoundEvent f_12505_ = new SoundEvent("entity.villager.death");
    public static final SoundEvent f_12506_ = new SoundEvent("entity.villager.hurt");
    public static final SoundEvent f_12533_ = new SoundEvent("block.turtle_egg.break");
    public static final SoundEvent f_12534_ = new SoundEvent("block.turtle_egg.crack");
    public static final SoundEvent f_12548_ = new SoundEvent("entity.witch.ambient");
    public static final SoundEvent f_12549_ = new SoundEvent("entity.witch.celebrate");
    public static final SoundEvent f_12550_ = new SoundEvent("entity.witch.death");
    public static final SoundEvent f_12552_ = new SoundEvent("entity.witch.hurt");
    public static final SoundEvent f_12556_ = new SoundEvent("entity.wither.death");
    public static final SoundEvent f_12563_ = new SoundEvent("entity.wither.spawn");
    public static final SoundEvent f_12576_ = new SoundEvent("entity.vindicator.ambient");
    public static final SoundEvent f_12579_ = new SoundEvent("entity.vindicator.hurt");
    public static final SoundEvent f_12601_ = new SoundEvent("entity.zombie.break_wooden_door");
    public static final SoundEvent f_12638_ = new SoundEvent("block.wood.step");
    public static final SoundEvent f_144204_ = new SoundEvent("block.powder_snow.step");
    public static final SoundEvent GENERIC_HURT = new SoundEvent("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = new SoundEvent("entity.generic.death");
    public static final SoundEvent GRASS_STEP = new SoundEvent("block.grass.step");
    /**
     * A direct holder that belongs to no registry, unlike Minecraft, where the note block sounds
     * are registered reference holders.
     */
    public static final Holder<SoundEvent> f_12210_ = Holder.direct(new SoundEvent("block.note_block.bell"));
    public static final Holder<SoundEvent> f_12211_ = Holder.direct(new SoundEvent("block.note_block.chime"));
}
