package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the MIDlet. MIDhack keeps the instance and its Display; AppMain is the MIDlet the host
 * starts.
 */
public abstract class BaseCanvas extends MIDlet {
}
