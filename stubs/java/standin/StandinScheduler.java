// Part of the stand-in server: runs scheduled tasks when the console advances ticks.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandinScheduler implements BukkitScheduler {

    private final StandinServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    StandinScheduler(StandinServer server) {
        this.server = server;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(++lastTaskId, plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    /** One server tick: every task that is due runs, in the order it was scheduled. */
    void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.cancelled || task.nextRun > currentTick) continue;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                server.log("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
            task.nextRun = currentTick + task.period;
        }
    }

    /** The flag also stops a task that is still in the list being run by tick(). */
    void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(task -> task.cancelled = true);
        tasks.removeIf(task -> task.cancelled);
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }
}
