/*
 * Holds the one logger that the uPad parts write to.
 */
package de.is2.upad.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Log {
    public static final Logger jlog = LogManager.getLogger("upad");
}
