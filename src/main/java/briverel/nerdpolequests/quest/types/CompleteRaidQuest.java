/*
 * Simple quest with the fixed ID complete_raid and the text "Complete <value> Village Raid".
 */
package briverel.nerdpolequests.quest.types;

import briverel.nerdpolequests.quest.SimpleQuest;

public class CompleteRaidQuest extends SimpleQuest {

    public CompleteRaidQuest() {
        super("complete_raid", "Complete <value> Village Raid");
    }
}
