/*
 * Drives the screens of UPadGUISignotec on a stand-in pad of each model and saves what the pad
 * shows after each call as a PNG. Arguments: output folder, version, code, info text, error text.
 */
package de.is2.upad.example;

import de.is2.upad.iface.UPadException;
import de.is2.upad.signotec.UPadGUISignotec;
import de.signotec.STPad.api.SigPadApi;
import de.signotec.STPad.api.exceptions.SigPadApiException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Example {

    /**
     * Lets the map hold lambdas that throw the checked UPadException or SigPadApiException, which
     * Runnable cannot.
     */
    private interface Call {
        void run() throws UPadException, SigPadApiException;
    }

    public static void main(String[] args) throws IOException {
        // args[0] is read at once, while args[1] to args[4] are read only when their lambda runs.
        // A missing argument then throws ArrayIndexOutOfBoundsException, which the catch below
        // does not handle.
        File out = new File(args[0]);
        out.mkdirs();
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("de.is2.upad.signotec")) {
            UPadGUISignotec gui = context.getBean(UPadGUISignotec.class);
            for (SigPadApi pad : new SigPadApi[] { SigPadApi.sigma(), SigPadApi.omega() }) {
                boolean sigma = pad.getPad().isModelSigma();
                String model = sigma ? "sigma" : "omega";
                // LinkedHashMap runs the calls in insertion order, so loadImages comes before the
                // screens that show the loaded images.
                Map<String, Call> calls = new LinkedHashMap<>();
                calls.put("loadImages", () -> gui.loadImages(pad, args[1]));
                calls.put("displayLogo", () -> gui.displayLogo(pad));
                calls.put("displayCode", () -> gui.displayCode(pad, args[2]));
                // Each model gets only its own initGUI call.
                if (sigma) {
                    calls.put("initGUISigma", () -> gui.initGUISigma(pad, args[3]));
                } else {
                    calls.put("initGUIOmega", () -> gui.initGUIOmega(pad, args[3]));
                }
                calls.put("setStandbyImage", () -> gui.setStandbyImage(pad));
                calls.put("showErrorMessage", () -> gui.showErrorMessage(pad, args[4]));
                int step = 0;
                for (Map.Entry<String, Call> call : calls.entrySet()) {
                    try {
                        call.getValue().run();
                    } catch (UPadException | SigPadApiException e) {
                        System.err.println(model + " " + call.getKey() + " failed: " + e.getMessage());
                        // After a failure this pad's remaining calls are skipped and no PNG is
                        // written for the failed call; the loop then goes on to the next pad.
                        break;
                    }
                    // step counts only calls that succeeded, and the pre-increment starts at 1, as
                    // in sigma-1-loadImages.png.
                    String name = model + "-" + ++step + "-" + call.getKey() + ".png";
                    ImageIO.write(pad.getScreen(), "png", new File(out, name));
                    System.out.println(name);
                    if (call.getKey().startsWith("initGUI")) {
                        System.out.println("  hotspots: " + pad.getHotSpots());
                        System.out.println("  sign rect: " + pad.getSignRect());
                        // The pen width is printed only for the Omega, since only the initGUIOmega
                        // path sets it.
                        if (!sigma) {
                            System.out.println("  pen width: " + pad.getPenWidth());
                        }
                    }
                }
            }
        }
    }
}
