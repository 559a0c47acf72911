package com.lannorix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
	@Test
	void statusReplies() {
		assertTrue(saw(run("/shattered status"), "Shattered Realm server systems are active."));
	}
}
