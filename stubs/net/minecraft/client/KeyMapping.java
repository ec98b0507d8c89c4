package net.minecraft.client;

/** Remplaçant (stand-in) de la classe du jeu : un raccourci clavier et ses appuis en attente. */
public class KeyMapping {

    private final String name;
    private int clickCount = 0;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
    }

    public String getName() { return name; }

    /** Un appui de la touche. */
    public void press() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
