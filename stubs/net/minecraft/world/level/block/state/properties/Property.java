package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/** Remplaçant (stand-in) de la classe du jeu : propriété d'état de bloc ; la première valeur est celle par défaut. */
public class Property<T extends Comparable<T>> {

    private final String name;
    private final List<T> values;

    public Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    /** Lit une valeur par son nom en minuscules (« north », « x », « 3 »). */
    public Optional<T> getValue(String value) {
        return values.stream().filter(v -> v.toString().toLowerCase(Locale.ROOT).equals(value)).findFirst();
    }
}
