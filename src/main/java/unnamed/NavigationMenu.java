/*
 * Browses a server-side tree whose paths are segments joined by SEPARATOR. Each visited path gets
 * a NavigationState in states. On the first visit loadState sends GCS with the path and sets
 * persistent, so titles, labels and links that arrive afterwards are recorded into that state.
 * Later visits replay the cached title, label, items and selection without asking the server.
 * Selecting a plain item descends one level, an Event enters a room, and goBack trims the last
 * segment until the root is reached.
 */
package unnamed;

import java.util.Hashtable;

public class NavigationMenu extends BaseScreen implements CommandHandler {

	/**
	 * Shared across all menus and keyed by SEPARATOR plus id, so lookup must be given the id with
	 * that prefix.
	 */
	private static Hashtable registry = new Hashtable();

	public static NavigationMenu lookup(String id) {
		return (NavigationMenu)registry.get(id);
	}

	public static final char SEPARATOR = "\u001f".charAt(0);
	
	private Hashtable states = new Hashtable();

	private String label;
	private String rootPath;
	private String path;
	
	/**
	 * True only between a path's first load request and the next loadState, while incoming entries
	 * must be stored into the new state.
	 */
	private boolean persistent;
	private boolean needsLoad = true;
	
	public NavigationMenu(String title, String root, String id, BaseScreen arrow) {
		this(title, root, id, arrow, false);
	}

	public NavigationMenu(String title, String root, String id, BaseScreen arrow, boolean hierarchical) {
		super(title);

		// With root "rooms" the start path is SEPARATOR+"rooms". Selecting item "A" gives
		// SEPARATOR+"rooms"+SEPARATOR+"A".
		rootPath = SEPARATOR + root;
		setPath(rootPath);
		
		registry.put(SEPARATOR + id, this);

		setBackScreen(arrow);
	}
	
	protected String getPath() {
		return path;
	}
	
	protected void setPath(String path) {
		this.path = path;
	}
	
	private NavigationState getState() {
		return (NavigationState)states.get(getPath());
	}

	public void updateTitle(String title) {
		if (persistent)
			NavigationState.setTitle(getState(), title);

		setTitle(title);
	}

	public void setLabel(String label) {
		if (persistent)
			NavigationState.setLabel(getState(), label);

		this.label = label;
	}
	
	public void addLink(String title, String label, int icon) {
		BaseItem l = new ButtonItem(
			title, 
			(icon != -1) ? Icons.images[icon] : null, 
			false, this);
		l.commandLabel = (label == null) ? this.label : label;

		append(l);

		addToState(l);		
	}
	
	protected final void addToState(BaseItem l) {
		if (persistent)
			NavigationState.getItems(getState()).addElement(l);
		
	}
	
	public void addSubLink(String title, String label, String postfix, int icon) {
		// The room path joins postfix, session id, current path and title, so the same title under
		// different folders or sessions yields distinct paths.
		String path = postfix + AppMain.connection.getSessionId() + getPath() + SEPARATOR + title;
		
		BaseItem l = new Event(this, title, Icons.images[icon], this, path);
		l.commandLabel = (label == null) ? this.label : label;
		
		append(l);
		
		addToState(l);
	}
	
	public void collapse() {
		setLoading(false);
	}

	public void reloadItems() {
		clear();
		loadState();
	}

	public void changeRoot(String id) {
		rootPath = id;

		// The cached state of the path being left is discarded before the switch.
		states.remove(getPath());
		setPath(id);
		reloadItems();
	}

	protected void loadState() {
		setLoading(true);

		NavigationState s = getState();
		if (s == null) {
			// Nothing cached for this path yet: request its items
			persistent = true;
			
			s = new NavigationState(this, null);
			states.put(getPath(), s);
			
			AppMain.connection.send("GCS", getPath());
		} else {
			persistent = false;

			updateTitle(NavigationState.getTitle(s));
			setLabel(NavigationState.getLabel(s));
			for (int i = 0; i < NavigationState.getItems(s).size(); i++)
				append((BaseItem)NavigationState.getItems(s).elementAt(i));
			
			if (NavigationState.getSelection(s) != -1)
				focus(NavigationState.getSelection(s));

			// Cached content is complete, so the loading flag is cleared at once. For a fresh
			// request, collapse must be called once the server's items have arrived.
			collapse();
		}
	}

	protected void onStart() {
		super.onStart();

		if (needsLoad) {
			needsLoad = false;
			loadState();
		}
	}
	
	public void selectItem(BaseItem l) {

		// Stores the focus in the current path's state before the path changes, so returning to
		// this level restores it.
		if (getState() != null)
			NavigationState.setSelection(getState(), focusedIndex);

		if (l instanceof Event) {
			enterRoom((Event)l);
			return;
		}

		setPath(
			getPath() + SEPARATOR + 
			l.text);
		reloadItems();
	}

	protected void enterRoom(Event event) {
		setLoading(true);
		    
		AppMain.connection.enterRoom(
			event.getPath());
	}

	protected void goBack() {
		// Back is ignored while a request is pending, so the path cannot change under arriving
		// items.
		if (loading)
			return;

		if (getPath().equals(rootPath)) {
			super.goBack();
			return;
		}

		// Example: SEPARATOR+"rooms"+SEPARATOR+"A" is cut at the last separator back to
		// SEPARATOR+"rooms".
		setPath(getPath().substring(0, getPath().lastIndexOf(SEPARATOR)));
		reloadItems();
	}
}
