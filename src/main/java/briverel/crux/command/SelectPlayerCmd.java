/*
 * Resolves which player a command acts on, then hands off to the three-argument command. A name at
 * playerIndex() is honoured only for senders holding "sessions.cmds.<cmd>.use.others"; otherwise
 * the sender itself is the target, and a console sender gets "Player not found."
 */
package briverel.crux.command;

import java.util.ArrayList;
import java.util.List;

import briverel.crux.Crux;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectPlayerCmd extends CruxCmd {

  @Override
  default void command(@NotNull CommandSender sender, @NotNull String[] args) {
    final Player p;
    // When a permitted name is given but Crux.getPlayer finds no one, p stays null and the sender
    // is not used in its place.
    if (args.length > playerIndex() && this.hasOtherPlayerPerm(sender)) {
      p = Crux.getPlayer(args[playerIndex()]);
    } else
      if (sender instanceof Player player) p = player;
      else p = null;

    if (p == null) {
      sender.sendMessage("Player not found.");
      return;
    }

    command(sender, args, p);
  }

  default boolean hasOtherPlayerPerm(@NotNull CommandSender sender) {
    return sender.hasPermission(
            "sessions.cmds."
                    + this.cmd()
                    + ".use.others"
    );
  }

  void command(@NotNull CommandSender sender, @NotNull String[] args, @NotNull Player player);

  default int playerIndex() {
    // With a sub-action, args[0] holds it, so the player name moves to args[1].
    return (this.subAction() == null ? 0 : 1);
  }

  @Override
  @Nullable
  default List<String> tabComplete(@NotNull CommandSender sender, @NotNull String[] args) {
    List<String> list = new ArrayList<>();

    if (args.length == playerIndex() + 1 && hasOtherPlayerPerm(sender))
      list.addAll(Crux.playerList());

    return list;
  }
}
