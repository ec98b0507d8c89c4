/*
 * A plain record, while the game's BlockPos extends Vec3i and has many more helpers.
 */
package net.minecraft.core;

/** Remplaçant (stand-in) de la classe du jeu : position entière d'un bloc. */
public record BlockPos(int x, int y, int z) {

    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(BlockPos other) {
        return new BlockPos(x + other.x, y + other.y, z + other.z);
    }

    public BlockPos relative(Direction dir) {
        return new BlockPos(x + dir.getStepX(), y + dir.getStepY(), z + dir.getStepZ());
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }
}
