/*
 * Quest base with a fixed id and text; format replaces each "<value>" with the count, so "Enchant
 * <value> Diamond gear" with 3 gives "Enchant 3 Diamond gear".
 */
package briverel.nerdpolequests.quest;

public class SimpleQuest implements Quest {
    protected final String id;
    protected final String format;

    public SimpleQuest(String id, String format) {
        this.id = id;
        this.format = format;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String format(int value) {
        return format.replace("<value>", "" + value);
    }

    @Override
    public String getID() {
        return id;
    }
}
