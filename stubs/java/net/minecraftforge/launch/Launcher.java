// Stand-in for Forge's launcher: a system class loader that runs the class path's folders through Mixin.
package net.minecraftforge.launch;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Launcher extends ClassLoader {
    private static IMixinTransformerFactory factory;
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private IMixinTransformer transformer;

    public Launcher(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        // Jars (libraries, JUnit) and the launcher itself stay with the parent
        if (url == null || !url.getProtocol().equals("file") || name.startsWith(getClass().getPackageName())) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (Exception e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    private IMixinTransformer transformer() throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            // The side is fixed to CLIENT, whereas Forge sets it from the distribution being run.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // As in Forge, each mod names its mixin configs in its manifest
            for (URL url : Collections.list(getParent().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) Mixins.addConfigurations(configs.split(","));
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, Phase.INIT);
            gotoPhase.invoke(null, Phase.DEFAULT);
            transformer = factory.createTransformer();
        }
        return transformer;
    }

    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}

        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory offered) factory = offered;
            super.offer(internal);
        }

        public String getName() { return "Launcher"; }

        public boolean isValid() { return true; }

        public IClassProvider getClassProvider() { return null; }

        public IClassBytecodeProvider getBytecodeProvider() { return this; }

        public ITransformerProvider getTransformerProvider() { return null; }

        public IClassTracker getClassTracker() { return null; }

        public IMixinAuditTrail getAuditTrail() { return null; }

        public Collection<String> getPlatformAgents() { return List.of(); }

        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

        public InputStream getResourceAsStream(String name) { return getSystemResourceAsStream(name); }

        public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true); }

        /**
         * The runTransformers flag is ignored and the raw class file is read, unlike Forge's
         * service, which honours it.
         */
        public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
            ClassNode node = new ClassNode();
            new ClassReader(name).accept(node, 0);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }

        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

        public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

        public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
    }
}
