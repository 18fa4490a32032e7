package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge 43: named game objects of one kind. */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** The value of that name, or null. */
    V getValue(ResourceLocation key);

    /** The name of that value, or null. */
    ResourceLocation getKey(V value);

    Collection<ResourceLocation> getKeys();
}
