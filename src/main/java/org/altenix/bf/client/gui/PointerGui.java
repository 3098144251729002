/*
 * A client-side code editor for a pointer block. Init copies the block entity's code into a list
 * of line buffers, and typed characters and key presses then edit those buffers. After each edit
 * the lines are joined with newlines, stored back in the entity and sent to the server in a
 * PointerCodeData packet. The cursor row and column index into the lines, and showRow is the first
 * of the ten rows drawn; the key handlers move showRow so the cursor stays in that window, while
 * mouse scrolling moves only the window. Rendering draws each character in a colour chosen by
 * symbol, then a one-pixel cursor bar.
 */
package org.altenix.bf.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;
import org.altenix.bf.blocks.PointerBlock;
import org.altenix.bf.network.PointerCodeData;

public class PointerGui {

    public static class Screen extends net.minecraft.client.gui.screens.Screen {
        private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("bfminecraft", "textures/gui/pointer.png");

        /**
         * One builder per line of code, holding no newline characters; loadCodeFromEntity always
         * leaves at least one, so row 0 exists for the cursor.
         */
        private final List<StringBuilder> lines = new ArrayList<>();
        private int cursorRow = 0; // 光标所在行
        private int cursorCol = 0; // 光标所在列
        /**
         * Index of the first drawn line; the window shows rows showRow through showRow + 9.
         */
        private int showRow = 0;
        /**
         * The editor reads running, code and output from this entity and writes code back into it.
         */
        public final PointerBlock.Entity blockEntity;

        public Screen(PointerBlock.Entity blockEntity) {
            super(Component.literal("Pointer Editor"));
            this.blockEntity = blockEntity;
        }

        @Override
        protected void init() {
            // Editing is refused while the block is running. This waits for init, as onClose needs
            // the client that init hands over.
            if (blockEntity.running) {
                this.onClose();
                return;
            }
            loadCodeFromEntity(blockEntity);
            // The cursor is reset after loading, so each opening starts at the top whatever
            // position loadCodeFromEntity kept.
            this.cursorRow = 0;
            this.cursorCol = 0;
            this.showRow = 0;
        }

        /**
         * Joins the lines with single newlines and no trailing one, so lines "a" and "b" give
         * "a\nb". Every edit calls this, updating the local entity first and then the server.
         */
        private void updateEntityCode() {
            // 将 lines 中的内容拼接成一个新的代码字符串
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                sb.append(lines.get(i));
                if (i < lines.size() - 1) {
                    sb.append("\n"); // 保留换行
                }
            }

            // 更新 blockEntity 中的代码
            blockEntity.code = sb.toString();
            blockEntity.setChanged(); // 标记数据已更改，准备保存

            // 通知所在世界方块已更新
            if (blockEntity.getLevel() != null) {
                // UPDATE_ALL notifies neighbours and also sends the change to clients.
                blockEntity.getLevel().sendBlockUpdated(
                        blockEntity.getBlockPos(),
                        blockEntity.getBlockState(),
                        blockEntity.getBlockState(),
                        Block.UPDATE_ALL
                );
            }

            // 将代码发送到服务端
            PointerCodeData data = new PointerCodeData(this.blockEntity.getBlockPos(), sb.toString());
            // The same string and the block position go to the server, whose handler finds the
            // entity by that position.
            PacketDistributor.sendToServer(data);
        }

