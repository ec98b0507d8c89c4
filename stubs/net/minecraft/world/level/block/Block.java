package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Remplaçant (stand-in) de la classe du jeu : un type de bloc et ses propriétés. */
public class Block {

    private final StateDefinition stateDefinition;
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        this.stateDefinition = new StateDefinition(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        // The default state takes each property's first listed value, whereas the game lets each
        // block set its own default state.
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public StateDefinition getStateDefinition() { return stateDefinition; }

    public static class StateDefinition {
        private final List<Property<?>> properties;

        StateDefinition(List<Property<?>> properties) { this.properties = properties; }

        public List<Property<?>> getProperties() { return properties; }
    }
}
