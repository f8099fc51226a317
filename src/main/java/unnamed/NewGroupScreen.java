package unnamed;

/**
 * Asks for the name of a new group.
 */
public class NewGroupScreen extends BaseScreen {
}
