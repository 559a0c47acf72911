// Stand-in for Minecraft's server play connection (class_3244): handles a player's chat and game-mode packets, sends packets to the player's client.
package net.minecraft;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
	/** Where packets for the client go; the host sets it (until then they are recorded with the player's level). */
	public static Consumer<Packet> clientSink;
	public final class_3222 field_14140;
	private final MinecraftServer server;
	private boolean connected = true;

	/** A packet the server sends to a client. */
	public interface Packet {
	}

	public class_3244(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.field_14140 = player;
		player.field_13987 = this;
	}

	public boolean connected() {
		return connected;
	}

	public void method_14364(Packet packet) {
		if (!connected) return;
		if (clientSink != null) clientSink.accept(packet);
		else field_14140.method_37908().record(packet + " for " + field_14140.method_7334().getName());
	}

	/** Kicks the player: the reason is printed and the player leaves the server. */
	public void method_52396(class_2561 reason) {
		if (!connected) return;
		connected = false;
		standin.Out.println("[" + field_14140.method_7334().getName() + "] disconnected: " + reason.getString());
		server.method_3760().remove(field_14140);
	}

	/** A chat packet: the text goes to every player as chat, even text starting with "/" (the client sends commands as a command packet). */
	public void method_12048(class_2797 packet) {
		server.method_3760().method_43514(class_2561.method_43470("<" + field_14140.method_7334().getName() + "> " + packet.comp_945()), false);
	}

	/** A command packet: what the player typed after "/", run as his command. */
	public void handleChatCommand(String command) {
		server.method_3734().performPrefixedCommand(field_14140.method_64396(), command);
	}

	/** Right-click on a block: the use-block callback first, then (if it passes) the block's own use, then (if that passes) the held item's. */
	public class_1269 handleUseItemOn(class_1268 hand, class_3965 hit) {
		class_3218 level = field_14140.method_51469();
		class_1269 result = UseBlockCallback.EVENT.invoker().interact(field_14140, level, hand, hit);
		if (result != class_1269.field_5811) return result;
		class_2680 state = level.method_8320(hit.method_17777());
		result = state.method_26204().use(state, level, hit.method_17777(), field_14140, hit);
		class_1799 stack = hand == class_1268.field_5808 ? field_14140.method_6047() : field_14140.method_6079();
		if (result != class_1269.field_5811 || stack.method_7960()) return result;
		return stack.item().useOn(level, field_14140, hit.method_17777());
	}

	/** Right-click in the air: the held item's use. */
	public class_1269 handleUseItem(class_1268 hand) {
		class_1799 stack = hand == class_1268.field_5808 ? field_14140.method_6047() : field_14140.method_6079();
		return stack.method_7960() ? class_1269.field_5811 : stack.item().method_7836(field_14140.method_51469(), field_14140, hand);
	}

	/** Right-click on an entity: the held item's use on a living entity. */
	public class_1269 handleInteract(class_1297 target, class_1268 hand) {
		class_1799 stack = hand == class_1268.field_5808 ? field_14140.method_6047() : field_14140.method_6079();
		if (stack.method_7960() || !(target instanceof class_1309 living)) return class_1269.field_5811;
		return stack.item().method_7847(stack, field_14140, living, hand);
	}

	/** Left-click on an entity: the player's attack, the player as attacker, for the player's attack damage. */
	public boolean handleAttack(class_1297 target) {
		return target.method_64397(field_14140.method_51469(), new class_1282("player", field_14140), (float) field_14140.method_45325(class_5134.field_23721));
	}

	/** Breaking a block: it is removed, the block's after-break hook runs, then the after-break event. */
	public boolean handleBreak(class_2338 pos) {
		class_3218 level = field_14140.method_51469();
		class_2680 state = level.method_8320(pos);
		if (state.method_26215()) return false;
		class_2586 blockEntity = level.method_8321(pos);
		level.method_30093(pos, false, field_14140, 512);
		state.method_26204().method_9556(level, field_14140, pos, state, blockEntity, field_14140.method_6047());
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, field_14140, pos, state, blockEntity);
		return true;
	}

	/** A game-mode change from the client's game-mode switcher. */
	public void method_71360(class_11410 packet) {
		field_14140.setGameMode(packet.mode());
	}
}
