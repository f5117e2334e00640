/*
 * Per-player state: a mutable, initially empty list of active quests that callers edit in place.
 */
package briverel.crux.data;

import java.util.ArrayList;
import java.util.List;

import briverel.nerdpolequests.quest.ActiveQuest;

public class PlayerData {
    public List<ActiveQuest> quests;

    public PlayerData() {
        this.quests = new ArrayList<>();
    }
}
