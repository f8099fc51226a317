/*
 * Base for read-only text screens: text is split into paragraphs, wrapped into line items and
 * appended, and keys map to two abstract actions that subclasses define. The right soft key, back
 * and '#' go to onRightKey. The left soft key, '*' and fire go to onLeftKey, unless the focused
 * item handles commands itself, in which case the parent's key handling runs instead.
 */
package unnamed;

public abstract class BaseTextScreen extends BaseScreen {

	public BaseTextScreen() {
		textMode = true;
		focusable = false;
		emptyText = "";
	}

	public void appendLines(String[] text) {
		for (int i = 0; i < text.length; i++) {
			appendText(text[i]);
		}
	}

	public void appendText(String data) {
		// paragraphs are separated by a double space
		String[] paras = StringUtil.tokenize(data, "  ");
		for (int i = 0; i < paras.length; i++) {
			TextLineItem[] paraIs = TextLineItem.create(
					paras[i], this, Colors.paragraphColor, 0, 0);
			for (int j = 0; j < paraIs.length; j++) {
				append(paraIs[j]);
			}
		}
		repaint();
	}

	/**
	 * A null back screen means the screen now showing. A screen never returns to itself; it falls
	 * back to the main screen instead.
	 */
	public final void setBackScreen(BaseScreen prevPage) {
		if (prevPage == null) {
			prevPage = Display2.getCurrent();
		}
		if (prevPage == this)
			prevPage = AppMain.mainScreen;
		super.setBackScreen(prevPage);
	}

	protected void handleKey(int keyCode, int gameAction) {
		// 35 is '#', 42 is '*', game action 8 is FIRE
		if (keyCode == Display2.rightSoftKey || keyCode == Display2.backKey
				|| keyCode == 35) {
			onRightKey();
		} else if (getFocusedItem() instanceof CommandListener2) {
			super.handleKey(keyCode, gameAction);
		} else if (keyCode == Display2.leftSoftKey || keyCode == 42) {
			onLeftKey();
		} else if (gameAction == 8) {
			onLeftKey();
		}
	}

	public void close() {
		if (getBackScreen() == this) {
			setBackScreen(AppMain.mainScreen);
		}
		// Back navigation happens first, and the content is cleared afterwards so the next show
		// starts empty.
		goBack();
		clear();
	}

	/** A menu label chosen here (with a focused item's own labels beside it) is the left key. */
	public void onAction(String label) {
		onLeftKey();
	}

	public abstract void onRightKey();

	public abstract void onLeftKey();
}
