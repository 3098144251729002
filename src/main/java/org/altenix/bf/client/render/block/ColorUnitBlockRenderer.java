/*
 * Draws a colour unit block entity as a unit cube tinted by its r, g and b values, using the
 * beacon beam render type at full brightness. render shifts each channel by 128 and passes it to
 * renderCube, which scales it to 0..1 and calls renderPart. renderPart emits six four-vertex
 * quads: it draws one face, then translates and rotates the current pose matrix to place the next
 * one.
 */
package org.altenix.bf.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.altenix.bf.blocks.ColorUnitBlock;

public class ColorUnitBlockRenderer implements BlockEntityRenderer<ColorUnitBlock.Entity> {
    /**
     * Every vertex samples the same u and v, so the cube takes a single texel of this texture,
     * multiplied by the tint.
     */
    public static final ResourceLocation BEAM_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/beacon_beam.png");

    public ColorUnitBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(ColorUnitBlock.Entity entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {

        poseStack.pushPose();


        // The false argument selects the non-translucent form of the beam render type.
        VertexConsumer consumer = buffer.getBuffer(RenderType.beaconBeam(BEAM_LOCATION, false));
        // renderCube divides each shifted value by 255, so -128 gives 0, 0 gives about 0.5 and 127
        // gives 1.0. Sizes of 1 fill the block's own space from its origin corner.
        renderCube(poseStack, consumer, entity.r + 128, entity.g + 128, entity.b + 128, 1, 1, 1, 0, 0);
        poseStack.popPose();
    }

    public static void renderCube(PoseStack stack, VertexConsumer consumer, int r, int g, int b, float sizeX, float sizeY, float sizeZ, float u, float v) {
        renderPart(stack, consumer, r / 255f, g / 255f, b / 255f, 1f, sizeX, sizeY, sizeZ, u, v);
    }

    private static void renderPart(PoseStack poseStack, VertexConsumer vertexConsumer, float red, float green, float blue, float alpha, float sizeX, float sizeY, float sizeZ, float u, float v) {

        poseStack.pushPose();
        PoseStack.Pose pose = poseStack.last();
        Matrix4f matrix = pose.pose();
        // Applied to each vertex: the same colour and texture coordinate everywhere, no overlay,
        // full-bright light so the world's light is ignored, and a zero normal.
        Consumer<VertexConsumer> setter = consumer -> consumer
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setUv2(0, LightTexture.FULL_BRIGHT)
                .setNormal(pose, 0, 0, 0);
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeX, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeX, 0, 0));

        // The matrix belongs to the pushed pose and is changed in place. Each translate followed
        // by a -90 degree turn about Y moves the origin to the far edge of the face just drawn, so
        // the next face continues around the sides. The popPose at the end restores the caller's
        // pose.
        matrix.translate(sizeX, 0f, 0f);
        matrix.rotate(Axis.YP.rotationDegrees(-90));
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, 0, 0));

        matrix.translate(sizeZ, 0f, 0f);
        matrix.rotate(Axis.YP.rotationDegrees(-90));
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeX, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeX, 0, 0));

        matrix.translate(sizeX, 0f, 0f);
        matrix.rotate(Axis.YP.rotationDegrees(-90));
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, sizeY, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, 0, 0));

        // After the four sides, the last two quads are turned about the X axis to close the two
        // remaining faces.
        matrix.translate(0f, 0f, sizeX);
        matrix.rotate(Axis.XP.rotationDegrees(-90));
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeX, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, sizeX, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, 0, 0));

        matrix.translate(0f, sizeX, sizeY);
        matrix.rotate(Axis.XP.rotationDegrees(180));
        setter.accept(vertexConsumer.addVertex(matrix, 0, 0, 0));
        setter.accept(vertexConsumer.addVertex(matrix, 0, sizeX, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, sizeX, 0));
        setter.accept(vertexConsumer.addVertex(matrix, sizeZ, 0, 0));

        poseStack.popPose();
    }
}
