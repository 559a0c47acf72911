package com.lannorix.theend.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lannorix.GameTest;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.junit.jupiter.api.Test;

class PayloadCodecTest extends GameTest {
	@Test
	void everyPayloadDecodesToWhatWasEncoded() {
		roundTrip(AnomalyPayload.CODEC, new AnomalyPayload("window_noescape_start"));
		roundTrip(CameraShakePayload.CODEC, new CameraShakePayload(1.5, 40, 1, 2, 3));
		roundTrip(CommandWarningAckPayload.CODEC, new CommandWarningAckPayload(true));
		roundTrip(CommandWarningAckPayload.CODEC, new CommandWarningAckPayload(false));
		roundTrip(CommandWarningPayload.CODEC, new CommandWarningPayload());
		roundTrip(CorruptedHousePayload.CODEC, new CorruptedHousePayload(1, 2, 3, 0.25, 0.5, -1, 4.5F, 6.5F));
		roundTrip(FakeDeathVisualPayload.CODEC, new FakeDeathVisualPayload(42, true));
		roundTrip(FakeJoinPayload.CODEC, new FakeJoinPayload("3f1e-profile"));
		roundTrip(FreezePayload.CODEC, FreezePayload.INSTANCE);
		roundTrip(GuidePayload.CODEC, new GuidePayload());
		roundTrip(JumpscarePayload.CODEC, new JumpscarePayload(7, 60));
		roundTrip(SpawnCuePayload.CODEC, new SpawnCuePayload(1.25, 64, -3.5));
	}

	private static <T> void roundTrip(class_9139<class_9129, T> codec, T payload) {
		class_9129 sent = new class_9129();
		codec.encode(sent, payload);
		assertEquals(payload, codec.decode(new class_9129(sent.toByteArray())));
	}
}
