import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable, CommandListener {

    // === Надписи бонусов ===
    private String[] itemLabels = {"加血+", "体力+"};

    // === Флаги ===
    private boolean started = false;
    private int counter = 0;

    // === Состояние ===
    private int cursor = 0;

    private int cooldownFrames = 20;

    // === Дополнительные части спрайта игрока ===
    private boolean attacking = false;
    private byte charge = 0;

    // Кадры частей игрока
    private int playerState;
    private int enemyState;
    private int ammoState;

    // Смещения частей игрока
    private int bulletX0;
    private int armFrame;
    private int bodyFrame;
    private int bulletX3;
    private int bulletX4;
    private int bulletX5;
    private int ammo;
    private int bulletX7;
    private int bulletX8;

    // Дополнительные части тела
    private byte[] enemyHasSecondPart;
    private boolean[] attacking2;
    private int[] enemyHitWidth;
    private int[] enemyHitHeight;
    private int[] animLoop;

    // Анимация
    private int[] animFrame;

    // Смещения второй части
    private int[] enemyOffsetXB;
    private int[] enemyOffsetYB;
    private int[] animTimers;

    // Ещё смещения
    private int[] animFrames;
    private int[] spriteOffsetX;
    private int[] spriteOffsetY;
    private int[] enemyEffectH;
    private int[] imageIndex;
    private Image[] PBImg3;  // спрайты игрока

    // Состояние игрока
    private int animState;
    private boolean continueFlag;  // true = рисовать без отражения
    private boolean key0Held;

    // Текущее действие каждого врага
    private int[] enemyState2;

    // Анимация меню / загрузки
    private boolean blinkOn;
    private int frameCounter;
    private int loadCounter;

    // === Экран ===
    public static int SCREEN_W = 176;
    public static int SCREEN_H = 204;

    private static int screenId = 6;
    private static int bonusScore = 0;
    private static int bonusTimer = 0;
    private static boolean fireKeyPressed = false;
    private static boolean key1Held = false;
    private static boolean downPressed = false;
    private static boolean cheatMode = false;
    private static boolean key5Held = false;
    private static String footerText = "";

    // === Ресурсы ===
    private Image[] enemyImages;
    private Image[] bossImages;
    private static int playerX;
    private static int playerY;

    // === Враги ===
    private int[] enemyKind2;
    private int[] coinX;
    private int[] enemyX;
    private int[] enemyY;
    private int[] enemyFacing;
    private static int bossIndex;

    // ================================================================
    // КЛАВИАТУРА: отпускание
    // Простое значение → значение действия → код кнопки
    // ================================================================
    public void keyReleased(int key) {
        // --- Простые коды символов ---
        switch (key) {
            // Each release clears one bit of bonusScore and drops the matching held flag. For
            // example, 0xfeffffff keeps every bit except 0x01000000. A handled raw code returns
            // here, so it is never looked up again through getGameAction.
            case -6: case 6: case 56:  // DOWN / 8
                bonusScore &= 0xfeffffff;
                downPressed = false;
                // animState is reset only while it is still 1; any other state survives the
                // release.
                if (animState == 1) animState = 0;
                return;

            case -1: case 1: case 50:  // LEFT / 2
                bonusScore &= 0xfffbffff;
                key1Held = false;
                if (animState == 1) animState = 0;
                return;

            case 48:  // '0'
                bonusScore &= 0xfffeffff;
                key0Held = false;
                return;

            case 49:  // '1'
                bonusScore &= ~0x20000;
                if (animState == 1) animState = 0;
                return;

            case 57:  // '9'
                bonusScore &= 0xfdffffff;
                return;

            case 42:  // '*'
                bonusScore &= 0xfffffbff;
                return;

            case 53:  // '5'
                bonusScore &= 0xffdfffff;
                fireKeyPressed = false;
                return;

            case -5: case 5: case 54:  // RIGHT / 6
                bonusScore &= 0xffbfffff;
                key5Held = false;
                if (animState == 1) animState = 0;
                return;

            case -2: case 2: case 52:  // UP / 4
                bonusScore &= 0xffefffff;
                cheatMode = false;
                if (animState == 1) animState = 0;
                return;

            // FIRE and '5' share bit 0x200000 and fireKeyPressed.
            case -20: case 20:  // FIRE
                bonusScore &= 0xffdfffff;
                fireKeyPressed = false;
                return;

            case 35:  // '#'
                bonusScore &= 0xfffffff7;
                return;

            case 51:  // '3'
                bonusScore &= 0xfff7ffff;
                return;

            case 55:  // '7'
                bonusScore &= 0xff7fffff;
                return;
        }

        // --- getGameAction для нестандартных кодов ---
        try {
            bonusTimer = getGameAction(key);
        } catch (Exception e) {
            // A failing lookup clears every bit in bonusScore, not only the bit for this key.
            bonusScore = 0;
        }

        // bonusTimer holds the game action (UP=1, LEFT=2, RIGHT=5, DOWN=6, FIRE=8). Each case
        // clears the same bit and flag as the matching raw-code case above, so the two switches
        // must change together.
        switch (bonusTimer) {
            case 5:
                bonusScore &= 0xffbfffff;
                key5Held = false;
                if (animState == 1) animState = 0;
                return;

            case 1:
                bonusScore &= 0xfffbffff;
                key1Held = false;
                if (animState == 1) animState = 0;
                return;

            case 6:
                bonusScore &= 0xfeffffff;
                downPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 2:
                bonusScore &= 0xffefffff;
                cheatMode = false;
                if (animState == 1) animState = 0;
                return;

            case 8:
                bonusScore &= 0xffdfffff;
                fireKeyPressed = false;
                // Unlike the raw FIRE case, the FIRE action resets animState from any value.
                animState = 0;
                return;
        }
    }

    // ================================================================
    // НИЗ: подсказки soft key
    // Показывает "选择" (выбор) или "返回" (назад)
    // в зависимости от текущего экрана
    // ================================================================
    public void SetSoftKey() {
        // Screen 10 leaves the previous footerText in place.
        switch (screenId) {
            case 3:
            case 4:
            case 6:
            case 9:
            case 100:
                footerText = "选择";  // "Выбор"
                break;
            case 18: case 19: case 20:
                footerText = "返回";  // "Назад"
                break;
            case 5:
                // Depends on blinkOn, which drawPlayer toggles on each call while a bonus label is
                // showing.
                if (blinkOn) footerText = "^-^";
                else footerText = "^0^";
                break;
            case 10:
                break;
            case 13: case 14: case 16: case 17:
                footerText = "";
                break;
            case 8:
                footerText = "";
                break;
            default:
                footerText = "";
                break;
        }
    }

    // ================================================================
    // SetTarget — вычисляет вектор движения к цели
    // Делит скорость 9 на компоненты X и Y
    // Возвращает {vx, vy}
    // ================================================================
    public int[] SetTarget(int x1, int y1, int targetX, int targetY, int speed) {
        // Returns {vx, vy} already multiplied by speed. Before that, the dominant axis always has
        // magnitude 9.
        int dirX = 0;
        int dirY = 0;
        int vx, vy;

        if (Math.abs(x1 - targetX) > Math.abs(y1 - targetY)) {
            // Движение по X доминирует
            vx = targetX < x1 ? -9 : 9;
            // Integer division truncates toward zero, so the minor axis never exceeds 9. For
            // example, from (0,0) to (30,10) gives vx=9 and vy=10*9/30=3, and speed 2 returns {18,
            // 6}. The divisor is the strictly larger distance, so it is never zero here.
            vy = targetY < y1
                    ? -(Math.abs(y1 - targetY) * 9 / Math.abs(x1 - targetX))
                    : Math.abs(y1 - targetY) * 9 / Math.abs(x1 - targetX);
        } else if (Math.abs(x1 - targetX) < Math.abs(y1 - targetY)) {
            // Движение по Y доминирует
            vy = targetY < y1 ? -9 : 9;
            vx = targetX < x1
                    ? -(Math.abs(x1 - targetX) * 9 / Math.abs(y1 - targetY))
                    : Math.abs(x1 - targetX) * 9 / Math.abs(y1 - targetY);
        } else {
            // Диагональ
            vy = targetY < y1 ? -9 : 9;
            vx = targetX < x1 ? -9 : 9;
        }

        return new int[] { vx * speed, vy * speed };
    }

    // ================================================================
    // ЕДИНЫЙ DRAW FRAME
    // Если table <= 0, кадр мигает (рисуется через кадр)
    // ================================================================
    private void drawFrame(Graphics g, int table, boolean direct,
                           int x, int y, int dx, int mirrorX, int dy,
                           Image[] tileSet, int frame) {
        // Frames are 1-based: frame <= 0 draws nothing, and frame n uses tileSet[n-1]. table > 0
        // draws on every call. table <= 0 draws only on even frameCounter, which makes the sprite
        // blink.
        if (table > 0 && frame > 0) {
            if (tileSet[frame - 1] == null) {
                System.out.println("imgpws[" + (frame - 1) + "]=null!;loadCounter=" + loadCounter);
                return;
            }
            // An unmirrored draw is placed at x+dx, while a mirrored draw uses x+mirrorX instead,
            // so each part carries a separate X offset for each facing. dy applies to both.
            if (direct) {
                try {
                    g.drawImage(tileSet[frame - 1], x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    System.out.println("11111111111_frame=" + frame);
                    e.printStackTrace();
                }
            } else {
                try {
                    drawImageMirrored(g, tileSet[frame - 1], x + mirrorX, y + dy, Graphics.TOP | Graphics.LEFT);
                } catch (Exception e) {
                    System.out.println("2222222222");
                }
            }
        } else if (frame > 0) {
            if (tileSet[frame - 1] == null) return;
            if (frameCounter % 2 == 0) {
                if (direct) {
                    // This draw is not wrapped, so its exceptions reach the caller's catch.
                    g.drawImage(tileSet[frame - 1], x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
                } else {
                    try {
                        drawImageMirrored(g, tileSet[frame - 1], x + mirrorX, y + dy, Graphics.TOP | Graphics.LEFT);
                    } catch (Exception e) {
                        System.out.println("3333333333");
                    }
                }
            }
        }
    }

    // ================================================================
    // DRAW ENEMY — рисует одного врага
    // ================================================================
    private void drawEnemy(int id, Graphics g) {
        // Kinds 2 and 3 use enemyImages and kinds 4 and 5 use bossImages; any other kind draws
        // nothing. coinX is passed as the blink table, and enemyFacing 0 means unmirrored.
        switch (enemyKind2[id]) {
            case 2: case 3: {
                // Each layer has its own try, so a failing layer, such as one with an index past
                // the image array, does not skip the others. Later layers are drawn over earlier
                // ones.
                try {
                    drawFrame(g, coinX[id], enemyFacing[id] == 0,
                            enemyX[id], enemyY[id],
                            enemyHitWidth[id], enemyHitHeight[id], animLoop[id],
                            enemyImages, animFrame[id]);
                } catch (Exception e) {
                    System.out.println("enemy_aaaaaaaaaa_int_PFE[index]=" + animFrame[id]);
                }

                // Вторая часть
                if (enemyHasSecondPart[id] != 0) {
                    try {
                        drawFrame(g, coinX[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyOffsetXB[id], enemyOffsetYB[id], animTimers[id],
                                enemyImages, animFrames[id]);
                    } catch (Exception e) {
                        System.out.println("enemy_bbbbbbbbb");
                    }
                }

                // Третья часть
                if (attacking2[id]) {
                    try {
                        drawFrame(g, coinX[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                spriteOffsetX[id], spriteOffsetY[id], enemyEffectH[id],
                                enemyImages, imageIndex[id]);
                    } catch (Exception e) {
                        System.out.println("enemy_cccccccccccc_int_PFE[index]=" + animFrame[id]);
                    }
                }
                break;
            }

            case 4: case 5: {
                // Босс
                try {
                    drawFrame(g, coinX[id], enemyFacing[id] == 0,
                            enemyX[id], enemyY[id],
                            enemyHitWidth[id], enemyHitHeight[id], animLoop[id],
                            bossImages, animFrame[id]);
                } catch (Exception e) {
                    System.out.println("boss_aaaaaaaaaa_int_PFE[index]=" + animFrame[id] + ";enemyAction=" + enemyState2[id]);
                }

                if (enemyHasSecondPart[id] != 0) {
                    try {
                        drawFrame(g, coinX[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyOffsetXB[id], enemyOffsetYB[id], animTimers[id],
                                bossImages, animFrames[id]);
                    } catch (Exception e) {
                        System.out.println("boss_bbbbbbbbb_int_PFEA[index]=" + animFrames[id] + ";enemyAction=" + enemyState2[id]);
                    }
                }

                if (attacking2[id]) {
                    try {
                        drawFrame(g, coinX[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                spriteOffsetX[id], spriteOffsetY[id], enemyEffectH[id],
                                bossImages, imageIndex[id]);
                    } catch (Exception e) {
                        System.out.println("boss_cccccccccccccccc_int_PFEE[index]=" + imageIndex[id] + ";enemyAction=" + enemyState2[id]);
                    }
                }
                break;
            }
        }
    }

    // ================================================================
    // DRAW PLAYER — рисует игрока
    // ================================================================
    private void drawPlayer(Graphics g) {
        // Мигающая надпись полученного бонуса
        if (started) {
            // The bonus label runs for 10 calls: blinkOn toggles on each call and the text shows
            // on every other one. The 11th call resets counter and clears started without drawing.
            // cursor indexes itemLabels, so it must be 0 or 1.
            if (counter < 10) {
                counter++;
                g.setColor(255, 255, 255);
                // blinkOn is shared with SetSoftKey, so this toggle also switches the screen 5
                // footer between its two texts.
                blinkOn = !blinkOn;
                if (blinkOn) {
                    g.drawString(itemLabels[cursor] + "10",
                            SCREEN_W / 2 - 15, SCREEN_H / 2,
                            Graphics.TOP | Graphics.LEFT);
                }
            } else {
                counter = 0;
                started = false;
            }
        }

        // Основной спрайт
        try {
            // bossIndex <= 0 makes all three player layers blink together. continueFlag true draws
            // unmirrored.
            drawFrame(g, bossIndex, continueFlag, playerX, playerY,
                    bulletX0, armFrame, bodyFrame, PBImg3, playerState);
        } catch (Exception e) {
            System.out.println("player_aaaaaaaaaa_int_pfw=" + playerState);
        }

        // Вторая часть
        if (charge != 0 && animState != 12) {
            try {
                drawFrame(g, bossIndex, continueFlag, playerX, playerY,
                        bulletX3, bulletX4, bulletX5, PBImg3, enemyState);
            } catch (Exception e) {
                System.out.println("player_bbbbbbbb");
            }
        }

        // Третья часть
        if (attacking) {
            try {
                drawFrame(g, bossIndex, continueFlag, playerX, playerY,
                        ammo, bulletX7, bulletX8, PBImg3, ammoState);
            } catch (Exception e) {
                System.out.println("player_cccccccccc_int_pfe=54");
                e.printStackTrace();
            }
        }
    }

}
