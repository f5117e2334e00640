/*
 * Three tiers in the order EASY, MEDIUM, HARD, giving ordinals 0 to 2.
 */
package briverel.nerdpolequests.quest;

public enum QuestCategory {
    EASY,
    MEDIUM,
    HARD
}
