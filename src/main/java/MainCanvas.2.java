import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private String[] ItemStr = new String[]{"加血+", "体力+"};
    private Image[] fire = new Image[3];
    private boolean LoadStartOK = false;
    private boolean ReCreate = false;
    private int sceneCounter;
    private Image[] ItemIC;
    private int playerAction;
    private Map rpgmap;
    private int[] E_State;
    private boolean blinktime;
    private int animTick;
    private int loadCounter;
    /**
     * The layout values below are derived from these two sizes. For example, the bottom bar starts
     * at SCREEN_H - 64 = 140.
     */
    public static int SCREEN_W = 176;
    public static int SCREEN_H = 204;
    private Image[] enemy;
    private static int PX;
    private boolean[] aniLoad;
    private int[] enemyHP;
    private int[] enemyOffsetX;
    private int[] enemyOffsetY;
    private int[] enemyDE;

    /**
     * Draws one frame of the intro scene. The frame is chosen entirely by loadCounter, which this
     * method reads but never changes. The method also moves the map, enemies and player and
     * creates enemies, so calling it twice for one counter value applies those steps twice.
     */
    public void drawGameLoad(Graphics g) {
        // Anchor for the fire and the three enemies. It is tied to the map's x, so they scroll
        // with the map, sitting 768 + 95 = 863 pixels right of the map's x.
        int a = rpgmap.getX() + 768 + 95;
        if (LoadStartOK) {
            // 地图滚动
            if (loadCounter >= 48) {
                if (loadCounter < 190) {
                    // 142 frames, from 48 to 189, at 4 pixels each scroll the map 568 pixels. The
                    // player walks (action 1) and drawZM shows subtitles over the same window.
                    rpgmap.move(-4, 0);
                } else if (loadCounter < 195) {
                    // 站立不动
                    if (!ReCreate) {
                        // This branch runs on every frame from 190 to 194. ReCreate limits
                        // creation to the first of those frames, and nothing in this method clears
                        // it again.
                        CreateEnemy(3, a + 30 - 36, SCREEN_H - 70 - 40 - 31, 0, 12, 0);
                        CreateEnemy(3, a - 60 - 10, SCREEN_H - 70 - 40 - 26, 0, 15, 1);
                        CreateEnemy(3, a + 10 - 20, SCREEN_H - 70 - 70 - 26, 0, 15, 0);
                        ReCreate = true;
                    }
                } else if (loadCounter < 205) {
                    // 后退20
                    rpgmap.move(-20, 0);
                } else if (loadCounter >= 269) {
                    if (loadCounter < 279) {
                        // 前进20
                        rpgmap.move(20, 0);
                    } else if (loadCounter >= 292) {
                        if (loadCounter < 302) {
                            // 后退20
                            rpgmap.move(-20, 0);
                        } else if (loadCounter >= 463 && loadCounter < 467) {
                            //后退
                            rpgmap.move(-20, 0);
                        }
                    }
                }
            }
            // The map is painted from 31 on, once the loading screen has ended.
            if (loadCounter >= 31) {
                rpgmap.paint(g);
                if (loadCounter >= 428) {
                    // 红色闪屏
                    if (loadCounter < 434) {
                        // The red fill goes over the map but under the fire, enemies and player,
                        // which are drawn after it. The black bars drawn later cover its top and
                        // bottom 64 pixels.
                        g.setColor(255, 0, 0);
                        g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                    } else if (loadCounter >= 438 && loadCounter < 439) {
                        g.setColor(255, 0, 0);
                        g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                    } else if (loadCounter >= 443 && loadCounter < 453) {
                        g.setColor(255, 0, 0);
                        g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                    }
                }
            }
            if (loadCounter >= 195) {
                if (loadCounter < 400) {
                    // X is recomputed from a on every frame, so the enemies stay fixed to the
                    // scrolling map.
                    enemyOffsetX[0] = a + 30 - 16;
                    enemyOffsetX[1] = a - 60 - 11;
                    enemyOffsetX[2] = a + 10 - 11;

                    updateEnemyOffset_Enemy3(0);
                    updateEnemyOffset_Enemy3(1);
                    updateEnemyOffset_Enemy3(2);
                } else if (loadCounter < 405) {
                    // enemyDE is zeroed for the whole walk from 400 to 404, not only on its first
                    // frame.
                    enemyDE[0] = 0;
                    enemyDE[1] = 0;
                    enemyDE[2] = 0;
                    // y 向目标行移动
                    if (enemyOffsetY[0] < SCREEN_H - 70 - 71) {
                        this.E_State[0] = 1;
                        enemyOffsetY[0] += 6;

                    } else if (enemyOffsetY[0] > SCREEN_H - 70 - 71) {
                        E_State[0] = 1;
                        enemyOffsetY[0] -= 6;
                    } else {
                        E_State[0] = 0;
                    }
                    if (enemyOffsetY[1] < SCREEN_H - 70 - 71) {
                        this.E_State[1] = 1;
                        enemyOffsetY[1] += 6;
                    } else if (enemyOffsetY[1] > SCREEN_H - 70 - 71) {
                        E_State[1] = 1;
                        enemyOffsetY[1] -= 6;
                    } else {
                        E_State[1] = 0;
                    }
                    if (enemyOffsetY[2] < SCREEN_H - 70 - 71) {
                        this.E_State[2] = 1;
                        enemyOffsetY[2] += 6;
                    } else if (enemyOffsetY[2] > SCREEN_H - 70 - 71) {
                        E_State[2] = 1;
                        enemyOffsetY[2] -= 6;
                    } else {
                        E_State[2] = 0;
                    }
                    updateEnemyOffset_Enemy3(0);
                    updateEnemyOffset_Enemy3(1);
                    updateEnemyOffset_Enemy3(2);

                } else if (loadCounter >= 413) {
                    if (loadCounter >= 428) {
                        if (loadCounter < 438) {
                            // One enemy drops per window, in the order 1, 2, 0, lining up with the
                            // red flashes starting at 428, 438 and 443. All three are still drawn
                            // until 463.
                            enemyHP[1] = 0;
                            aniLoad[1] = false;
                            updateEnemyOffset_Enemy3(0);
                            updateEnemyOffset_Enemy3(1);
                            updateEnemyOffset_Enemy3(2);

                        } else if (loadCounter < 443) {
                            enemyHP[2] = 0;
                            aniLoad[2] = false;
                            updateEnemyOffset_Enemy3(0);
                            updateEnemyOffset_Enemy3(1);
                            updateEnemyOffset_Enemy3(2);
                        } else if (loadCounter < 453) {
                            enemyHP[0] = 0;
                            aniLoad[0] = false;
                            updateEnemyOffset_Enemy3(0);
                            updateEnemyOffset_Enemy3(1);
                            updateEnemyOffset_Enemy3(2);
                        }

                    }
                }
            }
            // The fires stay up to 509, after the enemies stop being drawn at 463.
            if (loadCounter >= 195 && loadCounter < 510) {
                //画3个燃烧的火
                g.drawImage(fire[animTick % 3], a, 112, Graphics.TOP | Graphics.LEFT);
                // Each fire steps at its own rate: every tick, every 2 ticks and every 4 ticks.
                // All three indexes stay in 0 to 2, inside fire's length of 3.
                g.drawImage(fire[(animTick % 6) / 2], a - 10, 116, Graphics.TOP | Graphics.LEFT);
                g.drawImage(fire[(animTick % 12) / 4], a + 15, 116, Graphics.TOP | Graphics.LEFT);

                if (loadCounter >= 195 && loadCounter < 463) {
                    this.drawEnemy(0, g);
                    this.drawEnemy(1, g);
                    this.drawEnemy(2, g);
                }
                if (loadCounter >= 315 && loadCounter < 325) {
                    g.setColor(255, 255, 255);
                    if (animTick % 4 > 1) {
                        // The added 16/11 and 31/26 are the same amounts subtracted in the enemy x
                        // offsets and creation y values. Change them together. The marks show only
                        // when animTick % 4 is 2 or 3, giving a two-tick blink.
                        g.drawString("!!!", enemyOffsetX[0] + 26 + 16, enemyOffsetY[0] - 6 + 31, Graphics.LEFT | Graphics.TOP);
                        g.drawString("!!!", enemyOffsetX[1] + 26 + 11, enemyOffsetY[1] - 6 + 26, Graphics.LEFT | Graphics.TOP);
                        g.drawString("!!!", enemyOffsetX[2] + 26 + 11, enemyOffsetY[2] - 6 + 26, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            //角色动作
            if (loadCounter < 44) {
                playerAction = 14;
            } else if (loadCounter < 48) {
                playerAction = 0;
            } else if (loadCounter < 190) {
                //前进
                playerAction = 1;
            } else if (loadCounter < 195) {
                //停下
                playerAction = 0;
            } else if (loadCounter < 205) {
                // From 195 to 204 the map and the player both shift by -20 per frame.
                playerAction = 0;
                //后退
                PlusPlayerX7(-20);
            } else if (loadCounter >= 269) {
                // From 269 to 278 the map and the player both shift by +20 per frame, undoing the
                // earlier retreat.
                if (loadCounter < 279) {
                    //前进
                    PlusPlayerX7(20);
                } else if (loadCounter < 284) {
                    playerAction = 0;
                } else if (loadCounter >= 292) {
                    // From 292 to 301 the map moves -20 per frame but the player only -7.
                    if (loadCounter < 302) {
                        //退后
                        PlusPlayerX7(-7);
                        // Last frame of the retreat. PX and sceneCounter are set once here, before
                        // action 14 runs from 302 to 311.
                        if (loadCounter == 301) {
                            PX = 6;
                            sceneCounter = 0;
                        }
                    } else if (loadCounter < 312) {

                        playerAction = 14;

                    } else if (loadCounter < 315) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter < 325) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter < 405) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter < 413) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter < 428) {
                        playerAction = 7;
                    } else if (loadCounter < 438) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter < 443) {
                        playerAction = 0;
                    } else if (loadCounter < 453) {
                        playerAction = 0;
                    } else if (loadCounter < 463) {
                        playerAction = 0;
                    } else if (loadCounter < 467) {
                        //后退
                        PlusPlayerX7(-20);
                    } else if (loadCounter < 472) {
                        //停
                        playerAction = 0;
                    } else if (loadCounter >= 498) {
                        // sceneCounter is reset on exactly 498. Every later frame only sets action
                        // 16.
                        if (loadCounter == 498) {
                            sceneCounter = 0;
                            System.out.println("loadCounter=" + loadCounter);
                        } else {
                            playerAction = 16;
                        }
                    }

                } else {
                    // Covers counters 284 to 291 only. Counters 205 to 268 match no branch, so
                    // playerAction keeps the 0 set during 195 to 204.
                    playerAction = 16;

                }
            }

            // The player is drawn after the enemies, so it overlaps them, and before the bars, so
            // the bars mask it.
            if (loadCounter >= 35) {
                updatePlayerWS();
                drawPlayer(g);
            }
            // The bars are 64 pixels high at top and bottom. They are drawn after the map and
            // actors so they mask them. Portraits and dialogue after this point are drawn inside
            // the bars.
            if (loadCounter >= 31) {
                //画上下的黑边
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, 64);
                g.fillRect(0, SCREEN_H - 64, SCREEN_W, 64);
            }
            if (loadCounter > 31 && loadCounter < 100) {
                g.setColor(255, 255, 255);
                // Toggles on every call from 32 to 99, so the skip hint shows on alternate frames.
                blinktime = !blinktime;
                if (blinktime) {
                    g.drawString("按*键跳过", SCREEN_W / 2, 1, Graphics.TOP | Graphics.HCENTER);
                }
            }
            if (loadCounter >= 48 && loadCounter < 190) {
                //画字幕
                drawZM(g);
            }
            if (loadCounter >= 472) {
                if (loadCounter < 475) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Slides in 10 pixels per frame: x is -15, -5, 5 at 472, 473, 474, then holds
                    // at 5 in the next branch.
                    g.drawImage(this.ItemIC[54], -25 + (loadCounter - 472) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 478) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[54], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    // The text rises 15 pixels per frame: y is 65, 50, 35 at 475 to 477, then
                    // holds at 20. The clip keeps it within the top 65 pixels.
                    g.drawString(storyText[12], 35, 65 - (loadCounter - 475) * 15, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 490) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[54], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[12], 35, 20, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 493) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[54], -25 - (loadCounter - 490) * 10 - 10, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[12], 35, 65 + (loadCounter - 490) * 15, Graphics.TOP | Graphics.LEFT);

                }
            }
            if (loadCounter >= 325) {
                if (loadCounter < 328) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Same slide-in as the later portrait: x is -15, -5, 5 at 325 to 327.
                    g.drawImage(this.ItemIC[50], -25 + (loadCounter - 325) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 331) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 65 - (loadCounter - 328) * 15, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 343) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 346) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    // The bottom clip spans y 139 to 198, so dialogue there cannot spill into the
                    // map area.
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    // Slides in from the right: x is 156, 146, 136 at 343 to 345, then holds at
                    // SCREEN_W - 40 = 136.
                    g.drawImage(this.enemy[32], SCREEN_W - (loadCounter - 343) * 10 - 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 349) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    // Two lines 18 pixels apart. They start at y 137 and move 15 per frame, then
                    // hold at 162 and 180.
                    g.drawString(storyText[7], 10, +137 + (loadCounter - 346) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +137 + (loadCounter - 346) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 361) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 364) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[6], 35, 65 + (loadCounter - 361) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 367) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 65 - (loadCounter - 364) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 379) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 382) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[7], 10, +137 - (loadCounter - 379) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[8], 10, +137 - (loadCounter - 379) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 385) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[10], 10, +137 + (loadCounter - 382) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[11], 10, +137 + (loadCounter - 382) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 397) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.ItemIC[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[10], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[11], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 400) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Exit mirrors the entry. The portrait moves left 10 per frame while the
                    // bottom portrait leaves to the right.
                    g.drawImage(this.ItemIC[50], -25 - (loadCounter - 397) * 10 - 10, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(storyText[9], 35, 65 + (loadCounter - 397) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W + (loadCounter - 397) * 10 + 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[10], 10, +137 - (loadCounter - 397) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[11], 10, +137 - (loadCounter - 397) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (loadCounter >= 210) {

                if (loadCounter < 213) {
                    // Same slide-in timing as the other portraits: x is -15, -5, 5 at 210 to 212.
                    g.drawImage(this.enemy[31], -25 + (loadCounter - 210) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 216) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Two lines 18 pixels apart rise from y 65 in steps of 15 (65, 50, 35), then
                    // hold at 20 from 216.
                    g.drawString(storyText[0], +35, 65 - (loadCounter - 213) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 65 - (loadCounter - 213) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                    // Restores the full-screen clip so the next draws are not cut to the top band.
                    g.setClip(0, 0, SCREEN_W, SCREEN_H);
                } else if (loadCounter < 228) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, SCREEN_W, SCREEN_H);
                } else if (loadCounter < 231) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    // Enters from the right: x is 156, 146, 136 at 228 to 230, then holds at
                    // SCREEN_W - 40.
                    g.drawImage(this.enemy[32], SCREEN_W - (loadCounter - 228) * 10 - 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 234) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[2], 10, +137 + (loadCounter - 231) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[3], 10, +137 + (loadCounter - 231) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 246) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[2], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[3], 10, +180, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 249) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Both top lines drop out of the clip at 15 per frame while the bottom lines
                    // rise, clearing the boxes before the next lines enter at 249.
                    g.drawString(storyText[0], +35, 65 + (loadCounter - 246) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[1], +35, 65 + (loadCounter - 246) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[2], 10, +137 - (loadCounter - 246) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[3], 10, +137 - (loadCounter - 246) * 15 + 18, Graphics.TOP | Graphics.LEFT);


                } else if (loadCounter < 252) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[4], +35, 65 - (loadCounter - 249) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[5], +35, 65 - (loadCounter - 249) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[4], 10, +137 + (loadCounter - 249) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[5], 10, +137 + (loadCounter - 249) * 15 + 18, Graphics.TOP | Graphics.LEFT);


                } else if (loadCounter < 264) {
                    g.drawImage(this.enemy[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(storyText[4], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[5], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemy[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[4], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(storyText[5], 10, +180, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Loading screen. It is drawn last, so its black fill covers everything else in the
            // frame. Map, bars and actors only start at 31.
            if (loadCounter < 10) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(0, 255, 0);

                g.drawString("载入中", SCREEN_W / 2, SCREEN_H / 2 - 25, Graphics.TOP | Graphics.HCENTER);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                // The bar grows from the centre. SCREEN_W / 10 is 17, so the width is 17 * n + 4:
                // 4 at 0, 157 at 9, with x = 88 - 78 = 10 at 9.
                g.fillRect(SCREEN_W / 2 - (SCREEN_W / 10 * loadCounter + 4) / 2, SCREEN_H / 2 - 2, SCREEN_W / 10 * loadCounter + 4, 4);


            } else if (loadCounter < 15) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                // The outline starts at -1 with width SCREEN_W + 1, so its side edges fall at x -1
                // and 176, just off screen. The fill here spans the whole bar.
                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                g.fillRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);


            } else if (loadCounter < 20) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                // Shrinks toward the centre. SCREEN_W / 5 is 35, giving widths 176, 141, 106, 71,
                // 36 for 15 to 19.
                g.fillRect(SCREEN_W / 2 - (SCREEN_W - SCREEN_W / 5 * (loadCounter - 15)) / 2, SCREEN_H / 2 - 2, SCREEN_W - SCREEN_W / 5 * (loadCounter - 15), 4);

            } else if (loadCounter < 21) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                // A 4 by 4 dot at 20, nothing at 21, the dot again at 22: one blink before the bar
                // regrows.
                g.fillRect(SCREEN_W / 2 - 2, SCREEN_H / 2 - 2, 4, 4);
            } else if (loadCounter < 22) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
            } else if (loadCounter < 23) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                g.fillRect(SCREEN_W / 2 - 2, SCREEN_H / 2 - 2, 4, 4);
            } else if (loadCounter < 26) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                // SCREEN_W / 3 is 58, so the widths are 0, 58, 116 for 23 to 25, then full width
                // at 26.
                g.fillRect(SCREEN_W / 2 - SCREEN_W / 3 * (loadCounter - 23) / 2, SCREEN_H / 2 - 2, SCREEN_W / 3 * (loadCounter - 23), 4);
            } else if (loadCounter < 27) {
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);
                g.setColor(255, 255, 255);

                g.drawRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
                g.fillRect(-1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
            } else if (loadCounter < 30) {
                g.setColor(255, 255, 255);

                g.fillRect(1, SCREEN_H / 2 - 25 * (loadCounter - 27) / 2, 0, 25 * (loadCounter - 27));
            }
        }
    }
}
