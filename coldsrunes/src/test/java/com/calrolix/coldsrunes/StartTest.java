/*
 * Boots the mod through ModTestBase and checks what its start-up produces: the items in the
 * coldsrunes namespace, their creative tab and icon, the fizzle sound, two particle types and the
 * common config file under gameDir. A second test walks every item in the registry and checks that
 * its name is translated and that a JSON item model exists for it. It then does the same
 * translation check for the tab title and for each runedisc message key, and checks that the sound
 * file and its sounds.json entry exist.
 */
package com.calrolix.coldsrunes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.init.ModParticleTypes;
import com.calrolix.coldsrunes.init.ModSounds;
import com.calrolix.coldsrunes.items.DeathRuneItem;
import com.calrolix.coldsrunes.items.RuneItem;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * The gameDir field and the text helper come from ModTestBase.
 */
class StartTest extends ModTestBase {
    @Test
    void theStartRegistersEverythingTheModNeeds() throws IOException {
        // Only ids in the coldsrunes namespace are kept, so entries from other namespaces cannot
        // change the counts below.
        List<Item> items = ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.getNamespace().equals("coldsrunes")).map(ForgeRegistries.ITEMS::getValue).toList();
        assertEquals(16, items.stream().filter(RuneItem.class::isInstance).count());
        assertEquals(List.of(ModItems.DEATH_RUNE.get()), items.stream().filter(DeathRuneItem.class::isInstance).toList());
        // The total catches items of any other type registered under the namespace, which the two
        // type filters above would not.
        assertEquals(17, items.size());
        // Every coldsrunes item must sit in the mod's own tab.
        items.forEach(item -> assertSame(ColdsRunes.TAB, item.getItemCategory()));
        assertSame(ModItems.RUNE_RED.get(), ColdsRunes.TAB.getIconItem().m_41720_());
        assertEquals(new ResourceLocation("coldsrunes:fizzle"), ModSounds.FIZZLE.get().getLocation());
        // The sound held by ModSounds must be the very instance the registry holds under that id,
        // not merely an equal one.
        assertSame(ModSounds.FIZZLE.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("coldsrunes:fizzle")));
        // A non-null key shows that the particle type object was registered.
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getKey(ModParticleTypes.RED_RUNE_PARTICLES.get()));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getKey(ModParticleTypes.YELLOW_RUNE_PARTICLES.get()));
        // A plain substring check that the written config file contains the teleport cost entry
        // set to 25.
        assertTrue(Files.readString(gameDir.resolve("config/coldsrunes-common.toml")).contains("\"Experience Needed to Teleport (Set to 0 for no cost)\" = 25"));
    }

    @Test
    void everyNameAndMessageResolvesAndEveryItemHasAModel() throws IOException {
        ClassLoader resources = getClass().getClassLoader();
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            // An item with no language entry shows its description id as its name, so equality
            // here means a missing translation.
            assertNotEquals(item.getDescriptionId(), new ItemStack(item).getHoverName().getString());
            // The model path is built from the id's path under assets/coldsrunes, so every
            // registered item is expected to belong to this mod; the id is the failure message.
            assertNotNull(resources.getResource("assets/coldsrunes/models/item/" + id.getPath() + ".json"), id.toString());
        }
        assertNotEquals("itemGroup.coldsrunes", ColdsRunes.TAB.getDisplayName().getString());
        // Covers the tooltip and chat keys that RuneItem uses, plus frameuse and death.
        for (String key : List.of("use", "frameuse", "xpcost", "range", "crouchlock1", "crouchlock2", "soulbound", "death", "needxp", "norange", "wrongdimension")) {
            assertNotEquals("runedisc.coldsrunes." + key, text(key));
        }
        assertNotNull(resources.getResource("assets/coldsrunes/sounds/fizzle.ogg"));
        // A substring match on the raw JSON, not a parse; the event must appear under its full
        // namespaced id.
        assertTrue(new String(resources.getResourceAsStream("assets/coldsrunes/sounds.json").readAllBytes()).contains("\"coldsrunes:fizzle\""));
    }
}
