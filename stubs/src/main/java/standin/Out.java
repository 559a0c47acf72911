// Stand-in for the game window and speakers: each thing the player would see or hear is one printed line, and the recent lines are kept for tests.
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class Out {
	private static final int KEPT = 2000;
	private static final Deque<String> RECENT = new ArrayDeque<>();

	private Out() {
	}

	/** Prints the line and keeps it. */
	public static void println(String line) {
		synchronized (RECENT) {
			RECENT.addLast(line);
			while (RECENT.size() > KEPT) RECENT.removeFirst();
		}
		System.out.println(line);
	}

	/** The lines printed since the last clear, oldest first. */
	public static List<String> recent() {
		synchronized (RECENT) {
			return new ArrayList<>(RECENT);
		}
	}

	public static void clear() {
		synchronized (RECENT) {
			RECENT.clear();
		}
	}
}
