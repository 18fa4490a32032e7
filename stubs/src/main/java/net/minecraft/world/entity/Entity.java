package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft 1.19.2: anything with a place in a level. */
public class Entity {
    public Level f_19853_;
    protected float width = 0.6F;
    protected float height = 1.8F;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean crouching;
    private boolean invisible;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) {
        this.f_19853_ = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() {
        return new BlockPos(x, y, z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public void startRiding(Entity vehicle) {
        // The game's startRiding returns whether it worked, leaves any current vehicle first and
        // refuses pairs such as an entity riding itself; this stub does none of that, so a second
        // call leaves the rider listed among the first vehicle's passengers too.
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean m_6072_() {
        return true;
    }

    public boolean m_6047_() {
        return crouching;
    }

    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_6021_(double x, double y, double z) {
        setPos(x, y, z);
    }

    public double m_20208_(double scale) {
        return x + width * (2 * random.m_188500_() - 1) * scale;
    }

    public double m_20187_() {
        return y + height * random.m_188500_();
    }

    public double m_20262_(double scale) {
        return z + width * (2 * random.m_188500_() - 1) * scale;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
