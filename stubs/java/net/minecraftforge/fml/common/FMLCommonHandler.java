/* Stand-in for the Forge 1.8.9 API: only what LazyStats calls. */
package net.minecraftforge.fml.common;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /**
     * Forge keeps a bus of its own for FML's events; here one bus carries every event, and it
     * takes each object once, so a handler registered on both runs once per event.
     */
    public EventBus bus() {
        return MinecraftForge.EVENT_BUS;
    }
}
