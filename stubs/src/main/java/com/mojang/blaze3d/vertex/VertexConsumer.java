// Stand-in for the host.
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.*;

// Records each vertex as {x, y, z, red, green, blue, alpha}, the position transformed by the pose.
public class VertexConsumer {
	public final List<float[]> vertices = new ArrayList<>();
	public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
		vertices.add(new float[] {p.x, p.y, p.z, 1, 1, 1, 1});
		return this;
	}
	public VertexConsumer setColor(float red, float green, float blue, float alpha) {
		float[] v = vertices.get(vertices.size() - 1);
		v[3] = red;
		v[4] = green;
		v[5] = blue;
		v[6] = alpha;
		return this;
	}
	public VertexConsumer setUv(float u, float v) { return this; }
	public VertexConsumer setOverlay(int overlay) { return this; }
	public VertexConsumer setUv2(int u, int v) { return this; }
	public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
