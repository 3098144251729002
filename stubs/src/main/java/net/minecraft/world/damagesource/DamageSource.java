// Stand-in for the host.
package net.minecraft.world.damagesource;

public class DamageSource {}
