package com.galrovan.holomatica.schematic;

import net.minecraft.core.BlockPos;

/**
 * Sélection d'une zone par ses deux coins.
 * Singleton — comme SchematicManager.
 */
public class SelectionManager {

    public static final SelectionManager INSTANCE = new SelectionManager();

    private BlockPos point1 = null;
    private BlockPos point2 = null;

    private SelectionManager() {
    }

    public void setPoint1(BlockPos pos) { this.point1 = pos; }
    public void setPoint2(BlockPos pos) { this.point2 = pos; }

    public BlockPos getPoint1() { return point1; }
    public BlockPos getPoint2() { return point2; }

    public boolean isComplete() {
        return point1 != null && point2 != null;
    }

    /**
     * Coin minimal, axe par axe, des deux points.
     */
    public BlockPos getMin() {
        return new BlockPos(Math.min(point1.getX(), point2.getX()),
                Math.min(point1.getY(), point2.getY()),
                Math.min(point1.getZ(), point2.getZ()));
    }

    /**
     * Coin maximal, axe par axe, des deux points.
     */
    public BlockPos getMax() {
        return new BlockPos(Math.max(point1.getX(), point2.getX()),
                Math.max(point1.getY(), point2.getY()),
                Math.max(point1.getZ(), point2.getZ()));
    }
}
