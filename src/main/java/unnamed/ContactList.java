package unnamed;

/**
 * Holds the picker's contact names and ids as two parallel arrays, where names[i] belongs to
 * ids[i]. setData replaces both arrays and insertData puts new entries in front.
 */
class ContactList {
    private final ContactPickerScreen owner;
    private String[] names;
    private String[] ids;
    
    ContactList(ContactPickerScreen p) {
        owner = p;
        names = null;
        ids = null;
    }


    /**
     * Keeps the references it is given, so both arrays must be the same length.
     */
    public void setData(String[] names, String[] ids) {
        this.names = names;
        this.ids = ids;
    }


    /** Puts names and ids before the current ones, as the screen shows inserted items first. */
    public void insertData(String[] names, String[] ids) {
        // Example: current names ["c"] plus inserted ["a","b"] give ["a","b","c"], with the ids in
        // the same order. ids must be at least as long as names.
        int n = size();
        String[] allNames = new String[names.length + n];
        String[] allIds = new String[names.length + n];
        System.arraycopy(names, 0, allNames, 0, names.length);
        System.arraycopy(ids, 0, allIds, 0, names.length);
        if(n > 0) {
            System.arraycopy(this.names, 0, allNames, names.length, n);
            System.arraycopy(this.ids, 0, allIds, names.length, n);
        }
        setData(allNames, allIds);
    }


    public String getName(int index) {        
        return names[index];
    }
    
    
    /**
     * Returns 0 before any data is set.
     */
    public int size() {
       if(names == null)
           return 0;
       
       return names.length;
    }
    
    /**
     * Linear scan: with duplicate names the first one's id is returned, and null when no name
     * matches.
     */
    public String getIdByName(String name) {
        for(int i=0; i<names.length; i++) {
            if(names[i].equals(name)) {
                return ids[i];
            }
        }

        return null;
    }
}
