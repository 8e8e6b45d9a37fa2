import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws every screen, chosen by screenId; paint runs once per frame and most animations are keyed
 * to frame or phase counters.
 */
public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private String[] itemLabels = new String[]{"加血+", "体力+"};
    /**
     * Cap of the first icon row in the result tally.
     */
    private int cooldownFrames = 20;
    /**
     * Cap of the second icon row in the result tally.
     */
    private int hudY = 20;
    private int frameHeight = 9;
    private int menuIndex = 0;
    private int stage = 0;
    private Image[] enemyImages2 = new Image[6];
    private byte charge = 0;

    private int baseY = 5;
    /**
     * Depth-key offset added to playerY when fadeAlpha is 1, instead of 69.
     */
    private int alternateOffset = 92;
    private String[] resultLabels = new String[]{"你赢了!", "总分", "加血", "体力"};
    private String[] chapterTitles = new String[]{"第一章", "战士归来", "第二章", "夺回家园", "第三章", "杀出重围"};

    private String[] helpTitles;
    private String[] helpTexts;
    private int currentPowerCount;
    private int cursorY;
    private int[] drawOrder;
    private int[] drawKeys;
    private int fadeAlpha;
    private boolean atEdge;
    private Image alertImage;
    private int alertTimer;
    private int animState;
    private boolean bossKilled;
    private boolean alertActive;
    private Map backgroundLayer;
    /**
     * 数字0到9
     */
    private Image numberImage;
    private boolean facingLeft;
    private boolean continueFlag;
    private Image[] itemImages;
    private Image[] enemyFrames;
    private boolean[] effectActive;
    private int bossHp;
    private int bossMaxHp;
    private int[] effectDurations;
    private int[] enemyDamage;
    private int[] effectX;
    private int[] dropChances;
    private int[] effectTypes;
    private Image bannerImage;
    private Image arrowImage;
    private boolean hasSave2;
    /**
     * 屏幕画面内容闪烁
     */
    private boolean blinkOn;
    private int frameCounter;
    private int animFrame2;
    private Image bgImage2;
    private Image bgImageAlt;
    /**
     * 字体控制
     */
    private Font textFont;
    /**
     * 屏幕的宽度
     */
    public static int SCREEN_W = 176;
    /**
     * 屏幕的高度
     */
    public static int SCREEN_H = 204;

    /**
     * 字体高度
     */
    private int fontHeight;


    /**
     * Starts on the splash screen (case 6).
     */
    private static int screenId = 6;
    private static int battlePhase = 0;
    private static int bannerIndex = 0;
    private static String footerText = "";

    private static int playerX;
    private static int playerY;

    private int[] enemyKind2;
    private int[] enemyY;
    private int[] enemyHeight;
    /**
     * 当前章节
     */
    private static int chapterIndex = 1;
    private static int distance = 0;

    private static int bossIndex;
    private static boolean battleMode = false;
    private static boolean gameOver = false;
    private static int knockbackX = 0;

    public void paint(Graphics graphics) {
        switch (screenId) {// 根据需要绘制的画面id来选择调用哪个方法体
            case 0:
                drawLoad(graphics);
                break;
            case 999:
            case 99:
                drawGoon(graphics);
                break;
            case 2: {
                int i = bannerImage.getWidth();
                graphics.setFont(Font.getFont(64, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.setClip(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.drawImage(enemyImages2[5], 0, 0, Graphics.TOP
                        | Graphics.LEFT);
                // Intro animation keyed by animFrame2. Image 2 drops 15 px per frame from frame 4,
                // lands at y 15 on frame 9, bounces to 9 on frame 10 and settles at 15.
                if (animFrame2 >= 4 && animFrame2 < 9) {
                    graphics.drawImage(enemyImages2[2], 8, (animFrame2 - 4) * 15
                            - (enemyImages2[2].getHeight() + 15), Graphics.TOP
                            | Graphics.LEFT);
                } else if (animFrame2 == 9) {
                    graphics.drawImage(enemyImages2[2], 8, 15, Graphics.TOP
                            | Graphics.LEFT);
                } else if (animFrame2 == 10) {
                    graphics.drawImage(enemyImages2[2], 8, 9, Graphics.TOP
                            | Graphics.LEFT);
                } else if (animFrame2 >= 11) {
                    graphics.drawImage(enemyImages2[2], 8, 15, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 3 drops 7 px per frame over frames 7..13, then rests at y 10.
                if (animFrame2 >= 7 && animFrame2 < 14) {
                    graphics.drawImage(enemyImages2[3], 56, (animFrame2 - 7) * 7
                            - (enemyImages2[3].getHeight() + 10), Graphics.TOP
                            | Graphics.LEFT);
                } else if (animFrame2 >= 14) {
                    graphics.drawImage(enemyImages2[3], 56, 10, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 4 enters from x 176 at 15 px per frame over frames 14..20 (86 at frame
                // 20), then snaps to 70.
                if (animFrame2 >= 14 && animFrame2 < 21) {
                    graphics.drawImage(enemyImages2[4], 176 - (animFrame2 - 14)
                            * 15, 37, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame2 >= 21) {
                    graphics.drawImage(enemyImages2[4], 70, 37, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 1 crosses 29 px per frame, from 176 to 2 at frame 6, then parks at -32,
                // just past the -27 that frame 7 would give.
                if (animFrame2 < 7) {
                    graphics.drawImage(enemyImages2[1], 176 - animFrame2
                            * 29, 76, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.drawImage(enemyImages2[1], -32, 76, Graphics.TOP
                            | Graphics.LEFT);
                }
                graphics.drawImage(enemyImages2[0], 0, 174, Graphics.TOP
                        | Graphics.LEFT);
                // The banner and arrows appear only from frame 21, once every image has settled.
                if (animFrame2 >= 21) {
                    if (bannerImage != null) {
                        // Each bannerIndex selects a 13 px strip of bannerImage at its own y
                        // offset; the offsets are not in index order. Any other index draws no
                        // banner.
                        switch (bannerIndex) {
                            case 0:
                                graphics.drawRegion(bannerImage, 0, 0, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 1:
                                graphics.drawRegion(bannerImage, 0, 91, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 2:
                                graphics.drawRegion(bannerImage, 0, 13, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 3:
                                graphics.drawRegion(bannerImage, 0, 26, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 4:
                                graphics.drawRegion(bannerImage, 0, 65, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 5:
                                graphics.drawRegion(bannerImage, 0, 78, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            default:
                                break;
                        }
                    }
                    // Toggling every paint makes the arrows blink on alternate frames. They sit 18
                    // px left of the banner and 4 px right of it, with the right one mirrored.
                    blinkOn = !blinkOn;
                    if (blinkOn) {
                        if (arrowImage != null) {
                            graphics.drawImage(arrowImage,
                                    (SCREEN_W - i) / 2 - 14 - 1 - 3,
                                    SCREEN_H - 27 + 12,
                                    Graphics.TOP | Graphics.LEFT);
                            drawImageMirrored(graphics, arrowImage, (SCREEN_W - i) / 2
                                    + i + 1 + 3, SCREEN_H - 27 + 12,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                break;
            }
            case 8:
                // While paused, only the band is drawn, and the break still reaches the footer.
                if (hasSave2) {
                    // 暂停画面
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, SCREEN_H / 2 - 10, SCREEN_W, 20);
                    graphics.setColor(16777215);
                    graphics.drawString("暂停游戏，右软键返回", SCREEN_W / 2,
                            (SCREEN_H / 2 - 8), Graphics.HCENTER
                                    | Graphics.TOP);
                    break;
                }
                // This is equivalent to !battleMode || battlePhase < 20. The scene stays visible
                // during play and during the first 20 result phases.
                if ((!battleMode) || (battleMode && battlePhase < 20)) {
                    // animState 7 fills the screen red instead of drawing the background.
                    if (this.animState == 7) {
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                    } else {
                        backgroundLayer.paint(graphics);
                    }
                    for (int j = 0; j < 20; j++) {
                        if (effectActive[j]) {
                            // Once effectDurations[j] exceeds bossHp the slot starts expiring.
                            // enemyDamage[j] counts frames up to 20, then the slot is cleared and
                            // parked at -100, off screen. While it counts, the image shows only
                            // when blinkOn is on after the toggle, and each expiring slot flips
                            // the shared flag once per frame.
                            if (effectDurations[j] > bossHp) {
                                if (enemyDamage[j] >= 20) {
                                    effectActive[j] = false;
                                    effectDurations[j] = 0;
                                    enemyDamage[j] = 0;
                                    effectX[j] = -100;
                                    dropChances[j] = -100;
                                    continue;
                                }
                                enemyDamage[j]++;
                                blinkOn = !blinkOn;
                                if (!blinkOn) {
                                    continue;
                                }
                            }
                            // effectTypes is 1-based here: type 1 uses itemImages[0].
                            graphics.drawImage(itemImages[effectTypes[j] - 1],
                                    effectX[j],
                                    dropChances[j], Graphics.TOP
                                            | Graphics.LEFT);
                        }
                    }
                    // The alert blinks on even frames, at the right edge when fadeAlpha is 1 and
                    // mirrored at the left otherwise. alertTimer is held at 0 while it shows.
                    if (alertActive && knockbackX <= -10) {
                        if ((frameCounter % 2) == 0) {
                            if (fadeAlpha == 1) {
                                graphics.drawImage(alertImage, SCREEN_W
                                        - alertImage.getWidth() - 3, SCREEN_H / 2,
                                        0);
                            } else {
                                drawImageMirrored(graphics, alertImage, 3,
                                        SCREEN_H / 2, 0);
                            }
                        }
                        alertTimer = 0;
                    }
                    // Depth sort: each enemy slot's key is the bottom edge of its sprite (enemyY +
                    // enemyHeight), and an empty slot (kind 0) gets key 0. enemyKind2, enemyY and
                    // enemyHeight therefore need at least drawKeys.length - 1 entries.
                    for (int i = 0; i < drawKeys.length - 1; i++) {
                        if (enemyKind2[i] != 0) {
                            drawKeys[i] = enemyY[i] + enemyHeight[i];
                        } else {
                            drawKeys[i] = 0;
                        }
                    }
                    // drawOrder must be refilled with 0..n-1 every frame, because the sort below
                    // permutes it together with drawKeys. It must be as long as drawKeys.
                    for (int k = 0; k < drawOrder.length; k++) {
                        drawOrder[k] = k;
                    }
                    // The last key slot belongs to the player: playerY plus 92 when fadeAlpha is
                    // 1, otherwise plus 69. The loop below recognises the player by this index,
                    // not by the key value.
                    drawKeys[drawKeys.length - 1] = playerY
                            + (fadeAlpha == 1 ? alternateOffset : 69);
                    quickSortByKey(drawKeys, drawOrder, 0, drawKeys.length - 1);
                    // Sprites are drawn in the order the sort leaves them, so which sprite
                    // overlaps which follows the keys.
                    for (int m = 0; m < drawOrder.length; m++) {
                        if (drawOrder[m] == drawKeys.length - 1) {
                            drawPlayer(graphics);
                        } else {
                            drawEnemy(drawOrder[m], graphics);
                        }
                    }
                    // The HUD appears only after the banner has finished.
                    if (knockbackX <= -10) {
                        graphics.drawImage(enemyFrames[0], 0, 0, Graphics.TOP
                                | Graphics.LEFT);
                        for (int i = 0; i < bossIndex; i++) {
                            graphics.drawImage(enemyFrames[1], 28
                                    + enemyFrames[1].getWidth() * i, 9,
                                    0);
                        }
                        // When atEdge is set, the second icon row blinks on even frames.
                        if (atEdge) {
                            if ((frameCounter % 2) == 0) {
                                for (int i = 0; i < currentPowerCount; i++) {
                                    graphics.drawImage(enemyFrames[2], 28
                                            + enemyFrames[2].getWidth() * i,
                                            18, 0);
                                }
                            }
                        } else {
                            for (int i = 0; i < currentPowerCount; i++) {
                                graphics.drawImage(enemyFrames[2], 28
                                        + enemyFrames[2].getWidth() * i, 18,
                                        0);
                            }
                        }
                        if (!battleMode) {
                            // Digit width is a tenth of numberImage, which holds the ten digits
                            // side by side.
                            drawDigits(graphics, numberImage, distance, SCREEN_W - 48, 3,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            if (charge != 0) {
                                System.out.println(2 + charge);
                                // charge selects enemyFrames[2 + charge], so charge 1 uses index
                                // 3.
                                graphics.drawImage(enemyFrames[2 + charge], SCREEN_W - 80,
                                        SCREEN_H - 5 - 16, Graphics.TOP | Graphics.LEFT);
                                // This draws bossHp - bossMaxHp + 1 icons, e.g. 5 and 3 give 3. A
                                // non-positive count draws none.
                                for (int i = 0; i < bossHp - bossMaxHp + 1; i++) {
                                    graphics.drawImage(enemyFrames[1], SCREEN_W - 80 + 20
                                                    + enemyFrames[1].getWidth() * i + 1,
                                            SCREEN_H - 11, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                        }
                    }
                }
                // Game over draws its band over the scene and skips the banner and result screens.
                if (gameOver) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, SCREEN_H / 2 - 10, SCREEN_W, 20);
                    graphics.setColor(16777215);
                    graphics.drawString("游戏结束", SCREEN_W / 2, SCREEN_H / 2 - 8,
                            Graphics.HCENTER | Graphics.TOP);
                    break;
                }
                if (knockbackX > -10) {
                    // 章节标题横幅的展开与收起
                    if (knockbackX >= 10) {
                        graphics.setColor(0);
                        graphics.fillRect(SCREEN_W / 2 - (SCREEN_W / 5 * (15 - knockbackX + 1) + 4) / 2,
                                SCREEN_H / 2 - 13, SCREEN_W / 5 * (15 - knockbackX + 1) + 4, 26);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                    } else if (knockbackX < 10 && knockbackX >= -6) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                        graphics.setClip(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                    } else if (knockbackX == -7) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 8, SCREEN_W + 2, 16);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 8, SCREEN_W + 2, 16);
                    } else if (knockbackX == -8) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 3, SCREEN_W + 2, 6);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 3, SCREEN_W + 2, 6);
                    } else if (knockbackX < -8) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawLine(-1, SCREEN_H / 2, SCREEN_W + 2, SCREEN_H / 2);
                    }
                    // The first title slides down 6 px per step for knockbackX 7..5, from y 81 to
                    // 93 at a screen height of 204. It then sits at y 92 while knockbackX is
                    // 4..-2.
                    if (knockbackX < 8 && knockbackX >= 5) {
                        graphics.setColor(255, 255, 255);
                        // "-" binds tighter than "<<", so this is (chapterIndex - 1) * 2. Each
                        // chapter owns two consecutive titles, e.g. chapter 2 uses entries 2 and
                        // 3. chapterIndex must be 1..3 for the six entries.
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 - 20 + (8 - knockbackX + 1) * 6, 20);
                    }
                    // The second title trails the first by two steps and is drawn 64 px further
                    // right.
                    if (knockbackX < 6 && knockbackX >= 3) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 - 20 + (6 - knockbackX + 1) * 6, 20);
                    }
                    if (knockbackX < 5 && knockbackX >= -2) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 + 3, 20);
                    }
                    if (knockbackX < 3 && knockbackX >= -2) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 + 3, 20);
                    }
                    // For -3..-5 both titles slide down 6 px per step. The clip set at -6 and
                    // above crops them to the bar.
                    if (knockbackX < -2 && knockbackX >= -5) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 + 3 + (-2 - knockbackX + 1) * 6, 20);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 + 3 + (-2 - knockbackX + 1) * 6, 20);
                    }
                    // While the banner runs, the game-over and result screens below are skipped.
                    break;
                }
                if (battleMode && !bossKilled) {
                    // 结算画面各阶段的结束帧
                    int i = 46 + distance / 200;
                    i += 5;
                    int i2 = i + (cooldownFrames - bossIndex);
                    i2 += 5;
                    int i3 = i2 + (hudY - currentPowerCount);
                    i3 += 5;
                    int i4 = i3 + 5;
                    if (battlePhase < 20) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2,
                                SCREEN_H / 2 - 8, Graphics.HCENTER
                                        | Graphics.TOP);
                    } else if (battlePhase < 26) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2,
                                SCREEN_H / 2 - 8, Graphics.HCENTER
                                        | Graphics.TOP);
                        graphics.setColor(0);
                        // Black bars close in 16 px per phase from top and bottom. At phase 25
                        // each one covers 96 px, just short of the centre at 102.
                        graphics.fillRect(0, 0, SCREEN_W, battlePhase - 20 + 1 << 4);
                        graphics.fillRect(0, SCREEN_H - (battlePhase - 20 + 1 << 4),
                                SCREEN_W, SCREEN_H / 2 + 5);
                    } else if (battlePhase < 26 + 3) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.drawLine(0, SCREEN_H / 2, SCREEN_W,
                                SCREEN_H / 2);
                    } else if (battlePhase < 26 + 5) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        // The red panel opens from the centre at 40 px per phase. At phase 29 the
                        // clip height is 0, so nothing red shows yet.
                        graphics.setClip(0, SCREEN_H / 2 - (battlePhase - 29)
                                        * 40 / 2, SCREEN_W,
                                (battlePhase - 29) * 40);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                        //赢 总分
                        graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                        graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                        graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                        drawDigits(graphics, numberImage, distance, 58, 75 + 5,
                                numberImage.getWidth() / 10, numberImage.getHeight());
                        for (int j = 0; j < bossIndex; j++) {
                            graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * j, 75 + 5 + 20, 0);
                        }
                        for (int j = 0; j < currentPowerCount; j++) {
                            graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * j, 75 + 5 + 40, 0);
                        }
                    } else if (battlePhase >= 26 + 5 + 5 && battlePhase >= 40 + 6) {
                        if (battlePhase >= 40 + 6 && battlePhase < i) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                            int i8;
                            // The score display drains by 100 per phase from phase 46 and is
                            // clamped at 0.
                            if ((i8 = distance - 100 * (battlePhase - 40 - 6 + 1)) < 0) {
                                i8 = 0;
                            }
                            drawDigits(graphics, numberImage, i8, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < bossIndex; m++) {
                                graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < currentPowerCount; m++) {
                                graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (battlePhase < i2) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                            int i9;
                            // The first icon row grows by one per phase from bossIndex and is
                            // capped at cooldownFrames.
                            if ((i9 = bossIndex + 1 * (battlePhase - i)) > cooldownFrames) {
                                i9 = cooldownFrames;
                            }
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < i9; m++) {
                                graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < currentPowerCount; m++) {
                                graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (battlePhase < i3) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                            int i10;
                            // The second icon row grows from currentPowerCount and is capped at
                            // hudY.
                            if ((i10 = currentPowerCount + 1 * (battlePhase - i)) > hudY) {
                                i10 = hudY;
                            }
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < cooldownFrames; m++) {
                                graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < i10; m++) {
                                graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (battlePhase >= i4) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int j = 0; j < cooldownFrames; j++) {
                                graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * j, 75 + 5 + 20, 0);
                            }
                            for (int j = 0; j < hudY; j++) {
                                graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * j, 75 + 5 + 40, 0);
                            }
                        }
                    } else {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[1], 20, 75, 0x10 | 0x4);
                        graphics.drawString(resultLabels[2], 20, 75 + 20, 0x10 | 0x4);
                        graphics.drawString(resultLabels[3], 20, 75 + 40, 0x10 | 0x4);
                        drawDigits(graphics, numberImage, distance, 58, 75 + 5,
                                numberImage.getWidth() / 10, numberImage.getHeight());
                        for (int m = 0; m < bossIndex; m++) {
                            graphics.drawImage(enemyFrames[1], 58 + enemyFrames[1].getWidth() * m, 75 + 5 + 20, 0);
                        }
                        for (int m = 0; m < currentPowerCount; m++) {
                            graphics.drawImage(enemyFrames[2], 58 + enemyFrames[2].getWidth() * m, 75 + 5 + 40, 0);
                        }
                    }
                    // Phases 31..35 reset the player to (45, -6) facing left. 36..45 use animState
                    // 14, 46 to i4 - 1 use 0, and from i4 on the value is 13 and the prompt
                    // appears.
                    if (battlePhase >= 26 + 5) {
                        if (battlePhase < 36) {
                            cursorY = 0;
                            playerX = 45;
                            playerY = -6;
                            facingLeft = true;
                            continueFlag = false;
                            charge = 0;
                        } else if (battlePhase < 36 + 10) {
                            this.animState = 14;
                        } else if (battlePhase >= 46 && battlePhase < i4) {
                            this.animState = 0;
                        } else if (battlePhase >= i4) {
                            this.animState = 13;
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("继续", 4, SCREEN_H - 20, Graphics.LEFT | Graphics.TOP);
                        }
                        // From phase 36 the player is drawn clipped to the red panel, y 70..149.
                        if (battlePhase >= 26 + 5 + 5) {
                            graphics.setClip(0, 75 - 5, SCREEN_W, 40 * 2);
                            drawPlayer(graphics);
                        }
                    }
                    break;
                }
                if (battleMode && bossKilled) {
                    if (battlePhase < 20) {
                        //恭喜你 赢了
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2, SCREEN_H / 2 - 8, Graphics.HCENTER | Graphics.TOP);
                    } else if (battlePhase < 26) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2, SCREEN_H / 2 - 8, Graphics.HCENTER
                                | Graphics.TOP);
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, battlePhase - 20 + 1 << 4);
                        graphics.fillRect(0, SCREEN_H - (battlePhase - 20 + 1 << 4), SCREEN_W, SCREEN_H / 2 + 5);
                    } else if (battlePhase < 29) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.drawLine(0, SCREEN_H / 2, SCREEN_W, SCREEN_H / 2);
                    } else if (battlePhase < 31) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setClip(0, SCREEN_H / 2 - (battlePhase - 29) * 40 / 2, SCREEN_W, (battlePhase - 29) * 40);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                    } else if (battlePhase >= 31) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                        graphics.setClip(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                        // endingLines must hold at least two entries; the last two are shown.
                        graphics.drawString(endingLines[endingLines.length - 2], 30, 20, 0x10 | 0x4);
                        graphics.drawString(endingLines[endingLines.length - 1], 30, 20 + 20, 0x10 | 0x4);
                    }

                    // This is the shorter ending sequence: reset the player during phases 26..28,
                    // use animState 14 until phase 40 and 13 from phase 41, and draw the player
                    // from phase 29, clipped to the red panel.
                    if (battlePhase >= 26) {
                        graphics.setClip(0, 75 - 5, SCREEN_W, 40 * 2);
                        if (battlePhase < 26 + 3) {
                            cursorY = 0;
                            playerX = 45;
                            playerY = -6;
                            facingLeft = true;
                            continueFlag = false;
                            charge = 0;
                        } else if (battlePhase < 26 + 5 + 10) {
                            this.animState = 14;
                        } else if (battlePhase >= 26 + 5 + 10) {
                            this.animState = 13;
                        }
                        if (battlePhase >= 26 + 3) {
                            graphics.setClip(0, 75 - 5, SCREEN_W, 40 * 2);
                            drawPlayer(graphics);
                        }

                    }
                }
                break;
            case 121:
                drawWorldMap(graphics);
                break;
            case 7:
                drawGameLoad(graphics);
                break;
            case 911:
            case 715:
                drawLoad(graphics);
                break;
            case 520:
                drawSubMenu(graphics);
                break;


            case 10:
                Graphics g = graphics;
                String[] arr = helpTitles;
                int idx = menuIndex;
                String[] s = arr;

                if (idx < 0 || idx >= s.length) {
                    idx = 0;
                }

                int width = SCREEN_W - 5 - 5;
                int count = s.length;
                // The selected tab is sized at 16 px per character plus 8. The other tabs share
                // the remaining width, e.g. a 4-character title in a 166 px strip with two tabs
                // gives 72 and 86.
                int sel = (s[idx].length() << 4) + 8;
                int other = (width - sel - 8) / (s.length - 1);

                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);

                g.setColor(255, 255, 255);
                for (int i = 0; i < idx; i++) {
                    g.drawRect(5 + other * i, 5, other - 2, 22);
                }

                g.drawRect(5 + idx * other, 5, sel - 2, 24);
                g.drawString(s[idx], 5 + idx * other + 4, 9, 0x14);

                for (int i = idx + 1; i < count; i++) {
                    // Tabs right of the selection shift by the extra width of the selected tab.
                    g.drawRect(5 + other * i + (sel - other), 5, other - 2, 22);
                }

                g.setColor(255, 255, 255);
                g.drawRect(5, 29, width, SCREEN_H - 5 - 24 - 24);
                g.setColor(0, 0, 0);
                // This black line erases the content box's top edge under the selected tab, so the
                // tab appears joined to the page.
                g.drawLine(5 + idx * other + 1, 29, 5 + idx * other + sel - 2 - 1, 29);
                g.setClip(0, 29 - 2, SCREEN_W, SCREEN_H - 29 - 27);
                g.setColor(255, 255, 255);

                switch (menuIndex) {
                    case 0:
                    case 1:
                        drawWrappedText(g, helpTexts[menuIndex], SCREEN_W / 2, baseY + 2 + 18 + 10, frameHeight, 20, 17);
                        break;
                }
                g.setClip(0, 0, SCREEN_W, SCREEN_H);
                g.drawString("返回", 152, 187, 0);
                break;

            case 5:
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(16777215);
                graphics.drawString("关于", SCREEN_W / 2, 20, 17);
                graphics.drawString("发行:示例发行商", SCREEN_W / 2, 20 + fontHeight + 20, 17);
                graphics.drawString("客服电话:", SCREEN_W / 2, 20 + (fontHeight << 1) + 20, 17);
                graphics.drawString("4000000000", SCREEN_W / 2, 20 + fontHeight * 3 + 20, 17);
                graphics.drawString("客服邮箱", SCREEN_W / 2, 20 + (fontHeight << 2) + 20, 17);
                graphics.drawString("support@publisher.example", SCREEN_W / 2, 20 + fontHeight * 5 + 20, 17);
                break;
            case 9:
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(8421504);
                graphics.drawString("恭喜您！ 所有任务完成！", SCREEN_W / 2, SCREEN_H / 2 + 1, 17);
                // The grey copy drawn 1 px lower first acts as a shadow behind the white text.
                graphics.setColor(16777215);
                graphics.drawString("恭喜您！ 所有任务完成！", SCREEN_W / 2, SCREEN_H / 2, 17);
                break;
            case 6:
                try {
                    // The splash images are loaded once and kept until the splash ends. A load
                    // failure is only printed.
                    if (bgImage2 == null) {
                        bgImage2 = Image.createImage("/ui/net.png");
                    }
                    if (bgImageAlt == null) {
                        bgImageAlt = Image.createImage("/ui/sp.png");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
                graphics.setFont(textFont);
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                // Each splash shows for 20 frames. Frames 40 and 41 switch screens, and after that
                // the images are dropped for collection.
                if (frameCounter < 20) {
                    graphics.setColor(255, 0, 0);
                    graphics.drawImage(bgImage2, (getWidth() - bgImage2.getWidth()) / 2, (getHeight() - bgImage2.getHeight()) / 2, 0);
                } else if (frameCounter < 40) {
                    graphics.setColor(255, 0, 0);
                    graphics.drawImage(bgImageAlt, (getWidth() - bgImageAlt.getWidth()) / 2, (getHeight() - bgImageAlt.getHeight()) / 2, 0);
                } else if (frameCounter < 42) {
                    ChangeMain(0);
                } else {
                    bgImage2 = null;
                    bgImageAlt = null;
                    System.gc();
                    ChangeMain(0);
                }
                break;
            case 77:
                drawIntro(graphics);
                break;
        }
        // The footer is drawn after every screen. The clip is reset first because the banner, help
        // and result screens leave a narrower clip set.
        graphics.setColor(16777215);
        graphics.setClip(0, 0, SCREEN_W, SCREEN_H);
        graphics.drawString(footerText, 0, SCREEN_H - fontHeight, 20);
    }
}