        @Override
        public boolean charTyped(char ch, int modifiers) {
            // Lines wrap at 37 characters. Typing a 38th character at the end of a full line moves
            // it to a new row below, with the cursor after it at column 1. Typed elsewhere, the
            // line's last character moves and the cursor stays after the typed one.
            int maxLength = 37;
            // 第一步：忽略控制字符
            if (Character.isISOControl(ch)) {
                // Returning false reports the character as unhandled, so nothing is inserted and
                // no update is sent.
                return false;
            }

            // 第二步：插入字符到当前行
            StringBuilder line = lines.get(cursorRow);
            // The insert needs cursorCol between 0 and the line length; the movement and editing
            // paths keep it in that range.
            line.insert(cursorCol, ch);
            cursorCol++;

            // 第三步：处理超出行宽的情况
            if (line.length() > maxLength) {
                // 将超出部分拆分到新行
                StringBuilder overflow = new StringBuilder(line.substring(maxLength));
                line.setLength(maxLength); // 保留前 maxLength 个字符
                lines.add(cursorRow + 1, overflow); // 插入到下一行
                // The cursor follows the typed character, which only moves when it was the 38th.
                if (cursorCol > maxLength) {
                    cursorRow++; // 光标移动到新行
                    cursorCol = overflow.isEmpty() ? 0 : 1; // 光标在新行的适当位置

                    // 动态调整 showRow（如果新增行导致总行数增加）
                    if (lines.size() > 10 && cursorRow >= showRow + 9) {
                        // With showRow 0, a cursor reaching row 9 scrolls to showRow 1, so the
                        // cursor sits on the ninth visible row with one row still below it.
                        showRow++;
                    }
                }
            }

            // 第四步：更新方块实体数据
            updateEntityCode();

            return true;
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // Each key handled here returns true, so the parent screen never sees it; any other
            // key goes to super.
            switch (keyCode) {
                case GLFW.GLFW_KEY_ESCAPE:
                    this.onClose();
                    return true;
                case GLFW.GLFW_KEY_ENTER: {
                    // 在当前行的光标位置之后换行
                    StringBuilder current = lines.get(cursorRow);
                    // Text right of the cursor moves to a new line below. At column 0 the whole
                    // line moves down and an empty line stays in its place.
                    StringBuilder newLine = new StringBuilder(current.substring(cursorCol));
                    current.delete(cursorCol, current.length());
                    lines.add(cursorRow + 1, newLine);
                    cursorRow++;
                    cursorCol = 0;

                    if (lines.size() > 10 && cursorRow >= showRow + 9) {
                        showRow++;
                    }

                    updateEntityCode();
                    return true;
                }
                case GLFW.GLFW_KEY_TAB:
                    // 插入4个空格
                    for (int i = 0; i < 4; i++) {
                        // Going through charTyped makes the four spaces wrap at the line limit,
                        // and each one sends its own update, so one Tab sends four packets.
                        charTyped(' ', 0);
                    }
                    return true;
                case GLFW.GLFW_KEY_BACKSPACE:
                    // 退格删除字符
                    if (cursorCol > 0) {
                        lines.get(cursorRow).deleteCharAt(cursorCol - 1);
                        cursorCol--;
                    } else if (cursorRow > 0) {
                        // 合并与前一行
                        StringBuilder current = lines.remove(cursorRow);
                        cursorRow--;
                        cursorCol = lines.get(cursorRow).length();
                        lines.get(cursorRow).append(current);
                        if (cursorRow < showRow) {
                            showRow = cursorRow;
                        }
                    }

                    // 如果删除后光标在可见首行的开头，且 showRow > 0，则向上滚动
                    if (cursorRow == showRow && cursorCol == 0 && showRow > 0) {
                        showRow--;
                    }

                    updateEntityCode();
                    return true;
                // Right at the end of a line moves to the start of the next one, and Left at
                // column 0 moves to the end of the previous one.
                case GLFW.GLFW_KEY_RIGHT:
                    // 光标右移
                    if (cursorCol < lines.get(cursorRow).length()) {
                        cursorCol++;
                    } else if (cursorRow < lines.size() - 1) {
                        cursorRow++;
                        cursorCol = 0;
                        if (cursorRow >= showRow + 10) {
                            // This puts the cursor on the last visible row; for example, cursor
                            // row 12 gives showRow 3.
                            showRow = cursorRow - 9;
                        }
                    }
                    return true;
                case GLFW.GLFW_KEY_LEFT:
                    // 光标左移
                    if (cursorCol > 0) {
                        cursorCol--;
                    } else if (cursorRow > 0) {
                        cursorRow--;
                        cursorCol = lines.get(cursorRow).length();
                        if (cursorRow < showRow) {
                            showRow = cursorRow;
                        }
                    }
                    return true;
                case GLFW.GLFW_KEY_DOWN:
                    // 光标下移
                    if (cursorRow < lines.size() - 1) {
                        cursorRow++;
                        // The column is clamped to the new line's length but not remembered, so
                        // passing through a short line loses the earlier column.
                        cursorCol = Math.min(cursorCol, lines.get(cursorRow).length());
                        // 如果光标超出当前视口，滚动 showRow
                        if (cursorRow >= showRow + 10) {
                            showRow = cursorRow - 9;
                        }
                    }
                    return true;
                case GLFW.GLFW_KEY_UP:
                    // 光标上移
                    if (cursorRow > 0) {
                        cursorRow--;
                        cursorCol = Math.min(cursorCol, lines.get(cursorRow).length());
                        // 如果光标超出当前视口，滚动 showRow
                        if (cursorRow < showRow) {
                            showRow = cursorRow;
                        }
                    }
                    return true;
                default:
                    return super.keyPressed(keyCode, scanCode, modifiers);
            }
        }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            String mode = "INSERT";

