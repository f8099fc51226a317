/*
 * A focusable button drawn as a filled rounded rectangle centred on the screen, which passes any
 * activation to its command handler's selectItem. Its width is the text width plus 8 px of
 * padding, and its height is computed on first use and cached.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class RoundButtonItem extends BaseItem implements CommandListener2 {
	private static final Font font = Colors.buttonFont;

	private CommandHandler commandHandler;
	private final int cornerRadius = 2;
	private int itemWidth = -1;
	private int itemHeight = -1;
	private int textHeight = -1;

	public RoundButtonItem(String text, CommandHandler commandHandler) {
		this.text = text;
		this.commandLabel = text;
		this.commandHandler = commandHandler;
		addCommand(text);
		// For example, text 40 px wide gives 4 + 40 + 4 = 48.
		itemWidth = 2 * 2 + font.stringWidth(text) + 2 + 2;
	}

	/**
	 * textHeight is set only here, so the height must be requested before paint draws the box. For
	 * example, a 14 px font gives textHeight 18 and an item height of 26.
	 */
	public int getHeight() {
		if (itemHeight == -1) {
			textHeight = 2 + font.getHeight() + 2;
			itemHeight = 2 * 2 + textHeight + 2 + 2;
		}
		return itemHeight;
	}

	public int getItemHeight() {
		return getHeight();
	}

	public int getWidth() {
		return -1;
	}

	public void paint(Graphics g, int width, int height, boolean sel) {
		int[] pos = new int[2];
		g.setColor(0x666666);
		// the button is centred horizontally on the screen
		int x = Display2.centerX - (itemWidth >> 1);
		int y = 4;
		g.fillRoundRect(x, y, itemWidth, textHeight, cornerRadius,
				cornerRadius);

		pos[0] = 4;
		pos[1] = 2;
		if (text != null) {
			g.setFont(font);
			if (sel) {
				g.setColor(Colors.textColor);
			} else {
				g.setColor(Colors.textColor);
			}
			// Places the text's top so that it is vertically centred in the box.
			int h = (textHeight >> 1) - (g.getFont().getHeight() >> 1);
			g.drawString(text, Display2.centerX, y + h,
					Graphics.TOP | Graphics.HCENTER);
		}

		// Focus adds an outline 1 px outside the box in the focus colour.
		if (sel) {
			g.setColor(Colors.focusColor);
			g.drawRoundRect(x - 1, y - 1, itemWidth + 2,
					textHeight + 2, cornerRadius, cornerRadius);

		} else {
			g.setColor(Colors.borderColor);

		}
		g.drawRoundRect(x, y, itemWidth, textHeight, cornerRadius,
				cornerRadius);
	}

	public boolean isSelectable() {
		return true;
	}

	public void traverseIn() {
		super.traverseIn();
		// Focusing scrolls the owner so the button comes into view.
		owner.scrollTo(this);
	}

	public void onAction(String id) {
		commandHandler.selectItem(this);
	}

	public void activate() {
		onAction(text);
	}

	public void defaultAction() {
		activate();
	}
}
