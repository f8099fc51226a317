/*
 * Draws a one-line row: a bracketed time stamp followed by a member's nickname and a fixed typing
 * message.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TypingIndicatorItem extends ListItem {
	private ChatEntry member;
	
	/**
	 * Shared by all indicators, so every indicator shows the time of the most recent updatePrefix
	 * call, including the call each constructor makes.
	 */
	private static String prefix;
	
	public TypingIndicatorItem(ChatEntry member) {
		this.member = member;
		updatePrefix();
	}
	
	public static void updatePrefix() {
	    prefix = "[" + StringUtil.time() + "] ";
	}

	protected int measureHeight() {
		// The height comes from the status font only, although the nickname is drawn in the
		// message font.
		return Colors.statusFont.getHeight();
	}

	public void paint(Graphics g, int w, int h) {
		int x = 0;
		
        g.setFont(Colors.statusFont);
        g.setColor(AppConstants.colorPalette[9]);
        g.drawString(prefix, x, 0, Graphics.TOP | Graphics.LEFT);
		x += g.getFont().stringWidth(prefix);
        
		g.setFont(Colors.messageFont);
        g.setColor(AppConstants.colorPalette[0]);
        g.drawString(member.getNickname() + " বার্তা লিখতেছেন...", x, 0, Graphics.TOP | Graphics.LEFT);
	}
}
