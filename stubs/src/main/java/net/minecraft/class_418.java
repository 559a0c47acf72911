// Stand-in for Minecraft's death screen (class_418): title, cause of death, score line and two buttons.
package net.minecraft;

/**
 * Unlike Minecraft's death screen, the buttons here work at once rather than after a delay, and
 * the score always reads zero instead of the player's score.
 */
public class class_418 extends class_437 {
	private final class_2561 causeOfDeath;
	/** Reached by the mod's accessor as "deathScore" (client refmap). */
	private class_2561 scoreText;

	public class_418(class_2561 causeOfDeath, boolean hardcore) {
		super(class_2561.method_43470(hardcore ? "Game over" : "You died"));
		this.causeOfDeath = causeOfDeath;
	}

	@Override
	protected void method_25426() {
		method_37063(class_4185.method_46430(class_2561.method_43470("Respawn"), button -> {
			field_22787.field_1724.requestRespawn();
			field_22787.method_1507(null);
		})
				.method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Title screen"), button -> field_22787.method_1507(null))
				.method_46434(field_22789 / 2 - 100, field_22790 / 4 + 96, 200, 20).method_46431());
		scoreText = class_2561.method_43470("Score: 0");
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_27534(field_22793, title(), field_22789 / 2, 30, 0xFFFFFFFF);
		if (causeOfDeath != null) graphics.method_27534(field_22793, causeOfDeath, field_22789 / 2, 85, 0xFFFFFFFF);
		graphics.method_27534(field_22793, scoreText, field_22789 / 2, 100, 0xFFFFFFFF);
		super.method_25394(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
