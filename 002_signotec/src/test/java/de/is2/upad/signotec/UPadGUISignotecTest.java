/*
 * Checks the screens that UPadGUISignotec draws by driving it on in-memory pads of both models and
 * then reading back the pixels, hotspots, sign rect, pen width and standby image that the pad
 * records. Each test builds a fresh Spring context from the package and takes the bean from it.
 * JUnit makes a new test instance per test by default, so the two pads in the fields start white
 * each time. Most tests call loadImages first, because displayLogo fails before it.
 */
package de.is2.upad.signotec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.is2.upad.iface.UPadException;
import de.signotec.STPad.api.SigPadApi;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class UPadGUISignotecTest {

    private AnnotationConfigApplicationContext context;
    private UPadGUISignotec gui;
    /**
     * Each pad is created once per test instance, so pixels drawn in one test are not seen by the
     * next.
     */
    private final SigPadApi sigma = SigPadApi.sigma();
    private final SigPadApi omega = SigPadApi.omega();

    @BeforeEach
    void createBean() {
        context = new AnnotationConfigApplicationContext("de.is2.upad.signotec");
        gui = context.getBean(UPadGUISignotec.class);
    }

    @AfterEach
    void closeContext() {
        context.close();
    }

    /**
     * Whether a pixel in the area is drawn in black, darker than the white or grey ground.
     */
    private static boolean inked(BufferedImage image, int x0, int y0, int x1, int y1) {
        // Bounds are half-open: for example, 0,130,320,160 covers rows 130 to 159, which are the
        // bottom 30 rows of the Sigma's 160.
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // Shifting by 16 and masking with 0xff takes the red byte of the packed pixel.
                // Black ink gives 0 and passes, while white gives 255 and fails, so the red byte
                // alone tells black from a light ground.
                if ((image.getRGB(x, y) >> 16 & 0xff) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void loadImagesDrawsTheVersionOnTheStandbyLogo() throws Exception {
        gui.loadImages(sigma, "2.1.0");
        assertTrue(inked(sigma.getScreen(), 0, 130, 320, 160));
        assertFalse(inked(sigma.getScreen(), 0, 0, 320, 130));
    }

    @Test
    void loadImagesWithABlankVersionShowsTheLogoAsLoaded() throws Exception {
        // A version of only a space must leave the screen pixel-for-pixel equal to the bundled
        // logo file.
        gui.loadImages(sigma, " ");
        BufferedImage logo = ImageIO.read(getClass().getResource("/images/sigma/bild_logo.png"));
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 320; x++) {
                assertEquals(logo.getRGB(x, y), sigma.getScreen().getRGB(x, y));
            }
        }
    }

    @Test
    void displayLogoShowsTheStoredStandbyLogoAgain() throws Exception {
        gui.loadImages(omega, "2.1.0");
        // Whitening the screen first means the check below passes only if displayLogo draws the
        // stored logo again; rows 440 to 479 are the Omega's bottom 40.
        omega.eraseDisplay();
        gui.displayLogo(omega);
        assertTrue(inked(omega.getScreen(), 0, 440, 640, 480));
    }

    @Test
    void displayLogoBeforeLoadImagesFailsWithThePadError() {
        // assertSame demands the shared PAD_ERROR_EX instance, not just any UPadException.
        assertSame(UPadException.PAD_ERROR_EX, assertThrows(UPadException.class, () -> gui.displayLogo(sigma)));
        assertSame(UPadException.PAD_ERROR_EX, assertThrows(UPadException.class, () -> gui.displayLogo(omega)));
    }

    @Test
    void displayCodeDrawsTheCodeInItsBox() throws Exception {
        gui.loadImages(sigma, "");
        gui.displayCode(sigma, "4711");
        assertTrue(inked(sigma.getScreen(), 130, 110, 210, 140));
        assertFalse(inked(sigma.getScreen(), 0, 0, 320, 110));
    }

    @Test
    void initGUISigmaShowsTheInfoTextWithHotspotsAndSignRect() throws Exception {
        gui.loadImages(sigma, "");
        gui.initGUISigma(sigma, "Bitte hier\nunterschreiben");
        // List.copyOf gives a plain list to compare in order; SigPadRectangle extends Rectangle,
        // so equals compares position and size only.
        assertEquals(List.of(new Rectangle(12, 9, 85, 33), new Rectangle(117, 9, 85, 33), new Rectangle(222, 9, 85, 33)),
                List.copyOf(sigma.getHotSpots()));
        assertEquals(new Rectangle(0, 45, 320, 120), sigma.getSignRect());
        assertTrue(inked(sigma.getScreen(), 0, 120, 320, 160));
    }

    @Test
    void initGUIOmegaWritesTheInfoTextInTheStripAtTheBottom() throws Exception {
        gui.loadImages(omega, "");
        gui.initGUIOmega(omega, "Bitte hier unterschreiben");
        assertEquals(List.of(new Rectangle(0, 0, 213, 80), new Rectangle(213, 0, 213, 80), new Rectangle(426, 0, 213, 80)),
                List.copyOf(omega.getHotSpots()));
        assertEquals(new Rectangle(0, 81, 640, 340), omega.getSignRect());
        // The pen width of 3 is checked only on the Omega path.
        assertEquals(3, omega.getPenWidth());
        assertTrue(inked(omega.getScreen(), 0, 420, 640, 480));
        assertFalse(inked(omega.getScreen(), 0, 0, 640, 420));
    }

    @Test
    void setStandbyImageHandsOnTheLogoWithTheVersion() throws Exception {
        gui.loadImages(sigma, "2.1.0");
        gui.setStandbyImage(sigma);
        assertTrue(inked(sigma.getStandbyImage(), 0, 130, 320, 160));
    }

    @Test
    void showErrorMessageKeepsTheSpacingOfABlankLine() throws Exception {
        gui.loadImages(sigma, "2.1.0");
        // The middle line is a single space, so it draws nothing but still takes a 30-pixel row.
        // Ink falls in rows 0 to 29 and 60 to 89, with rows 30 to 59 left blank.
        gui.showErrorMessage(sigma, "Fehler\n \nPad getrennt");
        assertTrue(inked(sigma.getScreen(), 0, 0, 320, 30));
        assertFalse(inked(sigma.getScreen(), 0, 30, 320, 60));
        assertTrue(inked(sigma.getScreen(), 0, 60, 320, 90));
        assertFalse(inked(sigma.getScreen(), 0, 90, 320, 160));
    }
}
