// Stand-in for the Paper server API: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();
}
