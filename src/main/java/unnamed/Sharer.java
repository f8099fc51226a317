package unnamed;

/**
 * Shares credits or a friend with the friend of a chat.
 */
public class Sharer {

    public void share(ProductScreen to) {
    }
}
