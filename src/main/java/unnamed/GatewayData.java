package unnamed;

/**
 * The add-friend form: a username and the group to add the friend to.
 */
public class GatewayData extends BaseScreen {

    public final OptionSelector groupField = new OptionSelector("\u0997\u09cd\u09b0\u09c1\u09aa");

    public void open(int kind, String name, String group, boolean editable, boolean fresh) {
    }
}
