/*
 * Holds the name constants that client and server exchange over an event bus: the addresses
 * messages go to, the uPad operations carried on them, and the inSign server endpoint names for
 * the signing and pairing flows. Only nested enums live here, with no state or behaviour. Because
 * each set is an enum, it is closed, and each constant's name() string is fixed by its spelling.
 */
package de.is2.upad.insigncom;

/**
 * plugin constants, used in eventbus communication between client and server
 */
public class VertxBus {
    /**
     * eventbus adresses
     */
    public enum Address {
        /**
         * uPad request channel
         */
        REQUEST,
        /**
         * uPad response channel for the process
         */
        RESPONSE_PROCESS,
        /**
         * uPad response channel for pairing
         */
        RESPONSE_PAIRING,
        /**
         * uPad event channel
         */
        NOTIFY
    }

    /**
     * eventbus methods
     */
    public enum UPadMethod {
        /**
         * set pluginserver as running
         */
        RUNNING,
        /**
         * kill server
         */
        KILL,
        /**
         * code has been received from device
         */
        CODE_RECEIVED,
        /**
         * show buttons on device <br>
         * for cancel and confirm operation
         */
        SHOW_BUTTONS,
        /**
         * device was found
         */
        FOUND,
        /**
         * detection message
         */
        DETECTION,
        /**
         * set server to idle
         */
        IDLE,
        /**
         * get status
         */
        GET_STATUS,
        /**
         * start pair device process
         */
        PAIR_DEVICE,
        /**
         * cancel running process
         */
        CANCEL,
        /**
         * confirm running process
         */
        CONFIRM,
        /**
         * delete
         */
        DELETE
    }

    /**
     * InSign server endpoints used in background process (signing)
     */
    public enum InSignProcessMethod {
        /**
         * These constants are lowercase, so name() returns exactly these lowercase words, for
         * example "registerclient"; renaming a constant changes the string it produces.
         */
        registerclient,sendnotify,signature
    }

    /**
     * InSign server endpoints used in pairing process (pairing)
     */
    public enum InSignPairingMethod {
        /**
         * Pairing endpoints are kept apart from the signing ones, so each flow has its own closed
         * set; the same lowercase spelling applies to their name() strings.
         */
        pairmobile,unpair,checktoken
    }
}
