/*
 * An empty server-to-client payload under "lannorix:field_guide". Its unit codec sends no data.
 * LannoRixTheEnd.init registers it.
 */
package com.lannorix.theend.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record GuidePayload() implements class_8710 {
    public static final class_8710.class_9154<GuidePayload> ID
            = new class_8710.class_9154<>(class_2960.method_60655("lannorix", "field_guide"));
    public static final class_9139<class_9129, GuidePayload> CODEC
            = class_9139.method_56431(new GuidePayload());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
