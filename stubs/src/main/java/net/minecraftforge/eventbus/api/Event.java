package net.minecraftforge.eventbus.api;

/** Stand-in for Forge 43: something posted on an event bus. */
public class Event {
}
