/*
 * Stand-in for the signotec pad SDK, written for this project: the device is not served by any
 * registry, so an in-memory pad keeps what is drawn on it. It has only the members that the
 * project calls, a way to create a pad of either model, and getters to read back what it shows.
 */
package de.signotec.STPad.api;

import de.signotec.STPad.api.exceptions.SigPadApiException;
import de.signotec.STPad.enums.SigPadAlign;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class SigPadApi {
    /**
     * The connected pad: a Sigma (320x160) or an Omega (640x480).
     */
    public record Pad(boolean isModelSigma) {
        public boolean isModelOmega() {
            return !isModelSigma;
        }
    }

    private final Pad pad;
    private final BufferedImage screen;
    final ImageMemory background;
    final ImageMemory foreground;
    private final List<SigPadRectangle> hotSpots = new ArrayList<>();
    private SigPadRectangle signRect;
    private int penWidth;
    private BufferedImage standbyImage;

    private SigPadApi(boolean sigma) {
        pad = new Pad(sigma);
        screen = newImage();
        background = new ImageMemory(newImage());
        // The foreground starts transparent, so what is drawn into it shows over the screen.
        foreground = new ImageMemory(new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_ARGB));
    }

    public static SigPadApi sigma() {
        return new SigPadApi(true);
    }

    public static SigPadApi omega() {
        return new SigPadApi(false);
    }

    /**
     * A white image of the display's size.
     */
    BufferedImage newImage() {
        BufferedImage image = pad.isModelSigma() ? new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        clear(image);
        return image;
    }

    private static void clear(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setPaint(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
    }

    public Pad getPad() {
        return pad;
    }

    public static BufferedImage readImage(InputStream in) throws IOException {
        return ImageIO.read(in);
    }

    /**
     * Draws the image into the memory; what goes to the foreground buffer shows over the screen.
     */
    public void setImage(int x, int y, BufferedImage image, ImageMemory memory) throws SigPadApiException {
        if (image == null) {
            throw new SigPadApiException("no image given");
        }
        Graphics2D g = memory.image.createGraphics();
        g.drawImage(image, x, y, null);
        g.dispose();
        if (memory == foreground) {
            setImageFromStore(memory);
        }
    }

    /**
     * Copies a store into a buffer.
     */
    public void setImageFromStore(ImageMemory source, ImageMemory target) throws SigPadApiException {
        setImage(0, 0, source.image, target);
    }

    /**
     * Shows the buffer on the screen.
     */
    public void setImageFromStore(ImageMemory memory) {
        Graphics2D g = screen.createGraphics();
        g.drawImage(memory.image, 0, 0, null);
        g.dispose();
    }

    public void addHotSpot(SigPadRectangle hotSpot) {
        hotSpots.add(hotSpot);
    }

    public void setSignRect(SigPadRectangle rectangle) {
        signRect = rectangle;
    }

    public void setSignaturePenWidth(int width, Color color) {
        penWidth = width;
    }

    public void setStandbyImage(BufferedImage image) throws SigPadApiException {
        if (image == null) {
            throw new SigPadApiException("no standby image given");
        }
        standbyImage = image;
    }

    public void eraseDisplay() {
        clear(screen);
    }

    /**
     * Writes a line in black with its top at y, centred between x and the right edge, the one
     * alignment the project uses.
     */
    public void setText(int x, int y, SigPadAlign align, String text) {
        Graphics2D g = screen.createGraphics();
        g.setPaint(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, x + (screen.getWidth() - x - fm.stringWidth(text)) / 2, y + fm.getAscent());
        g.dispose();
    }

    public BufferedImage getScreen() {
        return screen;
    }

    public List<SigPadRectangle> getHotSpots() {
        return hotSpots;
    }

    public SigPadRectangle getSignRect() {
        return signRect;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public BufferedImage getStandbyImage() {
        return standbyImage;
    }
}
