/*
 * Writes a memory unit entity's value as centred white text on each of the six faces of its block.
 * For each direction, render moves to the block centre, turns toward that face with rotateToFace,
 * pushes out just past the surface and scales down before drawing. Each face has its own push and
 * pop, so its transforms do not carry over to the next face.
 */
package org.altenix.bf.client.render.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import org.altenix.bf.blocks.MemoryUnitBlock;

public class MemoryUnitBlockRenderer implements BlockEntityRenderer<MemoryUnitBlock.Entity> {
    private final Font font;

    public MemoryUnitBlockRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(MemoryUnitBlock.Entity entity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.pushPose();

        // 遍历所有 6 个面
        for (Direction direction : Direction.values()) {
            poseStack.pushPose();

            // 移动到方块中心
            poseStack.translate(0.5, 0.5, 0.5);

            // 计算旋转角度（使文本面朝外）
            rotateToFace(poseStack, direction);

            // 微调防止 Z-fighting（朝外偏移 0.501）
            poseStack.translate(0.0, 0.0, 0.501);

            // 0.04 shrinks font pixels to block units, and the negative y flips the text upright
            // because font y grows downward.
            poseStack.scale(0.04f, -0.04f, 0.04f);

            String text = String.valueOf(entity.value);
            // Half the width and half the line height centre the text on the face; for example, a
            // value 12 pixels wide starts at x = -6.
            float xOffset = -font.width(text) / 2f;
            float yOffset = -font.lineHeight / 2f;

            // The text is drawn full-bright with a background colour of 0, so packedLight is not
            // used.
            font.drawInBatch(text, xOffset, yOffset, 0xFFFFFF, false,
                    poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL,
                    0, LightTexture.FULL_BRIGHT);

            poseStack.popPose();
        }

        poseStack.popPose();
    }

    private void rotateToFace(PoseStack poseStack, Direction direction) {
        // NORTH has no case, so its text keeps the orientation it has after the move to the
        // centre, with no turn.
        switch (direction) {
            case UP: // 顶面朝上
                poseStack.mulPose(Axis.XP.rotationDegrees(-90));
                break;
            case DOWN: // 底面朝下
                poseStack.mulPose(Axis.XP.rotationDegrees(90));
                break;
            case SOUTH: // +Z 面朝外
                poseStack.mulPose(Axis.YP.rotationDegrees(180));
                break;
            case WEST: // -X 面朝外
                poseStack.mulPose(Axis.YP.rotationDegrees(90));
                break;
            case EAST: // +X 面朝外
                poseStack.mulPose(Axis.YP.rotationDegrees(-90));
                break;
        }
    }
}
