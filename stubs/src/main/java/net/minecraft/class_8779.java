// Stand-in for Minecraft's advancement (class_8779): an id, a title and its criteria, read from data/<ns>/advancement/<path>.json.
package net.minecraft;

import java.util.Set;

public record class_8779(class_2960 id, String title, Set<String> criteria) {
}
