/*
 * Integration tests for the rune item, driven through host commands: locking and its cost,
 * teleport cost and cooldown, the order of failure messages, dimension hopping, creative mode,
 * permaLocked, riding, framesOnly, off-hand use, hit teleport, tooltips, glint and fireproofing.
 * The expected numbers rest on the defaults these tests show, such as xpCost 25 and a 20-tick
 * cooldown.
 */
package com.calrolix.coldsrunes;

import static com.calrolix.coldsrunes.util.ConfigurationHandler.SETTINGS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrolix.coldsrunes.init.ModItems;
import com.calrolix.coldsrunes.items.DeathRuneItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class RuneItemTest extends ModTestBase {
    @Test
    void crouchUseLocksTheSpotAndChargesTheLockCost() {
        SETTINGS.lockCost.set(10);
        // With lockCost 10 and 15 XP, locking at 0 64 0 stores y 65, yaw 90 and pitch 30, and
        // leaves 5 XP. Only the lock sound plays.
        run("give rune_red", "xp 15", "rot 90 30", "sneak", "use");
        CompoundTag tag = hand().m_41784_();
        assertTrue(tag.m_128471_("locked"));
        assertEquals(List.of(0, 65, 0, 90, 30), List.of(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"), tag.m_128451_("yrot"), tag.m_128451_("xrot")));
        assertEquals("minecraft:overworld", tag.m_128461_("dimension"));
        assertEquals(5, player().f_36079_);
        assertEquals(List.of("minecraft:entity.player.levelup"), sounds());
    }

    @Test
    void lockingWithoutTheLockCostFizzlesAndLeavesTheRuneUnlocked() {
        SETTINGS.lockCost.set(10);
        // Nine XP is one short of lockCost 10, so nothing is stored or charged. spark then gives
        // one needxp message, the fizzle sound and five particles.
        run("give rune_red", "xp 9", "sneak", "use");
        assertFalse(hand().m_41784_().m_128471_("locked"));
        assertEquals(9, player().f_36079_);
        assertEquals(List.of(text("needxp")), chat());
        assertEquals(List.of("coldsrunes:fizzle"), sounds());
        assertEquals(5, player().f_19853_.particles.stream().filter(particle -> particle.particle() == ParticleTypes.f_123756_).count());
    }

    @Test
    void useTeleportsToTheLockedSpotChargesAndStartsTheCooldown() {
        run("rot 45 10");
        lock("rune_red");
        // Range is off by default, so even 20000 blocks away the player lands at 0.5 65 0.5 with
        // the stored yaw 45 and pitch 10. They pay 25 of 30 XP and get a 20-tick cooldown. Sound 1
        // is the teleport sound, played after the move at x 0.
        run("rot 0 0", "tp 20000 64 -300", "xp 30", "use");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertEquals(List.of(45.0F, 10.0F), List.of(player().m_146908_(), player().m_146909_()));
        assertEquals(5, player().f_36079_);
        assertEquals(Map.of(ModItems.RUNE_RED.get(), 20), player().m_36335_().getTicksLeft());
        assertEquals("minecraft:entity.enderman.teleport", sounds().get(1));
        assertEquals(0, player().f_19853_.sounds.get(1).x());
    }

    @Test
    void aFailedTeleportNamesTheFirstFailingCheckAndChangesNothing() {
        SETTINGS.runeRange.set(10);
        SETTINGS.hopDimensions.set(false);
        lock("rune_red");
        // Each use stops at the first check it fails. With no XP it fails with needxp. With 30 XP
        // at 100 blocks it fails with norange. At 10 65 0 the squared distance is 100, exactly
        // range 10 squared, so the range check passes and only the nether dimension fails.
        run("tp 100 64 0 the_nether", "use", "xp 30", "use", "tp 10 65 0", "use");
        assertEquals(List.of(text("needxp"), text("norange"), text("wrongdimension")), chat());
        assertAt(10, 65, 0, Level.NETHER);
        assertEquals(30, player().f_36079_);
        assertTrue(player().m_36335_().getTicksLeft().isEmpty());
    }

    @Test
    void withHopDimensionsARuneTakesThePlayerToItsOwnDimension() {
        lock("rune_red");
        // hopDimensions is on by default, so a use from the end moves the player into the
        // overworld's entity list. After the stored dimension is changed to one that does not
        // exist and the cooldown runs out, the same-level check fails with wrongdimension.
        run("tp 3 70 3 the_end", "xp 25", "use");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertTrue(host.server.m_129880_(Level.OVERWORLD).entities.contains(player()));
        assertFalse(host.server.m_129880_(Level.END).entities.contains(player()));
        hand().m_41784_().m_128359_("dimension", "coldsrunes:gone");
        run("tick 20", "xp 25", "use");
        assertEquals(List.of(text("wrongdimension")), chat());
    }

    @Test
    void inCreativeATeleportCostsNothingAndSetsNoCooldown() {
        lock("rune_red");
        // In creative, applyRuneCosts charges nothing and sets no cooldown, so XP stays at 25.
        run("creative", "tp 9 64 9", "xp 25", "use");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertEquals(25, player().f_36079_);
        assertTrue(player().m_36335_().getTicksLeft().isEmpty());
    }

    @Test
    void permaLockedDecidesWhetherCrouchUseTeleportsOrRelocks() {
        lock("rune_red");
        // With permaLocked on by default, a crouched use still teleports. Once it is off and the
        // cooldown has passed, the same crouched use relocks at 9 64 9 instead.
        run("tp 9 64 9", "xp 25", "sneak", "use", "tick 20");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        SETTINGS.permaLocked.set(false);
        run("tp 9 64 9", "use");
        assertAt(9, 64, 9, Level.OVERWORLD);
        assertEquals(9, hand().m_41784_().m_128451_("x"));
    }

    @Test
    void ridingOrFramesOnlyKeepTheRuneFromTeleporting() {
        lock("rune_red");
        // A mounted player is refused silently, and with framesOnly a locked rune in hand does
        // nothing. Neither case sends chat or costs XP.
        run("tp 9 64 9", "xp 25", "ride", "use");
        assertAt(9, 64, 9, Level.OVERWORLD);
        SETTINGS.framesOnly.set(true);
        run("dismount", "use");
        assertAt(9, 64, 9, Level.OVERWORLD);
        assertEquals(List.of(), chat());
        assertEquals(25, player().f_36079_);
    }

    @Test
    void aRuneUsedFromTheOffHandLocksAndTeleportsWithItself() {
        // Only the off-hand red rune is locked and used, so the main-hand blue rune stays unlocked
        // and only the red rune gets a cooldown. A locked death rune used from the off hand also
        // teleports and is used up.
        run("give rune_blue", "give rune_red off", "sneak", "use off", "stand", "tp 9 64 9", "xp 25", "use off");
        assertAt(0.5, 65, 0.5, Level.OVERWORLD);
        assertFalse(hand().m_41784_().m_128471_("locked"));
        assertEquals(Map.of(ModItems.RUNE_RED.get(), 20), player().m_36335_().getTicksLeft());
        ItemStack deathRune = new ItemStack(ModItems.DEATH_RUNE.get());
        run("tp 5 64 5");
        DeathRuneItem.lockLocation(deathRune, player());
        player().setItemSlot(EquipmentSlot.OFFHAND, deathRune);
        run("tp 9 64 9", "use off");
        assertAt(5.5, 65, 5.5, Level.OVERWORLD);
        assertTrue(deathRune.m_41619_());
    }

    @Test
    void hitTeleportMovesTheCreatureHitButNeverTheBosses() {
        lock("rune_red");
        // With hitTeleport off by default the zombie stays at x 5. Once it is on, the zombie moves
        // to 0.5 65 and costs 25 of the 100 XP, while the dragon and wither stay put. The last
        // hit, against a dimension that does not exist, charges nothing, which leaves 75.
        run("xp 100", "spawn zombie 5 64 0", "spawn ender_dragon 5 64 5", "spawn wither 5 64 -5", "hit zombie");
        List<LivingEntity> creatures = player().f_19853_.entities.stream().filter(entity -> entity != player() && entity instanceof LivingEntity).map(LivingEntity.class::cast).toList();
        assertEquals(5, creatures.get(0).getX());
        SETTINGS.hitTeleport.set(true);
        run("hit zombie", "hit ender_dragon", "hit wither");
        assertEquals(List.of(0.5, 65.0, 5.0, 5.0), List.of(creatures.get(0).getX(), creatures.get(0).getY(), creatures.get(1).getX(), creatures.get(2).getX()));
        hand().m_41784_().m_128359_("dimension", "coldsrunes:gone");
        run("hit zombie");
        assertEquals(75, player().f_36079_);
    }

    @Test
    void tooltipsFollowTheSettings() {
        // Defaults shown: permaLocked on, framesOnly off, xpCost 25, range off and soulbound on.
        // An unlocked rune shows only crouchlock2 and soulbound.
        run("give rune_red");
        assertEquals(List.of(text("crouchlock2"), text("soulbound")), tooltip(hand()));
        lock("rune_red");
        assertEquals(List.of(text("use"), text("xpcost"), "25", text("soulbound")), tooltip(hand()));
        SETTINGS.permaLocked.set(false);
        SETTINGS.runeRange.set(50);
        SETTINGS.framesOnly.set(true);
        SETTINGS.soulboundlockedonly.set(true);
        // Range 50 adds its line pair, turning permaLocked off adds crouchlock1, and framesOnly
        // swaps use for frameuse. With soulboundlockedonly on, the unlocked blue rune loses its
        // soulbound line.
        assertEquals(List.of(text("frameuse"), text("xpcost"), "25", text("range"), "50", text("crouchlock1"), text("soulbound")), tooltip(hand()));
        assertEquals(List.of(text("crouchlock1")), tooltip(new ItemStack(ModItems.RUNE_BLUE.get())));
        ItemStack deathRune = new ItemStack(ModItems.DEATH_RUNE.get());
        assertEquals(List.of(), tooltip(deathRune));
        DeathRuneItem.lockLocation(deathRune, player());
        assertEquals(List.of(text("death"), text("soulbound")), tooltip(deathRune));
    }

    @Test
    void lockedRunesGlintAndRunesResistFireByTheSetting() {
        ItemStack deathRune = new ItemStack(ModItems.DEATH_RUNE.get());
        run("give rune_red");
        // m_5812_ follows the locked flag for both rune kinds, and m_41475_ follows fireproof,
        // which is on by default.
        assertFalse(hand().m_41720_().m_5812_(hand()));
        lock("rune_red");
        DeathRuneItem.lockLocation(deathRune, player());
        assertTrue(hand().m_41720_().m_5812_(hand()) && deathRune.m_41720_().m_5812_(deathRune));
        assertTrue(hand().m_41720_().m_41475_() && deathRune.m_41720_().m_41475_());
        SETTINGS.fireproof.set(false);
        assertFalse(hand().m_41720_().m_41475_() || deathRune.m_41720_().m_41475_());
    }

    private List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Lines go into a new list, so each call returns only this stack's tooltip, built against
        // the client level.
        stack.m_41720_().m_7373_(stack, host.clientLevel(), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
