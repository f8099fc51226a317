/*
 * Shows a searchable contact list: a title label, a search field, then one button for each name
 * whose lower-cased form starts with the search text. Contacts arrive through setContacts or
 * insertItems and are stored in a ContactList. Each change to the search text rebuilds the screen
 * from scratch through initScreen and filter. Typing goes to the search field even when another
 * item has focus, and choosing a button reports to the PickListener the id found from the button's
 * text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ContactPickerScreen extends BaseScreen implements CommandHandler, ActionListener {
    private BaseItem2 input;
    /**
     * The last search text seen by onInput; null until the user types.
     */
    private String id;
    /**
     * The names currently shown under the search field, in data order.
     */
    private Vector filtered;
    
    private ContactList data;
    
    private PickListener listener;
    private String title;
    private Image icon;    
    /**
     * Passed to contactManager each time showNotify runs.
     */
    private int returnIndex;
    
    public ContactPickerScreen(PickListener listener, String title, 
                                        Image icon, int returnIndex) {
        super("2go");
        
        this.headerVisible = false;
        data = new ContactList(this);
        this.listener = listener;
        input = new BaseItem2("অনুসন্ধান করুন...", 160, this, this);
        input.setIcon(Icons.images[8]);
        this.title = title;
        this.icon = icon;        
        this.returnIndex = returnIndex;
        
        filtered = new Vector();

        initScreen();
    }
    
    public void setContacts(String[] names, String[] ids) {
        data.setData(names, ids);
        
        refresh();
    }

    
    // Inserts items at top
    
    public void insertItems(String[] names, String[] ids) {
        // Buttons go right after the search field, and looping backwards at a fixed index keeps
        // the names in their given order. filtered is not updated here.
        int index = indexOf(input) + 1;
        for(int i=names.length-1; i>=0; i--)
        {
            BaseItem item = new ButtonItem(names[i],
                    icon, this);
            item.commandLabel = "সিলেক্ট";
            insertItem(item, index);
        }
        data.insertData(names, ids);
    }    
    
    public void showNotify() {
        AppMain.contactManager.setReturnIndex(returnIndex);
    }
       
    protected void paintForeground(Graphics g) {
        super.paintForeground(g);
        
        // The no-results text appears only when there is search text and nothing matches.
        if(filtered.size() == 0 && input.getText().length()>0)
        {
            drawMessage(g, "ফলাফল নেই.");
        }
    }    
    
    private void addFilteredItems() {
        for(int i=0; i<filtered.size(); i++) {
            String name = (String)filtered.elementAt(i);
            BaseItem item = new ButtonItem(name,
                    icon, this);
            item.commandLabel = "সিলেক্ট";
            append(item);
        }
    }
    

    private void refresh() {
        filter(id);
    }


    /**
     * With no contacts it returns before clearing, so the screen keeps what it already shows.
     */
    private void filter(String id) {
        if(data.size() == 0)
            return;

        initScreen();       

        filtered.removeAllElements();
        // A null or empty search shows every contact.
        if(id == null || id.equals(""))
        {
            for(int i=0; i<data.size(); i++)
                filtered.addElement(data.getName(i));
            addFilteredItems();
            
            return;
        }

        // Only the query is normalized; names are just lower-cased. For example, the query "AB"
        // keeps "Abc" and "abd" but not "xab".
        id = StringUtil.normalize(id.toLowerCase());
        
        for(int i=0; i<data.size(); i++)
		{
    		if(data.getName(i).toLowerCase().startsWith(id))
    			filtered.addElement(data.getName(i));
		}
		
        addFilteredItems();
    }
    
    
    public void handleKey(int keyCode, int repeatCount) {
        // A text key moves focus to the search field, feeds the key to it, then runs the filter
        // again with the field's new text.
        if(Display2.isTextKey(keyCode)) {
            focus(input);
            input.handleKey(keyCode, repeatCount);
            onInput(input, input.getText());
        }
        else
            super.handleKey(keyCode, repeatCount);
    }


    /**
     * A contact button's id is found by its text, so among duplicate names the first contact's id
     * is reported.
     */
    public void selectItem(BaseItem item)
    {
        if(item == input)
        {
            // handle when the user presses "go" on text input
            
            // if there's only one entry, select that, pretending the user selected it
            if(filtered.size() == 1) {
                // The single match is the item right after the search field, and selecting it
                // recurses into the contact branch.
                BaseItem i = itemAt(indexOf(input) + 1);
                if(i == null) return;
                
                focus(i);
                selectItem(i);
            }
        }
        else
        {
            // one of the contacts were selected
            
            listener.onPicked(this, data.getIdByName(item.text));
        }
    }
    
    /**
     * Every rebuild starts here, so the title and search field always sit at the top and the field
     * gets focus again.
     */
    private void initScreen() {
        clear();
        
        addLabel(title);
        append(input);
        focus(input);
    }

    public void onDismiss(Object source) {
        // ignore

    }

    /**
     * Unchanged text is ignored, so repeated input events don't rebuild the list; the text must
     * not be null.
     */
    public void onInput(Object source, String id) {
        if(id.equals(this.id)) {
            return;
        }

        this.id = id;
        filter(id);
    }
}
