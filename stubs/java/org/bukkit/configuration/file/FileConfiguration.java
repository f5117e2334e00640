// Stand-in for the Paper server API: a configuration that is read from and written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.jetbrains.annotations.NotNull;

public abstract class FileConfiguration extends MemorySection {

    @NotNull
    public abstract String saveToString();

    /** Replaces the contents with those parsed from the text. */
    public abstract void loadFromString(@NotNull String contents) throws InvalidConfigurationException;

    /** Writes the file as UTF-8, creating missing parent folders. */
    public void save(@NotNull File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null)
            Files.createDirectories(parent.toPath());
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void load(@NotNull File file) throws IOException, InvalidConfigurationException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }
}
