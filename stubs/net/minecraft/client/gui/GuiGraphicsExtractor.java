/*
 * Paints into an AWT image at two pixels per interface unit with a Java sans-serif font, so text
 * sizes and glyphs differ from the game's own font and renderer.
 */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Remplaçant (stand-in) de la classe du jeu : dessine aplats, dégradés, contours et textes dans une
 * image (deux pixels par unité d'interface) et garde la liste des textes écrits.
 */
public class GuiGraphicsExtractor {

    private static final int SCALE = 2;

    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(SCALE, SCALE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        g.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public ActiveTextCollector textRenderer() {
        return (alignment, x, y, text) -> {
            String s = text.getString();
            texts.add(s);
            int w = g.getFontMetrics().stringWidth(s);
            int left = switch (alignment) {
                case LEFT -> x;
                case CENTER -> x - w / 2;
                case RIGHT -> x - w;
            };
            // Text is always white here, whereas the game draws a component in the colours of its
            // style.
            g.setColor(Color.WHITE);
            g.drawString(s, left, y + g.getFontMetrics().getAscent());
        };
    }
}
