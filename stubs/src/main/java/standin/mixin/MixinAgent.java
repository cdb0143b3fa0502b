// Stand-in for FML's mixin launch: a Java agent that starts Mixin and rewrites classes as they load.
package standin.mixin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Started with {@code -javaagent}; the side comes from {@code -Dstandin.dist} (CLIENT applies the
 * mod's "client" mixins too, as single player does).
 */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        boolean client = "CLIENT".equals(System.getProperty("standin.dist", "DEDICATED_SERVER"));
        // Each phase has its own environment, and a config picks its "client" list from the one it is added in.
        MixinEnvironment.Side side = client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER;
        for (MixinEnvironment.Phase phase : List.of(MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT)) {
            MixinEnvironment.getEnvironment(phase).setSide(side);
        }
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }

        // FML walks the phases itself; gotoPhase is package-private in Mixin, so it is reached by reflection.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null || loader == null || isPlatformClass(internalName)) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                try {
                    byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable error) {
                    // A transformer exception is otherwise swallowed by the JVM; report it so a failed mixin is visible.
                    System.err.println("[mixin-agent] failed to transform " + name + ": " + error);
                    error.printStackTrace();
                    throw error;
                }
            }
        });
    }

    /** The configs every neoforge.mods.toml on the class path names under [[mixins]], as FML reads them. */
    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (manifests.hasMoreElements()) {
            URL manifest = manifests.nextElement();
            try (InputStream input = manifest.openStream()) {
                CommentedConfig toml = TomlFormat.instance().createParser().parse(input);
                List<Config> mixins = toml.getOrElse("mixins", List.of());
                for (Config mixin : mixins) {
                    configs.add(mixin.get("config"));
                }
            }
        }
        return configs;
    }

    private static boolean isPlatformClass(String internalName) {
        return internalName.startsWith("java/") || internalName.startsWith("jdk/") || internalName.startsWith("sun/")
                || internalName.startsWith("org/spongepowered/") || internalName.startsWith("org/objectweb/");
    }
}
