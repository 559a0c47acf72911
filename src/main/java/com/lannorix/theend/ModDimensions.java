/*
 * Defines the level key "lannorix:the_end_question". EndSessionManager uses it to look up the
 * level and to check whether a player is currently inside it.
 */
package com.lannorix.theend;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModDimensions {
    public static final class_5321<class_1937> THE_END_QUESTION = class_5321.method_29179(
            class_7924.field_41223,
            class_2960.method_60655("lannorix", "the_end_question"));

    private ModDimensions() {}
}
