// Stand-in for Forge's FMLJavaModLoadingContext: answers the mod event bus of the mod being loaded.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Gives the next mod start a fresh mod event bus and returns it. */
    public static IEventBus resetModEventBus() {
        modEventBus = new EventBus();
        return modEventBus;
    }
}
