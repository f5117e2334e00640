/*
 * Converts underscore- or space-separated words to title case and derives repeatable UUIDs from
 * strings or attribute keys by hashing them with SHA-1.
 */
package briverel.crux.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.attribute.Attribute;
import org.jetbrains.annotations.Nullable;

/**
 * Utils for managing strings
 */
public class CruxString {
    public static String toTitleCase(@Nullable String string) {
        if (string == null || string.equals("")) {
            return string;
        }
        // For example, "FIRE_RESISTANCE" becomes "Fire Resistance". Repeated separators leave
        // empty words, which pass through unchanged and are rejoined as extra spaces.
        return Stream.of(string.replaceAll("_", " ").split(" "))
                .map(word -> word.isEmpty() ? word : (word.toUpperCase().charAt(0) + word.toLowerCase().substring(1)))
                .reduce((s, s2) -> s + " " + s2).orElse("");
    }

    public static UUID generateUUIDFromAttribute(Attribute attribute) {
        return generateUUIDFromString(attribute.key().value().toLowerCase());
    }

    public static UUID generateUUIDFromString(String inputString) {
        try {
            UUID namespace = UUID.fromString("6ba7b810-9dad-11d1-80b4-00c04fd430c8");
            // The namespace UUID text is prepended to the input before hashing, so equal inputs
            // give equal UUIDs.
            String combined = namespace.toString() + inputString;
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(combined.getBytes(StandardCharsets.UTF_8));
            long mostSigBits = 0;
            long leastSigBits = 0;
            // The first 16 of the 20 SHA-1 bytes are packed big-endian into the two longs.
            for (int i = 0; i < 8; i++) {
                mostSigBits = (mostSigBits << 8) | (hash[i] & 0xff);
            }
            for (int i = 8; i < 16; i++) {
                leastSigBits = (leastSigBits << 8) | (hash[i] & 0xff);
            }
            mostSigBits &= ~0xf00fL;
            mostSigBits |= 0x5000000000000000L;
            return new UUID(mostSigBits, leastSigBits);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the result is a random UUID and is not repeatable.
            e.printStackTrace();
            return UUID.randomUUID();
        }
    }
}
