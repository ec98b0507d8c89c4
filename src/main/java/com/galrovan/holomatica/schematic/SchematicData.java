/*
 * Holds a named schematic as a map from relative block positions to block states, together with
 * its bounding size. It can turn that schematic in place about the vertical axis by quarter turns.
 * Each turn remaps x and z for every block and turns each state's directional properties. It then
 * swaps width and length, so the size always matches the current orientation, and y never changes.
 */
package com.galrovan.holomatica.schematic;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Représente les données d'une schématique (liste de blocs avec positions relatives)
 */
public class SchematicData {

    private final String name;
    /**
     * Not final because each rotation swaps width and length.
     */
    private int width;
    private int height;
    private int length;

    /**
     * Keys are expected to lie in 0..width-1 on x and 0..length-1 on z; rotate relies on this to
     * keep remapped positions inside the new bounds.
     */
    private final Map<BlockPos, BlockState> blocks;
    /**
     * Running total kept in 0..270; for example, one counter-clockwise turn from 0 gives 270.
     */
    private int rotation = 0;  // 0, 90, 180, 270

    public SchematicData(String name, int width, int height, int length) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.length = length;
        this.blocks = new HashMap<>();
    }

    /**
     * A second state at the same position replaces the first.
     */
    public void setBlock(BlockPos relativePos, BlockState state) {
        blocks.put(relativePos, state);
    }

    public BlockState getBlock(BlockPos relativePos) {
        return blocks.get(relativePos);
    }

    /**
     * Returns the live map, so later rotations change what a caller already holds.
     */
    public Map<BlockPos, BlockState> getAllBlocks() {
        return blocks;
    }

    public String getName() { return name; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLength() { return length; }
    public int getRotation() { return rotation; }

    public void rotateClockwise() {
        rotate(90);
    }

    public void rotateCounterClockwise() {
        // A counter-clockwise quarter turn is passed as 270 degrees, which rotate handles with its
        // own coordinate branch.
        rotate(270);
    }

    private void rotate(int degrees) {
        rotation = (rotation + degrees) % 360;
        // A separate map is filled because writing remapped keys into blocks while iterating it
        // would overwrite entries not yet moved.
        Map<BlockPos, BlockState> rotatedBlocks = new HashMap<>();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState state = entry.getValue();
            int x = pos.getX(), z = pos.getZ();
            int nx, nz;
            // Clockwise turn: with width 3 and length 2, the block at x=2, z=1 moves to x=2-1-1=0,
            // z=2, which fits the new width 2 and length 3. Any other degree value takes the
            // counter-clockwise branch, where nx=z and nz=width-1-x.
            if (degrees == 90) { nx = length - 1 - z; nz = x; }
            else { nx = z; nz = width - 1 - x; }
            BlockState rotatedState = rotateBlockState(state, degrees);
            rotatedBlocks.put(new BlockPos(nx, pos.getY(), nz), rotatedState);
        }
        blocks.clear();
        blocks.putAll(rotatedBlocks);
        // The swap comes after remapping because both formulas use the old sizes.
        int temp = width; width = length; length = temp;
    }

    /**
     * Tourne les propriétés directionnelles d'un BlockState
     * Couvre : facing, horizontal_facing, axis, facing de l'entonnoir
     */
    private BlockState rotateBlockState(BlockState state, int degrees) {
        // If a step throws, the state is returned with whatever properties were already turned.
        try {
            // Propriété "facing"
            if (state.hasProperty(BlockStateProperties.FACING)) {
                Direction facing = state.getValue(BlockStateProperties.FACING);
                Direction rotated = rotateFacing(facing, degrees);
                state = state.setValue(BlockStateProperties.FACING, rotated);
            }
            // Propriété "horizontal_facing"
            if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
                Direction rotated = rotateHorizontalFacing(facing, degrees);
                state = state.setValue(BlockStateProperties.HORIZONTAL_FACING, rotated);
            }
            // Propriété "axis" (les logs, etc.)
            if (state.hasProperty(BlockStateProperties.AXIS)) {
                Direction.Axis axis = state.getValue(BlockStateProperties.AXIS);
                Direction.Axis rotatedAxis = rotateAxis(axis, degrees);
                state = state.setValue(BlockStateProperties.AXIS, rotatedAxis);
            }
            // Entonnoir
            if (state.hasProperty(BlockStateProperties.FACING_HOPPER)) {
                Direction facing = state.getValue(BlockStateProperties.FACING_HOPPER);
                // DOWN passes through unchanged; horizontal hopper directions turn like any
                // facing.
                Direction rotated = rotateFacing(facing, degrees);
                state = state.setValue(BlockStateProperties.FACING_HOPPER, rotated);
            }
        } catch (Exception ignored) {}
        return state;
    }

    private Direction rotateFacing(Direction dir, int degrees) {
        // UP et DOWN ne tournent pas
        if (dir == Direction.UP || dir == Direction.DOWN) return dir;
        // Only horizontal directions reach here.
        return rotateHorizontalFacing(dir, degrees);
    }

    private Direction rotateHorizontalFacing(Direction dir, int degrees) {
        Direction result = dir;
        // 90 gives one clockwise step and 270 gives three; for example, NORTH at 270 goes EAST,
        // SOUTH, WEST, the same as one counter-clockwise step.
        int steps = degrees / 90;
        for (int i = 0; i < steps; i++) {
            result = result.getClockWise();
        }
        return result;
    }

    private Direction.Axis rotateAxis(Direction.Axis axis, int degrees) {
        if (axis == Direction.Axis.Y) return axis;  // Y ne tourne jamais
        // A quarter turn in either direction swaps X and Z; any other value leaves the axis as it
        // is.
        if (degrees == 90 || degrees == 270) {
            return axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        }
        return axis;
    }

    @Override
    public String toString() {
        // Size is printed in its current orientation, so it reflects any swaps made by rotation.
        return String.format("SchematicData[%s, %dx%dx%d, %d blocs, rot=%d°]",
                name, width, height, length, blocks.size(), rotation);
    }
}
