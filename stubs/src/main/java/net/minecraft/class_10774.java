// Stand-in for Minecraft's inside-block effect applier (class_10774): passed to method_9548, not used by the mod.
package net.minecraft;

public class class_10774 {
}
