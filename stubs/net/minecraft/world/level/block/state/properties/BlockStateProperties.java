package net.minecraft.world.level.block.state.properties;

import static net.minecraft.core.Direction.*;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Direction;

/** Remplaçant (stand-in) de la classe du jeu : les propriétés que le mod lit. */
public class BlockStateProperties {

    /**
     * The first entry becomes the default here; the game sets defaults per block, not by this
     * order.
     */
    public static final Property<Direction> FACING = new Property<>("facing", List.of(NORTH, EAST, SOUTH, WEST, UP, DOWN));
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing", List.of(NORTH, EAST, SOUTH, WEST));
    public static final Property<Direction> FACING_HOPPER = new Property<>("facing", List.of(DOWN, NORTH, EAST, SOUTH, WEST));
    public static final Property<Direction.Axis> AXIS = new Property<>("axis", List.of(Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z));
    public static final Property<Integer> LEVEL = new Property<>("level", IntStream.rangeClosed(0, 15).boxed().toList());
}
