package com.lannorix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lannorix.GameTest;

import net.minecraft.class_1542;
import net.minecraft.class_310;
import standin.IntegratedClient;

/** The client side as the player meets it: the field guide, the payloads' effects, the screens' buttons, the zoom key. */
class ClientSideTest extends GameTest {
	private static class_310 client() {
		return IntegratedClient.client();
	}

	/** The field guide, used, opens on its first page (the recipe unlocked on join is StartTest's); its page buttons turn the pages and stop at the first and the last. */
	@Test
	void fieldGuideOpensWhenUsedAndItsPagesStopAtBothEnds() {
		List<String> printed = run("/shattered give field_guide", "useitem", "wait 1");
		assertTrue(saw(printed, "[Screen] FieldGuideScreen opened"), printed.toString());
		assertTrue(saw(printed, "SHATTERED REALM"));
		printed = run("click <", "wait 1");
		assertFalse(saw(printed, "now shows"), printed.toString());
		for (int page = 2; page <= 6; page++) assertTrue(saw(run("click >", "wait 1"), page + " / 6"));
		printed = run("click >", "wait 1");
		assertFalse(saw(printed, "now shows"), printed.toString());
		assertTrue(saw(run("click <", "wait 1"), "5 / 6"));
	}

	/** Each frame-skip pulse blacks the screen out for eight ticks. */
	@Test
	void frameSkipBlacksOutTheScreenForEightTicks() {
		assertTrue(saw(run("/shattered trigger frame_skip", "wait 1"), "[HUD] whole-screen tint #FF000000"));
		assertFalse(saw(run("wait 6"), "[HUD]"));
		assertTrue(saw(run("wait 1"), "[HUD] clear"));
	}

	/** The stranger is in the tab list and joins in chat; "hello?" (any case) is answered twelve ticks later, nothing else is. */
	@Test
	void fakeJoinListsAStrangerWhoAnswersHello() {
		List<String> printed = run("/shattered trigger fake_join", "wait 1");
		assertTrue(saw(printed, "[Chat] AAAAAAAA joined the game."), printed.toString());
		assertTrue(saw(printed, "[Tab] Player, AAAAAAAA"));
		assertFalse(saw(run("chat hi", "chat Hello?", "wait 11"), "I see you"));
		assertTrue(saw(run("wait 1"), "[Chat] <AAAAAAAA> I see you."));
	}

	/** The death screen (its own title and scrambled score set through the accessors, buttons dead), copies of the inventory thrown out, one burst of smoke at its 20th tick; the end closes it, blinds and sounds, and takes the copies back. */
	@Test
	void fakeDeathShowsTheDeathScreenAndDropsCopiesUntilItEnds() {
		List<String> printed = run("/shattered give field_guide", "/shattered trigger fake_death", "wait 19");
		assertTrue(saw(printed, "[Screen] FakeDeathScreen opened: You died!"), printed.toString());
		assertTrue(saw(printed, "Score: 0 (scrambled)"));
		assertTrue(saw(printed, "[Respawn (disabled)]"));
		assertTrue(saw(printed, "[World] client-side minecraft:item appears"));
		assertFalse(saw(printed, "[Particle]"));
		assertTrue(saw(run("wait 1"), "[Particle] 40 x minecraft:field_11203"));
		printed = run("click Respawn", "wait 10");
		assertTrue(saw(printed, "the click does nothing"));
		assertFalse(saw(printed, "[Particle]"));
		printed = run("wait 30");
		assertTrue(saw(printed, "[Screen] closed"), printed.toString());
		assertTrue(saw(printed, "an effect is put on the player on the client"));
		assertTrue(saw(printed, "[Sound] minecraft:field_14792"));
		assertFalse(client().field_1687.entities().stream().anyMatch(e -> e instanceof class_1542 && !e.method_31481()));
	}

	/** The listener's last step brings the static and a camera shake, which turns the view for its half second (real time) and leaves it exactly where it was. */
	@Test
	void theListenerEndsInStaticAndAShakeThatLeavesTheViewWhereItWas() throws InterruptedException {
		float yaw = client().field_1724.method_36454();
		List<String> printed = run("/shattered trigger the_listener");
		for (int tick = 0; tick < 400 && !saw(printed, "lannorix:cam_shake"); tick++) printed.addAll(run("wait 1"));
		assertTrue(saw(printed, "[HUD] texture lannorix:textures/gui/stalker_static.png"), printed.toString());
		List<Float> seen = new ArrayList<>();
		for (long end = System.nanoTime() + 800_000_000L; System.nanoTime() < end; ) {
			Thread.sleep(40);
			run("wait 1");
			seen.add(client().field_1724.method_36454());
		}
		assertTrue(seen.stream().anyMatch(y -> Math.abs(y - yaw) > 0.1F), seen.toString());
		assertEquals(yaw, seen.get(seen.size() - 1));
	}

	/** Held, the zoom key keeps the field of view at 30 (no other zoom mod is loaded); released, it gives back the player's own. */
	@Test
	void holdingTheZoomKeyNarrowsTheViewAndReleasingRestoresThePlayersOwn() {
		client().field_1690.method_41808().method_41748(90);
		run("key zoom down", "wait 2");
		assertEquals(30, client().field_1690.method_41808().method_41753());
		client().field_1690.method_41808().method_41748(50);
		run("wait 1");
		assertEquals(30, client().field_1690.method_41808().method_41753());
		run("key zoom up", "wait 1");
		assertEquals(90, client().field_1690.method_41808().method_41753());
	}
}
