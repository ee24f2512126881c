package com.cybelix.layeredarmor;

import net.minecraftforge.fml.common.Mod;

/**
 * This class is the central class of the Layered Armor mod
 */
@Mod(Layeredarmor.MODID)
public class Layeredarmor {
    /**
     * Mod id. It is also the namespace of the capability id attached to item stacks.
     */
    public static final String MODID = "layeredarmor";
}
