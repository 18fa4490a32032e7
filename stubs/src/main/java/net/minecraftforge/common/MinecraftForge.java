package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge 43: the bus of the game's own events. */
public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
