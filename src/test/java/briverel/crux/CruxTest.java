/*
 * Tests library behaviour: cooldowns adding, stacking and being removed, a location shifted
 * relative to its facing, and item arrays round-tripped through JSON.
 */
package briverel.crux;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.UUID;

import briverel.crux.data.CooldownManager;
import briverel.crux.util.CruxJsonUtil;
import briverel.crux.util.CruxLoc;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CruxTest {

    @Test
    void cooldownsRunAddUpAndCanBeRemoved() {
        CooldownManager cd = new CooldownManager();
        UUID id = UUID.randomUUID();
        cd.add(id, "dash", 40);
        assertTrue(cd.has(id, "dash"));
        // Time may pass between add and read, so the test allows a range rather than exactly 40.
        assertTrue(cd.getTicks(id, "dash") > 30 && cd.getTicks(id, "dash") <= 40);
        cd.add(id, "dash", 40);
        // A second add of 40 extends the remaining time instead of replacing it, so more than 70
        // remain.
        assertTrue(cd.getTicks(id, "dash") > 70);
        cd.remove(id, "dash");
        assertFalse(cd.has(id, "dash"));
        assertEquals(0, cd.getTicks(id, "dash"));
    }

    @Test
    void shiftingRightFromAWestFacingSpotGoesNorth() {
        // Yaw 90 faces west; the last offset of 2 is expected to land the spot 2 blocks north, at
        // z -2, with x still 0.
        Location spot = CruxLoc.shift(new Location(null, 0, 64, 0, 90, 0), 0, 0, 2);
        assertEquals(0, spot.getX(), 1e-9);
        assertEquals(-2, spot.getZ(), 1e-9);
    }

    @Test
    void itemsRoundTripThroughJsonKeepingEmptySlots() {
        ItemStack gem = new ItemStack(Material.DIAMOND, 3);
        gem.editMeta(m -> m.displayName(Component.text("Gem")));
        ItemStack[] items = {gem, new ItemStack(Material.AIR), new ItemStack(Material.BOW)};
        String json = CruxJsonUtil.serializeItemsToJson(items).toString();
        ItemStack[] back = CruxJsonUtil.deserializeItemsFromJson(JsonParser.parseString(json));
        // The air slot is expected back as null, while the named diamond and the bow equal the
        // originals.
        assertArrayEquals(new ItemStack[]{gem, null, items[2]}, back);
    }
}
