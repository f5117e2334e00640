/*
 * Defines a command handler: implementors supply cmd(), optionally subAction(), and the
 * two-argument command(), while the default methods build an identifier and read positional
 * arguments with fallbacks. Every parse helper returns its fallback when the index is past the end
 * of args, and the numeric helpers all go through parseDouble.
 */
package briverel.crux.command;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CruxCmd {

  @NotNull
  static String id(@NotNull String cmd, @Nullable String sub) {
    return cmd + (sub == null ? "" : "-" + sub);
  }

  void command(@NotNull CommandSender sender, @NotNull String[] args);

  @Nullable
  default List<String> tabComplete(@NotNull CommandSender sender, @NotNull String[] args) {
    return null;
  }

  @NotNull String cmd();

  @Nullable
  default String subAction() {
    return null;
  }

  @NotNull
  default String id() {
    return id(cmd(), subAction());
  }

  @NotNull
  default StringBuilder stringBuilder(@NotNull String[] args, int i) {
    StringBuilder builder = new StringBuilder();

    for (int x = i; x < args.length; x++) {
      builder.append(args[x]);
      if (x < args.length - 1) builder.append(" ");
    }

    return builder;
  }

  @NotNull
  default String buildString(@NotNull String[] args, int i) {
    return stringBuilder(args, i).toString();
  }

  default String parse(@NotNull String[] args, int i) {
    return parse(args, i, null);
  }

  default String parse(@NotNull String[] args, int i, @Nullable String or) {
    if (i >= args.length) return or;
    return args[i];
  }

  default double parseDouble(@NotNull String[] args, int i) {
    return parseDouble(args, i, 0);
  }

  default int parseInt(@NotNull String[] args, int i) {
    return parseInt(args, i, 0);
  }

  default boolean parseBool(@NotNull String[] args, int i) {
    return parseBool(args, i, false);
  }

  default boolean parseBool(@NotNull String[] args, int i, boolean or) {
    String s = parse(args, i, null);
    if (s == null) return or;
    // Boolean.parseBoolean is true only for "true" in any case, so a present "yes" gives false
    // rather than the fallback.
    return Boolean.parseBoolean(s);
  }

  default double parseDouble(@NotNull String[] args, int i, double or) {
    if (i >= args.length) return or;
    try {
      return Double.parseDouble(args[i]);
    } catch (IllegalArgumentException ignored) {
      return or;
    }
  }

  default int parseInt(@NotNull String[] args, int i, int or) {
    // The cast truncates toward zero, so "2.9" gives 2 and "-2.9" gives -2; values beyond the int
    // range clamp to its limits.
    return (int) parseDouble(args, i, or);
  }

  default float parseFloat(@NotNull String[] args, int i, float or) {
    return (float) parseDouble(args, i, or);
  }

  default float parseFloat(@NotNull String[] args, int i) {
    return parseFloat(args, i, 0);
  }
}
