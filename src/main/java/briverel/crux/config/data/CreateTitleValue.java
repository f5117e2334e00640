/*
 * Reads and writes a CreateTitle at a config path as upper and lower text plus fade-in, stay and
 * fade-out times in ticks, converting ticks to and from Duration at 50 ms per tick.
 */
package briverel.crux.config.data;

import java.time.Duration;

import briverel.crux.config.CruxConfig;
import briverel.crux.data.CreateTitle;

import net.kyori.adventure.title.Title;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateTitleValue extends ConfigValue<CreateTitle> {

  public CreateTitleValue(@Nullable CreateTitle defaultValue) {
    super(CreateTitle.class, defaultValue);
  }

  public CreateTitleValue() {
    super(CreateTitle.class);
  }

  @Nullable
  @Override
  public CreateTitle get(@NotNull CruxConfig cfg, @NotNull String path) {
    // Missing fade_in, stay or fade_out keys read as 0 and so give zero-length phases; fade_in 10
    // becomes 500 ms.
    String upper = cfg.config()
                      .getString(addDot(path) + "upper");
    String lower = cfg.config()
                      .getString(addDot(path) + "lower");

    // A title with only one of the two lines is still built; only when both are absent is there no
    // title.
    if (upper == null && lower == null) return null;

    // Times are stored in ticks (50 ms each)
    return new CreateTitle(upper, lower,
                           Title.Times.times(Duration.ofMillis(50L * cfg
                               .config()
                               .getInt(addDot(path) + "fade_in")), Duration.ofMillis(50L * cfg
                               .config()
                               .getInt(addDot(path) + "stay")), Duration.ofMillis(50L * cfg
                               .config()
                               .getInt(addDot(path) + "fade_out")
                                                                                     ))
    );
  }

  @Override
  public void set(
          @NotNull CruxConfig cfg,
          @NotNull String path,
          @Nullable CreateTitle title
  ) {
    // A null title removes the whole entry rather than writing empty keys.
    if (title == null) {
      cfg.set(removeDot(path), null);
      return;
    }

    cfg.set(addDot(path) + "upper", title.getTitle());
    cfg.set(addDot(path) + "lower", title.getSubTitle());
    // Integer division drops partial ticks: a 520 ms fade-in is written as 10 ticks, which reads
    // back as 500 ms.
    cfg.set(addDot(path) + "fade_in",
            title.getTimes()
                 .fadeIn()
                 .toMillis() / 50L
    );
    cfg.set(addDot(path) + "stay",
            title.getTimes()
                 .stay()
                 .toMillis() / 50L
    );
    cfg.set(addDot(path) + "fade_out",
            title.getTimes()
                 .fadeOut()
                 .toMillis() / 50L
    );
  }
}
