// Stand-in for Minecraft's stream codec (class_9139): writes a value into a buffer and reads it back, field by field in order.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
	V decode(B buf);

	void encode(B buf, V value);

	static <B, V> class_9139<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new class_9139<>() {
			@Override
			public V decode(B buf) {
				return decoder.apply(buf);
			}

			@Override
			public void encode(B buf, V value) {
				encoder.accept(buf, value);
			}
		};
	}

	/** Writes nothing and always reads the one value. */
	static <B, V> class_9139<B, V> method_56431(V value) {
		// The game's unit codec throws when asked to encode any value other than the expected one,
		// but this stub ignores the value it is given.
		return of((buf, v) -> { }, buf -> value);
	}

	static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> make) {
		return of((buf, v) -> c1.encode(buf, g1.apply(v)), buf -> make.apply(c1.decode(buf)));
	}

	static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> g1, class_9139<? super B, T2> c2, Function<C, T2> g2,
			BiFunction<T1, T2, C> make) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
		}, buf -> make.apply(c1.decode(buf), c2.decode(buf)));
	}

	static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> c1, Function<C, T1> g1, class_9139<? super B, T2> c2, Function<C, T2> g2,
			class_9139<? super B, T3> c3, Function<C, T3> g3, F3<T1, T2, T3, C> make) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
			c3.encode(buf, g3.apply(v));
		}, buf -> make.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf)));
	}

	static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(class_9139<? super B, T1> c1, Function<C, T1> g1, class_9139<? super B, T2> c2, Function<C, T2> g2,
			class_9139<? super B, T3> c3, Function<C, T3> g3, class_9139<? super B, T4> c4, Function<C, T4> g4, class_9139<? super B, T5> c5, Function<C, T5> g5,
			F5<T1, T2, T3, T4, T5, C> make) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
			c3.encode(buf, g3.apply(v));
			c4.encode(buf, g4.apply(v));
			c5.encode(buf, g5.apply(v));
		}, buf -> make.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf)));
	}

	static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> class_9139<B, C> method_65036(class_9139<? super B, T1> c1, Function<C, T1> g1, class_9139<? super B, T2> c2,
			Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3, class_9139<? super B, T4> c4, Function<C, T4> g4, class_9139<? super B, T5> c5,
			Function<C, T5> g5, class_9139<? super B, T6> c6, Function<C, T6> g6, class_9139<? super B, T7> c7, Function<C, T7> g7, class_9139<? super B, T8> c8,
			Function<C, T8> g8, F8<T1, T2, T3, T4, T5, T6, T7, T8, C> make) {
		return of((buf, v) -> {
			c1.encode(buf, g1.apply(v));
			c2.encode(buf, g2.apply(v));
			c3.encode(buf, g3.apply(v));
			c4.encode(buf, g4.apply(v));
			c5.encode(buf, g5.apply(v));
			c6.encode(buf, g6.apply(v));
			c7.encode(buf, g7.apply(v));
			c8.encode(buf, g8.apply(v));
		}, buf -> make.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf), c6.decode(buf), c7.decode(buf), c8.decode(buf)));
	}

	interface F3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	interface F5<A, B, C, D, E, R> {
		R apply(A a, B b, C c, D d, E e);
	}

	interface F8<A, B, C, D, E, F, G, H, R> {
		R apply(A a, B b, C c, D d, E e, F f, G g, H h);
	}
}
