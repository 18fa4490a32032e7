package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft 1.19.2: a player on the server. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Moves the player, into another level where it is not this one. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != f_19853_) {
            f_19853_.entities.remove(this);
            level.m_7967_(this);
        }
        setPos(x, y, z);
        setRot(yRot, xRot);
    }
}
