// Stand-in for Fabric Loader's part that applies the mods' mixins: a java agent that transforms game and mod classes as they load.
package standin;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Bootstraps Mixin with the mods' configs before main runs, then rewrites matching classes as the
 * system class loader defines them.
 */
public final class MixinAgent {
	private static final String[] PREFIXES = {"net/minecraft/", "com/mojang/brigadier/", "com/lannorix/"};
	private static IMixinTransformer transformer;

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation inst) throws Exception {
		PrintStream out = System.out;
		System.setOut(System.err);
		try {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			for (String config : Loader.mixinConfigs()) {
				Mixins.addConfiguration(config);
			}
			LoaderMixinService service = (LoaderMixinService) MixinService.getService();
			service.enterDefaultPhase();
			transformer = service.createTransformer();
			String self = MixinAgent.class.getName();
			transformer.transformClassBytes(self, self, LoaderMixinService.classBytes(self));
		} finally {
			System.setOut(out);
		}
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only system-loader classes under PREFIXES are changed, unlike Knot, which
				// transforms the classes it loads itself.
				if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null || !applies(name)) {
					return null;
				}
				String dotted = name.replace('/', '.');
				try {
					byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
					return result == bytes ? null : result;
				} catch (Throwable t) {
					// The JVM would swallow this and define the class without its mixins; the game crashes instead.
					System.err.println("Mixin could not transform " + dotted + "; stopping, as the game would.");
					t.printStackTrace();
					System.err.flush();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}

	private static boolean applies(String name) {
		for (String prefix : PREFIXES) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
