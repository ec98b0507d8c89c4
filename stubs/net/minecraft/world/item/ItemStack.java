package net.minecraft.world.item;

/** Remplaçant (stand-in) de la classe du jeu : le contenu d'un emplacement d'inventaire. */
public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public boolean isEmpty() { return item == null; }

    public Item getItem() { return item; }
}
