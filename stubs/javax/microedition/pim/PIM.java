/*
 * Stand-in for JSR-75's PIM (javax.microedition.pim), which MicroEmulator 2.0.4 does not ship:
 * the members the client calls, over a phonebook read from the file that the system property
 * phonebook.file names (one contact a line: name|number). Without that file there is no list.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final PIM instance = new PIM() {
        public String[] listPIMLists(int type) {
            return file() == null || type != CONTACT_LIST ? new String[0] : new String[] { "phonebook" };
        }

        public PIMList openPIMList(int type, int mode) throws PIMException {
            if (listPIMLists(type).length == 0) {
                throw new PIMException("no phonebook");
            }
            final Vector contacts = new Vector();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file()), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    final String[] f = line.split("\\|");
                    if (f.length == 2) {
                        contacts.addElement(new Contact() {
                            public int countValues(int field) {
                                return field == FORMATTED_NAME || field == TEL ? 1 : 0;
                            }

                            public String getString(int field, int index) {
                                return field == TEL ? f[1].trim() : f[0].trim();
                            }
                        });
                    }
                }
                in.close();
            } catch (Exception e) {
                throw new PIMException(e.toString());
            }
            return new PIMList() {
                public Enumeration items() {
                    return contacts.elements();
                }

                public void close() {
                }
            };
        }
    };

    public static PIM getInstance() {
        return instance;
    }

    private static String file() {
        String f = System.getProperty("phonebook.file");
        return f != null && new java.io.File(f).canRead() ? f : null;
    }

    public abstract String[] listPIMLists(int type);

    public abstract PIMList openPIMList(int type, int mode) throws PIMException;
}
