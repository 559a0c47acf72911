// Stand-in for Minecraft's client (class_310): its level, player, options, HUD, sound manager, connection, open screen and queued tasks; the host (standin.IntegratedClient) drives it.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
	private static class_310 instance;
	public class_638 field_1687;
	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public final class_329 field_1705 = new class_329();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final class_1144 soundManager = new class_1144();
	private final class_1041 window = new class_1041(854, 480);
	private final class_898 entityRenderDispatcher = new class_898();
	private final class_634 connection;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	/** The one client of the process; the host makes it when the player joins. */
	public class_310(class_634 connection) {
		this.connection = connection;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/** Opens a screen (null closes it): initialised at the window's size. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen == null) {
			standin.Out.println("[Screen] closed");
			return;
		}
		standin.Out.println("[Screen] " + screen.getClass().getSimpleName() + " opened: " + screen.title().getString());
		screen.init(this, window.method_4486(), window.method_4502());
	}

	public class_1144 method_1483() {
		return soundManager;
	}

	/** A single-player game stands still while a screen that pauses it is open. */
	public boolean method_1493() {
		return field_1755 != null && field_1755.method_25421();
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_898 method_1561() {
		return entityRenderDispatcher;
	}

	public class_634 method_1562() {
		return connection;
	}

	/** Runs the task on the client thread, at the start of the next client tick. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}
}
