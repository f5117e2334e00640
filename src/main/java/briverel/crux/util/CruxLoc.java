/*
 * Moves a location in place along its facing direction, its horizontal right and its up axis, then
 * returns that same location. A cloned location is used only to compute the direction vectors.
 */
package briverel.crux.util;

import org.bukkit.Location;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class CruxLoc {
    @NotNull
    public static Location shift(@NotNull Location loc, @NotNull Vector dir, double forward, double up, double right) {
        // The clone carries dir, while the passed location itself is changed by each add.
        Location locDirection = loc.clone().setDirection(dir);

        if (forward != 0.0) {
            loc.add(locDirection.getDirection().multiply(forward));
        }
        if (right != 0.0) {
            // Yaw + 90 at pitch 0 gives a horizontal vector to the right.
            locDirection.setYaw(loc.getYaw() + 90);
            locDirection.setPitch(0);
            loc.add(locDirection.getDirection().multiply(right));
        }
        if (up != 0.0) {
            // Right and up use the location's own yaw and pitch rather than dir; pitch minus 90
            // tilts the vector upward.
            locDirection.setYaw(loc.getYaw());
            locDirection.setPitch(loc.getPitch() - 90);
            loc.add(locDirection.getDirection().multiply(up));
        }
        return loc;
    }

    @NotNull
    public static Location shift(@NotNull Location loc, double forward, double up, double right) {
        return shift(loc, loc.getDirection(), forward, up, right);
    }
}
