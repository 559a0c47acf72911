// Stand-in for Minecraft's feature place context (class_5821): where, in what level, with what random.
package net.minecraft;

public record class_5821<C>(class_5281 method_33652, class_5819 method_33654, class_2338 method_33655, C config) {
}
