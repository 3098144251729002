// Stand-in for the host.
package com.mojang.datafixers.types;

public class Type<A> {}
