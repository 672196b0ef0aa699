/*
 * Prepares and shows screens on a signature pad through the SigPadApi, branching on whether the
 * pad reports itself as a Sigma or an Omega model. loadImages must run first: it fills the
 * sign-screen and standby images that displayLogo, initGUISigma, initGUIOmega and setStandbyImage
 * later draw. Text is burned into copies of these images by processString2Image before upload. On
 * the Omega path the images are kept in permanent-store buffers held in fields and reused across
 * calls, so the one Spring singleton instance carries this pad state for all callers.
 */
package de.is2.upad.signotec;

import de.is2.upad.iface.UPadException;
import de.is2.upad.logging.Log;
import de.signotec.STPad.api.ImageMemory;
import de.signotec.STPad.api.SigPadApi;
import de.signotec.STPad.api.SigPadRectangle;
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

import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class UPadGUISignotec {

    /**
     * Template for the signing screen; each init call draws on a copy or displays it as is, never
     * changing this image.
     */
    protected BufferedImage signScreen;

    protected BufferedImage standbyScreen;

    /**
     * Overwritten by every checkinfostring call and read only there.
     */
    private String[] split;

    /**
     * Permanent-store buffers reused between calls; null means the next display allocates and
     * uploads a new one.
     */
    private ImageMemory standbyScreenBuffer;
    private ImageMemory signScreenBuffer;

    public void loadImages(SigPadApi padAPI, String jarVersionNumber) throws UPadException {
        try {
            // The model decides which image folder is read, so both PNGs must exist under that
            // folder.
            String path = padAPI.getPad().isModelSigma() ? "/sigma" : "/omega";

            try (InputStream bild_text = loadResource("/images" + path + "/bild_text.png")) {
                signScreen = SigPadApi.readImage(bild_text);
                // A non-blank version number is drawn at font size 20 shared by its lines, or 13
                // when it is a single line.
                if (jarVersionNumber != null && !jarVersionNumber.trim().equals("")) { // draw version number onto the logo
                    try (InputStream bild_logo = loadResource("/images" + path + "/bild_logo.png")) {
                        standbyScreen = processString2Image(SigPadApi.readImage(bild_logo), jarVersionNumber, 20, null);
                    }
                } else {
                    try (InputStream bild_logo = loadResource("/images" + path + "/bild_logo.png")) {
                        standbyScreen = SigPadApi.readImage(bild_logo);
                    }
                }
                // The standby logo is shown as soon as it is loaded; IOException and
                // SigPadApiException are logged and end in the same UPadException as displayLogo.
                displayLogo(padAPI);
                if (padAPI.getPad().isModelOmega()) {
                    // On Omega the sign screen is uploaded now, so initGUIOmega can reuse the
                    // stored copy.
                    signScreenBuffer = bufferImage(signScreenBuffer, signScreen, padAPI);
                }
            }

        } catch (SigPadApiException | IOException e) {
            Log.jlog.error("Fehler beim Laden der Images:", e);
            throw UPadException.PAD_ERROR_EX;
        }
        Log.jlog.debug("images geladen.");
    }

    /**
     * Load a resource. Checks in the classpath and in springs recursive jar handler
     */
    private InputStream loadResource(String resourcePath) throws IOException {
        InputStream resourceAsStream = this.getClass().getResourceAsStream(resourcePath);
        // getResourceAsStream gives null when the path is absent; Spring's ClassPathResource then
        // throws FileNotFoundException instead of returning null.
        if (resourceAsStream == null) {
            Resource resource = new ClassPathResource(resourcePath);
            resourceAsStream = resource.getInputStream();
        }
        return resourceAsStream;
    }

    public void displayLogo(SigPadApi padAPI) throws UPadException {
        try {
            if (padAPI.getPad().isModelSigma()) {
                // Sigma draws straight into the background buffer and then shows that buffer, with
                // no stored copy.
                padAPI.setImage(0, 0, standbyScreen, ImageMemory.requestBackgroundBuffer(padAPI));
                padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));
            } else {
                standbyScreenBuffer = displayStoredImage(standbyScreenBuffer, standbyScreen, padAPI);
            }
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    public void displayCode(SigPadApi padAPI, String code) throws UPadException {
        String codetext = "Pairingcode\n" + "     " + code;
        try {
            if (padAPI.getPad().isModelSigma()) {
                // The code text has two lines, so the font is 20/2 = 10 on Sigma and 50/2 = 25 on
                // Omega, in black on a white box placed in the foreground buffer.
                BufferedImage text = processString2Image(new BufferedImage(80, 30, BufferedImage.TYPE_3BYTE_BGR), codetext, 20, Color.WHITE);
                padAPI.setImage(130, 110, text, ImageMemory.requestForegroundBuffer(padAPI));
            } else {
                final BufferedImage text = processString2Image(new BufferedImage(150, 60, BufferedImage.TYPE_INT_ARGB), codetext, 50, Color.WHITE);
                padAPI.setImage(250, 300, text, ImageMemory.requestForegroundBuffer(padAPI));
            }
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    /**
     * Display image as image.
     * Supports workaround: same buffers bug
     * @param buffer
     * @param image
     * @param padAPI
     */
    private ImageMemory displayStoredImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) throws SigPadApiException {
        try {
            // The first try reuses the given buffer; on failure a null buffer forces a new
            // permanent store. If both fail, the second error is thrown to the caller.
            buffer = tryDisplayStoredImage(buffer, image, padAPI);
        } catch (SigPadApiException e) {
            buffer = tryDisplayStoredImage(null, image, padAPI);
        }
        return buffer;
    }

    private ImageMemory tryDisplayStoredImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) throws SigPadApiException {
        buffer = bufferImage(buffer, image, padAPI);
        // Copies the stored image into the background buffer and then shows the background buffer.
        padAPI.setImageFromStore(buffer, ImageMemory.requestBackgroundBuffer(padAPI));
        padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));
        return buffer;
    }

    private ImageMemory bufferImage(ImageMemory buffer, BufferedImage image, SigPadApi padAPI) throws SigPadApiException {
        // The image is uploaded only when a new store is allocated; a reused buffer keeps its
        // earlier contents and the image argument is ignored.
        if (buffer == null || isSameBufferBug()) {
            // when null or same bug was true with old buffer: create new one
            buffer = ImageMemory.requestPermanentStore(padAPI);
            // copy image to that buffer
            padAPI.setImage(0, 0, image, buffer);
        }
        return buffer;
    }

    public void initGUISigma(SigPadApi padAPI, String infostring) throws UPadException {
        try {
            SigPadRectangle[] hotspots = new SigPadRectangle[3];
            SigPadRectangle signingRectangle = null;
            // The info text is drawn onto a copy of the sign screen, so signScreen itself stays
            // unchanged between signings.
            BufferedImage imageText = processString2Image(signScreen, infostring, 20, null);
            padAPI.setImage(0, 0, imageText, ImageMemory.requestBackgroundBuffer(padAPI));
            // Three 85-pixel-wide buttons across the top at x 12, 117 and 222, with the signing
            // area below them from y 45.
            hotspots[0] = new SigPadRectangle(12, 9, 85, 33, padAPI);
            hotspots[1] = new SigPadRectangle(117, 9, 85, 33, padAPI);
            hotspots[2] = new SigPadRectangle(222, 9, 85, 33, padAPI);
            signingRectangle = new SigPadRectangle(0, 45, 320, 120, padAPI);
            padAPI.setImageFromStore(ImageMemory.requestBackgroundBuffer(padAPI));

            padAPI.addHotSpot(hotspots[0]);
            padAPI.addHotSpot(hotspots[1]);
            padAPI.addHotSpot(hotspots[2]);
            padAPI.setSignRect(signingRectangle);
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    public void initGUIOmega(SigPadApi padAPI, String infostring) throws UPadException {
        try {
            SigPadRectangle[] hotspots = new SigPadRectangle[3];
            SigPadRectangle signingRectangle = null;
            signScreenBuffer = displayStoredImage(signScreenBuffer, signScreen, padAPI);
            // The info text sits in a 640x60 strip at y 420 in the foreground layer, over the
            // stored sign screen in the background.
            BufferedImage text = processString2Image(new BufferedImage(640, 60, BufferedImage.TYPE_INT_ARGB), infostring, 40, new Color(132, 132, 132));
            padAPI.setImage(0, 420, text, ImageMemory.requestForegroundBuffer(padAPI));
            padAPI.setSignaturePenWidth(3, Color.BLACK);
            // Three 213-pixel-wide buttons fill the top 80 rows, and signing starts at row 81.
            hotspots[0] = new SigPadRectangle(0, 0, 213, 80, padAPI);
            hotspots[1] = new SigPadRectangle(213, 0, 213, 80, padAPI);
            hotspots[2] = new SigPadRectangle(426, 0, 213, 80, padAPI);
            signingRectangle = new SigPadRectangle(0, 81, 640, 340, padAPI);

            padAPI.addHotSpot(hotspots[0]);
            padAPI.addHotSpot(hotspots[1]);
            padAPI.addHotSpot(hotspots[2]);
            padAPI.setSignRect(signingRectangle);
        } catch (Exception e) {
            Log.jlog.error(e);
            throw UPadException.PAD_ERROR_EX;
        }
    }

    private BufferedImage processString2Image(BufferedImage image, String infostring, int fontsizeRef, Color color) {
        // Clone old image
        BufferedImage clone = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
        Graphics2D gClone = clone.createGraphics();
        gClone.drawImage(image, 0, 0, null);
        gClone.dispose();
        Graphics2D g2d = clone.createGraphics();
        // A non-null color fills the whole copy and covers the copied image; text is always drawn
        // in black.
        if (color != null) {
            g2d.setPaint(color);
            g2d.fillRect(0, 0, clone.getWidth(), clone.getHeight());
        }
        g2d.setPaint(Color.BLACK);
        ArrayList<String> split = checkinfostring(infostring);
        // With 3 lines and fontsizeRef 40 the size is 13; a single line always gets 13. If no
        // non-empty line remains the size is zero and the division throws ArithmeticException.
        int fontsize = fontsizeRef / split.size();
        if (split.size() == 1) {
            fontsize = 13;
        }

        g2d.setFont(new Font("Arial", Font.PLAIN, fontsize));
        FontMetrics fm = g2d.getFontMetrics();
        int x = 10;
        // Starts one line height per line above the bottom. Each loop step adds a line height
        // before drawing, so the last baseline lands 3 pixels above the bottom edge.
        int y = clone.getHeight() - (fm.getHeight() * (split.size())) - 3;

        for (int i = 0; i < split.size(); i++) {
            g2d.drawString(split.get(i), x, y = y + g2d.getFontMetrics().getHeight());
        }

        g2d.dispose();
        return clone;
    }

    private ArrayList<String> checkinfostring(String infostring) {
        ArrayList<String> info = new ArrayList<String>();
        // Empty lines are dropped, so "a\n\nb" yields two lines and the font size is computed from
        // that count.
        split = infostring.split("\n");
        for (int i = 0; i < split.length; i++) {
            if (!split[i].equals("")) {
                info.add(split[i]);
            }
        }
        return info;
    }

    public void setStandbyImage(SigPadApi padAPI) throws SigPadApiException {
        // Passes the standby image from loadImages, which stays null until loadImages has run.
        padAPI.setStandbyImage(standbyScreen);
    }

    public void showErrorMessage(SigPadApi padAPI, String text) throws SigPadApiException {
        padAPI.eraseDisplay();
        final String[] lines = text.split("\n");
        int y = 0;
        for (String line : lines) {
            // A blank line draws nothing but still advances y by 30, so the line spacing is kept.
            if ((line != null) && (line.trim().length() > 0)) {
                padAPI.setText(0, y, SigPadAlign.CENTER, line);
            }
            y += 30;
        }
    }

    /*
     * Mitunter erzeugt die SigPadAPI die gleichen Buffer für StandbyScreen-Buffer und SignScreen-Buffer
     * Quick fix: create new buffers when same ones are returned
     */
    private boolean isSameBufferBug() {
        // Only when both buffers exist are their hash codes compared; equal codes make bufferImage
        // allocate a new store for the buffer it is handling.
        if (standbyScreenBuffer != null && signScreenBuffer != null) {
            return standbyScreenBuffer.hashCode() == signScreenBuffer.hashCode();
        }
        return false;
    }

}
