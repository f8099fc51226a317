package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A room link of the room directory, with the path that enterRoom sends.
 */
public class Event extends ButtonItem {

    private final String path;

    public Event(NavigationMenu menu, String text, Image icon, CommandHandler handler, String path) {
        super(text, icon, handler);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
