/*
 * Fetches one 'M' size image for a chat id through ImageCache and shows a progress bar until the
 * image arrives, then shows it as an item. Calls come in through ImageListener, and only those for
 * the current chat id are used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends BaseScreen implements ImageListener {

	private long chatId;
	
    private int progressValue;
    private int progressMax;
    
	public LoadingScreen() {
		super("2go");
	}

	protected void onStart() {
        super.onStart();
        clear();

        // chatId must already be set; setChatId stores it before calling show.
        ImageCache.requestImage(chatId, 'M', this);

        // The screen that is current at this point becomes the back screen.
        setBackScreen(Display2.getCurrent());
        // Starts at 0 of 10 until onProgress reports real values.
        progressMax = 10;
        progressValue = 0;

        loading = true;    
	}
	
	public void setChatId(long chatId) {
		this.chatId = chatId;
		
		show();
	}
	
    protected void paintContent(Graphics g) {
        // Once loading is cleared, the base screen paints its items, which here is the loaded
        // image.
        if(loading == false) {
            super.paintContent(g);
            return;
        }

        // draw text label
        int y = Display2.centerY - (Colors.plainFont.getHeight() >> 1);
        g.setColor(Colors.textColor);
        g.setFont(Colors.plainFont);
        g.drawString("লোডিং...", Display2.labelX, y, Graphics.TOP | Graphics.LEFT);

        StringUtil.drawProgressBar(g, 2, y + Colors.plainFont.getHeight(), Display2.screenWidth - 2, Colors.plainFont.getHeight(), Colors.plainFont,
                progressValue, progressMax, true, false);
    }

	public void onImageLoaded(long chatId, Image image, char size) {
		if(chatId != this.chatId)
			return;
		
		// Other sizes for the same chat are ignored.
		if(size != 'M') return;
		
		ImageItem imageItem = new ImageItem(image);
		
		append(imageItem);
		
		setLoading(false);
	}

	public void onProgress(long chatId, char kind, short current, short total) {
		if(chatId != this.chatId)
			return;

		progressMax = total;
        // current is shifted by one, so current 4 of total 10 shows 5/10. The kind argument is not
        // checked.
        progressValue = current + 1;
		repaint();
	}
	
	public boolean isHidden() {
		return !isShown();
	}

	public void reset() {
		clear();
	}


}
