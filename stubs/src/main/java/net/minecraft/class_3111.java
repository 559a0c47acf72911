// Stand-in for Minecraft's empty feature configuration (class_3111).
package net.minecraft;

public class class_3111 {
}
