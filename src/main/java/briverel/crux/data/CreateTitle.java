package briverel.crux.data;

import net.kyori.adventure.title.Title;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A title to show: the upper and lower lines as format text, and the fade and stay times.
 */
public class CreateTitle {

    @Nullable
    protected final String title;
    @Nullable
    protected final String subTitle;
    @NotNull
    protected final Title.Times times;

    public CreateTitle(@Nullable String title, @Nullable String subTitle, @NotNull Title.Times times) {
        this.title = title;
        this.subTitle = subTitle;
        this.times = times;
    }

    public @Nullable String getTitle() {
        return title;
    }

    public @Nullable String getSubTitle() {
        return subTitle;
    }

    public @NotNull Title.Times getTimes() {
        return times;
    }
}
