/*
 * Builds a navigation menu with four buttons for adding contacts, and opens a different flow for
 * each one when it is selected. The constructor creates the buttons and the helpers once. addItems
 * places the buttons under a heading, and selectItem compares the chosen item by identity to
 * decide what opens. Entering the menu reloads its items, so the device's phonebook check runs
 * again each time and the phonebook button appears or disappears with it.
 */
package unnamed;

public class AddGatewaysMenu extends NavigationMenu {
	public GatewayData gatewayData;
	public MobileNumberForm addGatewayHandler;
	private ButtonItem phonebookButton;
	private ButtonItem mobileButton;
	private ButtonItem usernameButton;
	private ButtonItem otherButton;

	public AddGatewaysMenu() {
		super("\u09ac\u09a8\u09cd\u09a7\u09c1 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8", "gateways_addlist", "gateways_addlist",
				AppMain.mainScreen);
		addGatewayHandler = new MobileNumberForm();
		this.gatewayData = new GatewayData();

		// All four buttons share one command label, so the soft key shows the same text whichever
		// button is focused.
		String icon = "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f";

		phonebookButton = new ButtonItem("\u09ab\u09cb\u09a8\u09ac\u09c1\u0995 \u09a6\u09bf\u09df\u09c7",
		ChatItem.typeImage(0), this);
		phonebookButton.commandLabel = icon;

		mobileButton = new ButtonItem("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09df\u09c7",
		ChatItem.typeImage(0), this);
		mobileButton.commandLabel = icon;

		usernameButton = new ButtonItem("\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae \u09a6\u09bf\u09df\u09c7",
		ChatItem.typeImage(0), this);
		usernameButton.commandLabel = icon;

		otherButton = new ButtonItem("\u0985\u09a8\u09cd\u09af\u099c\u09a8",
		Icons.images[2], this);
		otherButton.commandLabel = icon;
	}

	public void addItems(String value) {
		addLabel("\u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8\u0983");
		// the phonebook option is only offered where the device supports it
		if (AppMain.hasPhonebook()) {
			append(phonebookButton);
		}
		append(mobileButton);
		append(usernameButton);
		append(otherButton);
	}

	/**
	 * Items are matched by identity, so only these exact button instances match; anything else
	 * goes to the parent menu.
	 */
	public void selectItem(BaseItem item) {
		if (item == phonebookButton) {
			ContactInviteScreen screen = ContactInviteScreen.getInstance();
			screen.rebuildList();
		} else if (item == mobileButton) {
			addGatewayHandler.showWithText(null);
		} else if (item == usernameButton) {
			gatewayData.open(0, null, null, true, true);
		} else if (item == otherButton) {
			// The gateway list normally returns to the settings screen; pointing it back here
			// makes backing out land on this menu.
			AppMain.gatewaysMenu.setBackScreen(this);
			AppMain.gatewaysMenu.show();
		} else {
			super.selectItem(item);
		}
	}

	protected void enterRoom(Event evt) {
		super.enterRoom(evt);
		reloadItems();
	}
}
