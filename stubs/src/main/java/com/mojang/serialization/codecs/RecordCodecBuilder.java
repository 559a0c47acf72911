// Stand-in for DataFixerUpper's record codec builder (groups of one and two fields).
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;

	public RecordCodecBuilder(MapCodec<F> field) {
		this.field = field;
	}

	/**
	 * The codec built here can only decode, while DataFixerUpper's also encodes using each field's
	 * getter.
	 */
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	public static final class Instance<O> {
		public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
			return new P1<>(f1);
		}

		public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
			return new P2<>(f1, f2);
		}
	}

	public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
		public MapCodec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
			return object -> constructor.apply(f1.field.decode(object));
		}
	}

	public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
		public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
			return object -> constructor.apply(f1.field.decode(object), f2.field.decode(object));
		}
	}
}
