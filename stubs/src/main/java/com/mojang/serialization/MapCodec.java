// Stand-in for the host.
package com.mojang.serialization;

public class MapCodec<A> {}
