package unnamed;

/**
 * Told by an ItemRenderer of its text changing, of the field closing and of its height changing.
 */
public interface TextListener {
    void onTextChanged(Object source, String text);

    void onClosed(Object source);

    void resizePanel(int length, int pageHeight, int pageCount);
}
