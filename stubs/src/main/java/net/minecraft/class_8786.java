// Stand-in for Minecraft's recipe holder (class_8786): the mod only names the class.
package net.minecraft;

public class class_8786 {
}
