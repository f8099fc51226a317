/*
 * A navigation menu whose back screen is the settings screen and which reloads its items on every
 * entry.
 */
package unnamed;

public class GatewaysMenu extends NavigationMenu {

	public GatewaysMenu() {
		super("2go", "gateways_list", "gateways_list", AppMain.settingsScreen);
	}

	protected void enterRoom(Event evt) {
		super.enterRoom(evt);
		reloadItems();
	}
}
