// Stand-in for Forge's mod loading: constructs the @Mod classes that mods.toml declares and registers their FORGE-bus subscribers.
package net.minecraftforge.fml;

import java.util.*;
import java.util.regex.*;

import io.github.classgraph.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    public static void load() throws Exception {
        // Annotations are read from the class files, so mixin classes are never loaded
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            Set<String> ids = new HashSet<>();
            for (Resource toml : scan.getResourcesWithPath("META-INF/mods.toml")) {
                Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml.getContentAsString());
                while (id.find()) ids.add(id.group(1));
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                Class<?> mod = Class.forName(info.getName());
                if (ids.contains(mod.getAnnotation(Mod.class).value())) mod.getConstructor().newInstance();
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
                Class<?> owner = Class.forName(info.getName());
                Mod.EventBusSubscriber subscriber = owner.getAnnotation(Mod.EventBusSubscriber.class);
                if (ids.contains(subscriber.modid()) && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                    MinecraftForge.EVENT_BUS.register(owner);
                }
            }
        }
    }
}
