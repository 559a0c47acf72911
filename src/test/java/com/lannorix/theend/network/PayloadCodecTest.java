package com.lannorix.theend.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class PayloadCodecTest {
	/** The one hand-written codec: decode reads back the boolean that encode wrote. */
	@Test
	void commandWarningAckDecodesToWhatWasEncoded() {
		class_9129 sent = new class_9129();
		CommandWarningAckPayload.CODEC.encode(sent, new CommandWarningAckPayload(true));
		assertEquals(new CommandWarningAckPayload(true), CommandWarningAckPayload.CODEC.decode(new class_9129(sent.toByteArray())));
	}
}
