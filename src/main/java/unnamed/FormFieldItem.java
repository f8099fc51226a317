/*
 * A text entry field with a status icon and an optional status message, checked by a listener
 * after typing stops. Typing sets the state to edited, or to empty, and resets an idle counter.
 * The clock task calls run on each tick. After two ticks without change, or at once when the text
 * reaches maxLength, the state becomes being-checked and the listener's requestCheck is called.
 * The listener answers through setValue, which stores the result, wraps the status text, corrects
 * the item's height in its owner and reports validity back. Status lines show only while the field
 * is focused, so its focused and unfocused heights differ.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class FormFieldItem extends BaseItem2 implements SettingItem, Runnable {

	private String name;
	// -3 empty, -1 edited, -2 being checked, 0 rejected, 1 accepted
	private byte state;
	private String[] statusLines;
	private int idleTicks;
	private ItemListener listener;
	private int cachedHeight;

	public FormFieldItem(String name, String hint, int maxLength,
			ActionListener actionListener, CommandHandler commandHandler,
			ItemListener listener) {
		super(hint, maxLength, actionListener, commandHandler);

		// leave room for the status icon to the right of the box
		boxWidth = Display2.contentWidth - 2 - 2;
		boxWidth -= 2 + Icons.images[18].getWidth() + 2;

		// The box is also capped at the width that maxLength 'w' characters need plus padding. For
		// example, an 8 px 'w', maxLength 10 and no extra width give 8 + 80 = 88 px, used when
		// that is narrower.
		int w = 2 * 4 + font.charWidth('w') * maxLength + renderer.getExtraWidth();
		boxWidth = Math.min(boxWidth, w);
		// The renderer's width excludes the 4 px padding on each side of the box.
		renderer.setWidth(boxWidth - 2 * 4);

		this.name = name;

		this.cachedHeight = -1;
		this.idleTicks = 0;
		this.listener = listener;
		state = -3;
		statusLines = null;
		SettingRegistry.register(this);
		ClockTask.addTask(this);
	}

	protected void createHelper(int width) {
		renderer = new ItemRenderer(font, width, this);
	}

	public void clear() {
		idleTicks = 0;
		state = -3;
		statusLines = null;
		super.clear();
	}

	protected void resetHeight() {
		super.resetHeight();
		cachedHeight = -1;
	}

	/**
	 * itemHeight gains one font line plus 2 px for the label. cachedHeight, the focused height,
	 * adds the status lines with 2 px between them and 2 px after. For example, three lines of a
	 * 12 px font add 36 + 4 + 2 = 42.
	 */
	protected void computeHeight() {
		super.computeHeight();
		itemHeight += font.getHeight() + 2;
		cachedHeight = itemHeight;
		if (statusLines != null) {
			cachedHeight += font.getHeight() * statusLines.length;
			cachedHeight += 2 * (statusLines.length - 1);
			cachedHeight += 2;
		}
	}

	/**
	 * -1 marks the height as unknown; resetHeight sets it so the next call recomputes.
	 */
	public int getItemHeight() {
		if (cachedHeight == -1)
			computeHeight();
		return cachedHeight;
	}

	public void paint(Graphics g, int width, int height, boolean sel) {
		int[] pos = { 2, 2 };

		if (label != null) {
			g.setFont(font);
			g.setColor(Colors.textColor);
			g.drawString(label, pos[0], pos[1], Graphics.TOP | Graphics.LEFT);
			pos[1] += font.getHeight() + 2;
		}

		if (sel && statusLines != null) {
			if (state == 0 || state == 1) {
				// green when accepted, red when rejected
				if (state == 1) {
					g.setColor(0xB9E4A9);
				} else {
					g.setColor(0xFF0000);
				}
				for (int i = 0; i < statusLines.length; i++) {
					g.drawString(statusLines[i], pos[0], pos[1], Graphics.TOP
							| Graphics.LEFT);
					pos[1] += font.getHeight();
					if (i < statusLines.length - 1) {
						pos[1] += 2;
					}
				}
				pos[1] += 2;
			}
		}

		int h = font.getHeight();
		if (AppSettings.isDirectTyping())
			h = renderer.getHeight();
		// Edited and being-checked share one pending icon. Any other state value keeps whatever
		// icon was set before.
		switch (state) {
		case -3:
			icon = null;
			break;
		case -2:
		case -1:
			icon = Icons.images[36];
			break;
		case 0:
			icon = Icons.images[19];
			break;
		case 1:
			icon = Icons.images[18];
			break;
		}
		if (icon != null) {
			int x = pos[0] + boxWidth + 2;
			// Addition binds tighter than the shift, so the icon is centred on the box. For
			// example, h 12 and boxPadding 8 give pos[1] + 10.
			int y = pos[1] + (h + boxPadding >> 1);
			g.drawImage(icon, x, y, Graphics.LEFT | Graphics.VCENTER);
		}

		int bgColor = 0x333333;
		StringUtil.drawPanel(g, sel, true, bgColor, pos[0], pos[1], boxWidth, boxPadding
				+ h, font, null);
		pos[1] += 4;

		if (AppSettings.isDirectTyping() && sel) {
			renderer.drawIndicator(g, pos[0] + boxWidth - 2 - 2, pos[1]);
		}

		pos[0] += 4;
		g.setFont(font);
		if (AppSettings.isDirectTyping()) {
			renderer.drawText(g, pos, Colors.textColor);
		} else {
			g.setColor(Colors.textColor);
			g.drawString(text, pos[0], pos[1], Graphics.TOP
					| Graphics.LEFT);
			pos[1] += font.getHeight();
		}
	}

	public void traverseIn() {
		super.traverseIn();
		owner.updateItemHeight(this, getHeight(), getItemHeight());
	}

	public void traverseOut() {
		super.traverseOut();
		owner.updateItemHeight(this, getItemHeight(), getHeight());
	}

	public void run() {
		// ask for a check once the text has been left alone for two ticks
		if (owner == null || owner.isShown()) {
			idleTicks++;
			if (idleTicks >= 2 && state == -1) {
				idleTicks = 0;
				requestValidation();
			}
		}
	}

	private void requestValidation() {
		state = -2;
		listener.requestCheck(this);
	}

	public void onValidationSuccess(Object id, String data) {
		super.onValidationSuccess(id, data);
		// After the base handling, a check is requested at once without waiting for idle ticks.
		requestValidation();
	}

	public void onTextChanged(Object id, String data) {
		super.onTextChanged(id, data);
		idleTicks = 0;
		if (data.length() == 0) {
			state = -3;
		} else {
			state = -1;
		}
		// The last check's status text no longer applies, so its lines and height go.
		if (statusLines != null)
			setValue(state, null);
		repaint();

		// a full-length entry is checked right away
		if (data.length() == maxLength)
			requestValidation();
	}

	/**
	 * The status is wrapped to fit 2 px inside each screen edge; a null or empty status removes
	 * the lines. Old and new heights are measured the same way (the focused height if focused), so
	 * the owner can shift the items below by the difference. An owner must be set, since it is
	 * asked for focus.
	 */
	public void setValue(byte state, String status) {
		this.state = state;
		if (status == null || status.equals("")) {
			statusLines = null;
		} else {
			statusLines = StringUtil.wrap(status, font,
					2 * 1, Display2.screenWidth - 2 * 1);
		}

		boolean focused = this.owner.getFocusedItem() == this;
		int oldHeight = focused ? getItemHeight() : getHeight();
		resetHeight();
		int newHeight = focused ? getItemHeight() : getHeight();
		this.owner.updateItemHeight(this, oldHeight, newHeight);
		listener.onValidityChanged(this, isValid());
		repaint();
	}

	public boolean isValid() {
		return this.state == 1;
	}

	public void setText(String text) {
		super.setText(text);
		// Text set this way returns to the empty state with no icon, whatever the text is.
		state = -3;
	}

	public String getValue() {
		return text;
	}

	public String getName() {
		return name;
	}
}
