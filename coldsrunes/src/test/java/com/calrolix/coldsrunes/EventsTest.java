/*
 * Integration tests that drive a hosted server with text commands and check rune pads in item
 * frames, death runes and soulbound runes. ModTestBase starts a new host before each test. The
 * private helpers at the end read item frames, client particles, active effects, dropped items and
 * inventory names from that host.
 */
package com.calrolix.coldsrunes;

import static com.calrolix.coldsrunes.util.ConfigurationHandler.SETTINGS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.init.ModParticleTypes;
import com.calrolix.coldsrunes.items.DeathRuneItem;
import com.calrolix.coldsrunes.items.ItemBase;
import com.calrolix.coldsrunes.util.SoulboundHandler;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class EventsTest extends ModTestBase {
    @Test
    void aLockedRuneInAnUpFacingFrameTeleportsThePlayerStandingInIt() {
        lock("rune_red");
        // The rune is locked at 0 64 0, so it stores y 65. Standing on the up-facing frame at 5 64
        // 0 for one tick moves the player to the block centre 0.5 65 0.5, and XP drops from 30 to
        // 5, the default cost of 25.
        run("xp 30", "frame 5 64 0", "tp 5.5 64 0.5", "tick");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertEquals(5, player().f_36079_);
        assertTrue(frames().get(0).isInvisible());
        assertEquals(Map.of(ModParticleTypes.RED_RUNE_PARTICLES.get(), 1L), clientParticles());
        assertEquals(1, host.clientLevel().liveParticles.size());
    }

    @Test
    void unlockedRunesAndFramesNotFacingUpAreNoPads() {
        // None of these three cases may teleport: an unlocked rune in an up-facing frame, a locked
        // red rune in a north frame with the player 7 blocks off, and a locked yellow rune in a
        // north frame with the player on it.
        run("give rune_red", "frame 0 64 0");
        lock("rune_red");
        run("xp 30", "frame 0 64 0 north", "tp 7 64 0");
        lock("rune_yellow");
        run("frame 0 64 0 north", "tp 0 64 0", "tick 5");
        assertAt(0, 64, 0, Level.OVERWORLD);
        assertEquals(Map.of(), clientParticles());
        assertTrue(frames().stream().noneMatch(ItemFrame::isInvisible));
        assertEquals(30, player().f_36079_);
    }

    @Test
    void padParticlesFollowTheRuneAndFrameInvisIsASetting() {
        // With frameInvis off, no frame turns invisible. Over 300 ticks the yellow pad gives one
        // particle per tick. The blue pad gives none, because returnRuneParticle returns null for
        // it. The death rune pad gives some f_123746_ particles, so exactly two types are counted.
        SETTINGS.frameInvis.set(false);
        lock("rune_yellow");
        run("frame 3 64 0");
        lock("rune_blue");
        run("frame 6 64 0");
        ItemStack deathRune = new ItemStack(ModItems.DEATH_RUNE.get());
        DeathRuneItem.lockLocation(deathRune, player());
        player().setItemSlot(EquipmentSlot.MAINHAND, deathRune);
        run("frame 9 64 0", "frame 30 64 0", "tick 300");
        Map<ParticleOptions, Long> particles = clientParticles();
        assertEquals(300, particles.get(ModParticleTypes.YELLOW_RUNE_PARTICLES.get()));
        assertTrue(particles.get(ParticleTypes.f_123746_) > 0);
        assertEquals(2, particles.size());
        assertTrue(frames().stream().noneMatch(ItemFrame::isInvisible));
    }

    @Test
    void aDeathRuneReturnsThePlayerToTheDeathSpotOnce() {
        // Dying at 7 64 3 in the nether leaves a death rune in hand after respawn. Using it
        // returns the player to 7.5 65 3.5 with two 600-tick effects, and the rune is used up.
        SETTINGS.deathRune.set(true);
        run("tp 7 64 3 the_nether", "die", "respawn");
        assertEquals(ModItems.DEATH_RUNE.get(), hand().m_41720_());
        run("use");
        assertAt(7.5, 65, 3.5, Level.NETHER);
        assertEquals(List.of("fire_resistance 600", "water_breathing 600"), effects());
        assertTrue(hand().m_41619_());
    }

    @Test
    void deathRuneFailuresAndCreativeKeepTheRune() {
        // The first use fails with norange, because 200 blocks is past range 100. The second fails
        // with wrongdimension from the end, because hopDimensions is off. The creative use at 50
        // 64 0 succeeds, yet keeps the rune and sets no cooldown.
        SETTINGS.deathRune.set(true);
        SETTINGS.hopDimensions.set(false);
        SETTINGS.runeRange.set(100);
        run("die", "respawn", "tp 200 64 0", "use", "tp 0 64 0 the_end", "use", "creative", "tp 50 64 0 overworld", "use");
        assertEquals(List.of(text("norange"), text("wrongdimension")), chat());
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertEquals(ModItems.DEATH_RUNE.get(), hand().m_41720_());
        assertFalse(hand().m_41619_());
        assertTrue(player().m_36335_().getTicksLeft().isEmpty());
    }

    @Test
    void withoutDeathRuneTheSettingNoRuneIsGiven() {
        // With deathRune left unset, death gives the old player no soulbound handler and leaves
        // both the new inventory and the level empty.
        ServerPlayer original = player();
        run("die", "respawn");
        assertNull(SoulboundHandler.getSoulboundHandler(original));
        assertTrue(player().m_150109_().items.stream().allMatch(ItemStack::m_41619_));
        assertTrue(droppedItems().isEmpty());
    }

    @Test
    void soulboundRunesComeBackOnceAndOnlyToTheNewPlayer() {
        // The plain item drops, while both runes, locked or not, come back. Posting a second Clone
        // event must not duplicate them: the count stays 2 and the original player keeps nothing.
        Item plain = new ItemBase();
        lock("rune_red");
        run("give rune_blue off");
        player().m_150109_().m_36054_(new ItemStack(plain));
        ServerPlayer original = player();
        run("die", "respawn");
        assertEquals(List.of(plain), droppedItems());
        assertEquals(List.of("coldsrunes:rune_blue", "coldsrunes:rune_red"), inventory(player()));
        assertTrue(player().m_150109_().items.get(1).m_41784_().m_128471_("locked"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player(), original, true));
        assertEquals(2, inventory(player()).size());
        assertEquals(List.of(), inventory(original));
    }

    @Test
    void soulboundLockedOnlyAndSoulboundOffLetRunesDrop() {
        SETTINGS.soulboundlockedonly.set(true);
        lock("rune_red");
        run("give rune_blue off", "die", "respawn");
        assertEquals(List.of("coldsrunes:rune_red"), inventory(player()));
        assertEquals(List.of(ModItems.RUNE_BLUE.get()), droppedItems());
        SETTINGS.soulbound.set(false);
        // The blue rune dropped on the first death is still in the level, so the list now holds
        // both runes.
        run("die", "respawn");
        assertEquals(List.of(), inventory(player()));
        assertEquals(List.of(ModItems.RUNE_BLUE.get(), ModItems.RUNE_RED.get()), droppedItems());
    }

    private List<ItemFrame> frames() {
        return player().f_19853_.entities.stream().filter(ItemFrame.class::isInstance).map(ItemFrame.class::cast).toList();
    }

    /**
     * Groups the particles recorded by the client level by their type and counts each group.
     */
    private Map<ParticleOptions, Long> clientParticles() {
        return host.clientLevel().particles.stream().collect(Collectors.groupingBy(particle -> particle.particle(), Collectors.counting()));
    }

    private List<String> effects() {
        return player().getActiveEffects().stream().map(effect -> effect.getEffect() + " " + effect.getDuration()).sorted().toList();
    }

    private List<Item> droppedItems() {
        return player().f_19853_.entities.stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
    }

    /**
     * Each non-empty stack is named by the second space-separated word of its string form, which
     * the assertions compare with ids such as coldsrunes:rune_red.
     */
    private static List<String> inventory(ServerPlayer player) {
        return player.m_150109_().items.stream().filter(stack -> !stack.m_41619_()).map(stack -> stack.toString().split(" ")[1]).toList();
    }
}
