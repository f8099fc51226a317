/*
 * Contact entry that acts only on a friend request. Accepting adds the contact through the
 * connection with a fixed group label, and refusing sends FRR with the contact's jid.
 */
package unnamed;

public class ContactItem extends ChatItem
{
	public ContactItem(String jid, String name)
	{
		this.jid = jid;
		this.nickname = name;
	}
	
	public void refresh()
	{	
	}
	
	public void setSelected(boolean selected, boolean open) {
	}
	
	public boolean isOnline()
	{
		return false;
	}
	
	public void defaultAction()
	{
	}
	
	public void onAction(String command)
	{
    	// Accept and refusal are matched by reference.
    	if (command == "এক্সেপ্ট")
    	{
    		// getType() and getName() come from ChatItem, so the contact is added with whatever
    		// type and name that base holds.
    		AppMain.connection.addContact(jid, getName(), "বন্ধু", getType(), false);
		}
    	else if (command == "অস্বীকার")
    	{
    		AppMain.connection.send("FRR", jid);
		}
	}
}
