package net.minecraft.core;

/** Stand-in for Minecraft 1.19.2: the position of a block. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }
}