            // The parent render draws the background, which a frame may blur only once.
            super.render(guiGraphics, mouseX, mouseY, partialTicks);

            // 背景纹理尺寸（宽 351，高 249）
            int bgWidth = 351;
            int bgHeight = 249;

            // Centres the texture on the screen; on a screen 427 pixels wide, x is (427 - 351) / 2
            // = 38.
            int x = (this.width - bgWidth) / 2;
            int y = (this.height - bgHeight) / 2;

            // The region and the texture size are both 351 by 249, so the whole image is drawn at
            // one texel per pixel.
            guiGraphics.blit(BACKGROUND, x, y, 0, 0, bgWidth, bgHeight, bgWidth, bgHeight);

            // 绘制字符串
            guiGraphics.drawString(font, mode, x + 68, y + 153, 0xB3F6C0);
            // The pointer's output, which the server syncs to this entity, under the mode.
            guiGraphics.drawString(font, blockEntity.output.toString(), x + 68, y + 165, 0xFFFFFF);

            // Origin of the first text row inside the texture; rows are 10 pixels apart.
            int startX = x + 65 + 1;
            int startY = y + 43;
            int lineHeight = 10;
            // 记录光标位置
            int cursorX = 0;
            int cursorY = 0;

            int endRow = Math.min(showRow + 10, lines.size());
            for (int i = showRow; i < endRow; i++) {
                String line = lines.get(i).toString();
                int visibleRow = i - showRow;
                int charX = startX;
                // Each character is drawn alone so it can take its own colour from getCharColor,
                // and charX advances by that character's width.
                for (int j = 0; j < line.length(); j++) {
                    char c = line.charAt(j);
                    guiGraphics.drawString(
                            font,
                            String.valueOf(c),
                            charX,
                            startY + visibleRow * lineHeight,
                            getCharColor(c)
                    );
                    charX += font.width(String.valueOf(c));
                }

                // 记录当前光标位置
                if (i == cursorRow) {
                    // The cursor x is the width of the text before the cursor column, with the
                    // column clamped to the line length.
                    int textWidth = font.width(line.substring(0, Math.min(cursorCol, line.length())));
                    cursorX = startX + textWidth;
                    cursorY = startY + visibleRow * lineHeight;
                }
            }

            // 绘制光标
            if (cursorRow >= showRow && cursorRow < showRow + 10) {
                // This is reached only when the cursor row was among the drawn rows, so the loop
                // has set cursorX and cursorY. The bar is one pixel wide and one pixel shorter
                // than a line.
                int cursorHeight = lineHeight - 1;
                guiGraphics.fill(cursorX, cursorY, cursorX + 1, cursorY + cursorHeight, 0xFFFFFFFF);
            }
        }

        /**
         * 根据字符返回对应的颜色（RGB格式）
         */
        private int getCharColor(char c) {
            // Each pair of the symbols > < + - . , [ ] shares a colour, with . and , each having
            // their own. Any other character, including letters and spaces, is drawn grey.
            return switch (c) {
                case '>', '<' -> 0x00FF7B;
                case '[', ']' -> 0xFFFFFF;
                case '+', '-' -> 0xFF3E00;
                case '.' -> 0xDA9CD5;
                case ',' -> 0xFFFD00;
                default -> 0x676767; // 默认颜色
            };
        }

        @Override
        public boolean isPauseScreen() {
            // Returning false keeps the game running while the editor is open.
            return false;
        }

        public void loadCodeFromEntity(PointerBlock.Entity pointerEntity) {
            // Replaces the lines, so neither a refresh nor init running again on a resize shows
            // the code twice.
            this.lines.clear();
            // Empty code, or code of newlines only (which split drops), still gives one empty line,
            // so row 0 exists for the cursor.
            if(pointerEntity.code.matches("\\n*")){
                this.lines.add(new StringBuilder());
            }else{
                // split drops trailing empty strings, so code "a\n\n" loads as the single line
                // "a".
                String[] clines = pointerEntity.code.split("\\n");
                for (String cline : clines) {
                    this.lines.add(new StringBuilder(cline));
                }
            }
            // The new code may be shorter, so the cursor is kept inside it.
            cursorRow = Math.min(cursorRow, lines.size() - 1);
            cursorCol = Math.min(cursorCol, lines.get(cursorRow).length());
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
            if (scrollY > 0) {
                // 向上滚动
                if (showRow > 0) {
                    showRow--;
                }
            } else if (scrollY < 0) {
                // 向下滚动
                if (showRow < lines.size() - 10) {
                    showRow++;
                }
            }
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
    }
}
