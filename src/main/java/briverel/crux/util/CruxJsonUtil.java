package briverel.crux.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Some utilities for JSON objects
 */
public class CruxJsonUtil {

    /**
     * Encode items to a JsonArray
     *
     * @param items The items
     * @return The json element, with JSON null for empty/null items
     */
    public static JsonElement serializeItemsToJson(ItemStack[] items) {
        // Empty and null slots become JSON null so positions survive. For example, [sword, null,
        // air] becomes ["…", null, null].
        JsonArray array = new JsonArray(items.length);
        for (ItemStack item : items) {
            if (item == null || item.isEmpty()) {
                array.add(JsonNull.INSTANCE);
                continue;
            }
            // Each stack is stored as Base64 text of its byte form.
            String base = Base64.getEncoder().encodeToString(item.serializeAsBytes());
            array.add(base);
        }
        return array;
    }

    /**
     * Decode the items from json
     *
     * @param items The JSON
     * @return Array with the items, null if element is not a array
     */
    public static ItemStack[] deserializeItemsFromJson(JsonElement items) {
        // Anything other than an array yields null rather than an empty array.
        if (!(items instanceof JsonArray array)) {
            return null;
        }
        List<ItemStack> list = new ArrayList<>();
        array.forEach(ele -> {
            if (ele instanceof JsonNull) {
                // A JSON null restores an empty slot at the same index.
                list.add(null);
                return;
            }
            // Elements that are neither null nor strings are dropped, which moves every later item
            // one index down.
            if (!(ele instanceof JsonPrimitive primitive && primitive.isString()))
                return;
            String base = ele.getAsString();
            // Invalid Base64 makes the decoder throw IllegalArgumentException.
            ItemStack item = ItemStack.deserializeBytes(Base64.getDecoder().decode(base));
            list.add(item);
        });
        return list.toArray(new ItemStack[0]);
    }
}
