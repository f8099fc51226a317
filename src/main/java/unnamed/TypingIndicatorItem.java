package unnamed;

import javax.microedition.lcdui.Graphics;

public class TypingIndicatorItem extends ListItem {
	private ChatEntry member;
	
	/**
	 * Shared by all items. Constructing an item refreshes it, but existing items show the old nick
	 * until updatePrefix runs.
	 */
	private static String prefix;
	
	public TypingIndicatorItem(ChatEntry member) {
		this.member = member;
		updatePrefix();
	}
	
	public static void updatePrefix() {
	    prefix = "[" + AppCanvas.nick + "] ";
	}

	protected int measureHeight() {
		return Theme.statusFont.getHeight();
	}

	public void paint(Graphics g, int w, int h) {
		int x = 0;
		
        g.setFont(Theme.statusFont);
        g.setColor(Colors.palette[9]);
        g.drawString(prefix, x, 0, Graphics.TOP | Graphics.LEFT);
		x += g.getFont().stringWidth(prefix);
        
		g.setFont(Theme.messageFont);
        g.setColor(Colors.palette[0]);
        g.drawString(member.getDisplayName() + " বার্তা লিখতেছেন...", x, 0, Graphics.TOP | Graphics.LEFT);
	}
}
