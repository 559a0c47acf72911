// Stand-in for Minecraft's living entity render state (class_10042): body and head turn, walk animation and body flags for one frame.
package net.minecraft;

public class class_10042 extends class_10017 {
	public float field_53446;
	public float field_53447;
	public float field_53448;
	public float field_53450;
	public float field_53451;
	public float field_53453 = 1.0F;
	public float field_53454 = 1.0F;
	public boolean field_53455;
	public boolean field_53456;
	public boolean field_53457;
	public boolean field_53458;
	public boolean field_53459;
	public boolean field_53460;
	public boolean field_53465;
}
