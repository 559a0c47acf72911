// Stand-in for Minecraft's block (class_2248): its states, settings, the break and step hooks, and its block entity if it has one.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2248 extends class_4970 {
	/** The item that places each block (filled by class_1747). */
	static final Map<class_2248, class_1792> ITEMS = new HashMap<>();
	private static final List<class_2680> STATE_IDS = new ArrayList<>();
	private final List<class_2680.Property<?>> declared = new ArrayList<>();
	private final Map<Map<class_2680.Property<?>, Object>, class_2680> states = new HashMap<>();
	private class_2680 defaultState;
	BiFunction<class_2338, class_2680, class_2586> blockEntity;
	boolean air, water;

	public class_2248(class_4970.class_2251 properties) {
		super(properties);
	}

	/** Adds properties this block's states carry (set up before the first state is asked for). */
	protected void declare(class_2680.Property<?>... properties) {
		declared.addAll(List.of(properties));
		defaultState = null;
	}

	public class_2680 method_9564() {
		if (defaultState == null) {
			Map<class_2680.Property<?>, Object> values = new LinkedHashMap<>();
			for (class_2680.Property<?> p : declared) values.put(p, p.defaultValue());
			defaultState = state(values);
		}
		return defaultState;
	}

	class_2680 state(Map<class_2680.Property<?>, Object> values) {
		return states.computeIfAbsent(values, v -> {
			class_2680 s = new class_2680(this, v);
			synchronized (STATE_IDS) {
				STATE_IDS.add(s);
			}
			return s;
		});
	}

	/** A number for a state (as the game sends in level events). */
	public static int method_9507(class_2680 state) {
		synchronized (STATE_IDS) {
			return STATE_IDS.indexOf(state);
		}
	}

	/** The state with that number (what a client reads from a level event). */
	public static class_2680 stateById(int id) {
		synchronized (STATE_IDS) {
			return STATE_IDS.get(id);
		}
	}

	public boolean isAir() {
		return air;
	}

	public boolean isWater() {
		return water;
	}

	public boolean hasCollision() {
		return properties.collision && !air && !water;
	}

	public float destroyTime() {
		return properties.destroyTime;
	}

	/** The block entity a new block of this kind gets, or null. */
	public class_2586 newBlockEntity(class_2338 pos, class_2680 state) {
		return blockEntity == null ? null : blockEntity.apply(pos, state);
	}

	/** After a player broke the block (it is already gone from the level). */
	public void method_9556(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
	}

	/** An entity walking on top of the block. */
	public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {
	}

	/** Right-click on the block: the path the game takes, through the block's use hook. */
	public class_1269 use(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		return method_55766(state, level, pos, player, hit);
	}

	/** An entity inside the block's space. */
	public void entityInside(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
		method_9548(state, level, pos, entity, new class_10774());
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return "Block{" + (id != null ? id : properties.key != null ? properties.key.method_29177() : "?") + "}";
	}
}
