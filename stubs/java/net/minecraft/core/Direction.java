// Stand-in for Minecraft's Direction: a block face, only a type here.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
