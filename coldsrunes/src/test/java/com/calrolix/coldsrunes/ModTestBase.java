/*
 * Base for the integration tests: before each test it starts a Host in a JUnit temporary
 * directory, with the host's output discarded. Its helpers run text commands one by one, read the
 * player, main hand, chat messages and sounds from every level, and build the translated text of a
 * runedisc.coldsrunes key. assertAt checks position and dimension together.
 */
package com.calrolix.coldsrunes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod through the host start, with a fresh world and the default config, for each test. */
abstract class ModTestBase {
    @TempDir
    Path gameDir;
    Host host;

    @BeforeEach
    void startHost() {
        // The print stream writes to a null output stream, so host output never reaches the test
        // log.
        host = Host.start(gameDir, new PrintStream(OutputStream.nullOutputStream()));
    }

    void run(String... commands) {
        for (String command : commands) {
            host.run(command);
        }
    }

    ServerPlayer player() {
        return host.player;
    }

    ItemStack hand() {
        return host.player.m_21205_();
    }

    /** Gives the item and locks it where the player stands, at 0 64 0 unless moved. */
    void lock(String item) {
        // Crouching is needed because an unlocked rune only locks on a crouched use. Standing
        // afterwards means later uses are not crouched.
        run("give " + item, "sneak", "use", "stand");
    }

    static String text(String key) {
        // Resolves the key the same way the mod's messages and tooltips do, so chat and tooltip
        // lines can be compared as strings.
        return Component.m_237115_("runedisc.coldsrunes." + key).getString();
    }

    List<String> chat() {
        return host.player.messages.stream().map(Component::getString).toList();
    }

    List<String> sounds() {
        // Sounds are gathered from every server level, so one played in another dimension still
        // counts.
        return host.server.getAllLevels().stream().flatMap(level -> level.sounds.stream()).map(sound -> sound.sound().getLocation().toString()).toList();
    }

    void assertAt(double x, double y, double z, ResourceKey<Level> dimension) {
        // All four values sit in one list, so a failure shows the whole position at once.
        assertEquals(List.of(x, y, z, dimension), List.of(player().getX(), player().getY(), player().getZ(), player().f_19853_.m_46472_()));
    }
}
