/*
 * Shared static tables for the UI and protocol handling, plus three mutable Vectors that hold chat
 * state for the whole app. ChatEntry adds and removes itself in pinnedChats and mutedChats when
 * its pin or mute flag changes, and it tests its status against the shared Character constants by
 * reference. Several arrays have matching lengths: 11 level points and 11 level names, 33
 * emoticons and 33 words, and 8 menu labels with 8 protocol codes and 8 ids. Changing one array of
 * such a pair without the other breaks the pairing by index. Everything is set up once at class
 * load, including a string that reads a system property.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public final class AppConstants
{
   /* Typing indicator */
   public static final String[] typingDots =
   { "", ".", "..", "..." };

   /* Status codes */
   public static final Character statusOffline = new Character('U');

   public static final Character statusBusy = new Character('B');

   /**
    * ChatEntry stores this instance when a contact's status arrives as 'A'.
    */
   public static final Character statusAway = new Character('A');

   public static final Character statusSecret = new Character('S');

   /**
    * Holds ChatEntry objects whose alert flag is set. ChatEntry.setFavorite adds an entry only if
    * it is not already present, and it removes the entry when the flag is cleared.
    */
   public static Vector pinnedChats = new Vector();

   /**
    * Holds ChatEntry objects that are muted, kept the same way as pinnedChats but by
    * ChatEntry.setArchived.
    */
   public static Vector mutedChats = new Vector();

   public static Vector openChats = new Vector();

   /* User levels */
   public static final int[] levelPoints =
   { 35600, 27700, 29100, 8500, 11300, 22400, 19000, 5000, 6200, 6200, 0 };

   public static final String[] levelNames =
   { "Novice", "Amateur", "Senior", "Enthusiast", "Professional", "Expert",
         "Leader", "Veteran", "Master", "Ultimate", "2go Staff" };

   /* Status messages */
   public static final char[] statusCodes =
   { 'A', 'B', 'U' };

   public static final String[] statusTextsA =
   { "\u0985\u09a8\u09b2\u09be\u0987\u09a8",
         "\u09ac\u09cd\u09af\u09be\u09b8\u09cd\u09a4 \u0986\u099b\u09c7",
         "\u0985\u09ab\u09b2\u09be\u0987\u09a8" };

   public static final String[] statusTextsB =
   { "\u0995\u09bf\u099b\u09c1 \u09a8\u09be", "\u098f\u0995\u09be",
         "\u09a1\u09c7\u099f\u09bf\u0982",
         "\u09ac\u09bf\u09ac\u09be\u09b9\u09c7 \u099c\u09dc\u09bf\u09a4",
         "\u09ac\u09bf\u09ac\u09be\u09b9\u09bf\u09a4",
         "\u098f\u099f\u09be \u0995\u09a0\u09bf\u09a8" };

   public static final String[] statusTextsC =
   { "\u0995\u09bf\u099b\u09c1 \u09a8\u09be",
         "\u09ac\u09a8\u09cd\u09a7\u09c1\u09a4\u09cd\u09ac",
         "\u09aa\u099f\u09be\u09a8\u09cb",
         "\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995" };

   /* Font sizes and text colours */
   public static final String[] moodNames =
   { "\u099b\u09cb\u099f", "\u09ae\u09be\u099d\u09be\u09b0\u09bf", "\u09ac\u09dc" };

   /**
    * There are three entries, the same count as moodNames.
    */
   public static final int[] moodCodes =
   { 0x08, 0x00, 0x10 };

   public static final String[] emoteNames =
   { "\u09a1\u09bf\u09ab\u09b2\u09cd\u099f", "\u09b2\u09be\u09b2",
         "\u09b8\u09ac\u09c1\u099c", "\u09a8\u09c0\u09b2", "\u09aa\u09bf\u0982\u0995",
         "\u09ae\u09be\u09b0\u09c1\u09a8", "\u09b9\u09b2\u09c1\u09a6",
         "\u09ac\u09c7\u0997\u09c1\u09a8\u09bf", "\u0995\u09ae\u09b2\u09be" };

   /**
    * This field is not final, so both the array reference and its ten entries can be changed at
    * run time.
    */
   public static int[] colorPalette =
   { 0xFFFFFF, 0xFF0000, 0x00B800, 0x0000FF, 0xFF00FF, 0xA50000, 0xB5A200,
         0xCA00DC, 0xD78300, 0x999999 };

   /* Help text */
   public static final String[] captureInfo =
   {
         "",
         "Photo Capture: "
               + System.getProperty("supports.video.capture") };

   /**
    * Every even index holds an empty string and every odd index holds text.
    */
   public static final String[] helpTexts =
   {
         "",
         "\u09b6\u09b0\u09cd\u099f\u0995\u09be\u09b0\u09cd\u099f \u09ae\u09c7\u09a8\u09c1\u09b0 \u099c\u09a8\u09cd\u09af *0* \u099a\u09be\u09aa\u09c1\u09a8 \u0964 ",
         "",
         "\u09ae\u09c7\u0987\u09a8 \u09ae\u09c7\u09a8\u09c1\u09a4 \u09af\u09c7\u09a4\u09c7 *1* \u09a5\u09c7\u0995\u09c7 *9* \u09ac\u09be\u099f\u09a8\u0997\u09c1\u09b2\u09cb \u099a\u09be\u09aa\u09c1\u09a8",
         "",
         "\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u09b0 \u099c\u09a8\u09cd\u09af *1* \u099a\u09be\u09aa\u09c1\u09a8 \u0964",
         "",
         "\u0989\u09aa\u09b0\u09c7 \u0993\u09a0\u09be \u098f\u09ac\u0982 \u09a8\u09bf\u099a\u09c7 \u09a8\u09be\u09ae\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09af\u09a5\u09be\u0995\u09cd\u09b0\u09ae\u09c7 *3* and *9* \u099a\u09be\u09aa\u09c1\u09a8 \u0964" };

   public static String[] aboutTexts =
   {

   "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2",
         "\u099f\u09c1\u0997\u09cb \u09b0\u09c1\u09ae",
         "\u098f\u0995\u099f\u09bf\u09ad \u099a\u09cd\u09af\u09be\u099f",
         "\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8 \u09a8\u09bf\u09a8",
         "\u0989\u09aa\u09b8\u09cd\u09a5\u09bf\u09a4\u09bf \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8",
         "\u09b6\u09ac\u09cd\u09a6 \u09ac\u09a8\u09cd\u09a7" };

   /* Emoticons and text smiley substitutions */
   public static final String[] emoticons =
   { ":-)",
         ":-(",
         ":-P",
         ":-D",
         ";-)",
         ":-e",
         "}:>",
         "8-)",
         ":-}",
         ":-|",
         ":-O",
         ":-S",
         "(A)",
         ":-$",
         ":-Z",
         "^_^",
         ":o(",
         "<o)",
         "8-|",
         ":-/",
         ":'(",
         "(C)",
         "(F)",
         "(G)",
         "(H)",
         "(B)",
         "(X)",
         "(W)",
         "(M)",
         "(!)",
         "(i)",
         "(E)",
         "(*)"
   };

   /**
    * There are 33 entries, numbered 0 to 32 in the inline comments, matching the emoticons array
    * by count.
    */
   public static final String[] wordList =
   { "\u0996\u09c1\u09b6\u09bf", // 0

         "\u09ac\u09bf\u09b7\u09a8\u09cd\u09a8", // 1

         "\u099c\u09bf\u09b9\u09cd\u09ac\u09be", // 2

         "\u09ac\u09dc \u09a8\u09c0\u09b0\u09ac\u09c7", // 3

         "\u09aa\u09b2\u0995", // 4

         "\u09b0\u09be\u0997\u09be\u09a8\u09cd\u09ac\u09bf\u09a4", // 5

         "\u09b6\u09df\u09a4\u09be\u09a8", // 6

         "\u09a0\u09be\u09a8\u09cd\u09a1\u09be", // 7

         "\u09ad\u09be\u09b2\u09cb\u09ac\u09be\u09b8\u09be\u09df", // 8

         "\u09b9\u09a4\u09be\u09b6", // 9

         "\u09ac\u09bf\u09b8\u09cd\u09ae\u09bf\u09a4/\u099a\u09ae\u0995\u09bf\u09ce", // 10

         "\u09ac\u09bf\u09ad\u09cd\u09b0\u09be\u09a8\u09cd\u09a4", // 11

         "\u09aa\u09b0\u09bf", // 12

         "\u09ac\u09cd\u09af\u09be\u0995\u09cd\u09a4\u09bf\u09ae\u09be\u09ad\u09be", // 13

         "\u0998\u09c1\u09ae\u09be\u099a\u09cd\u099b\u09bf", // 14

         "\u0995\u09bf\u0989\u099f", // 15

         "\u0985\u09b8\u09c1\u09b8\u09cd\u09a5", // 16

         "\u09aa\u09be\u09b0\u09cd\u099f\u09bf", // 17

         "\u09a8\u09be\u09b0\u09cd\u09a6\u09bf", // 18

         "\u0987\u09b9", // 19

         "\u0995\u09be\u09a8\u09cd\u09a8\u09be", // 20

         "\u0995\u09ab\u09bf", // 21

         "\u0997\u09cb\u09b2\u09be\u09aa", // 22

         "\u0997\u09bf\u09ab\u09cd\u099f", // 23

         "\u09b9\u09be\u09b0\u09cd\u099f", // 24

         "\u09ad\u09be\u0999\u09be \u09b9\u09be\u09b0\u09cd\u099f", // 25

         "\u099a\u09c1\u09ae\u09be", // 26

         "\u09ae\u09b0\u09c7 \u09af\u09be\u0993\u09df\u09be \u0997\u09cb\u09b2\u09be\u09aa", // 27

         "\u09ae\u09cb\u09ac\u09be\u0987\u09b2", // 28

         "\u09ac\u09bf\u09b8\u09cd\u09ae\u09df", // 29

         "\u09ac\u09c1\u09a6\u09cd\u09a7\u09bf", // 30

         "\u09ac\u09be\u09b0\u09cd\u09a4\u09be", // 31

         "\u09b8\u09cd\u099f\u09be\u09b0" // 32
   };

   /**
    * This field is not final. domainSuffixes copies its value while the class initialises, so
    * reassigning it later does not change that array.
    */
   public static String emptyString = "";

   /* Pre-defined Command objects */
   public static final Command commandLater = new Command("\u09aa\u09bf\u099b\u09a8\u09c7",
         Command.BACK, 1);

   /**
    * commandWait and commandDone both use OK with priority 0, and the text-format commands take
    * priorities 1 to 5.
    */
   public static final Command commandWait = new Command("\u09aa\u09be\u09a0\u09be\u09a8",
         Command.OK, 0);

   public static final Command commandHasi = new Command("\u09b9\u09be\u09b8\u09bf",
         Command.OK, 1);

   public static final Command commandAdminMenu = new Command(
         "\u0986\u09a8\u09cd\u09a1\u09be\u09b0\u09b2\u09be\u0987\u09a8 \u09b6\u09ac\u09cd\u09a6",
         Command.OK, 2);

   public static final Command commandItalicText = new Command(
         "\u0987\u09a4\u09be\u09b2\u09bf\u0995 \u09b6\u09ac\u09cd\u09a6",
         Command.OK, 3);

   public static final Command commandBoldText = new Command(
         "\u09ac\u09cb\u09b2\u09cd\u09a1 \u09b6\u09ac\u09cd\u09a6",
         Command.OK, 4);

   public static final Command commandUnderlineText = new Command(
         "\u09b0\u0982\u09a7\u09a8\u09c1 \u09b6\u09ac\u09cd\u09a6", Command.OK, 5);

   public static final Command commandDone = new Command("\u09b9\u09df\u09c7 \u0997\u09c7\u099b\u09c7",
         Command.OK, 0);

   /* Miscellaneous items */
   public static final String[] menuLabels =
   { "\u09ac\u09a8\u09cd\u09a7\u09c1",
         "\u09ac\u09a8\u09cd\u09a7\u09c1\u09a6\u09c7\u09b0 \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8",
         "\u099f\u09c1\u0997\u09cb \u09b0\u09c1\u09ae",
         "\u098f\u0995\u099f\u09bf\u09ad \u099a\u09cd\u09af\u09be\u099f",
         "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2",
         "\u099f\u09c1\u0997\u09cb \u0996\u09ac\u09b0",
         "\u0997\u09cb-\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f\u09b8 \u09a8\u09bf\u09a8",
         "\u09b8\u09c7\u099f\u09bf\u0982\u09b8" };

   public static final int[] protocolCodes =
   { 0, 11, 2, 29, 1, 7, 6, 5 };

   public static final int[] protocolIds =
   { 24, -1, 31, -1, 30, 32, -1, -1 };

   /**
    * There are five names, the same count as domainSuffixes.
    */
   public static final String[] serviceNames =
   { "2go", "MXit", "MSN", "GTalk", "Jabber" };

   public static final String[] accountLabels =
   { "\u0987\u0989\u099c\u09be\u09b0\u09a8\u09c7\u09ae:",
         "\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0" };

   /**
    * The first element is whatever emptyString held when the class was initialised.
    */
   public static String[] domainSuffixes =
   { emptyString, "@mxit.co.za", "@msn.2go.co.za", "@gmail.com", "" };
}
