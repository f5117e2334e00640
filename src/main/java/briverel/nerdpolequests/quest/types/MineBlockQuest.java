/*
 * Quest for mined blocks: it tests BlockStates and keeps a Material for display. format fills
 * <item> with the custom name when one is set, otherwise with the material's translated name as
 * plain text. Constructors without a text argument use "Mine <value> <item>". Those given only a
 * Material test the block's type, and those given no ID build "mine_block/" plus the material
 * key's value, for example mine_block/stone for STONE.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.nerdpolequests.quest.SimpleQuest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.block.BlockState;

public class MineBlockQuest extends SimpleQuest {

    protected final Predicate<BlockState> predicate;
    protected final Material type;
    protected String customItemName;

    public static String format() {
        return "Mine <value> <item>";
    }

    public MineBlockQuest(String id, String format, Predicate<BlockState> predicate, Material type) {
        super(id, format);
        this.predicate = predicate;
        this.type = type;
    }

    public MineBlockQuest(String id, String format, Material type) {
        this(id, format, e -> e.getType() == type, type);
    }

    /**
     * Same as the first constructor but with the default text; it sets the fields itself instead
     * of delegating.
     */
    public MineBlockQuest(String id, Predicate<BlockState> predicate, Material type) {
        super(id, format());
        this.predicate = predicate;
        this.type = type;
    }

    public MineBlockQuest(String id, Material type) {
        this(id, format(), e -> e.getType() == type, type);
    }

    /**
     * Takes a custom test and derives the ID from the material key.
     */
    public MineBlockQuest(Predicate<BlockState> predicate, Material type) {
        super("mine_block/" + type.key().value(), format());
        this.predicate = predicate;
        this.type = type;
    }

    public MineBlockQuest(Material type) {
        this("mine_block/" + type.key().value(), format(), e -> e.getType() == type, type);
    }

    public String getCustomItemName() {
        return customItemName;
    }

    public MineBlockQuest setCustomItemName(String customItemName) {
        this.customItemName = customItemName;
        return this;
    }

    @Override
    public String format(int value) {
        return super.format(value).replace("<item>", customItemName == null ? PlainTextComponentSerializer.plainText().serialize(Component.translatable(type)) : customItemName);
    }

    public Predicate<BlockState> getPredicate() {
        return predicate;
    }

    public Material getType() {
        return type;
    }
}
