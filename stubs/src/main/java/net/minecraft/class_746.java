// Stand-in for Minecraft's local player (class_746): the client's copy of the joined player, following the server player (position, inventory) and sending its own turns back.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
	private float sentYRot, sentXRot;

	/** Made before its level, which takes it in. */
	public class_746(GameProfile profile) {
		super(null, profile);
	}

	@Override
	public boolean method_7325() {
		return false;
	}

	public class_8685 method_52814() {
		return class_8685.of(method_7334());
	}

	/** Takes the server player's state: id, position, inventory; its rotation only when the server turned it. */
	public void follow(class_1657 server) {
		method_5838(server.method_5628());
		method_5814(server.method_23317(), server.method_23318(), server.method_23321());
		if (server.method_36454() != sentYRot || server.method_36455() != sentXRot) {
			method_36456(server.method_36454());
			method_36457(server.method_36455());
			sentYRot = server.method_36454();
			sentXRot = server.method_36455();
		}
		field_6012 = server.field_6012;
		class_1661 inventory = method_31548();
		for (int slot = 0; slot < inventory.method_5439(); slot++) inventory.setItem(slot, server.method_31548().method_5438(slot));
		inventory.selected = server.method_31548().selected;
	}

	/** What a movement packet does: the server player takes the turns made on the client. */
	public void sendTurn(class_1657 server) {
		if (method_36454() != sentYRot || method_36455() != sentXRot) {
			server.method_36456(method_36454());
			server.method_36457(method_36455());
			sentYRot = method_36454();
			sentXRot = method_36455();
		}
	}

	/** What the respawn packet does: the host's server makes a new player. */
	public void requestRespawn() {
		standin.IntegratedClient.respawn();
	}

	@Override
	public boolean method_6092(class_1293 effect) {
		standin.Out.println("[Player] an effect is put on the player on the client (amplifier " + effect.amplifier() + ")");
		return super.method_6092(effect);
	}
}
