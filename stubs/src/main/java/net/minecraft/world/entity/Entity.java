// Stand-in for Minecraft's entity: a UUID, a position and motion in a level, removal, and NeoForge persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public int tickCount;
    private boolean onGround;
    private boolean shiftKeyDown;
    private int ticksFrozen;
    private int remainingFireTicks;
    private boolean removed;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getName() {
        // This stub gives the type's registry id as literal text, such as minecraft:item, whereas
        // vanilla gives the custom name or the type's translated name.
        return Component.literal(String.valueOf(type));
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        // This stub always puts the eyes at 0.85 of the box height, so a 1.8-tall player's eyes
        // sit 1.53 above its feet, where vanilla uses 1.62.
        return position.y + getBbHeight() * 0.85;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /** Places the entity and resets its previous-tick values to the same spot. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.xo = this.xOld = x;
        this.yo = this.yOld = y;
        this.zo = this.zOld = z;
        setYRot(yRot);
        setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public float getBbWidth() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float getBbHeight() {
        return type == null ? 1.8F : type.getHeight();
    }

    public AABB getBoundingBox() {
        double halfWidth = getBbWidth() / 2.0;
        return new AABB(getX() - halfWidth, getY(), getZ() - halfWidth, getX() + halfWidth, getY() + getBbHeight(), getZ() + halfWidth);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Crouching follows the sneak key here (vanilla reads the pose it leads to). */
    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void clearFire() {
        this.remainingFireTicks = 0;
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    /** NeoForge: mod data kept with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        // In this stub discard only sets the flag, whereas vanilla also records a removal reason
        // and tells the level the entity has gone.
        removed = true;
    }

    /** Right-clicking this entity; nothing happens by default. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** One game tick: remember the previous position, then run the entity's own logic. */
    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Fire only counts down here, whereas vanilla's base tick also deals burn damage, puts out
        // fire in water and handles lava, freezing and portals.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        this.xOld = this.xo = getX();
        this.yOld = this.yo = getY();
        this.zOld = this.zo = getZ();
        this.yRotO = yRot;
        this.xRotO = xRot;
        tickCount++;
    }

    /**
     * Moves by the offset. Falling stops on the top of the highest collision box below (a
     * vertical-only collision check; sideways moves are not blocked).
     */
    public void move(Vec3 offset) {
        double newY = getY() + offset.y;
        boolean landed = false;
        if (offset.y < 0) {
            // This stub checks only the single column under the destination point, not the whole
            // box as vanilla does, so an entity hanging over an edge falls past it, and rising
            // never meets a ceiling.
            int x = Mth.floor(getX() + offset.x);
            int z = Mth.floor(getZ() + offset.z);
            for (int cellY = Mth.floor(getY()); cellY >= Mth.floor(newY); cellY--) {
                BlockPos cell = new BlockPos(x, cellY, z);
                BlockState state = level.getBlockState(cell);
                VoxelShape shape = state.getCollisionShape(level, cell);
                if (shape.isEmpty()) {
                    continue;
                }
                double top = cellY + shape.max(Direction.Axis.Y);
                if (top <= getY() + 1.0E-7 && top > newY) {
                    newY = top;
                    landed = true;
                    break;
                }
            }
        }
        setPos(getX() + offset.x, newY, getZ() + offset.z);
        setOnGround(landed);
        if (landed) {
            setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
        }
        checkInsideBlocks();
    }

    /** Tells every block the entity's box is in that the entity is inside it. */
    protected void checkInsideBlocks() {
        AABB box = getBoundingBox().deflate(1.0E-5);
        BlockPos from = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos to = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (int x = from.getX(); x <= to.getX(); x++) {
            for (int y = from.getY(); y <= to.getY(); y++) {
                for (int z = from.getZ(); z <= to.getZ(); z++) {
                    if (isRemoved()) {
                        return;
                    }
                    BlockPos cell = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(cell);
                    if (!state.isAir()) {
                        state.entityInside(level, cell, this);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " at " + position + "]";
    }
}
