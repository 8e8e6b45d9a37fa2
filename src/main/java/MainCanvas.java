import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;



public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private String[] itemLabels = new String[]{"加血+", "体力+"};

    private int pickupLabelIndex = 0;

    private int pickupLabelTimer = 0;


    private boolean pickupLabelShown = false;

    private int maxHealth = 20;
    private int maxPower = 20;

    private int charsPerLine = 9;

    private int menuIndex = 0;

    private int pauseCursor = 0;

    private Image[] panelImages = new Image[9];


    private Image[] worldMapImages = new Image[4];

    private Image[] fireImages = new Image[3];

    private int lastEnemySlot = 0;

    private boolean enemyImagesAllocated = false, imagesAllocated = false;

    private boolean introEnemiesCreated = false;

    private Image[] titleImages = new Image[6];


    private Random random;

    private int pickupSlot = 0;

    private int[] enemyHp = new int[20];

    private int[] enemyKnockStartX = new int[20];

    private int[] enemyKnockStartY = new int[20];

    private int[] itemWidths = new int[5], itemHeights = new int[5];

    private int attackerIndex;

    private int playerWidth = 193;

    private boolean attacking = false;

    private byte difficulty = 2;

    private byte heldWeapon = 0;
    /**
     * Start value for the scroll offset used by drawSubtitles, which lowers it by 2 on each call.
     */
    private int baseY = 5;

    private int playerFeetOffset = 92;

    private String[] resultLabels = new String[]{"你赢了!", "总分", "加血", "体力"};


    private String[] chapterTitles = new String[]{"第一章",
            "战士归来", "第二章", "夺回家园", "第三章", "杀出重围"};

    private String[] dialogLines = new String[]{"真TMD倒霉,漂亮",
            "的女人没有!", "不过,这村子里粮", "食东西的倒是挺多的...", "是啊,哈哈哈...", "哈哈哈...",
            "你们这些禽兽!!!", "你们敢!骂人是不", "对的哦！", "我要收拾你们!", "一些不知死活的",
            "家伙!", "王者,回来了！", "自古胜者为王！", "终于赶走了山贼!"};

    private String[] aboutPageTitles = new String[]{"", "", "", "", ""};

    private String[] aboutPageTexts = new String[]{"", "", "", "", ""};

    private String[] contactInfo = new String[]{"示例游戏公司",
            "4000000000", "4000000000", "support@games.example"};
    private String[] helpTitles, helpTexts;

    private int currentPowerCount;

    private int playerAnimTick;
    private int playerBodyFrame;
    private int playerWeaponFrame;

    private int playerEffectFrame;

    private int playerBodyDx;

    private int playerBodyMirrorDx;

    private int playerBodyDy;

    private int playerWeaponDx;

    private int playerWeaponMirrorDx;

    private int playerWeaponDy;

    private int playerEffectDx;

    private int playerEffectMirrorDx;

    private int playerEffectDy;

    private byte[] enemyWeaponKind;

    private boolean[] enemyEffectShown;

    private int[] enemyBodyDx, enemyBodyMirrorDx;

    private int[] enemyBodyDy;

    private int[] enemyBodyFrame;
    private int[] enemyWeaponDx;
    private int[] enemyWeaponMirrorDx;

    private int[] enemyWeaponDy;

    private int[] enemyWeaponFrame;
    private int[] enemyEffectDx;
    private int[] enemyEffectMirrorDx;
    private int[] enemyEffectDy;
    private int[] enemyEffectFrame;

    private int enemySlotCount;

    private int[] drawOrder;
    private int[] drawKeys;
    private int selectedChapter;

    private RecordStore recordStore;

    private byte[] saveData;

    private Image headImageWs;

    private Image headImageXx;

    private boolean levelSelectUnlocked;

    private int heroIndex;

    private boolean hasSave;

    private byte saveSlot;
    private boolean[] itemUnlocked;

    private int[] itemUnlockY;

    private int introScrollY;
    private boolean powerFull;

    private Image alertImage;

    private Image[] playerImages;

    private int alertTimer;

    private int alertTickCounter;

    private int playerLives;

    private int[] enemyShotTimer;

    private boolean[] killPopupActive;

    private int[] killPopupScore;

    private int[] killPopupX;

    private int[] killPopupY;

    private boolean[] popupActive;


    private int[] popupScore;

    private int[] popupX;

    private int[] popupY;

    private int animState;
    private boolean bossKilled;
    private boolean alertActive;
    private int enemyCount;
    private Map backgroundLayer;
    private Image numberImage;
    private boolean facingLeft;
    private boolean facingRight;

    private Image[] itemImages;

    private Image[] hudIcons;

    private boolean key0Held;

    private boolean[] groundItemActive;
    private int weaponUseLimit;

    private int weaponUseCount;
    private int[] groundItemUses;

    private int[] groundItemBlinkTimer;

    private int[] groundItemX;

    private int[] groundItemY;

    private int[] scoreTable;

    private int[] enemyStage, groundItemKind, enemyAnimState;

    private int[] shotTimer;

    private int[] shotFrame;
    private Image menuLabelImage;
    private Image arrowImage;

    private boolean paused;

    private boolean blinkOn;
    private int frameCounter;

    private int titleAnimFrame;

    private int loadCounter;

    private Image splashImage1;

    private Image splashImage2;

    private Font textFont;

    private boolean musicPlaying;

    public static Player musicPlayer;

    private int[] enemyAnimStep, enemyAiPhase;
    private MainMidlet midlet;

    private Thread gameThread;

    /**
     * These are public and not final. The clip band in drawSubtitles is computed from them on each call,
     * so any change to the sizes moves the band too.
     */
    public static int SCREEN_W = 176;
    public static int SCREEN_H = 204;

    private int fontHeight;

    private static int screenId = 6;
    private static int frameDelayMs = 50;
    private static int heldKeyMask = 0;
    private static int lastGameAction = 0;
    private static boolean menuPressed = false;
    private static boolean backPressed = false;
    private static boolean fireKeyPressed = false;
    private static boolean upPressed = false;
    private static boolean downPressed = false;
    private static boolean leftPressed = false;
    private static boolean rightPressed = false;
    private static boolean starPressed = false;
    private static boolean poundPressed = false;

    private static int introFrames = 0;
    private static int endTimer = 0;

    private static int menuCursor = 0;
    private static String footerText = "";

    private Image[] enemyImages, bossImages;
    /**
     * These counters are static, so every MainCanvas shares their values. They carry over if a new
     * canvas is created.
     */
    private static int deathTimer = 0, playerX, playerY, playerVelX, playerVelY, invulnFrames = 0;

    private boolean[] shotActive;
    private int[] shotX;

    private int[] shotAmount;
    private int[] shotVx;
    private int[] shotY;

    private int[] shotKind;
    private int[] enemyTypeId;

    private boolean[] enemyAlive;

    private int[] enemyHealth;

    private int[] enemyX;
    private int[] enemyY;
    private int[] enemyWidth;

    private int[] enemyHeight;
    private int[] enemyDirection;
    private int[] enemyAiTimer;
    private int[] enemyDeathTimer;

    private int[] enemyPoints;

    private int[] enemyFacing;
    private int[] enemyMaxHealth;
    private boolean[] bulletActive;

    private int[] bulletX;
    private int[] bulletVel;

    private int[] bulletDirection;
    private int[] bulletDamage;
    private int[] bulletOwner;

    private int[] bulletKind;

    private static boolean[] chapterDone = new boolean[3];

    private static int chapterIndex = 1;

    private static int score = 0;
    private static int highScore = 0;

    private static int escapedCount = 0;

    private static int playerHealth;

    private static boolean stageCleared = false, gameOver = false;

    private static int stageIntroTimer = 0, flashTimer = 0, gameOverTimer = 0;

    public boolean end;


    // Scrolls the text upward inside a clipped band near the bottom of the screen
    public void drawSubtitles(Graphics g) {

        // Moves the text up 2 pixels on every call. From its start value of 5 it reaches -15 after
        // ten calls. Nothing in this method bounds or resets it, so the text keeps rising for as
        // long as drawSubtitles is called.
        baseY -= 2;

        // White is set before the text is drawn so that it does not inherit the color left by
        // earlier drawing.
        g.setColor(255, 255, 255);
        // The band starts at SCREEN_H - 65 and is 60 pixels tall. At 176x204 that is full width
        // from y 139 to 198, which leaves the bottom 5 rows outside it. Anything drawn outside the
        // band is cut off.
        g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
        // helpTexts must already be assigned and hold at least two entries before drawSubtitles runs.
        // Otherwise this line throws.
        drawWrappedText(g, helpTexts[1],
                SCREEN_W / 2, baseY, charsPerLine, 18, 17);
        // Restores the full-screen clip. Without this, everything drawn later with the same
        // Graphics would stay confined to the band.
        g.setClip(0, 0, SCREEN_W, SCREEN_H);
    }

    /**
     * Draws one frame of the intro scene. The frame is chosen entirely by loadCounter, which this
     * method reads but never changes. The method also moves the map, enemies and player and
     * creates enemies, so calling it twice for one counter value applies those steps twice.
     */
    public void drawGameLoad(Graphics g) {
        // Anchor for the fire and the three enemies. It is tied to the map's x, so they scroll
        // with the map, sitting 768 + 95 = 863 pixels right of the map's x.
        int sceneAnchorX = backgroundLayer.getX() + 768 + 95;
        if (imagesAllocated) {
            // 地图滚动
            if (loadCounter >= 48) {
                if (loadCounter < 190) {
                    // 142 frames, from 48 to 189, at 4 pixels each scroll the map 568 pixels. The
                    // player walks (action 1) and drawSubtitles shows subtitles over the same window.
                    backgroundLayer.move(-4, 0);
                } else if (loadCounter < 195) {
                    // 站立不动
                    if (!introEnemiesCreated) {
                        // This branch runs on every frame from 190 to 194. introEnemiesCreated limits
                        // creation to the first of those frames, and nothing in this method clears
                        // it again.
                        CreateEnemy(3, sceneAnchorX + 30 - 36, SCREEN_H - 70 - 40 - 31, 0, 12, 0);
                        CreateEnemy(3, sceneAnchorX - 60 - 10, SCREEN_H - 70 - 40 - 26, 0, 15, 1);
                        CreateEnemy(3, sceneAnchorX + 10 - 20, SCREEN_H - 70 - 70 - 26, 0, 15, 0);
                        introEnemiesCreated = true;
                    }
                } else if (loadCounter < 205) {
                    // 后退20
                    backgroundLayer.move(-20, 0);
                } else if (loadCounter >= 269) {
                    if (loadCounter < 279) {
                        // 前进20
                        backgroundLayer.move(20, 0);
                    } else if (loadCounter >= 292) {
                        if (loadCounter < 302) {
                            // 后退20
                            backgroundLayer.move(-20, 0);
                        } else if (loadCounter >= 463 && loadCounter < 467) {
                            //后退
                            backgroundLayer.move(-20, 0);
                        }
                    }
                }
            }
            // The map is painted from 31 on, once the loading screen has ended.
            if (loadCounter >= 31) {
                backgroundLayer.paint(g);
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
                    enemyX[0] = sceneAnchorX + 30 - 16;
                    enemyX[1] = sceneAnchorX - 60 - 11;
                    enemyX[2] = sceneAnchorX + 10 - 11;

                    updateEnemyOffset_Enemy3(0);
                    updateEnemyOffset_Enemy3(1);
                    updateEnemyOffset_Enemy3(2);
                } else if (loadCounter < 405) {
                    // enemyFacing is zeroed for the whole walk from 400 to 404, not only on its first
                    // frame.
                    enemyFacing[0] = 0;
                    enemyFacing[1] = 0;
                    enemyFacing[2] = 0;
                    // y 向目标行移动
                    if (enemyY[0] < SCREEN_H - 70 - 71) {
                        this.enemyAnimState[0] = 1;
                        enemyY[0] += 6;

                    } else if (enemyY[0] > SCREEN_H - 70 - 71) {
                        enemyAnimState[0] = 1;
                        enemyY[0] -= 6;
                    } else {
                        enemyAnimState[0] = 0;
                    }
                    if (enemyY[1] < SCREEN_H - 70 - 71) {
                        this.enemyAnimState[1] = 1;
                        enemyY[1] += 6;
                    } else if (enemyY[1] > SCREEN_H - 70 - 71) {
                        enemyAnimState[1] = 1;
                        enemyY[1] -= 6;
                    } else {
                        enemyAnimState[1] = 0;
                    }
                    if (enemyY[2] < SCREEN_H - 70 - 71) {
                        this.enemyAnimState[2] = 1;
                        enemyY[2] += 6;
                    } else if (enemyY[2] > SCREEN_H - 70 - 71) {
                        enemyAnimState[2] = 1;
                        enemyY[2] -= 6;
                    } else {
                        enemyAnimState[2] = 0;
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
                            enemyHealth[1] = 0;
                            enemyAlive[1] = false;
                            updateEnemyOffset_Enemy3(0);
                            updateEnemyOffset_Enemy3(1);
                            updateEnemyOffset_Enemy3(2);

                        } else if (loadCounter < 443) {
                            enemyHealth[2] = 0;
                            enemyAlive[2] = false;
                            updateEnemyOffset_Enemy3(0);
                            updateEnemyOffset_Enemy3(1);
                            updateEnemyOffset_Enemy3(2);
                        } else if (loadCounter < 453) {
                            enemyHealth[0] = 0;
                            enemyAlive[0] = false;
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
                g.drawImage(fireImages[frameCounter % 3], sceneAnchorX, 112, Graphics.TOP | Graphics.LEFT);
                // Each fire steps at its own rate: every tick, every 2 ticks and every 4 ticks.
                // All three indexes stay in 0 to 2, inside fire's length of 3.
                g.drawImage(fireImages[(frameCounter % 6) / 2], sceneAnchorX - 10, 116, Graphics.TOP | Graphics.LEFT);
                g.drawImage(fireImages[(frameCounter % 12) / 4], sceneAnchorX + 15, 116, Graphics.TOP | Graphics.LEFT);

                if (loadCounter >= 195 && loadCounter < 463) {
                    this.drawEnemy(0, g);
                    this.drawEnemy(1, g);
                    this.drawEnemy(2, g);
                }
                if (loadCounter >= 315 && loadCounter < 325) {
                    g.setColor(255, 255, 255);
                    if (frameCounter % 4 > 1) {
                        // The added 16/11 and 31/26 are the same amounts subtracted in the enemy x
                        // offsets and creation y values. Change them together. The marks show only
                        // when frameCounter % 4 is 2 or 3, giving a two-tick blink.
                        g.drawString("!!!", enemyX[0] + 26 + 16, enemyY[0] - 6 + 31, Graphics.LEFT | Graphics.TOP);
                        g.drawString("!!!", enemyX[1] + 26 + 11, enemyY[1] - 6 + 26, Graphics.LEFT | Graphics.TOP);
                        g.drawString("!!!", enemyX[2] + 26 + 11, enemyY[2] - 6 + 26, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
            //角色动作
            if (loadCounter < 44) {
                animState = 14;
            } else if (loadCounter < 48) {
                animState = 0;
            } else if (loadCounter < 190) {
                //前进
                animState = 1;
            } else if (loadCounter < 195) {
                //停下
                animState = 0;
            } else if (loadCounter < 205) {
                // From 195 to 204 the map and the player both shift by -20 per frame.
                animState = 0;
                //后退
                shiftPlayerX(-20);
            } else if (loadCounter >= 269) {
                // From 269 to 278 the map and the player both shift by +20 per frame, undoing the
                // earlier retreat.
                if (loadCounter < 279) {
                    //前进
                    shiftPlayerX(20);
                } else if (loadCounter < 284) {
                    animState = 0;
                } else if (loadCounter >= 292) {
                    // From 292 to 301 the map moves -20 per frame but the player only -7.
                    if (loadCounter < 302) {
                        //退后
                        shiftPlayerX(-7);
                        // Last frame of the retreat. PX and playerAnimTick are set once here, before
                        // action 14 runs from 302 to 311.
                        if (loadCounter == 301) {
                            playerY = 6;
                            playerAnimTick = 0;
                        }
                    } else if (loadCounter < 312) {

                        animState = 14;

                    } else if (loadCounter < 315) {
                        //停
                        animState = 0;
                    } else if (loadCounter < 325) {
                        //停
                        animState = 0;
                    } else if (loadCounter < 405) {
                        //停
                        animState = 0;
                    } else if (loadCounter < 413) {
                        //停
                        animState = 0;
                    } else if (loadCounter < 428) {
                        animState = 7;
                    } else if (loadCounter < 438) {
                        //停
                        animState = 0;
                    } else if (loadCounter < 443) {
                        animState = 0;
                    } else if (loadCounter < 453) {
                        animState = 0;
                    } else if (loadCounter < 463) {
                        animState = 0;
                    } else if (loadCounter < 467) {
                        //后退
                        shiftPlayerX(-20);
                    } else if (loadCounter < 472) {
                        //停
                        animState = 0;
                    } else if (loadCounter >= 498) {
                        // playerAnimTick is reset on exactly 498. Every later frame only sets action
                        // 16.
                        if (loadCounter == 498) {
                            playerAnimTick = 0;
                            System.out.println("loadCounter=" + loadCounter);
                        } else {
                            animState = 16;
                        }
                    }

                } else {
                    // Covers counters 284 to 291 only. Counters 205 to 268 match no branch, so
                    // animState keeps the 0 set during 195 to 204.
                    animState = 16;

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
                blinkOn = !blinkOn;
                if (blinkOn) {
                    g.drawString("按*键跳过", SCREEN_W / 2, 1, Graphics.TOP | Graphics.HCENTER);
                }
            }
            if (loadCounter >= 48 && loadCounter < 190) {
                //画字幕
                drawSubtitles(g);
            }
            if (loadCounter >= 472) {
                if (loadCounter < 475) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Slides in 10 pixels per frame: x is -15, -5, 5 at 472, 473, 474, then holds
                    // at 5 in the next branch.
                    g.drawImage(this.playerImages[54], -25 + (loadCounter - 472) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 478) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[54], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    // The text rises 15 pixels per frame: y is 65, 50, 35 at 475 to 477, then
                    // holds at 20. The clip keeps it within the top 65 pixels.
                    g.drawString(dialogLines[12], 35, 65 - (loadCounter - 475) * 15, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 490) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[54], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[12], 35, 20, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 493) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[54], -25 - (loadCounter - 490) * 10 - 10, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[12], 35, 65 + (loadCounter - 490) * 15, Graphics.TOP | Graphics.LEFT);

                }
            }
            if (loadCounter >= 325) {
                if (loadCounter < 328) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Same slide-in as the later portrait: x is -15, -5, 5 at 325 to 327.
                    g.drawImage(this.playerImages[50], -25 + (loadCounter - 325) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 331) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 65 - (loadCounter - 328) * 15, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 343) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 346) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    // The bottom clip spans y 139 to 198, so dialogue there cannot spill into the
                    // map area.
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    // Slides in from the right: x is 156, 146, 136 at 343 to 345, then holds at
                    // SCREEN_W - 40 = 136.
                    g.drawImage(this.enemyImages[32], SCREEN_W - (loadCounter - 343) * 10 - 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 349) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    // Two lines 18 pixels apart. They start at y 137 and move 15 per frame, then
                    // hold at 162 and 180.
                    g.drawString(dialogLines[7], 10, +137 + (loadCounter - 346) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +137 + (loadCounter - 346) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 361) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 364) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[6], 35, 65 + (loadCounter - 361) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 367) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 65 - (loadCounter - 364) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 379) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[7], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 382) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[7], 10, +137 - (loadCounter - 379) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[8], 10, +137 - (loadCounter - 379) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 385) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[10], 10, +137 + (loadCounter - 382) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[11], 10, +137 + (loadCounter - 382) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 397) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawImage(this.playerImages[50], 5, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 20, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[10], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[11], 10, +180, Graphics.TOP | Graphics.LEFT);
                } else if (loadCounter < 400) {
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Exit mirrors the entry. The portrait moves left 10 per frame while the
                    // bottom portrait leaves to the right.
                    g.drawImage(this.playerImages[50], -25 - (loadCounter - 397) * 10 - 10, 20, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    g.drawString(dialogLines[9], 35, 65 + (loadCounter - 397) * 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W + (loadCounter - 397) * 10 + 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[10], 10, +137 - (loadCounter - 397) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[11], 10, +137 - (loadCounter - 397) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                }
            }
            if (loadCounter >= 210) {

                if (loadCounter < 213) {
                    // Same slide-in timing as the other portraits: x is -15, -5, 5 at 210 to 212.
                    g.drawImage(this.enemyImages[31], -25 + (loadCounter - 210) * 10 + 10, 20, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 216) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Two lines 18 pixels apart rise from y 65 in steps of 15 (65, 50, 35), then
                    // hold at 20 from 216.
                    g.drawString(dialogLines[0], +35, 65 - (loadCounter - 213) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 65 - (loadCounter - 213) * 15 + 18, Graphics.TOP | Graphics.LEFT);
                    // Restores the full-screen clip so the next draws are not cut to the top band.
                    g.setClip(0, 0, SCREEN_W, SCREEN_H);
                } else if (loadCounter < 228) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, SCREEN_W, SCREEN_H);
                } else if (loadCounter < 231) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    // Enters from the right: x is 156, 146, 136 at 228 to 230, then holds at
                    // SCREEN_W - 40.
                    g.drawImage(this.enemyImages[32], SCREEN_W - (loadCounter - 228) * 10 - 20, SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 234) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[2], 10, +137 + (loadCounter - 231) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[3], 10, +137 + (loadCounter - 231) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 246) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[0], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[2], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[3], 10, +180, Graphics.TOP | Graphics.LEFT);

                } else if (loadCounter < 249) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    // Both top lines drop out of the clip at 15 per frame while the bottom lines
                    // rise, clearing the boxes before the next lines enter at 249.
                    g.drawString(dialogLines[0], +35, 65 + (loadCounter - 246) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[1], +35, 65 + (loadCounter - 246) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[2], 10, +137 - (loadCounter - 246) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[3], 10, +137 - (loadCounter - 246) * 15 + 18, Graphics.TOP | Graphics.LEFT);


                } else if (loadCounter < 252) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[4], +35, 65 - (loadCounter - 249) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[5], +35, 65 - (loadCounter - 249) * 15 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[4], 10, +137 + (loadCounter - 249) * 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[5], 10, +137 + (loadCounter - 249) * 15 + 18, Graphics.TOP | Graphics.LEFT);


                } else if (loadCounter < 264) {
                    g.drawImage(this.enemyImages[31], 5, 20, Graphics.TOP | Graphics.LEFT);
                    //设置白色
                    g.setColor(255, 255, 255);
                    //限定区域防跳出
                    g.setClip(0, 0, SCREEN_W, 65);
                    g.drawString(dialogLines[4], +35, 20, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[5], +35, 20 + 18, Graphics.TOP | Graphics.LEFT);

                    g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
                    g.drawImage(this.enemyImages[32], SCREEN_W - (40), SCREEN_H - 40, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[4], 10, +162, Graphics.TOP | Graphics.LEFT);
                    g.drawString(dialogLines[5], 10, +180, Graphics.TOP | Graphics.LEFT);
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
  public void drawLoad(Graphics g) {
    // Bar grows from the centre, 4px at loadCounter 0 and 157px at 9 (176/10 = 17 per step).
    if (loadCounter < 10) { 
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(0, 255, 0);
      g.drawString("\u8F7D\u5165\u4E2D", 
         SCREEN_W / 2, 
         SCREEN_H / 2 - 25, Graphics.TOP | Graphics.HCENTER);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g.fillRect(
         SCREEN_W / 2 - (SCREEN_W / 10 * loadCounter + 4) / 2, 
         SCREEN_H / 2 - 2, SCREEN_W / 10 * loadCounter + 4, 4);
    } else if (loadCounter < 15) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g.fillRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } else if (loadCounter < 20) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Shrinks by 35px (176/5) per frame, leaving 36px at loadCounter 19.
      g.fillRect(
         SCREEN_W / 2 - 
         (SCREEN_W - SCREEN_W / 5 * ( loadCounter - 15)) / 2, 
         SCREEN_H / 2 - 2, 
         SCREEN_W - SCREEN_W / 5 * ( loadCounter - 15), 4);
    } else if (loadCounter < 21) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Frames 20 to 22 blink a 4x4 dot in the middle of the bar.
      g.fillRect(SCREEN_W / 2 - 2, 
         SCREEN_H / 2 - 2, 4, 4);
    } else if (loadCounter < 22) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } else if (loadCounter < 23) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g.fillRect(SCREEN_W / 2 - 2, 
         SCREEN_H / 2 - 2, 4, 4);
    } else if (loadCounter < 26) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Regrows by 58px (176/3) per frame: 0, 58 and 116px for loadCounter 23 to 25.
      g.fillRect(SCREEN_W / 2 - 
         SCREEN_W / 3 * ( loadCounter - 23) / 2, 
         SCREEN_H / 2 - 2, 
         SCREEN_W / 3 * ( loadCounter - 23), 4);
    } else if (loadCounter < 27) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g.setColor(255, 255, 255);
      g.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g.fillRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } 
    else if (loadCounter < 30) {
      g.setColor(255, 255, 255);
      g.fillRect(1, 
         SCREEN_H / 2 - 25 * ( loadCounter - 27) / 2, 0, 
         25 * ( loadCounter - 27));
    }
  }

  public void drawMenuLoad(Graphics g) {
    // Creates the enemy only on the first call, so repeated frames do not add more.
    if (!introEnemiesCreated) { 
      CreateEnemy(4, 131, 99, 0, 0, 0);
      introEnemiesCreated = true;
    }
    // The background flashes red for loadCounter 59 to 62.
    if ((loadCounter > 58) && (loadCounter <= 62)) {
      g.setColor(255, 0, 0);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
    } else {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, SCREEN_W, SCREEN_H);
    }
    if ((loadCounter > 60) && (loadCounter <= 69)) {
      // Pushes the enemy 6px per frame during loadCounter 61 to 69.
      enemyX[lastEnemySlot] += 6;
      enemyHealth[lastEnemySlot] = 0;
      enemyAlive[lastEnemySlot] = false;
    } else {
      if (loadCounter == 70) {
        enemyTypeId[lastEnemySlot] = 0;
      }
    }
    if ((loadCounter >= 5) && (loadCounter < 12)) {
      // The step grows 3px per frame, moving the enemy 63px in total over loadCounter 5 to 11.
      enemyX[lastEnemySlot] -= (loadCounter - 5) * 3;
      enemyAnimState[lastEnemySlot] = 1;
    } else {
      if (loadCounter < 19) enemyAnimState[lastEnemySlot] = 2;
      else if (loadCounter >= 19) {
        enemyAnimState[lastEnemySlot] = 0;
      }
    } if ((loadCounter >= 20) && (loadCounter < 42)) {
      // Also sets 0 for loadCounter below 20 and for 42 to 47. From 70 on, the value is left as it was.
      animState = 7;
    } else if (loadCounter < 48) {
      animState = 0;
    } else if (loadCounter < 70) {
      animState = 7;
    }
    if (loadCounter >= 20) {
      updatePlayerWS();
      drawPlayer(g);
    }
    if (loadCounter >= 5) {
      updateEnemyOffset_Enemy4(lastEnemySlot);
      drawEnemy(lastEnemySlot, g);
    }
    // Black bars of 70px top and bottom leave a 64px strip in the middle.
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, SCREEN_W, 70);
    g.fillRect(0, SCREEN_H - 70, SCREEN_W, 70);
    g.setColor(255, 255, 255);
    // Toggles on every call, so the text blinks each frame.
    blinkOn = !blinkOn;
    if (blinkOn) {
      g.drawString("\u8BFB\u53D6\u4E2D...", SCREEN_W / 2, 
        SCREEN_H - 40, Graphics.TOP | Graphics.HCENTER);
    }
  }

  public void drawWorldMap(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, SCREEN_W, SCREEN_H);
    g.drawImage(worldMapImages[0], 0, 
       SCREEN_H / 2 - worldMapImages[0].getHeight() / 2 - 32, Graphics.TOP | Graphics.LEFT);
    // chapterIndex values other than 1 to 3 draw only the base map.
    if (chapterIndex == 1) {
      // The highlight shows for two frames out of every four.
      if (frameCounter % 4 > 1) {
        g.drawImage(worldMapImages[1], 3, 
           SCREEN_H / 2 - worldMapImages[0].getHeight() / 2 - 32 + 
           51, Graphics.TOP | Graphics.LEFT);
      }
      g.setColor(255, 255, 255);
      g.drawString(chapterTitles[0], SCREEN_W / 2, 
         150, Graphics.TOP | Graphics.HCENTER);
      g.drawString(chapterTitles[1], SCREEN_W / 2, 
         170, Graphics.TOP | Graphics.HCENTER);
    } else if (chapterIndex == 2) {
      if (frameCounter % 4 > 1) {
        g.drawImage(worldMapImages[2], 48, 
           SCREEN_H / 2 - worldMapImages[0].getHeight() / 2 - 32 + 
           50, Graphics.TOP | Graphics.LEFT);
      }
      g.setColor(255, 255, 255);
      g.drawString(chapterTitles[2], SCREEN_W / 2, 
         150, Graphics.TOP | Graphics.HCENTER);
      g.drawString(chapterTitles[3], SCREEN_W / 2, 
         170, Graphics.TOP | Graphics.HCENTER);
    } else if (chapterIndex == 3) {
      if (frameCounter % 4 > 1) {
        g.drawImage(worldMapImages[3], 122, 
           SCREEN_H / 2 - worldMapImages[0].getHeight() / 2 - 32 + 
           59, Graphics.TOP | Graphics.LEFT);
      }
      g.setColor(255, 255, 255);
      g.drawString(chapterTitles[4], SCREEN_W / 2, 
         150, Graphics.TOP | Graphics.HCENTER);
      g.drawString(chapterTitles[5], SCREEN_W / 2, 
         170, Graphics.TOP | Graphics.HCENTER);
    }
  }

  public void drawPauseMenu(Graphics g) {
    // Five rows of six 1-based indices into panelImages (nine images), drawn as 16px tiles in a
    // 96px-wide centred grid.
    int[] tileLayout = { 1, 2, 2, 2, 2, 3, 4, 5, 5, 5, 5, 6, 4, 5, 5, 5, 5, 6, 4, 5, 5, 5, 5, 6, 7, 8, 8, 8, 8, 9};
    // Rows fall at y 72, 92 and 112 on a 204px screen.
    int row1Y = SCREEN_H / 2 - 40 + 10, row2Y = row1Y + 20, row3Y = 
      row2Y + 20;
    if (loadCounter >= 2) {
      int labelWidth = menuLabelImage.getWidth();
      for (int i = 0; i < tileLayout.length; i++) {
        g.drawImage(panelImages[(tileLayout[i] - 1)], SCREEN_W / 
           2 - 48 + ((i % 6) << 4), SCREEN_H / 2 - 40 + 
           ((i / 6) << 4) - 15, Graphics.TOP | Graphics.LEFT);
      } g.drawRegion(menuLabelImage, 0, 78, labelWidth, 13, 0, ( 
            SCREEN_W - labelWidth) / 2, row1Y, Graphics.TOP | Graphics.LEFT);
      g.drawRegion(menuLabelImage, 0, 65, labelWidth, 13, 0, ( 
            SCREEN_W - labelWidth) / 2, row2Y, Graphics.TOP | Graphics.LEFT);
      int arrowY;
      // Any value above 1 points at the third row.
      if (pauseCursor == 0) {
        arrowY = row1Y - 2;
      } else if (pauseCursor == 1) {
        arrowY = row2Y - 2;
      } else {
        arrowY = row3Y - 2;
      }
      blinkOn = !blinkOn;
      if ((blinkOn) && (arrowImage != null)) {
        // The arrow sits 4px right of the label, and its mirror sits 18px left of it.
        g.drawImage(arrowImage, ( 
                SCREEN_W - labelWidth) / 2 + labelWidth + 1 + 3, 
           arrowY, Graphics.TOP | Graphics.LEFT);
        drawImageMirrored(g, arrowImage, ( 
                SCREEN_W - labelWidth) / 2 - 14 - 1 - 3, 
           arrowY, Graphics.TOP | Graphics.LEFT);
      }
    }
  }

    public void paint(Graphics graphics) {
        switch (screenId) {// 根据需要绘制的画面id来选择调用哪个方法体
            case 0:
                drawLoad(graphics);
                break;
            case 999:
            case 99:
                drawLevelSelect(graphics);
                break;
            case 2: {
                int i = menuLabelImage.getWidth();
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.setClip(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.drawImage(titleImages[5], 0, 0, Graphics.TOP
                        | Graphics.LEFT);
                // Intro animation keyed by titleAnimFrame. Image 2 drops 15 px per frame from frame 4,
                // lands at y 15 on frame 9, bounces to 9 on frame 10 and settles at 15.
                if (titleAnimFrame >= 4 && titleAnimFrame < 9) {
                    graphics.drawImage(titleImages[2], 8, (titleAnimFrame - 4) * 15
                            - (titleImages[2].getHeight() + 15), Graphics.TOP
                            | Graphics.LEFT);
                } else if (titleAnimFrame == 9) {
                    graphics.drawImage(titleImages[2], 8, 15, Graphics.TOP
                            | Graphics.LEFT);
                } else if (titleAnimFrame == 10) {
                    graphics.drawImage(titleImages[2], 8, 9, Graphics.TOP
                            | Graphics.LEFT);
                } else if (titleAnimFrame >= 11) {
                    graphics.drawImage(titleImages[2], 8, 15, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 3 drops 7 px per frame over frames 7..13, then rests at y 10.
                if (titleAnimFrame >= 7 && titleAnimFrame < 14) {
                    graphics.drawImage(titleImages[3], 56, (titleAnimFrame - 7) * 7
                            - (titleImages[3].getHeight() + 10), Graphics.TOP
                            | Graphics.LEFT);
                } else if (titleAnimFrame >= 14) {
                    graphics.drawImage(titleImages[3], 56, 10, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 4 enters from x 176 at 15 px per frame over frames 14..20 (86 at frame
                // 20), then snaps to 70.
                if (titleAnimFrame >= 14 && titleAnimFrame < 21) {
                    graphics.drawImage(titleImages[4], SCREEN_W - (titleAnimFrame - 14)
                            * 15, 37, Graphics.TOP | Graphics.LEFT);
                } else if (titleAnimFrame >= 21) {
                    graphics.drawImage(titleImages[4], 70, 37, Graphics.TOP
                            | Graphics.LEFT);
                }
                // Image 1 crosses 29 px per frame, from 176 to 2 at frame 6, then parks at -32,
                // just past the -27 that frame 7 would give.
                if (titleAnimFrame < 7) {
                    graphics.drawImage(titleImages[1], SCREEN_W - titleAnimFrame
                            * 29, 76, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.drawImage(titleImages[1], -32, 76, Graphics.TOP
                            | Graphics.LEFT);
                }
                graphics.drawImage(titleImages[0], 0, 174, Graphics.TOP
                        | Graphics.LEFT);
                // The banner and arrows appear only from frame 21, once every image has settled.
                if (titleAnimFrame >= 21) {
                    if (menuLabelImage != null) {
                        // Each menuCursor selects a 13 px strip of menuLabelImage at its own y
                        // offset; the offsets are not in index order. Any other index draws no
                        // banner.
                        switch (menuCursor) {
                            case 0:
                                graphics.drawRegion(menuLabelImage, 0, 0, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 1:
                                graphics.drawRegion(menuLabelImage, 0, 91, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 2:
                                graphics.drawRegion(menuLabelImage, 0, 13, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 3:
                                graphics.drawRegion(menuLabelImage, 0, 26, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 4:
                                graphics.drawRegion(menuLabelImage, 0, 65, i, 13, 0,
                                        (SCREEN_W - i) / 2, SCREEN_H - 27 + 12,
                                        Graphics.TOP | Graphics.LEFT);
                                break;
                            case 5:
                                graphics.drawRegion(menuLabelImage, 0, 78, i, 13, 0,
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
                if (paused) {
                    // 暂停画面
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, SCREEN_H / 2 - 10, SCREEN_W, 20);
                    graphics.setColor(16777215);
                    graphics.drawString("暂停游戏，右软键返回", SCREEN_W / 2,
                            (SCREEN_H / 2 - 8), Graphics.HCENTER
                                    | Graphics.TOP);
                    break;
                }
                // This is equivalent to !stageCleared || endTimer < 20. The scene stays visible
                // during play and during the first 20 result phases.
                if ((!stageCleared) || (stageCleared && endTimer < 20)) {
                    // animState 7 fills the screen red instead of drawing the background.
                    if (this.animState == 7) {
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                    } else {
                        backgroundLayer.paint(graphics);
                    }
                    for (int j = 0; j < 20; j++) {
                        if (groundItemActive[j]) {
                            // Once groundItemUses[j] exceeds weaponUseLimit the slot starts expiring.
                            // groundItemBlinkTimer[j] counts frames up to 20, then the slot is cleared and
                            // parked at -100, off screen. While it counts, the image shows only
                            // when blinkOn is on after the toggle, and each expiring slot flips
                            // the shared flag once per frame.
                            if (groundItemUses[j] > weaponUseLimit) {
                                if (groundItemBlinkTimer[j] >= 20) {
                                    groundItemActive[j] = false;
                                    groundItemUses[j] = 0;
                                    groundItemBlinkTimer[j] = 0;
                                    groundItemX[j] = -100;
                                    groundItemY[j] = -100;
                                    continue;
                                }
                                groundItemBlinkTimer[j]++;
                                blinkOn = !blinkOn;
                                if (!blinkOn) {
                                    continue;
                                }
                            }
                            // groundItemKind is 1-based here: type 1 uses itemImages[0].
                            graphics.drawImage(itemImages[groundItemKind[j] - 1],
                                    groundItemX[j],
                                    groundItemY[j], Graphics.TOP
                                            | Graphics.LEFT);
                        }
                    }
                    // The alert blinks on even frames, at the right edge when heroIndex is 1 and
                    // mirrored at the left otherwise. alertTimer is held at 0 while it shows.
                    if (alertActive && stageIntroTimer <= -10) {
                        if ((frameCounter % 2) == 0) {
                            if (heroIndex == 1) {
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
                    // enemyHeight), and an empty slot (kind 0) gets key 0. enemyTypeId, enemyY and
                    // enemyHeight therefore need at least drawKeys.length - 1 entries.
                    for (int i = 0; i < drawKeys.length - 1; i++) {
                        if (enemyTypeId[i] != 0) {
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
                    // The last key slot belongs to the player: playerY plus 92 when heroIndex is
                    // 1, otherwise plus 69. The loop below recognises the player by this index,
                    // not by the key value.
                    drawKeys[drawKeys.length - 1] = playerY
                            + (heroIndex == 1 ? playerFeetOffset : 69);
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
                    if (stageIntroTimer <= -10) {
                        graphics.drawImage(hudIcons[0], 0, 0, Graphics.TOP
                                | Graphics.LEFT);
                        for (int i = 0; i < playerHealth; i++) {
                            graphics.drawImage(hudIcons[1], 28
                                    + hudIcons[1].getWidth() * i, 9,
                                    0);
                        }
                        // When powerFull is set, the second icon row blinks on even frames.
                        if (powerFull) {
                            if ((frameCounter % 2) == 0) {
                                for (int i = 0; i < currentPowerCount; i++) {
                                    graphics.drawImage(hudIcons[2], 28
                                            + hudIcons[2].getWidth() * i,
                                            18, 0);
                                }
                            }
                        } else {
                            for (int i = 0; i < currentPowerCount; i++) {
                                graphics.drawImage(hudIcons[2], 28
                                        + hudIcons[2].getWidth() * i, 18,
                                        0);
                            }
                        }
                        if (!stageCleared) {
                            // Digit width is a tenth of numberImage, which holds the ten digits
                            // side by side.
                            drawDigits(graphics, numberImage, score, SCREEN_W - 48, 3,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            if (heldWeapon != 0) {
                                System.out.println(2 + heldWeapon);
                                // heldWeapon selects hudIcons[2 + heldWeapon], so heldWeapon 1 uses index
                                // 3.
                                graphics.drawImage(hudIcons[2 + heldWeapon], SCREEN_W - 80,
                                        SCREEN_H - 5 - 16, Graphics.TOP | Graphics.LEFT);
                                // This draws weaponUseLimit - weaponUseCount + 1 icons, e.g. 5 and 3 give 3. A
                                // non-positive count draws none.
                                for (int i = 0; i < weaponUseLimit - weaponUseCount + 1; i++) {
                                    graphics.drawImage(hudIcons[1], SCREEN_W - 80 + 20
                                                    + hudIcons[1].getWidth() * i + 1,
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
                if (stageIntroTimer > -10) {
                    // 章节标题横幅的展开与收起
                    if (stageIntroTimer >= 10) {
                        graphics.setColor(0);
                        graphics.fillRect(SCREEN_W / 2 - (SCREEN_W / 5 * (15 - stageIntroTimer + 1) + 4) / 2,
                                SCREEN_H / 2 - 13, SCREEN_W / 5 * (15 - stageIntroTimer + 1) + 4, 26);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                    } else if (stageIntroTimer < 10 && stageIntroTimer >= -6) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                        graphics.setClip(-1, SCREEN_H / 2 - 13, SCREEN_W + 1, 26);
                    } else if (stageIntroTimer == -7) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 8, SCREEN_W + 2, 16);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 8, SCREEN_W + 2, 16);
                    } else if (stageIntroTimer == -8) {
                        graphics.setColor(0);
                        graphics.fillRect(-1, SCREEN_H / 2 - 3, SCREEN_W + 2, 6);
                        graphics.setColor(255, 255, 255);
                        graphics.drawRect(-1, SCREEN_H / 2 - 3, SCREEN_W + 2, 6);
                    } else if (stageIntroTimer < -8) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawLine(-1, SCREEN_H / 2, SCREEN_W + 2, SCREEN_H / 2);
                    }
                    // The first title slides down 6 px per step for stageIntroTimer 7..5, from y 81 to
                    // 93 at a screen height of 204. It then sits at y 92 while stageIntroTimer is
                    // 4..-2.
                    if (stageIntroTimer < 8 && stageIntroTimer >= 5) {
                        graphics.setColor(255, 255, 255);
                        // "-" binds tighter than "<<", so this is (chapterIndex - 1) * 2. Each
                        // chapter owns two consecutive titles, e.g. chapter 2 uses entries 2 and
                        // 3. chapterIndex must be 1..3 for the six entries.
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 - 20 + (8 - stageIntroTimer + 1) * 6, Graphics.TOP | Graphics.LEFT);
                    }
                    // The second title trails the first by two steps and is drawn 64 px further
                    // right.
                    if (stageIntroTimer < 6 && stageIntroTimer >= 3) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 - 20 + (6 - stageIntroTimer + 1) * 6, Graphics.TOP | Graphics.LEFT);
                    }
                    if (stageIntroTimer < 5 && stageIntroTimer >= -2) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 + 3, Graphics.TOP | Graphics.LEFT);
                    }
                    if (stageIntroTimer < 3 && stageIntroTimer >= -2) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 + 3, Graphics.TOP | Graphics.LEFT);
                    }
                    // For -3..-5 both titles slide down 6 px per step. The clip set at -6 and
                    // above crops them to the bar.
                    if (stageIntroTimer < -2 && stageIntroTimer >= -5) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(chapterTitles[chapterIndex - 1 << 1], SCREEN_W / 2 - 64,
                                SCREEN_H / 2 - 13 + 3 + (-2 - stageIntroTimer + 1) * 6, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(chapterTitles[(chapterIndex - 1 << 1) + 1], SCREEN_W / 2 - 64 + 64,
                                SCREEN_H / 2 - 13 + 3 + (-2 - stageIntroTimer + 1) * 6, Graphics.TOP | Graphics.LEFT);
                    }
                    // While the banner runs, the game-over and result screens below are skipped.
                    break;
                }
                if (stageCleared && !bossKilled) {
                    // 结算画面各阶段的结束帧
                    int scoreDrainEnd = 46 + score / 100;
                    scoreDrainEnd += 5;
                    int healthFillEnd = scoreDrainEnd + (maxHealth - playerHealth);
                    healthFillEnd += 5;
                    int powerFillEnd = healthFillEnd + (maxPower - currentPowerCount);
                    powerFillEnd += 5;
                    int promptPhase = powerFillEnd + 5;
                    if (endTimer < 20) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2,
                                SCREEN_H / 2 - 8, Graphics.HCENTER
                                        | Graphics.TOP);
                    } else if (endTimer < 26) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2,
                                SCREEN_H / 2 - 8, Graphics.HCENTER
                                        | Graphics.TOP);
                        graphics.setColor(0);
                        // Black bars close in 16 px per phase from top and bottom. At phase 25
                        // each one covers 96 px, just short of the centre at 102.
                        graphics.fillRect(0, 0, SCREEN_W, endTimer - 20 + 1 << 4);
                        graphics.fillRect(0, SCREEN_H - (endTimer - 20 + 1 << 4),
                                SCREEN_W, SCREEN_H / 2 + 5);
                    } else if (endTimer < 26 + 3) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.drawLine(0, SCREEN_H / 2, SCREEN_W,
                                SCREEN_H / 2);
                    } else if (endTimer < 26 + 5) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        // The red panel opens from the centre at 40 px per phase. At phase 29 the
                        // clip height is 0, so nothing red shows yet.
                        graphics.setClip(0, SCREEN_H / 2 - (endTimer - 29)
                                        * 40 / 2, SCREEN_W,
                                (endTimer - 29) * 40);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                        //赢 总分
                        graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                        drawDigits(graphics, numberImage, score, 58, 75 + 5,
                                numberImage.getWidth() / 10, numberImage.getHeight());
                        for (int j = 0; j < playerHealth; j++) {
                            graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * j, 75 + 5 + 20, 0);
                        }
                        for (int j = 0; j < currentPowerCount; j++) {
                            graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * j, 75 + 5 + 40, 0);
                        }
                    } else if (endTimer >= 26 + 5 + 5 && endTimer >= 40 + 6) {
                        if (endTimer >= 40 + 6 && endTimer < scoreDrainEnd) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                            int shownScore;
                            // The score display drains by 100 per phase from phase 46 and is
                            // clamped at 0.
                            if ((shownScore = score - 100 * (endTimer - 40 - 6 + 1)) < 0) {
                                shownScore = 0;
                            }
                            drawDigits(graphics, numberImage, shownScore, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < playerHealth; m++) {
                                graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < currentPowerCount; m++) {
                                graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (endTimer < healthFillEnd) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                            int healthIcons;
                            // The first icon row grows by one per phase from playerHealth and is
                            // capped at maxHealth.
                            if ((healthIcons = playerHealth + 1 * (endTimer - scoreDrainEnd)) > maxHealth) {
                                healthIcons = maxHealth;
                            }
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < healthIcons; m++) {
                                graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < currentPowerCount; m++) {
                                graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (endTimer < powerFillEnd) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                            int powerIcons;
                            // The second icon row grows from currentPowerCount and is capped at
                            // maxPower.
                            if ((powerIcons = currentPowerCount + 1 * (endTimer - healthFillEnd)) > maxPower) {
                                powerIcons = maxPower;
                            }
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int m = 0; m < maxHealth; m++) {
                                graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * m, 75 + 5 + 20, 0);
                            }
                            for (int m = 0; m < powerIcons; m++) {
                                graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * m, 75 + 5 + 40, 0);
                            }
                        } else if (endTimer >= promptPhase) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                            graphics.setColor(255, 255, 255);
                            //赢 总分
                            graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                            graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                            drawDigits(graphics, numberImage, 0, 58, 75 + 5,
                                    numberImage.getWidth() / 10, numberImage.getHeight());
                            for (int j = 0; j < maxHealth; j++) {
                                graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * j, 75 + 5 + 20, 0);
                            }
                            for (int j = 0; j < maxPower; j++) {
                                graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * j, 75 + 5 + 40, 0);
                            }
                        }
                    } else {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[1], 20, 75, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(resultLabels[2], 20, 75 + 20, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(resultLabels[3], 20, 75 + 40, Graphics.TOP | Graphics.LEFT);
                        drawDigits(graphics, numberImage, score, 58, 75 + 5,
                                numberImage.getWidth() / 10, numberImage.getHeight());
                        for (int m = 0; m < playerHealth; m++) {
                            graphics.drawImage(hudIcons[1], 58 + hudIcons[1].getWidth() * m, 75 + 5 + 20, 0);
                        }
                        for (int m = 0; m < currentPowerCount; m++) {
                            graphics.drawImage(hudIcons[2], 58 + hudIcons[2].getWidth() * m, 75 + 5 + 40, 0);
                        }
                    }
                    // Phases 31..35 reset the player to (45, -6) facing left. 36..45 use animState
                    // 14, 46 to promptPhase - 1 use 0, and from promptPhase on the value is 13 and the prompt
                    // appears.
                    if (endTimer >= 26 + 5) {
                        if (endTimer < 36) {
                            playerAnimTick = 0;
                            playerX = 45;
                            playerY = -6;
                            facingLeft = true;
                            facingRight = false;
                            heldWeapon = 0;
                        } else if (endTimer < 36 + 10) {
                            this.animState = 14;
                        } else if (endTimer >= 46 && endTimer < promptPhase) {
                            this.animState = 0;
                        } else if (endTimer >= promptPhase) {
                            this.animState = 13;
                            graphics.setColor(255, 255, 255);
                            graphics.drawString("继续", 4, SCREEN_H - 20, Graphics.LEFT | Graphics.TOP);
                        }
                        // From phase 36 the player is drawn clipped to the red panel, y 70..149.
                        if (endTimer >= 26 + 5 + 5) {
                            graphics.setClip(0, 75 - 5, SCREEN_W, 40 * 2);
                            drawPlayer(graphics);
                        }
                    }
                    break;
                }
                if (stageCleared && bossKilled) {
                    if (endTimer < 20) {
                        //恭喜你 赢了
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2, SCREEN_H / 2 - 8, Graphics.HCENTER | Graphics.TOP);
                    } else if (endTimer < 26) {
                        graphics.setColor(255, 255, 255);
                        graphics.drawString(resultLabels[0], SCREEN_W / 2, SCREEN_H / 2 - 8, Graphics.HCENTER
                                | Graphics.TOP);
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, endTimer - 20 + 1 << 4);
                        graphics.fillRect(0, SCREEN_H - (endTimer - 20 + 1 << 4), SCREEN_W, SCREEN_H / 2 + 5);
                    } else if (endTimer < 29) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.drawLine(0, SCREEN_H / 2, SCREEN_W, SCREEN_H / 2);
                    } else if (endTimer < 31) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setClip(0, SCREEN_H / 2 - (endTimer - 29) * 40 / 2, SCREEN_W, (endTimer - 29) * 40);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                    } else if (endTimer >= 31) {
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(0, 75 - 5, SCREEN_W, 40 * 2);
                        graphics.setClip(0, 0, SCREEN_W, SCREEN_H);
                        graphics.setColor(255, 255, 255);
                        // dialogLines must hold at least two entries; the last two are shown.
                        graphics.drawString(dialogLines[dialogLines.length - 2], 30, 20, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString(dialogLines[dialogLines.length - 1], 30, 20 + 20, Graphics.TOP | Graphics.LEFT);
                    }

                    // This is the shorter ending sequence: reset the player during phases 26..28,
                    // use animState 14 until phase 40 and 13 from phase 41, and draw the player
                    // from phase 29, clipped to the red panel.
                    if (endTimer >= 26) {
                        graphics.setClip(0, 75 - 5, SCREEN_W, 40 * 2);
                        if (endTimer < 26 + 3) {
                            playerAnimTick = 0;
                            playerX = 45;
                            playerY = -6;
                            facingLeft = true;
                            facingRight = false;
                            heldWeapon = 0;
                        } else if (endTimer < 26 + 5 + 10) {
                            this.animState = 14;
                        } else if (endTimer >= 26 + 5 + 10) {
                            this.animState = 13;
                        }
                        if (endTimer >= 26 + 3) {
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
                drawPauseMenu(graphics);
                break;


            case 10:
                Graphics g = graphics;
                int idx = menuIndex;
                String[] titles = helpTitles;

                if (idx < 0 || idx >= titles.length) {
                    idx = 0;
                }

                int width = SCREEN_W - 5 - 5;
                int count = titles.length;
                // The selected tab is sized at 16 px per character plus 8. The other tabs share
                // the remaining width, e.g. a 4-character title in a 166 px strip with two tabs
                // gives 72 and 86.
                int sel = (titles[idx].length() << 4) + 8;
                int other = (width - sel - 8) / (titles.length - 1);

                g.setColor(0);
                g.fillRect(0, 0, SCREEN_W, SCREEN_H);

                g.setColor(255, 255, 255);
                for (int i = 0; i < idx; i++) {
                    g.drawRect(5 + other * i, 5, other - 2, 22);
                }

                g.drawRect(5 + idx * other, 5, sel - 2, 24);
                g.drawString(titles[idx], 5 + idx * other + 4, 9, Graphics.TOP | Graphics.LEFT);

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
                        drawWrappedText(g, helpTexts[menuIndex], SCREEN_W / 2, baseY + 2 + 18 + 10, charsPerLine, 20, 17);
                        break;
                }
                g.setClip(0, 0, SCREEN_W, SCREEN_H);
                g.drawString("返回", 152, 187, 0);
                break;

            case 5:
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(16777215);
                graphics.drawString("关于", SCREEN_W / 2, 20, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("发行:示例发行商", SCREEN_W / 2, 20 + fontHeight + 20, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("客服电话:", SCREEN_W / 2, 20 + (fontHeight << 1) + 20, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("4000000000", SCREEN_W / 2, 20 + fontHeight * 3 + 20, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("客服邮箱", SCREEN_W / 2, 20 + (fontHeight << 2) + 20, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("support@publisher.example", SCREEN_W / 2, 20 + fontHeight * 5 + 20, Graphics.TOP | Graphics.HCENTER);
                break;
            case 9:
                graphics.setColor(0);
                graphics.fillRect(0, 0, SCREEN_W, SCREEN_H);
                graphics.setColor(8421504);
                graphics.drawString("恭喜您！ 所有任务完成！", SCREEN_W / 2, SCREEN_H / 2 + 1, Graphics.TOP | Graphics.HCENTER);
                // The grey copy drawn 1 px lower first acts as a shadow behind the white text.
                graphics.setColor(16777215);
                graphics.drawString("恭喜您！ 所有任务完成！", SCREEN_W / 2, SCREEN_H / 2, Graphics.TOP | Graphics.HCENTER);
                break;
            case 6:
                try {
                    // The splash images are loaded once and kept until the splash ends. A load
                    // failure is only printed.
                    if (splashImage1 == null) {
                        splashImage1 = Image.createImage("/ui/net.png");
                    }
                    if (splashImage2 == null) {
                        splashImage2 = Image.createImage("/ui/sp.png");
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
                    graphics.drawImage(splashImage1, (getWidth() - splashImage1.getWidth()) / 2, (getHeight() - splashImage1.getHeight()) / 2, 0);
                } else if (frameCounter < 40) {
                    graphics.setColor(255, 0, 0);
                    graphics.drawImage(splashImage2, (getWidth() - splashImage2.getWidth()) / 2, (getHeight() - splashImage2.getHeight()) / 2, 0);
                } else if (frameCounter < 42) {
                    ChangeMain(0);
                } else {
                    splashImage1 = null;
                    splashImage2 = null;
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
        graphics.drawString(footerText, 0, SCREEN_H - fontHeight, Graphics.TOP | Graphics.LEFT);
    }                         // 游戏是否结束

    // === 方法 ===
    private static void quickSortByKey(int[] keys, int[] values, int low, int high) {
        if (low >= high) {
            return;
        }
        int i = low;
        int j = high;
        int pivot = keys[i];          // 基准
        int pivotValue = values[i];   // 配对

        while (i < j) {
            // 从右找 < pivot 的
            while (i < j && keys[j] >= pivot) {
                j--;
            }
            if (i < j) {
                keys[i] = keys[j];
                values[i] = values[j];
                i++;
            }

            // 从左找 > pivot 的
            while (i < j && keys[i] <= pivot) {
                i++;
            }
            if (i < j) {
                keys[j] = keys[i];
                values[j] = values[i];
                j--;
            }
        }

        keys[i] = pivot;
        values[i] = pivotValue;

        // 递归排左边
        quickSortByKey(keys, values, low, i - 1);
        // 递归排右边
        quickSortByKey(keys, values, i + 1, high);
    }

    /**
     * 处理暂停菜单输入：继续游戏或返回封面
     */
    private void handlePauseMenuInput() {
        // Up and down wrap the cursor between 0 and 1.
        if (upPressed) {
            upPressed = false; // 重置按键事件标志
            pauseCursor --;
            if(pauseCursor < 0 ){
                pauseCursor=1;
            }
        }

        if (downPressed) {
            downPressed = false;
            pauseCursor ++;
            if(pauseCursor >1){
                pauseCursor = 0;
            }
        }

        // menuPressed confirms just like the fire key, and both flags are cleared so one press acts
        // once.
        if (fireKeyPressed || menuPressed) {
            fireKeyPressed = false;
            menuPressed = false;
            switch (pauseCursor) {
                // 继续游戏
                case 0:
                    // Resuming clears paused, which lets screen 8 run its logic again, and frees
                    // only the pause menu images.
                    ChangeMain(8);
                    paused = false;
                    for(int i = 0; i < panelImages.length; i++) {
                        if(panelImages[i] != null) {
                            panelImages[i] = null;
                        }
                    }
                    if(menuLabelImage != null) {
                        menuLabelImage = null;
                    }
                    if(arrowImage != null) {
                        arrowImage = null;
                    }
                    System.gc();
                    return;
                // 返回封面并释放关卡资源
                case 1:
                    ChangeMain(0);
                    fireImages=null;
                    numberImage=null;
                    alertImage = null;
                    hudIcons=null;
                    itemImages=null;
                    playerImages = null;
                    enemyImages = null;
                    bossImages = null;
                    System.gc();
                    try {
                        Thread.sleep(20);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 释放应用资源
     *
     * 释放范围
     * <UL>
     * <LI>释放MIDI播放器
     * </UL>
     */
    public void deallocate() {
        // If musicPlayer is null, getState throws and the exception is swallowed, so calling this
        // again after a release does nothing.
        try {
            if (musicPlayer.getState() == Player.STARTED) {
                musicPlayer.stop();
            }
            musicPlayer.deallocate();
            musicPlayer.close();
            musicPlayer = null;
        } catch (Exception e) {
        }
    }

    /**
     * 线程
     * <p>
     * 定时 刷新游戏画布
     * <UL>
     * <LI>每帧事件检测
     * <LI>按键扫描
     * <LI>重绘
     * </UL>
     */
    public void run() {
        long starttime = 0;
        // The loop polls the clock without sleeping. starttime starts at 0, so the first frame
        // runs at once, and a frameDelayMs of 50 gives at most 20 frames per second. Any exception
        // in a frame is swallowed and the loop continues.
        while (true) {
            if (end) {
                break;
            }
            try {
                if (System.currentTimeMillis() - starttime >= frameDelayMs) {
                    starttime = System.currentTimeMillis();

                    // AutoEvent reads the key flags before ScanKey runs in the same frame.
                    AutoEvent();
                    ScanKey();

                    frameCounter++;

                    if (screenId == 2) {
                        titleAnimFrame++;
                        if (titleAnimFrame > 50) {
                            titleAnimFrame = 30;  // 按帧循环
                        }
                    } else {
                        titleAnimFrame = 0;
                    }

                    // After this check frameCounter stays within 0 to 100.
                    if (frameCounter > 100) {
                    	frameCounter = 0;
                    }

                    repaint();
                    serviceRepaints();

                }
            } catch (Exception ex) {
            }
        }
        // Reached only after end is set; the player is released before the midlet is destroyed.
        deallocate();
        midlet.notifyDestroyed();
    }

    /**
     * 实现CommandListener的接口方法
     * 
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
    }

    /**
     * 每帧按当前界面执行的自动事件：分帧加载资源、菜单输入、关卡逻辑
     */
    public void AutoEvent() {
        switch (screenId) {
        case 0:  // ── 计数 → 跳转主菜单 + 加载 ──
            loadCounter++;
            // The menu opens at 30 frames, about 1.5 s. Images load only while loadCounter is
            // below 10, and a failed load returns and is tried again on the next frame because
            // each slot is checked for null.
            if (loadCounter >= 30) {
                ChangeMain(2);
            }
			if(loadCounter < 10){
                try {
                    if (menuLabelImage == null) {
                        menuLabelImage = Image.createImage("/ui/imgfont.png");
                    }
                    if (arrowImage == null) {
                        arrowImage = Image.createImage("/ui/imgjt.png");
                    }
                    for (int i = 0; i < titleImages.length; i++) {
                        if (titleImages[i] == null) {
                            titleImages[i] = Image.createImage("/ui/f" + i + ".png");
                        }
                    }
                    return;
                } catch (Exception ex) {
                    return;
                }
			} 
			break;
        case 1:  // 动画计数
            introFrames++;
            // The intro lasts 20 frames, about 1 s, before the cover screen.
            if (introFrames >= 20) {
                ChangeMain(0);
                return;
            }
            break;

        case 5:  // ── 文字翻页与滚动 ──
            // Page changes wrap around the aboutPageTitles count and reset scrolling to the top.
            if(leftPressed){
                leftPressed = false;
                baseY = 5;
                if (menuIndex > 0) {
                    menuIndex--;
                } else {
                    menuIndex = aboutPageTitles.length - 1;
                }
            }
            if (rightPressed) {
                rightPressed = false;
                baseY = 5;
                if (menuIndex < aboutPageTitles.length - 1) {
                    menuIndex++;
                } else {
                    menuIndex = 0;
                }
            }

            if (upPressed) {
                upPressed = false;
                System.out.println("up");
                if (baseY < 5) {
                    baseY += 5;
                } 
            }
            if (downPressed) {
                downPressed = false;
                System.out.println("down");
                // The lower bound is -(entries × 20) + 145. With 5 entries it is 45, which is
                // above the starting 5. Down therefore has no effect until aboutPageTexts holds 8 or
                // more entries, where the bound becomes -15.
                if (baseY > -(aboutPageTexts.length * 20) + 140 + 5) {
                    baseY -= 5;
                }
            }
            if (menuPressed) {
                menuPressed = false;
                blinkOn = !blinkOn;
            }
            // 无break，继续执行 case 2
        case 2:  // 主菜单，等待选择
            // 移动光标
            if (titleAnimFrame >= 21) {
                if (leftPressed) {
                    leftPressed = false;
                    menuCursor--;
                    // 跳过第1项(soundOn为false时)和第5项
                    while ((!levelSelectUnlocked && menuCursor == 1) || menuCursor == 5) {
                        menuCursor--;
                    }
                    if (menuCursor < 0)
                        menuCursor = 4;
                } else {
                    if (rightPressed) {
                        rightPressed = false;
                        menuCursor++;
                        // 跳过第1项(soundOn为false时)和第5项
                        while ((!levelSelectUnlocked && menuCursor == 1) || menuCursor == 5) {
                            menuCursor++;
                        }
                        if (menuCursor > 4)
                            menuCursor = 0;
                    }
                }

                if (fireKeyPressed || menuPressed) {
                    fireKeyPressed = false;
                    menuPressed = false;
                    switch (menuCursor) {

                        // 新游戏
                        case 0: {
                            // selectedChapter is set to the first level before MakeNewGame is called.
                            selectedChapter = 1;
                            MakeNewGame();
                            ChangeMain(7);
                            for (int i = 0; i < titleImages.length; i++) {
                                if (titleImages[i] != null) {
                                    titleImages[i] = null;
                                }
                            }
                            if (menuLabelImage != null) {
                                menuLabelImage = null;
                            }
                            if (splashImage1 != null) {
                                splashImage1 = null;
                            }
                            if (splashImage2 != null) {
                                splashImage2 = null;
                            }
                            System.gc();
                            break;
                        }

                        case 1: {
                            ChangeMain(911);
                            for (int i = 0; i < titleImages.length; i++) {
                                if (titleImages[i] != null) {
                                    titleImages[i] = null;
                                }
                            }
                            if (menuLabelImage != null) {
                                menuLabelImage = null;
                            }
                            if (splashImage1 != null) {
                                splashImage1 = null;
                            }
                            if (splashImage2 != null) {
                                splashImage2 = null;
                            }
                            System.gc();

                            break;
                        }
                        case 2: {
                            baseY = 5;
                            menuIndex = 0;
                            ChangeMain(10);
                            break;
                        }
                        case 3: {
                            ChangeMain(5);
                            break;
                        }
                        // 退出游戏
                        case 4: {
                            // The run loop sees end on its next pass, releases the player and
                            // destroys the midlet.
                            end = true;
                            break;
                        }
                        case 5: {
                            // This entry resets the player state and goes straight to the stage
                            // through MakeGame, skipping loading screen 7.
                            playerX = 0;
                            playerY = 0;
                            playerHealth = 0;
                            currentPowerCount = 0;
                            facingRight = false;
                            facingLeft = false;
                            animState = 0;
                            heldWeapon = 0;

                            MakeGame();
                            ChangeMain(8);
                            for (int i = 0; i < titleImages.length; i++) {
                                if (titleImages[i] != null) {
                                    titleImages[i] = null;
                                }
                            }
                            if (arrowImage != null) {
                                arrowImage = null;
                            }
                            if (menuLabelImage != null) {
                                menuLabelImage = null;
                            }
                            if (splashImage1 != null) {
                                splashImage1 = null;
                            }
                            if (splashImage2 != null) {
                                splashImage2 = null;
                            }
                            System.gc();
                            break;
                        }
                        default:
                            break;

                    }
                }
            }

            return;

        case 7:  // ── 关卡加载：分帧加载图片，计数满后进入关卡 ──
            loadCounter++;
            
            // Chapters other than 1 enter the stage after 30 frames, about 1.5 s. Chapter 1 waits
            // for the check below at 510 frames, about 25.5 s. Both paths call MakeGame and place
            // the player at (-40, 40) before switching to screen 8.
            if (loadCounter >= 30 && chapterIndex != 1) {
                loadCounter = 0;
                
                MakeGame();
                playerAnimTick = 0;
                playerX = -40;
                playerY = 40;
                ChangeMain(8);
                return;
            }
            
            // This path neither returns nor resets loadCounter, so the loading code below still
            // runs once in this frame.
            if (loadCounter >= 510) {
                frameCounter = 0;
                MakeGame();
                playerAnimTick = 0;
                playerX = -40;
                playerY = 40;
                ChangeMain(8);
            }
            
            // 仅首次时创建关卡图片数组
            if (!imagesAllocated) {
                enemyImages = null;
                bossImages = null;
                playerImages = null;
                System.gc();
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
                playerImages = new Image[64];
                fireImages = new Image[3];
                itemImages = new Image[5];
                hudIcons = new Image[6];
                imagesAllocated = true;
            }

            try {
                // loadCounter is incremented before this chain, so each value loads one batch: 1
                // loads the fire, number and alert images; 2 the enemy icons and items; 3 the hero
                // frames; 4 the chapter enemy and boss images. Later values load nothing. A batch
                // that throws is only printed and is not attempted again, unlike the retry loops
                // on screens 0 and 520.
                if (loadCounter < 2) {
                    // 火焰动画 fire0, fire1, fire2
                    for (int i = 0; i < fireImages.length; i++) {
                        if (fireImages[i] == null) {
                            fireImages[i] = Image.createImage("/item/fire" + i + ".png");
                        }
                    }
                    if (numberImage == null) {
                        numberImage = Image.createImage("/item/number.png");
                    }
                    if (alertImage == null) {
                        alertImage = Image.createImage("/item/gogogo.png");
                    }
                } else if (loadCounter < 3) {
                    for (int i = 0; i < hudIcons.length; i++) {
                        if (hudIcons[i] == null) {
                            hudIcons[i] = Image.createImage("/item/icon_" + i + ".png");
                        }
                    }
                    // 道具图片，同时记录宽高
                    for (int i = 0; i < itemImages.length; i++) { 
                        if(itemImages[i] == null){
                            itemImages[i] = Image.createImage("/item/it_" + i + ".png");
                            // Width and height are stored only when the image is newly created.
                            // Indexes match itemImages, so both arrays need at least 5 entries.
                            itemWidths[i] = itemImages[i].getWidth();
                            itemHeights[i] = itemImages[i].getHeight();
                        }
                    }
                } else if (loadCounter < 4) {
                    if(imagesAllocated){
                        // 主角动画帧
                        for (int i = 0; i < playerImages.length - 3; i++) {
                            if (playerImages[i] == null) {
                                playerImages[i] = Image.createImage("/pro/zj_" + (i + 1) + ".png");
                            }
                        }
                        // 尾部3张特效图
                        if (playerImages[playerImages.length - 3] == null) {
                            playerImages[playerImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                        }
                        if (playerImages[playerImages.length - 2] == null) {
                            playerImages[playerImages.length - 2] = Image.createImage("/item/ef_0.png");
                        }
                        if (playerImages[playerImages.length - 1] == null) {
                            playerImages[playerImages.length - 1] = Image.createImage("/item/ef_1.png");
                        }
                    }
                } else if (loadCounter < 5) {
                    // 根据chapterIndex加载对应的敌机/boss图片
                    if (chapterIndex == 1) {
                        // Arrays are sized only while enemyImagesAllocated is false. Chapter 1 has 36
                        // enemy slots, drb1 to drb33 plus three effect images, and 13 boss slots,
                        // bs1 to bs10 plus three.
                        if (!enemyImagesAllocated) {
                            enemyImages = new Image[36];
                            bossImages = new Image[13]; 
                            enemyImagesAllocated = true;
                        }
                        if (enemyImagesAllocated) {
                            for (int i = 0; i < enemyImages.length - 3; i++) {
                                if (enemyImages[i] == null) {
                                    enemyImages[i] = Image.createImage("/enemy3/drb" + (i+1) + ".png");
                                }
                            }
                            if (enemyImages[enemyImages.length - 3] == null) {
                                enemyImages[enemyImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                            }
                            if (enemyImages[enemyImages.length - 2] == null) {
                                enemyImages[enemyImages.length - 2] = Image.createImage("/item/ef_0.png");
                            }
                            if (enemyImages[enemyImages.length - 1] == null) {
                                enemyImages[enemyImages.length - 1] = Image.createImage("/item/ef_1.png");
                            }
                        }
                        for (int i = 0; i < bossImages.length - 3; i++) {
                            if (bossImages[i] == null) {
                                bossImages[i] = Image.createImage("/boss3/bs" + (i + 1) + ".png");
                            }
                        }
                        if (bossImages[bossImages.length - 3] == null) {
                            bossImages[bossImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                        }
                        if (bossImages[bossImages.length - 2] == null) {
                            bossImages[bossImages.length - 2] = Image.createImage("/item/ef_0.png");
                        }
                        if (bossImages[bossImages.length - 1] == null) {
                            bossImages[bossImages.length - 1] = Image.createImage("/item/ef_1.png");
                        }
                    } else if (chapterIndex == 3) {
                        // Chapter 3 has 34 enemy slots, drb1 to drb31 plus three effects, and 17
                        // boss slots, bossa1 to bossa14 plus three.
                        if (!enemyImagesAllocated) {
                            enemyImages = new Image[34];
                            bossImages = new Image[17];
                            enemyImagesAllocated = true;
                        }
                        if (enemyImagesAllocated) {
                            for (int i = 0; i < enemyImages.length - 3; i++) {
                                if (enemyImages[i] == null) {
                                    enemyImages[i] = Image.createImage("/enemy3/drb" + (i+1) + ".png");
                                }
                            }
                            if (enemyImages[enemyImages.length - 3] == null) {
                                enemyImages[enemyImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                            }
                            if (enemyImages[enemyImages.length - 2] == null) {
                                enemyImages[enemyImages.length - 2] = Image.createImage("/item/ef_0.png");
                            }
                            if (enemyImages[enemyImages.length - 1] == null) {
                                enemyImages[enemyImages.length - 1] = Image.createImage("/item/ef_1.png");
                            }
                            for (int i = 0; i < bossImages.length - 3; i++) {
                                if (bossImages[i] == null) {
                                    bossImages[i] = Image.createImage("/boss2/bossa" + (i + 1) + ".png");
                                }
                            }
                            if (bossImages[bossImages.length - 3] == null) {
                                bossImages[bossImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                            }
                            if (bossImages[bossImages.length - 2] == null) {
                                bossImages[bossImages.length - 2] = Image.createImage("/item/ef_0.png");
                            }
                            if (bossImages[bossImages.length - 1] == null) {
                                bossImages[bossImages.length - 1] = Image.createImage("/item/ef_1.png");
                            }
                        }
                    } else if (chapterIndex == 2) {
                        // Chapter 2 creates only enemyImages: 12 slots, dra1 to dra10 plus ef_0
                        // and ef_1. bossImages is neither created nor filled here.
                        if (!enemyImagesAllocated) {
                            enemyImages = new Image[12];
                            enemyImagesAllocated = true;
                        }
                        if (enemyImagesAllocated) {
                            for (int i = 0; i < enemyImages.length - 2; i++) {
                                if (enemyImages[i] == null) {
                                    enemyImages[i] = Image.createImage("/enemy2/dra"+ (i+1) +".png");
                                }
                            }
                            if (enemyImages[enemyImages.length - 2] == null) {
                                enemyImages[enemyImages.length - 2] = Image.createImage("/item/ef_0.png");
                            }
                            if (enemyImages[enemyImages.length - 1] == null) {
                                enemyImages[enemyImages.length - 1] = Image.createImage("/item/ef_1.png");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;

        case 8:  // ── 关卡进行中 ──
            // While paused is true, all stage logic is frozen on screen 8.
            if (!paused) {
                // alertTimer drops by 1 every 11 frames, since alertTickCounter must exceed 10 before it
                // resets.
                if (alertTimer > 0) {
                	alertTickCounter++;
                    if (alertTickCounter > 10) {
                    	alertTimer--;
                    	alertTickCounter = 0;
                    }
                }

                // 体力耗尽：延时后扣残机复活，无残机则游戏结束
                if (playerHealth <= 0 && ++deathTimer > 10) {
                    deathTimer = 0;
                    if (playerLives > 1) {
                        playerLives--;
                        playerVelX = 0;
                        playerVelY = 0;
                        // Respawn restores maxHealth (20 unless changed) and grants 10 frames of
                        // invulnerability, counted down below.
                        invulnFrames = 10;
                        playerHealth = this.maxHealth;
                    } else {
                        gameOver = true;
                    }
                }

                if (invulnFrames > 0) {
                	invulnFrames--;
                }
                // stageIntroTimer moves down by one each frame and stops at -10.
                if (stageIntroTimer > -10) {
                    stageIntroTimer--;
                }
                if (flashTimer > 0) {
                    flashTimer--;
                }

                checkPlayerHits();
                // After the boss is killed, the player keeps moving only for the first 20 frames
                // counted by endTimer.
                if (!stageCleared || stageCleared && endTimer < 20) {
                    updateEnemies();
                }
                updatePlayerWS();

                if (bossKilled) {
                    musicPlaying = false;
                    // A finished run returns to the cover after 61 frames, about 3 s, and drops
                    // every level image array.
                    if (++endTimer > 60) {
                        ChangeMain(0);
                        fireImages = null;
                        numberImage = null;
                        alertImage = null;
                        hudIcons = null;
                        itemImages = null;
                        playerImages = null;
                        enemyImages = null;
                        bossImages = null;
                        return;
                    }
                    break;
                }

                if (!gameOver) {
                    // 过关：计数满后进入下一关
                    if (stageCleared && ++endTimer >= 300) {
                        System.gc();
                        if (bossKilled) {
                            musicPlaying = false;
                            ChangeMain(9);
                            return;
                        }
                        if (paused) {
                            paused = false;
                        }
                        musicPlaying = false;
                        StageClear();
                        MakeGame();
                        ChangeMain(7);
                        return;
                    }
                    break;
                }

                // endTimer is shared with the stage clear count. On game over the cover comes back
                // after 21 frames, while gameOverTimer below keeps counting in the same frame.
                if (++endTimer > 20) {
                    ChangeMain(0);
                    fireImages = null;
                    numberImage = null;
                    alertImage = null;
                    hudIcons = null;
                    itemImages = null;
                    playerImages = null;
                    enemyImages = null;
                    bossImages = null;
                }
                if (++gameOverTimer >= 50) {
                    musicPlaying = false;
                }
            }
            break;

        case 10:  // ── 帮助：翻页与滚动 ──
            if (leftPressed) {
                baseY = 5;
                leftPressed = false;
                if (menuIndex > 0) {
                    menuIndex--;
                } else {
                    menuIndex = helpTitles.length - 1;
                }
            }
            if (rightPressed) {
                baseY = 5;
                rightPressed = false;
                if (menuIndex < helpTitles.length - 1) {
                    menuIndex++;
                } else {
                    menuIndex = 0;
                }
            }
            if (upPressed) {
                upPressed = false;
                if (baseY < 5) {
                    baseY += 5;
                }
            }
            if (downPressed) {
                downPressed = false;
                // baseY stays between -130 and 5 in steps of 5, giving 28 positions. helpTitles
                // must be non-null and non-empty, because its length drives page wrapping.
                if (baseY > -130) {
                    baseY -= 5;
                }
            }
            return;

        case 100:  // ── 角色选择 ──
            try {
                // The head images are created on the first frame and reused. A failure is printed
                // and retried on the next frame.
                if (headImageWs == null) {
                    headImageWs = Image.createImage("/head_ws.png");
                }
                if (headImageXx == null) {
                    headImageXx = Image.createImage("/head_xx.png");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // heroIndex toggles between 1 and 2; any other value becomes 1.
            if (leftPressed || rightPressed) {
                leftPressed = false;
                rightPressed = false;
                if (heroIndex == 1) {
                    heroIndex = 2;
                } else {
                    heroIndex = 1;
                }
            }
            if (menuPressed || fireKeyPressed) {
                menuPressed = false;
                fireKeyPressed = false;
                if (headImageWs != null) {
                    headImageWs = null;
                }
                if (headImageXx != null) {
                    headImageXx = null;
                }
                if (arrowImage != null) {
                    arrowImage = null;
                }
                System.gc();
                MakeNewGame();
                ChangeMain(7);
            }
            if (backPressed) {
                backPressed = false;
                if (headImageWs != null) {
                    headImageWs = null;
                }
                if (headImageXx != null) {
                    headImageXx = null;
                }
                if (arrowImage != null) {
                    arrowImage = null;
                }
                ChangeMain(0);
            }
            return;

        case 101:
            return;
        case 121:
            return;

        case 520:  // ── 暂停菜单 ──
            loadCounter++;
            // Images load during the first two frames, and menu input is handled from the third
            // frame on. A failed load returns and is retried while loadCounter is below 3.
            if (loadCounter < 3) {
                try {
                    for (int i = 0; i < panelImages.length; i++) {
                        if (panelImages[i] == null) {
                            panelImages[i] = Image.createImage("/ui/ge" + (i + 1) + ".png");
                        }
                    }
                    if (menuLabelImage == null) {
                        menuLabelImage = Image.createImage("/ui/imgfont.png");
                    }
                    if (arrowImage == null) {
                        arrowImage = Image.createImage("/ui/imgjt.png");
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            handlePauseMenuInput();
            return;

        case 715:
            loadCounter++;
            // The wm images load during the first four frames, and at 20 frames the screen
            // switches to 121.
            if (loadCounter >= 20) {
                ChangeMain(121);
            }
            if (loadCounter < 5) {
                try {
                    for (int i = 0; i < worldMapImages.length; i++) {
                        if (worldMapImages[i] == null) {
                            worldMapImages[i] = Image.createImage("/item/wm" + i + ".png");
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            break;

        case 911:
            loadCounter++;
            // Same pattern as screen 715, plus the arrow image, before switching to level select
            // 999.
            if (loadCounter >= 20) {
                ChangeMain(999);
            }
            if (loadCounter < 5) {
                try {
                    if (arrowImage == null) {
                        arrowImage = Image.createImage("/ui/imgjt.png");
                    }
                    for (int i = 0; i < worldMapImages.length; i++) {
                        if (worldMapImages[i] == null) {
                            worldMapImages[i] = Image.createImage("/item/wm" + i + ".png");
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            break;

        case 999: {  // ── 选关 ──
            // saveData must be loaded, and saveData[0] holds the number of selectable levels;
            // selectedChapter wraps between 1 and that count. With a count of 0 or less, moving right
            // always yields 1 and moving left from 1 yields that count.
            byte levelCount = saveData[0];
            if (leftPressed) {
                leftPressed = false;
                if (selectedChapter > 1) {
                    selectedChapter--;
                } else {
                    selectedChapter = levelCount;
                }
            } else if (rightPressed) {
                rightPressed = false;
                if (selectedChapter < levelCount) {
                    selectedChapter++;
                } else {
                    selectedChapter = 1;
                }
            }
            // Confirming starts loading the selected level and drops the level select images.
            if (fireKeyPressed || menuPressed) {
                fireKeyPressed = false;
                menuPressed = false;
                MakeNewGame();
                ChangeMain(7);
                worldMapImages = null;
                if (arrowImage != null) {
                    arrowImage = null;
                }
                System.gc();
            }
            if (backPressed) {
                worldMapImages = null;
                backPressed = false;
                ChangeMain(0);
            }
            return;
        }

        default:
            return;
        }
    }
	
	public void EncountEnemy()
	{
		int[] encounterTable;
		switch (chapterIndex)
		{
			case 1:
				encounterTable = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0 }; // 챕터 1 패턴
				break;
			case 2:
				encounterTable = new int[] { 0, 11, 12, 13, 14, 15, 16, 17, 18, 0 }; // 챕터 2 패턴
				break;
			case 3:
				encounterTable = new int[] { 0, 21, 22, 23, 24, 25, 26, 27, 28, 0 }; // 챕터 3 패턴
				break;
			default:
				encounterTable = null;
				break;
		}
		
		// The scroll index is -getX() / SCREEN_W, so each full screen scrolled picks the next
		// table entry. For example, getX() = -400 gives 400 / 176 = 2, which spawns pattern
		// encounterTable[2]. Entries of 0 match no pattern case and spawn nothing.
		CreateEnemyPat(encounterTable[-backgroundLayer.getX() / SCREEN_W]);
	}

	public void StageClear()
	{
		selectedChapter++;
		chapterIndex++;
		playerHealth = maxHealth;
		currentPowerCount = maxPower;
		
		loadSave();
		
		// saveData[0] holds the highest chapter reached. It is raised by one only when the new
		// chapter passes it, then written to record 1 of the "monlevel" store.
		if (chapterIndex > saveData[0]) {
			saveData[0]++;
			try {
			recordStore = RecordStore.openRecordStore("monlevel", true);
			recordStore.setRecord(1, saveData, 0, saveData.length);
			recordStore.closeRecordStore();
			} catch (Exception e) {
				try { recordStore.closeRecordStore(); } catch (Exception e2) { }
				return;
			}
		}
	}

	public void EnemyEscape(int escapedEnemyIndex)
	{
		enemyTypeId[escapedEnemyIndex] = 0;
		escapedCount++;
	}

	public void PlusScore(int points)
	{
		// The score is capped at 99,999,999, eight digits, and the high score follows it upward.
		if ((score += points) > 99999999)
			score = 99999999;
		if (highScore < score)
			highScore = score;
	}

	public void hurtPlayer(int cause)
	{
		attackerIndex = cause;
		// The death pose depends on frame parity: even frames use animState 11 and odd frames use
		// 3.
		if (frameCounter % 2 == 0)
			animState = 11;
		else
			animState = 3;
		addHealth(-1);
	}

	public void CreateMyShot(int x, int y, int effectType, int rewardAmount, int vx)
	{
		// The effect pool has 30 slots. The first inactive one is reused, and when all are active
		// the shot is not created.
		for (int i = 0; i < 30; i++)
		{
			if (!shotActive[i])
			{
				// x goes to shotX and y to shotY, and frame and timer restart at 0.
				shotActive[i] = true;
				shotX[i] = x;
				shotAmount[i] = rewardAmount;
				shotVx[i] = vx;
				shotY[i] = y;
				shotKind[i] = effectType;
				shotFrame[i] = 0;
				shotTimer[i] = 0;
				return;
			}
		}
	}

	public void CreateMyShot2(int x, int y, int effectType, int rewardAmount, int vx, int extraX, int extraY)
	{
		for (int i = 0; i < 30; i++)
		{
			if (!shotActive[i])
			{
				shotActive[i] = true;
				shotX[i] = x;
				shotAmount[i] = rewardAmount;
				shotVx[i] = vx;
				shotY[i] = y;
				shotKind[i] = effectType;
				return;
			}
		}
	}

	public void CreateEShot(int x, int vel, int direction, int power, int owner)
	{
		// The bullet pool has 30 slots, with bulletActive marking the used ones. When all are taken
		// the call does nothing.
		for (int i = 0; i < 30; i++)
		{
			if (!bulletActive[i])
			{
				bulletActive[i] = true;
				bulletX[i] = x;
				// The second argument is stored in bulletVel and the third in bulletDirection.
				bulletVel[i] = vel;
				bulletDirection[i] = direction;
				bulletDamage[i] = power;
				bulletOwner[i] = owner;
				bulletKind[i] = 0;
				return;
			}
		}
	}

	public void CreateEnemyPat(int patternId)
	{
		// Pattern ids without a case here, or with an empty case, spawn nothing.
		switch (patternId)
		{
			case 1: // 상상 게코 3마리

				// Enemies with negative x start off the left edge with isMirror 1. Those beyond
				// SCREEN_W start off the right edge with isMirror 0.
				CreateEnemy(3, -150, SCREEN_H / 2 + 10, 3, 0, 1);

				CreateEnemy(3, -40, SCREEN_H / 2 + 45, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2, 5, 0, 0);
				break;

			case 2:

				CreateEnemy(3, SCREEN_W + 100, SCREEN_H / 2 + 60, 3, 0, 0);

				CreateEnemy(3, -100, SCREEN_H / 2 + 25, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 70, 120, 5, 0, 0);

				CreateEnemy(3, -50, SCREEN_H / 2 + 30, 3, 0, 1);

				CreateEnemy(3, -40, SCREEN_H / 2 + 10, 4, 0, 1);
				break;

			case 3:

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 60, 3, 0, 0);

				CreateEnemy(3, -150, SCREEN_H / 2 + 50, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 40, 5, 0, 0);
				break;
			case 4: // 대열 1
				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 80, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2 + 60, 4, 0, 0);

				CreateEnemy(3, -50, SCREEN_H / 2 + 35, 5, 0, 1);

				CreateEnemy(3, SCREEN_W + 70, 120, 4, 0, 0);

				CreateEnemy(3, -100, SCREEN_H / 2 + 30, 5, 0, 1);
				break;
			case 5: // 대열 2

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 80, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2 + 60, 4, 0, 0);

				CreateEnemy(3, -50, SCREEN_H / 2 + 35, 5, 0, 1);

				CreateEnemy(3, SCREEN_W + 100, 120, 4, 0, 0);
				break;
			case 6: // 대열 3

				CreateEnemy(3, SCREEN_W + 70, SCREEN_H / 2 + 60, 3, 0, 0);

				CreateEnemy(3, -60, SCREEN_H / 2 + 25, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 30, 120, 5, 0, 0);

				CreateEnemy(3, -40, SCREEN_H / 2 + 30, 3, 0, 1);

				CreateEnemy(3, -40, SCREEN_H / 2 + 10, 4, 0, 1);
				break;
			case 7:
				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 50, 3, 0, 0);
				

				CreateEnemy(3, -150, SCREEN_H / 2 + 60, 4, 0, 1);

				CreateEnemy(3, -140, SCREEN_H / 2 + 45, 5, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 , 3, 0, 0);

				CreateEnemy(3, -30, SCREEN_H / 2 + 25, 4, 0, 1);
				break;
			case 8:
				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 50, 3, 0, 0);
				

				CreateEnemy(3, -75, SCREEN_H / 2 + 60, 4, 0, 1);

				CreateEnemy(3, -70, SCREEN_H / 2 + 45, 5, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 , 3, 0, 0);

				CreateEnemy(5, -30, SCREEN_H / 2 + 25, 4, 0, 1);
				break;
			case 10:
		
				break;

			case 11: // 소쿠

				CreateEnemy(2, SCREEN_W + 60, SCREEN_H / 2 + 49, 3, 0, 0);

				CreateEnemy(2, SCREEN_W + 190, SCREEN_H / 2, 0, 0, 0);

				CreateEnemy(2, SCREEN_W + 230, SCREEN_H / 2 + 25, 0, 0, 0);
				break;

			case 12:

				CreateEnemy(2, SCREEN_W + 15, 120, 1, 0, 0);

				CreateEnemy(2, -60, SCREEN_H / 2 + 30, 0, 0, 1);

				CreateEnemy(2, -30, SCREEN_H / 2 + 70, 0, 0, 1);
				break;

			case 13:

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2 + 58, 0, 0, 0);

				CreateEnemy(2, -60, SCREEN_H / 2 + 49, 1, 0, 1);

				CreateEnemy(2, SCREEN_W + 50, SCREEN_H / 2, 0, 0, 0);

				CreateEnemy(2, -30, SCREEN_H / 2 + 25, 0, 0, 1);
				break;

			case 14:

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2 + 60, 2, 0, 0);

				CreateEnemy(2, -30, SCREEN_H / 2 + 50, 0, 0, 1);

				CreateEnemy(2, -150, SCREEN_H / 2 + 10, 0, 0, 1);

				CreateEnemy(2, -140, SCREEN_H / 2 + 45, 0, 0, 1);
				break;

			case 15:

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2 + 55, 1, 0, 0);

				CreateEnemy(2, -100, SCREEN_H / 2 + 20, 0, 0, 1);

				CreateEnemy(2, -40, SCREEN_H / 2 + 45, 0, 0, 1);
				break;

			case 16: // 소쿠

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2, 2, 0, 0);

				CreateEnemy(2, -30, SCREEN_H / 2 + 25, 0, 0, 1);

				CreateEnemy(2, -150, SCREEN_H / 2 + 10, 0, 0, 1);
				break;

			case 17:

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2 + 70, 1, 0, 0);

				CreateEnemy(2, -30, SCREEN_H / 2 + 25, 0, 0, 1);

				CreateEnemy(2, SCREEN_W + 155, SCREEN_H / 2 + 50, 4, 0, 0);

				CreateEnemy(2, -190, SCREEN_H / 2 + 40, 0, 0, 1);
				break;

			case 18:

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2 + 60, 2, 0, 0);

				CreateEnemy(2, -150, SCREEN_H / 2 + 20, 1, 0, 1);

				CreateEnemy(2, SCREEN_W + 20, SCREEN_H / 2, 0, 0, 0);

				CreateEnemy(2, -30, SCREEN_H / 2 + 25, 0, 0, 1);
				break;

			case 19:
		
				break;

			case 20:

				break;

			case 21:

				CreateEnemy(3, SCREEN_W + 75, SCREEN_H / 2 - 25, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2, 4, 0, 0);

				CreateEnemy(3, SCREEN_W + 25, SCREEN_H / 2 + 25, 5, 0, 0);
				break;

			case 22:

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2 - 25, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 15, SCREEN_H / 2, 4, 0, 0);

				CreateEnemy(3, SCREEN_W + 25, SCREEN_H / 2 + 25, 5, 0, 0);
				break;

			case 23:

				CreateEnemy(3, SCREEN_W + 75, SCREEN_H / 2 + 15, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2 + 10, 4, 0, 0);

				CreateEnemy(3, SCREEN_W + 25, SCREEN_H - 25, 5, 0, 0);
				break;

			case 24:

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2, 3, 0, 0);

				CreateEnemy(3, -150, SCREEN_H / 2 + 20, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 - 10, 5, 0, 0);
				break;

			case 25:

				CreateEnemy(3, SCREEN_W + 75, SCREEN_H / 2 + 25, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2, 4, 0, 0);

				CreateEnemy(3, SCREEN_W + 25, SCREEN_H / 2 - 25, 5, 0, 0);
				break;

			case 27:

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 + 20, 3, 0, 0);

				CreateEnemy(3, -150, SCREEN_H / 2, 4, 0, 1);

				CreateEnemy(3, SCREEN_W + 20, SCREEN_H / 2 - 20, 5, 0, 0);
				break;

			case 28:

				CreateEnemy(3, SCREEN_W + 75, SCREEN_H / 2 + 20, 3, 0, 0);

				CreateEnemy(3, SCREEN_W + 50, SCREEN_H / 2, 4, 0, 0);

				CreateEnemy(4, SCREEN_W + 25, SCREEN_H - 25, 5, 0, 0);
		}
	}

	public void CreateEnemy(int enemyType, int x, int y, int variant, int state, int isMirror)
	{
		int[] enemyWidths = { 0, 0, 72, 93, 51, 101, 24, 131, 122, 88, 200, 22, 100, 65, 103 };
		// This table has one more entry than enemyWidths, and its ninth value depends on
		// heroIndex. Any enemyType used must index inside every one of these tables.
		int[] enemyHeights = { 0, 0, 44, 71, 51, 81, 72, 58, 66, heroIndex == 1 ? 68 : 65, 52, 95, 27, 62, 42, 58 };
		int[] enemyScores = { 0, 100, 200, 300, 300, 400, 400, 400, 500, 500, 1000, 1000, 1000 * 10, 1000 * 10, 1000 * 10 };

		int[] coinAmounts = { 0, 10, 10, 10, 60, 40, 200, 40, 40, 200, 15, 15, 300, 300, 300 };

		// Only the first free slot among the 20 is used, found where enemyTypeId is 0. The break
		// after filling it stops further slots from being taken.
		for (int i = 0; i < 20; i++)
		{
			if (enemyTypeId[i] == 0)
			{
				lastEnemySlot = i;
				enemyEffectShown[i] = false;
				// -100 marks hit box, offsets and effect values as not yet set. The per-type
				// update routine fills them on its first tick.
				enemyBodyDx[i] = enemyBodyMirrorDx[i] = enemyBodyDy[i] = enemyWeaponDx[i] = enemyWeaponMirrorDx[i] = enemyWeaponDy[i] = enemyEffectDx[i] = enemyEffectMirrorDx[i] = enemyEffectDy[i] = -100;
				enemyBodyFrame[i] = enemyWeaponFrame[i] = enemyEffectFrame[i] = 0;
				enemyTypeId[i] = enemyType;
				enemyAlive[i] = true;
				enemyDeathTimer[i] = 0;
				enemyWidth[i] = enemyWidths[enemyType];
				enemyHeight[i] = enemyHeights[enemyType];
				enemyDirection[i] = 0;
				enemyAiTimer[i] = 0;
				enemyAiPhase[i] = 0;
				enemyPoints[i] = enemyScores[enemyType];
				enemyX[i] = x;
				enemyY[i] = y;
				// enemyHealth and enemyMaxHealth both start from the same coin amount for the type.
				enemyHealth[i] = coinAmounts[enemyType];
				enemyMaxHealth[i] = coinAmounts[enemyType];

				if (enemyType == 2) // 소쿠
				{
					enemyWeaponKind[i] = 0;
					groundItemKind[i] = variant;
				}
				else if (enemyType == 3) // 상상 게코
				{
					// Variants 3, 4 and 5 are stored here as 1, 2 and 3.
					enemyWeaponKind[i] = (byte) (variant - 2);
					int randomValue = 0;
					try
					{
						// Math.abs(Integer.MIN_VALUE) stays negative, so randomValue can be
						// negative and then falls into the <= 3 branch. Any exception leaves
						// randomValue at 0, which also gives effect 1.
						randomValue = Math.abs(random.nextInt()) % 10;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Roll 0-3 (4 in 10) gives effect 1, roll 4 gives effect 2, roll 5 uses the
					// variant, and rolls 6-9 give effect 0.
					if (randomValue <= 3)
						groundItemKind[i] = 1;
					else if (randomValue == 4)
						groundItemKind[i] = 2;
					else if (randomValue == 5)
						groundItemKind[i] = variant;
					else
						groundItemKind[i] = 0;
				}
				else if (enemyType == 4) // 화성 게코
				{
					enemyWeaponKind[i] = 0;
					groundItemKind[i] = 5;
				}
				else if (enemyType == 5) // 정체 불명
				{
					enemyWeaponKind[i] = 0;
					groundItemKind[i] = 0;
				}
				
				enemyAnimState[i] = state;
				enemyFacing[i] = isMirror;
				enemyShotTimer[i] = 0;
				// Types 1-7 fall through to one shared direction rule. A spawn at x >= SCREEN_W /
				// 2 (88) gets direction 0, and one at x <= 0 gets direction 1. Spawns between 1
				// and 87 keep the 0 set above.
				switch (enemyType)
				{
					case 1: // 물개
				
					case 2: // 소쿠
					
					case 3: // 상상 게코
				
					case 4: // 화성 게코
					
					case 5: // 정체 불명
					
					case 6: // 일개미
					
					case 7: // 하늘
						if (enemyX[i] >= SCREEN_W / 2)
						{
							enemyDirection[i] = 0;
							enemyAiPhase[i] = 0;
						}
						else if (enemyX[i] <= 0)
						{
							enemyDirection[i] = 1;
							enemyAiPhase[i] = 0;
						}
						break;
						
					default:
						break;
				}
				break;
			}
		}
		// enemyCount goes up on every call except when screenId is 0 or 7.
		if (screenId != 0 && screenId != 7)
			enemyCount++;
	}

	public void updateEnemyOffset_Enemy5(int index)
	{

		if (enemyAlive[index])
		{
			// enemyAnimStep counts ticks inside the current state. Each state picks its frame, hit box
			// and effect from that count, then resets the count to 0 when it returns to state 0 or
			// loops.
			switch (enemyAnimState[index])
			{
				case 0:
					enemyEffectShown[index] = false;
					enemyAnimStep[index] = 0;
					enemyBodyFrame[index] = 4;
					enemyBodyDx[index] = 45;
					enemyBodyMirrorDx[index] = 21;

					enemyBodyDy[index] = 28;
					return;

				case 1:
					enemyEffectShown[index] = false;
					// Ticks 1-3 show frames 1, 2 and 3. Tick 4 shows frame 2 and resets the
					// counter, so this state loops until something else changes enemyAnimState.
					enemyAnimStep[index]++;
					if (enemyAnimStep[index] < 2)
					{
						enemyBodyFrame[index] = 1;
						enemyBodyDx[index] = 41;
						enemyBodyMirrorDx[index] = 27;
						enemyBodyDy[index] = 27;
						return;
					}
					else if (enemyAnimStep[index] < 3)
					{
						enemyBodyFrame[index] = 2;
						enemyBodyDx[index] = 30;
						enemyBodyMirrorDx[index] = 31;
						enemyBodyDy[index] = 26;
						return;
					}
					else if (enemyAnimStep[index] < 4)
					{
						enemyBodyFrame[index] = 3;
						enemyBodyDx[index] = 30;
						enemyBodyMirrorDx[index] = 25;
						enemyBodyDy[index] = 27;
						return;
					}
					enemyBodyFrame[index] = 2;
					enemyBodyDx[index] = 30;
					enemyBodyMirrorDx[index] = 31;
					enemyBodyDy[index] = 26;
					enemyAnimStep[index] = 0;
					return;

				case 2:
					// Ticks 1 and 2 are wind-up frames 4 and 5. Tick 3 turns the attack on with
					// effect image 7. Tick 4 keeps attacking for one more tick and returns to
					// state 0.
					enemyAnimStep[index]++;
					if (enemyAnimStep[index] < 2)
					{
						enemyEffectShown[index] = false;
						enemyBodyFrame[index] = 4;
						enemyBodyDx[index] = 45;
						enemyBodyMirrorDx[index] = 21;
						enemyBodyDy[index] = 28;
						return;
					}
					else if (enemyAnimStep[index] < 3)
					{
						enemyEffectShown[index] = false;
						enemyBodyFrame[index] = 5;
						enemyBodyDx[index] = 44;
						enemyBodyMirrorDx[index] = 8;
						enemyBodyDy[index] = 13;
						return;
					}
					else if (enemyAnimStep[index] < 4)
					{
						enemyEffectShown[index] = true;
						enemyBodyFrame[index] = 6;
						enemyBodyDx[index] = 14;
						enemyBodyMirrorDx[index] = 24;
						enemyBodyDy[index] = 33;
						enemyEffectFrame[index] = 7;
						enemyEffectDx[index] = 0;
						enemyEffectMirrorDx[index] = 65;
						enemyEffectDy[index] = 0;
						return;
					}
					enemyEffectShown[index] = true;
					enemyBodyFrame[index] = 6;
					enemyBodyDx[index] = 14;
					enemyBodyMirrorDx[index] = 24;
					enemyBodyDy[index] = 33;
					enemyAnimState[index] = 0;
					enemyAnimStep[index] = 0;
					return;
			
				case 3:
					enemyAnimStep[index]++;
					// 맞은 적은 플레이어 반대쪽으로 8씩 밀려남
					int slideStep = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8 : -8;
					// For ticks 1-3 the enemy shifts 8 px per tick. Tick 4 returns to the idle
					// pose of state 0.
					if (enemyAnimStep[index] < 4)
					{
						enemyEffectShown[index] = true;
						enemyBodyFrame[index] = 8;
						enemyBodyDx[index] = 46;
						enemyBodyMirrorDx[index] = 21;
						enemyBodyDy[index] = 19;
						// The effect image alternates each frame between bossImages.length - 1 and
						// bossImages.length, along with its offsets and height.
						if (this.frameCounter % 2 == 0)
						{
							enemyEffectFrame[index] = bossImages.length - 1;
							enemyEffectDx[index] = 61;
							enemyEffectMirrorDx[index] = 19;
							enemyEffectDy[index] = 26;
						}
						else
						{
							enemyEffectFrame[index] = bossImages.length;
							enemyEffectDx[index] = 56;
							enemyEffectMirrorDx[index] = 13;
							enemyEffectDy[index] = 21;
						}
						enemyX[index] = slideStep + enemyX[index];
						return;
					}
					else
					{

						enemyEffectShown[index] = false;

						enemyBodyFrame[index] = 4;

						enemyBodyDx[index] = 45;

						enemyBodyMirrorDx[index] = 21;

						enemyBodyDy[index] = 28;

						enemyAnimState[index] = 0;

						enemyAnimStep[index] = 0;
						return;
					}
				case 11:
					enemyAnimStep[index]++;
					int slideStep2 = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8
							: -8;
					// Ticks 1-2 only flash the effect, and ticks 3-6 shift the enemy by 8 px per
					// tick. Ticks 7-9 hold frame 10 with no attack, and tick 10 returns to state
					// 0.
					if (enemyAnimStep[index] < 3)
					{
						enemyEffectShown[index] = true;
						enemyBodyFrame[index] = 8;
						enemyBodyDx[index] = 46;
						enemyBodyMirrorDx[index] = 21;
						enemyBodyDy[index] = 19;
						if (this.frameCounter % 2 == 0)
						{
							enemyEffectFrame[index] = bossImages.length - 1;
							enemyEffectDx[index] = 61;
							enemyEffectMirrorDx[index] = 19;
							enemyEffectDy[index] = 26;
							return;
						}
						enemyEffectFrame[index] = bossImages.length;
						enemyEffectDx[index] = 56;
						enemyEffectMirrorDx[index] = 13;
						enemyEffectDy[index] = 21;
						return;
					}
					else if (enemyAnimStep[index] < 7)
					{
						enemyEffectShown[index] = true;
						enemyBodyFrame[index] = 9;
						enemyBodyDx[index] = 41;
						// Frame 9 has a hit box height of 0.
						enemyBodyMirrorDx[index] = 0;
						enemyBodyDy[index] = 23;
						enemyEffectFrame[index] = bossImages.length - 2;
						enemyEffectDx[index] = 54;
						enemyEffectMirrorDx[index] = 7;
						enemyEffectDy[index] = 79;
						enemyX[index] = slideStep2 + enemyX[index];
						return;
					}
					else
					{
						if (enemyAnimStep[index] < 10)
						{
							enemyEffectShown[index] = false;
							enemyBodyFrame[index] = 10;
							enemyBodyDx[index] = 34;
							enemyBodyMirrorDx[index] = 4;
							enemyBodyDy[index] = 58;
							return;
						}
						enemyEffectShown[index] = false;
						enemyBodyFrame[index] = 10;
						enemyBodyDx[index] = 34;
						enemyBodyMirrorDx[index] = 4;
						enemyBodyDy[index] = 58;
						enemyAnimState[index] = 0;
						enemyAnimStep[index] = 0;
						return;
					}
			}
			return;
		}

		// While inactive, the enemy runs the same sequence as state 11 but never resets enemyAnimStep.
		// From tick 7 on it stays on frame 10.
		enemyAnimStep[index]++;
		int slideStep = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8 : -8;
		if (enemyAnimStep[index] < 3)
		{
			enemyEffectShown[index] = true;
			enemyBodyFrame[index] = 8;
			enemyBodyDx[index] = 46;
			enemyBodyMirrorDx[index] = 21;
			enemyBodyDy[index] = 19;
			if (this.frameCounter % 2 == 0)
			{
				enemyEffectFrame[index] = bossImages.length - 1;
				enemyEffectDx[index] = 61;
				enemyEffectMirrorDx[index] = 19;
				enemyEffectDy[index] = 26;
			}
			else
			{
				enemyEffectFrame[index] = bossImages.length;
				enemyEffectDx[index] = 56;
				enemyEffectMirrorDx[index] = 13;
				enemyEffectDy[index] = 21;
			}
		}
		else if (enemyAnimStep[index] < 7)
		{
			enemyEffectShown[index] = true;
			enemyBodyFrame[index] = 9;
			enemyBodyDx[index] = 41;
			enemyBodyMirrorDx[index] = 0;
			enemyBodyDy[index] = 23;
			enemyEffectFrame[index] = bossImages.length - 2;
			enemyEffectDx[index] = 54;
			enemyEffectMirrorDx[index] = 7;
			enemyEffectDy[index] = 79;
			enemyX[index] = slideStep + enemyX[index];
		}
		else
		{
			enemyEffectShown[index] = false;
			enemyBodyFrame[index] = 10;
			enemyBodyDx[index] = 34;
			enemyBodyMirrorDx[index] = 4;
			enemyBodyDy[index] = 58;
		}
	}
    
    /**
     * Advances one enemy's sequence by one step per call. enemyAnimState[i] picks the sequence and
     * enemyAnimStep[i] counts the steps within it. The counter is incremented before any threshold test,
     * so the first call in a state sees 1 and "< 2" means step 1. A state value with no case
     * leaves every field as it was, counter included.
     */
    public void updateEnemyOffset_Enemy4(int i) {
            if (enemyAlive[i]) {
                switch (enemyAnimState[i]) {
                    // Two-step idle cycle: frame 1 on step 1, then frame 2 on step 2, which also
                    // resets the counter to 0.
                    case 0: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i]++;
                        if (enemyAnimStep[i] < 2) {
                            enemyBodyFrame[i] = 1;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 30;
                            enemyBodyDy[i] = 4;
                        } else {
                            enemyBodyFrame[i] = 2;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 30;
                            enemyBodyDy[i] = 5;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    // Four-step cycle showing frames 9, 10, 11, 10, with the counter reset on the
                    // fourth call. The frame-10 steps use the larger 38 by 38 hit box.
                    case 1: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i]++;
                        if (enemyAnimStep[i] < 2) {
                            enemyBodyFrame[i] = 9;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 31;
                            enemyBodyDy[i] = 2;
                        } else if (enemyAnimStep[i] < 3) {
                            enemyBodyFrame[i] = 10;
                            enemyBodyDx[i] = 38;
                            enemyBodyMirrorDx[i] = 38;
                            enemyBodyDy[i] = 1;
                        } else if (enemyAnimStep[i] < 4) {
                            enemyBodyFrame[i] = 11;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 30;
                            enemyBodyDy[i] = 2;
                        } else {
                            enemyBodyFrame[i] = 10;
                            enemyBodyDx[i] = 38;
                            enemyBodyMirrorDx[i] = 38;
                            enemyBodyDy[i] = 1;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    // Steps 1-2 are wind-up without attacking. Steps 3-6 attack while stepping the
                    // effect image through 5, 6, 7 and 8. Step 6 returns to state 0. enemyEffectShown is
                    // set in each branch rather than once, because it changes part way through.
                    case 2: {
                        enemyAnimStep[i]++;
                        if (enemyAnimStep[i] < 2) {
                            enemyEffectShown[i] = false;
                            enemyBodyFrame[i] = 1;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 30;
                            enemyBodyDy[i] = 4;
                        } else if (enemyAnimStep[i] < 3) {
                            enemyEffectShown[i] = false;
                            enemyBodyFrame[i] = 3;
                            enemyBodyDx[i] = 32;
                            enemyBodyMirrorDx[i] = 25;
                            enemyBodyDy[i] = 2;
                        } else if (enemyAnimStep[i] < 4) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 4;
                            enemyBodyDx[i] = 2 - 5;
                            enemyBodyMirrorDx[i] = 34;
                            enemyBodyDy[i] = 5;
                            enemyEffectFrame[i] = 5;
                            enemyEffectDx[i] = -2;
                            enemyEffectMirrorDx[i] = 69;
                            enemyEffectDy[i] = 6;
                        } else if (enemyAnimStep[i] < 5) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 4;
                            enemyBodyDx[i] = 2 - 5;
                            enemyBodyMirrorDx[i] = 34;
                            enemyBodyDy[i] = 5;
                            enemyEffectFrame[i] = 6;
                            enemyEffectDx[i] = -8;
                            enemyEffectMirrorDx[i] = 79;
                            enemyEffectDy[i] = 2;
                        } else if (enemyAnimStep[i] < 6) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 4;
                            enemyBodyDx[i] = 2 - 5;
                            enemyBodyMirrorDx[i] = 34;
                            enemyBodyDy[i] = 5;
                            enemyEffectFrame[i] = 7;
                            enemyEffectDx[i] = -13;
                            enemyEffectMirrorDx[i] = 88;
                            enemyEffectDy[i] = 0;
                        } else {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 4;
                            enemyBodyDx[i] = 2 - 5;
                            enemyBodyMirrorDx[i] = 34;
                            enemyBodyDy[i] = 5;
                            enemyEffectFrame[i] = 8;
                            enemyEffectDx[i] = -17;
                            enemyEffectMirrorDx[i] = 96;
                            enemyEffectDy[i] = 0;
                            enemyAnimState[i] = 0;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    // One attack step with the alternating effect, then on the second call the
                    // idle values of frame 1 and a return to state 0.
                    case 3: {
                        enemyAnimStep[i]++;
                        if (enemyAnimStep[i] < 2) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 12;
                            enemyBodyDx[i] = 28;
                            enemyBodyMirrorDx[i] = 26;
                            enemyBodyDy[i] = 4;
                            // The two effect images alternate on even and odd frameCounter values.
                            // enemyEffectFrame is derived from bossImages.length, so bossImages must be
                            // assigned before any enemy reaches this step, or the length read
                            // fails.
                            if (frameCounter % 2 == 0) {
                                enemyEffectFrame[i] = bossImages.length - 1;
                                enemyEffectDx[i] = 40;
                                enemyEffectMirrorDx[i] = 30;
                                enemyEffectDy[i] = 6;
                            } else {
                                enemyEffectFrame[i] = bossImages.length;
                                enemyEffectDx[i] = 35;
                                enemyEffectMirrorDx[i] = 24;
                                enemyEffectDy[i] = 0;
                            }
                        } else {
                            enemyEffectShown[i] = false;
                            enemyBodyFrame[i] = 1;
                            enemyBodyDx[i] = 29;
                            enemyBodyMirrorDx[i] = 30;
                            enemyBodyDy[i] = 4;
                            enemyAnimState[i] = 0;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    case 11: {
                        enemyAnimStep[i]++;
                        // horizontal step: away from the side where the player's centre lies
                        int slideStep = 0;
                        // Yields +8 when the player's centre lies left of the enemy's centre and
                        // -8 otherwise, ties included. The player's centre is playerX + 96, from
                        // 193 / 2 in integer division. For playerX 10, enemyX 100 and enemyWidth
                        // 29 that compares 106 with 114, so the step is +8. It is recomputed on
                        // every call from the current enemyX, so the sign can flip mid-lunge once
                        // the centres cross.
                        slideStep = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                        // Steps 1-2 wind up and steps 3-6 attack and move. Steps 7-9 recover, and
                        // the call that brings the counter to 10 returns to state 0, ten calls in
                        // all.
                        if (enemyAnimStep[i] < 3) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 12;
                            enemyBodyDx[i] = 28;
                            enemyBodyMirrorDx[i] = 26;
                            enemyBodyDy[i] = 4;
                            if (frameCounter % 2 == 0) {
                                enemyEffectFrame[i] = bossImages.length - 1;
                                enemyEffectDx[i] = 40;
                                enemyEffectMirrorDx[i] = 30;
                                enemyEffectDy[i] = 6;
                            } else {
                                enemyEffectFrame[i] = bossImages.length;
                                enemyEffectDx[i] = 35;
                                enemyEffectMirrorDx[i] = 24;
                                enemyEffectDy[i] = 0;
                            }
                        } else if (enemyAnimStep[i] < 7) {
                            enemyEffectShown[i] = true;
                            enemyBodyFrame[i] = 13;
                            enemyBodyDx[i] = 17;
                            enemyBodyMirrorDx[i] = 17;
                            enemyBodyDy[i] = 10;
                            enemyEffectFrame[i] = bossImages.length - 2;
                            enemyEffectDx[i] = 26;
                            enemyEffectMirrorDx[i] = 25;
                            enemyEffectDy[i] = 48;
                            // Only steps 3 to 6 move the enemy, four calls of 8 each, so an
                            // uninterrupted lunge shifts enemyX by 32 in total.
                            enemyX[i] += slideStep;
                           
                        } else if (enemyAnimStep[i] < 10) {
                            enemyEffectShown[i] = false;
                            enemyBodyFrame[i] = 14;
                            enemyBodyDx[i] = 9;
                            enemyBodyMirrorDx[i] = 17;
                            enemyBodyDy[i] = 36;
                        } else {
                            enemyEffectShown[i] = false;
                            enemyBodyFrame[i] = 14;
                            enemyBodyDx[i] = 9;
                            enemyBodyMirrorDx[i] = 17;
                            enemyBodyDy[i] = 36;
                            enemyAnimState[i] = 0;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                }
            } else {
                // Runs while the enemy is inactive and repeats the state-11 lunge without its
                // ending. enemyAnimState is never changed here and enemyAnimStep is never reset, so from
                // step 7 on every call lands in the last branch and holds frame 14. Only after
                // about two billion calls would the int counter wrap negative and re-enter the
                // wind-up branch.
                enemyAnimStep[i]++;
                int slideStep = 0;
                slideStep = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                if (enemyAnimStep[i] < 3) {
                    enemyEffectShown[i] = true;
                    enemyBodyFrame[i] = 12;
                    enemyBodyDx[i] = 28;
                    enemyBodyMirrorDx[i] = 26;
                    enemyBodyDy[i] = 4;		
                    if (frameCounter % 2 == 0) {
                        enemyEffectFrame[i] = bossImages.length - 1;
                        enemyEffectDx[i] = 40;
                        enemyEffectMirrorDx[i] = 30;
                        enemyEffectDy[i] = 6;
                    } else {
                        enemyEffectFrame[i] = bossImages.length;
                        enemyEffectDx[i] = 35;
                        enemyEffectMirrorDx[i] = 24;
                        enemyEffectDy[i] = 0;
                    }
                } else if (enemyAnimStep[i] < 7) {
                    enemyEffectShown[i] = true;
                    enemyBodyFrame[i] = 13;
                    enemyBodyDx[i] = 17;
                    enemyBodyMirrorDx[i] = 17;
                    enemyBodyDy[i] = 10;
                    enemyEffectFrame[i] = bossImages.length - 2;
                    enemyEffectDx[i] = 26;
                    enemyEffectMirrorDx[i] = 25;
                    enemyEffectDy[i] = 48;
                    enemyX[i] += slideStep;
                } else {
                    enemyEffectShown[i] = false;
                    enemyBodyFrame[i] = 14;
                    enemyBodyDx[i] = 9;
                    enemyBodyMirrorDx[i] = 17;
                    enemyBodyDy[i] = 36;
                }
            }
    }

     /**
      * Same step scheme as updateEnemyOffset_Enemy4, with each pose also split by enemyWeaponKind. Kind
      * 3 takes one frame number and every other kind the next one. enemyWeaponFrame, enemyWeaponDx,
      * enemyWeaponMirrorDx and enemyWeaponDy are set only for kinds 1, 2 and 3; any other kind keeps
      * whatever those fields held before.
      */
     public void updateEnemyOffset_Enemy3(int i) {
            if (enemyAlive[i]) {
                switch (enemyAnimState[i]) {
                    case 0: {
                        enemyEffectShown[i] = false;
                        // Held at 0 rather than advanced, so whichever state follows starts at
                        // step 1.
                        enemyAnimStep[i] = 0;
                        if (enemyWeaponKind[i] == 3) {
                            enemyBodyFrame[i] = 1;
                            enemyBodyDx[i] = 41;
                            enemyBodyMirrorDx[i] = 16;
                            enemyBodyDy[i] = 30;
                        } else {
                            enemyBodyFrame[i] = 2;
                            enemyBodyDx[i] = 41;
                            enemyBodyMirrorDx[i] = 16;
                            enemyBodyDy[i] = 28;
                        }
                        // These per-kind values match the idle steps of states 1 and 3, so moving
                        // between those idle poses leaves them unchanged.
                        if (enemyWeaponKind[i] == 1) {
                            enemyWeaponFrame[i] = 4;
                            enemyWeaponDx[i] = 29;
                            enemyWeaponMirrorDx[i] = 50;
                            enemyWeaponDy[i] = 32;
                        } else if (enemyWeaponKind[i] == 2) {
                            enemyWeaponFrame[i] = 3;
                            enemyWeaponDx[i] = 32;
                            enemyWeaponMirrorDx[i] = 48;
                            enemyWeaponDy[i] = 24;
                        } else if (enemyWeaponKind[i] == 3) {
                            enemyWeaponFrame[i] = 5;
                            enemyWeaponDx[i] = 28;
                            enemyWeaponMirrorDx[i] = 50;
                            enemyWeaponDy[i] = 26;
                        }
                        break;
                    }
                    case 1: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i]++;
                        // Four-step cycle showing frames 1, 6, 8, 6 for kind 3 and 2, 7, 9, 7
                        // otherwise, with the counter reset on the fourth call.
                        if (enemyAnimStep[i] < 2) {
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 1;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 30;
                            } else {
                                enemyBodyFrame[i] = 2;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 28;
                            }
                        } else if (enemyAnimStep[i] < 3) {
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 6;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 24;
                                enemyBodyDy[i] = 29;
                            } else {
                                enemyBodyFrame[i] = 7;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 24;
                                enemyBodyDy[i] = 28;
                            }
                        } else if (enemyAnimStep[i] < 4) {
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 8;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 30;
                            } else {
                                enemyBodyFrame[i] = 9;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 28;
                            }
                        } else {
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 6;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 24;
                                enemyBodyDy[i] = 29;
                            } else {
                                enemyBodyFrame[i] = 7;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 24;
                                enemyBodyDy[i] = 28;
                            }
                            enemyAnimStep[i] = 0;
                        }
                        if (enemyWeaponKind[i] == 1) {
                            enemyWeaponFrame[i] = 4;
                            enemyWeaponDx[i] = 29;
                            enemyWeaponMirrorDx[i] = 50;
                            enemyWeaponDy[i] = 32;
                        } else if (enemyWeaponKind[i] == 2) {
                            enemyWeaponFrame[i] = 3;
                            enemyWeaponDx[i] = 32;
                            enemyWeaponMirrorDx[i] = 48;
                            enemyWeaponDy[i] = 24;
                        } else if (enemyWeaponKind[i] == 3) {
                            enemyWeaponFrame[i] = 5;
                            enemyWeaponDx[i] = 28;
                            enemyWeaponMirrorDx[i] = 50;
                            enemyWeaponDy[i] = 26;
                        }
                        break;
                    }
                    case 2: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i]++;
                        // Step 1 winds up without attacking and step 2 is the only attacking step.
                        // The third call keeps the step-2 pose, clears enemyEffectShown and returns to
                        // state 0.
                        if (enemyAnimStep[i] < 2) {
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 10;
                                enemyBodyDx[i] = 45;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 21;
                            } else {
                                enemyBodyFrame[i] = 11;
                                enemyBodyDx[i] = 45;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 21;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 13;
                                enemyWeaponDx[i] = 49;
                                enemyWeaponMirrorDx[i] = 23;
                                enemyWeaponDy[i] = 1;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 12;
                                enemyWeaponDx[i] = 49;
                                enemyWeaponMirrorDx[i] = 24;
                                enemyWeaponDy[i] = 4;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 14;
                                enemyWeaponDx[i] = 49;
                                enemyWeaponMirrorDx[i] = 26;
                                enemyWeaponDy[i] = 0;
                            }
                        } else if (enemyAnimStep[i] < 3) {
                            enemyEffectShown[i] = true;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 15;
                                enemyBodyDx[i] = 18;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 35;
                            } else {
                                enemyBodyFrame[i] = 16;
                                enemyBodyDx[i] = 18;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 34;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 19;
                                enemyWeaponDx[i] = 10;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 57;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 17;
                                enemyWeaponDx[i] = 31;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 55;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 21;
                                enemyWeaponDx[i] = 9;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 56;
                            }
                            // Effect image and offsets for the strike, chosen by kind. A kind
                            // outside 1 to 3 keeps the previous effect values while enemyEffectShown is
                            // true.
                            if (enemyWeaponKind[i] == 1) {
                                enemyEffectFrame[i] = 20;
                                enemyEffectDx[i] = 0;
                                enemyEffectMirrorDx[i] = 69;
                                enemyEffectDy[i] = 12;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyEffectFrame[i] = 18;
                                enemyEffectDx[i] = 5;
                                enemyEffectMirrorDx[i] = 53;
                                enemyEffectDy[i] = 4;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyEffectFrame[i] = 22;
                                enemyEffectDx[i] = 2;
                                enemyEffectMirrorDx[i] = 59;
                                enemyEffectDy[i] = 5;
                            }
                        } else {
                            enemyEffectShown[i] = false;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 15;
                                enemyBodyDx[i] = 18;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 35;
                            } else {
                                enemyBodyFrame[i] = 16;
                                enemyBodyDx[i] = 18;
                                enemyBodyMirrorDx[i] = 15;
                                enemyBodyDy[i] = 34;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 19;
                                enemyWeaponDx[i] = 10;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 57;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 17;
                                enemyWeaponDx[i] = 31;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 55;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 21;
                                enemyWeaponDx[i] = 9;
                                enemyWeaponMirrorDx[i] = 56;
                                enemyWeaponDy[i] = 56;
                            }
                            enemyAnimState[i] = 0;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    case 3: {
                        enemyAnimStep[i]++;
                        // One attack step, then on the second call the state-0 idle values and a
                        // return to state 0. The effect image alternates by frameCounter parity,
                        // and its index is derived from enemyImages.length, so enemyImages must be
                        // assigned before this step runs.
                        if (enemyAnimStep[i] < 2) {
                            enemyEffectShown[i] = true;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 23;
                                enemyBodyDx[i] = 47;
                                enemyBodyMirrorDx[i] = 12;
                                enemyBodyDy[i] = 28;
                            } else {
                                enemyBodyFrame[i] = 24;
                                enemyBodyDx[i] = 47;
                                enemyBodyMirrorDx[i] = 12;
                                enemyBodyDy[i] = 26;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 27;
                                enemyWeaponDx[i] = 52;
                                enemyWeaponMirrorDx[i] = 27;
                                enemyWeaponDy[i] = 4;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 25;
                                enemyWeaponDx[i] = 51;
                                enemyWeaponMirrorDx[i] = 27;
                                enemyWeaponDy[i] = 6;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 26;
                                enemyWeaponDx[i] = 52;
                                enemyWeaponMirrorDx[i] = 28;
                                enemyWeaponDy[i] = 4;
                            }
                           if (frameCounter % 2 == 0) {
                                enemyEffectFrame[i] = enemyImages.length - 1;
                                enemyEffectDx[i] = 59;
                                enemyEffectMirrorDx[i] = 13;
                                enemyEffectDy[i] = 23;
                           } else {
                                enemyEffectFrame[i] = enemyImages.length;
                                enemyEffectDx[i] = 54;
                               enemyEffectMirrorDx[i] = 7;
                                enemyEffectDy[i] = 18;
                            }
                        } else {
                            enemyEffectShown[i] = false;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 1;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 30;
                            } else {
                                enemyBodyFrame[i] = 2;
                                enemyBodyDx[i] = 41;
                                enemyBodyMirrorDx[i] = 16;
                                enemyBodyDy[i] = 28;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 4;
                                enemyWeaponDx[i] = 29;
                                enemyWeaponMirrorDx[i] = 50;
                                enemyWeaponDy[i] = 32;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 3;
                                enemyWeaponDx[i] = 32;
                                enemyWeaponMirrorDx[i] = 48;
                                enemyWeaponDy[i] = 24;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 5;
                                enemyWeaponDx[i] = 28;
                                enemyWeaponMirrorDx[i] = 50;
                                enemyWeaponDy[i] = 26;
                            }
                            enemyAnimState[i] = 0;
                            enemyAnimStep[i] = 0;
                        }
                        break;
                    }
                    case 11: {
                        enemyAnimStep[i]++;
                        // horizontal step: away from the side where the player's centre lies
                        int slideStep = 0;
                        slideStep = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                        // Steps 1-2 wind up with the alternating effect and also record the start
                        // position. Steps 3-6 attack and move, steps 7-9 recover, and the tenth
                        // call returns to state 0.
                        if (enemyAnimStep[i] < 3) {
                            enemyEffectShown[i] = true;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 23;
                                enemyBodyDx[i] = 47;
                                enemyBodyMirrorDx[i] = 12;
                                enemyBodyDy[i] = 28;
                            } else {
                                enemyBodyFrame[i] = 24;
                                enemyBodyDx[i] = 47;
                                enemyBodyMirrorDx[i] = 12;
                                enemyBodyDy[i] = 26;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 27;
                                enemyWeaponDx[i] = 52;
                                enemyWeaponMirrorDx[i] = 27;
                                enemyWeaponDy[i] = 4;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 25;
                                enemyWeaponDx[i] = 51;
                                enemyWeaponMirrorDx[i] = 27;
                                enemyWeaponDy[i] = 6;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 26;
                                enemyWeaponDx[i] = 52;
                                enemyWeaponMirrorDx[i] = 28;
                                enemyWeaponDy[i] = 4;
                            }
                            if (frameCounter % 2 == 0) {
                                enemyEffectFrame[i] = enemyImages.length - 1;
                                enemyEffectDx[i] = 59;
                                enemyEffectMirrorDx[i] = 13;
                                enemyEffectDy[i] = 23;
                            } else {
                                enemyEffectFrame[i] = enemyImages.length;
                                enemyEffectDx[i] = 54;
                                enemyEffectMirrorDx[i] = 7;
                                enemyEffectDy[i] = 18;
                            }
                            // Both wind-up steps store enemyX in enemyKnockStartX and enemyY in enemyKnockStartY.
                            // Nothing moves before step 3, so both writes hold the position the
                            // lunge starts from. Each array has 20 entries, so i must be below 20
                            // here.
                            enemyKnockStartX[i] = enemyX[i];
                            enemyKnockStartY[i] = enemyY[i];
                        } else if (enemyAnimStep[i] < 7) {
                            enemyEffectShown[i] = true;
                            if (enemyWeaponKind[i] == 3) {
                                enemyBodyFrame[i] = 28;
                                enemyBodyDx[i] = 31;
                                enemyBodyMirrorDx[i] = 6;
                                enemyBodyDy[i] = 29;
                            } else {
                                enemyBodyFrame[i] = 29;
                                enemyBodyDx[i] = 31;
                                enemyBodyMirrorDx[i] = 5;
                                enemyBodyDy[i] = 29;
                            }
                            if (enemyWeaponKind[i] == 1) {
                                enemyWeaponFrame[i] = 27;
                                // During the move steps kinds 1 to 3 all get the same value in
                                // these three fields; only enemyWeaponFrame still differs by kind.
                                enemyWeaponDx[i] = -152;
                                enemyWeaponMirrorDx[i] = -152;
                                enemyWeaponDy[i] = -152;
                            } else if (enemyWeaponKind[i] == 2) {
                                enemyWeaponFrame[i] = 25;
                                enemyWeaponDx[i] = -152;
                                enemyWeaponMirrorDx[i] = -152;
                                enemyWeaponDy[i] = -152;
                            } else if (enemyWeaponKind[i] == 3) {
                                enemyWeaponFrame[i] = 26;
                                enemyWeaponDx[i] = -152;
                                enemyWeaponMirrorDx[i] = -152;
                                enemyWeaponDy[i] = -152;
                            }
                            enemyEffectFrame[i] = enemyImages.length - 2;
                            enemyEffectDx[i] = 40;
                            enemyEffectMirrorDx[i] = 13;
                            enemyEffectDy[i] = 68;
                            // Four move steps of 8 each shift enemyX by 32 in total. The direction
                            // is the one computed at the top of this call.
                            enemyX[i] += slideStep;
                        } else {
                            int step = enemyAnimStep[i];
                            // Both sides of this test set the same recovery pose with enemyEffectShown
                            // off. Only the call that reaches 10 also returns to state 0.
                            if (step < 10) {
                                
                                enemyEffectShown[i] = false;
                                if (enemyWeaponKind[i] == 3) {
                                    enemyBodyFrame[i] = 30;
                                    enemyBodyDx[i] = 30;
                                    enemyBodyMirrorDx[i] = 0;
                                    enemyBodyDy[i] = 56;
                                } else {
                                    enemyBodyFrame[i] = 31;
                                    enemyBodyDx[i] = 30;
                                    enemyBodyMirrorDx[i] = 0;
                                    enemyBodyDy[i] = 56;
                                }
                            } else {
                                enemyEffectShown[i] = false;
                                if (enemyWeaponKind[i] == 3) {
                                    enemyBodyFrame[i] = 30;
                                    enemyBodyDx[i] = 30;
                                    enemyBodyMirrorDx[i] = 0;
                                    enemyBodyDy[i] = 56;
                                } else {
                                    enemyBodyFrame[i] = 31;
                                    enemyBodyDx[i] = 30;
                                    enemyBodyMirrorDx[i] = 0;
                                    enemyBodyDy[i] = 56;
                                }
                                enemyAnimState[i] = 0;
                                enemyAnimStep[i] = 0;
                            }
                        }
                        break;
                    }
                    // States 12 and 15 hold a single pose and keep enemyAnimStep at 0. Nothing in this
                    // method moves the enemy out of them.
                    case 12: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i] = 0;
                        enemyBodyFrame[i] = 33;
                        enemyBodyDx[i] = 23;
                        enemyBodyMirrorDx[i] = 30;
                        enemyBodyDy[i] = 43;
                        break;
                    }
                    case 15: {
                        enemyEffectShown[i] = false;
                        enemyAnimStep[i] = 0;
                            enemyBodyFrame[i] = 32;
                            enemyBodyDx[i] = 36;
                            enemyBodyMirrorDx[i] = 35;
                            enemyBodyDy[i] = 40;
                        break;
                    }
                    
                }
            } else {
                // Inactive branch, mirroring state 11 without its ending. enemyAnimStep keeps climbing
                // and enemyAnimState is untouched, so from step 7 on the recovery pose repeats on
                // every call.
                enemyAnimStep[i]++;
                int slideStep = 0;
                slideStep = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                if (enemyAnimStep[i] < 3) {
                    enemyEffectShown[i] = true;
                    if (enemyWeaponKind[i] == 3) {
                        enemyBodyFrame[i] = 23;
                        enemyBodyDx[i] = 47;
                        enemyBodyMirrorDx[i] = 12;
                        enemyBodyDy[i] = 28;
                    } else {
                        enemyBodyFrame[i] = 24;
                        enemyBodyDx[i] = 47;
                        enemyBodyMirrorDx[i] = 12;
                        enemyBodyDy[i] = 26;
                    }
                    if (enemyWeaponKind[i] == 1) {
                        enemyWeaponFrame[i] = 27;
                        enemyWeaponDx[i] = 52;
                        enemyWeaponMirrorDx[i] = 27;
                        enemyWeaponDy[i] = 4;
                    } else if (enemyWeaponKind[i] == 2) {
                        enemyWeaponFrame[i] = 25;
                        enemyWeaponDx[i] = 51;
                        enemyWeaponMirrorDx[i] = 27;
                        enemyWeaponDy[i] = 6;
                    } else if (enemyWeaponKind[i] == 3) {
                        enemyWeaponFrame[i] = 26;
                        enemyWeaponDx[i] = 52;
                        enemyWeaponMirrorDx[i] = 28;
                        enemyWeaponDy[i] = 4;
                    }
                   if (frameCounter % 2 == 0) {
                        enemyEffectFrame[i] = enemyImages.length - 1;
                        enemyEffectDx[i] = 59;
                        enemyEffectMirrorDx[i] = 13;
                        enemyEffectDy[i] = 23;
                    } else {
                        enemyEffectFrame[i] = enemyImages.length;
                        enemyEffectDx[i] = 54;
                        enemyEffectMirrorDx[i] = 7;
                        enemyEffectDy[i] = 18;
                   }
                    // Saved on steps 1-2 as in state 11, so i must be below 20 here as well.
                    enemyKnockStartX[i] = enemyX[i];
                    enemyKnockStartY[i] = enemyY[i];
                } else if (enemyAnimStep[i] < 7) {
                    enemyEffectShown[i] = true;
                    if (enemyWeaponKind[i] == 3) {
                        enemyBodyFrame[i] = 28;
                        enemyBodyDx[i] = 31;
                         enemyBodyMirrorDx[i] = 6;
                        enemyBodyDy[i] = 29;
                    } else {
                        enemyBodyFrame[i] = 29;
                        enemyBodyDx[i] = 31;
                        enemyBodyMirrorDx[i] = 5;
                        enemyBodyDy[i] = 29;
                    }
                    if (enemyWeaponKind[i] == 1) {
                        enemyWeaponFrame[i] = 27;
                        enemyWeaponDx[i] = -152;
                        enemyWeaponMirrorDx[i] = -152;
                        enemyWeaponDy[i] = -152;
                    } else if (enemyWeaponKind[i] == 2) {
                        enemyWeaponFrame[i] = 25;
                        enemyWeaponDx[i] = -152;
                        enemyWeaponMirrorDx[i] = -152;
                        enemyWeaponDy[i] = -152;
                    } else if (enemyWeaponKind[i] == 3) {
                        enemyWeaponFrame[i] = 26;
                         enemyWeaponDx[i] = -152;
                       enemyWeaponMirrorDx[i] = -152;
                        enemyWeaponDy[i] = -152;
                   }
                    enemyEffectFrame[i] = enemyImages.length - 2;
                    enemyEffectDx[i] = 40;
                    enemyEffectMirrorDx[i] = 13;
                    enemyEffectDy[i] = 68;
                    enemyX[i] += slideStep;
                } else {
                    int step = enemyAnimStep[i];
                    if (step < 10) {
                        enemyEffectShown[i] = false;
                        if (enemyWeaponKind[i] == 3) {
                            enemyBodyFrame[i] = 30;
                            enemyBodyDx[i] = 30;
                            enemyBodyMirrorDx[i] = 0;
                            enemyBodyDy[i] = 56;
                        } else {
                            enemyBodyFrame[i] = 31;
                            enemyBodyDx[i] = 30;
                            enemyBodyMirrorDx[i] = 0;
                            enemyBodyDy[i] = 56;
                        }
                    } else {
                        enemyEffectShown[i] = false;
                        if (enemyWeaponKind[i] == 3) {
                            enemyBodyFrame[i] = 30;
                            enemyBodyDx[i] = 30;
                            enemyBodyMirrorDx[i] = 0;
                            enemyBodyDy[i] = 56;
                        } else {
                            enemyBodyFrame[i] = 31;
                            enemyBodyDx[i] = 30;
                            enemyBodyMirrorDx[i] = 0;
                            enemyBodyDy[i] = 56;
                        }
                    }
                }
            }
        }

	/**
	 * Advances the enemy at enemyIndex by one animation step per call. enemyAnimStep counts
	 * the steps within the current sequence. Dead enemies follow their own sequence, living ones
	 * follow enemyAnimState, and any state not listed leaves every field unchanged.
	 */
	public void updateEnemyOffset_Enemy2(int enemyIndex) {
		if (!enemyAlive[enemyIndex]) {
			// This counter is never reset while the enemy is dead. Calls 1–2 show the alternating
			// attack frame, calls 3–6 slide 8 px each (32 px in all), and from call 7 on frame 7
			// is held for as long as the enemy stays dead.
			enemyAnimStep[enemyIndex] += 1;
			// horizontal step: +8 when the player's centre lies left of the enemy's centre
			int slideStep = playerX + (playerWidth / 2) < enemyX[enemyIndex] + (enemyWidth[enemyIndex] / 2)
					? 8
					: -8;
			if (enemyAnimStep[enemyIndex] < 3) {
				enemyEffectShown[enemyIndex] = true;
				enemyBodyFrame[enemyIndex] = 5;
				enemyBodyDx[enemyIndex] = 22;
				enemyBodyMirrorDx[enemyIndex] = 16;
				enemyBodyDy[enemyIndex] = 0;
				// The image follows the parity of frameCounter, so consecutive frames alternate
				// between two images and effect boxes.
				if (frameCounter % 2 == 0) {
					enemyEffectFrame[enemyIndex] = enemyImages.length - 1;
					enemyEffectDx[enemyIndex] = 30;
					enemyEffectMirrorDx[enemyIndex] = 21;
					enemyEffectDy[enemyIndex] = 6;
				} else {
					enemyEffectFrame[enemyIndex] = enemyImages.length;
					enemyEffectDx[enemyIndex] = 25;
					enemyEffectMirrorDx[enemyIndex] = 15;
					enemyEffectDy[enemyIndex] = 0;
				}
			} else if (enemyAnimStep[enemyIndex] < 7) {
				enemyEffectShown[enemyIndex] = true;
				enemyBodyFrame[enemyIndex] = 6;
				enemyBodyDx[enemyIndex] = 8;
				enemyBodyMirrorDx[enemyIndex] = 7;
				enemyBodyDy[enemyIndex] = 1;
				enemyEffectFrame[enemyIndex] = 8;
				enemyEffectDx[enemyIndex] = 21;
				enemyEffectMirrorDx[enemyIndex] = 11;
				enemyEffectDy[enemyIndex] = 41;
				// Direction is recomputed on every call, so the slide reverses if the player's
				// centre crosses the enemy's. With playerWidth 193 the player's centre is playerX
				// + 96, because the division truncates.
				this.enemyX[enemyIndex] += slideStep;
			} else {
				enemyEffectShown[enemyIndex] = false;
				enemyBodyFrame[enemyIndex] = 7;
				enemyBodyDx[enemyIndex] = 8;
				enemyBodyMirrorDx[enemyIndex] = 0;
				enemyBodyDy[enemyIndex] = 29;
			}
		} else {
			switch (this.enemyAnimState[enemyIndex]) {
			case 15:
				enemyEffectShown[enemyIndex] = false;
				// Clearing the counter means a later switch to a counting state starts its
				// sequence from step 1.
				enemyAnimStep[enemyIndex] = 0;
				enemyBodyFrame[enemyIndex] = 9;
				enemyBodyDx[enemyIndex] = 25;
				enemyBodyMirrorDx[enemyIndex] = 25;
				enemyBodyDy[enemyIndex] = 14;
				break;
			case 12:
				enemyEffectShown[enemyIndex] = false;
				enemyAnimStep[enemyIndex] = 0;
				enemyBodyFrame[enemyIndex] = 10;
				enemyBodyDx[enemyIndex] = 7;
				enemyBodyMirrorDx[enemyIndex] = 25;
				enemyBodyDy[enemyIndex] = 12;

				break;
			case 3:
				enemyAnimStep[enemyIndex] += 1;
				if (enemyAnimStep[enemyIndex] < 2) {
					this.enemyEffectShown[enemyIndex] = true;
					this.enemyBodyFrame[enemyIndex] = 5;
					this.enemyBodyDx[enemyIndex] = 22;
					this.enemyBodyMirrorDx[enemyIndex] = 16;
					this.enemyBodyDy[enemyIndex] = 0;
					if (frameCounter % 2 == 0) {
						this.enemyEffectFrame[enemyIndex] = this.enemyImages.length - 1;
						this.enemyEffectDx[enemyIndex] = 30;
						this.enemyEffectMirrorDx[enemyIndex] = 21;
						this.enemyEffectDy[enemyIndex] = 6;
					} else {
						this.enemyEffectFrame[enemyIndex] = this.enemyImages.length;
						this.enemyEffectDx[enemyIndex] = 25;
						this.enemyEffectMirrorDx[enemyIndex] = 15;
						this.enemyEffectDy[enemyIndex] = 0;
					}
				} else {
					this.enemyEffectShown[enemyIndex] = false;
					this.enemyBodyFrame[enemyIndex] = 5;
					this.enemyBodyDx[enemyIndex] = 22;
					this.enemyBodyMirrorDx[enemyIndex] = 16;
					this.enemyBodyDy[enemyIndex] = 0;
					// State 3 shows one attack frame, then on the second call returns to state 0
					// with the counter cleared.
					this.enemyAnimState[enemyIndex] = 0;
					enemyAnimStep[enemyIndex] = 0;
				}
				break;
			case 2:
				this.enemyEffectShown[enemyIndex] = false;
				enemyAnimStep[enemyIndex] += 1;
				if (enemyAnimStep[enemyIndex] < 2) {
					this.enemyBodyFrame[enemyIndex] = 1;
					this.enemyBodyDx[enemyIndex] = 17;
					this.enemyBodyMirrorDx[enemyIndex] = 20;
					this.enemyBodyDy[enemyIndex] = 1;
				} else if (enemyAnimStep[enemyIndex] < 3) {
					this.enemyBodyFrame[enemyIndex] = 4;
					this.enemyBodyDx[enemyIndex] = 0;
					this.enemyBodyMirrorDx[enemyIndex] = 20;
					this.enemyBodyDy[enemyIndex] = 1;
				} else {
					this.enemyBodyFrame[enemyIndex] = 1;
					this.enemyBodyDx[enemyIndex] = 17;
					this.enemyBodyMirrorDx[enemyIndex] = 20;
					this.enemyBodyDy[enemyIndex] = 1;
					// State 2 shows frames 1, 4, 1 over three calls, then falls back to state 0.
					this.enemyAnimState[enemyIndex] = 0;
					enemyAnimStep[enemyIndex] = 0;
				}
				break;
			case 1:
				this.enemyEffectShown[enemyIndex] = false;
				enemyAnimStep[enemyIndex] += 1;
				if (enemyAnimStep[enemyIndex] < 2) {
					this.enemyBodyFrame[enemyIndex] = 1;
					this.enemyBodyDx[enemyIndex] = 17;
					this.enemyBodyMirrorDx[enemyIndex] = 20;
					this.enemyBodyDy[enemyIndex] = 1;
				} else if (enemyAnimStep[enemyIndex] < 3) {
					this.enemyBodyFrame[enemyIndex] = 2;
					this.enemyBodyDx[enemyIndex] = 16;
					this.enemyBodyMirrorDx[enemyIndex] = 26;
					this.enemyBodyDy[enemyIndex] = 0;
				} else if (enemyAnimStep[enemyIndex] < 4) {
					this.enemyBodyFrame[enemyIndex] = 3;
					this.enemyBodyDx[enemyIndex] = 17;
					this.enemyBodyMirrorDx[enemyIndex] = 20;
					this.enemyBodyDy[enemyIndex] = 1;
				} else {
					this.enemyBodyFrame[enemyIndex] = 2;
					this.enemyBodyDx[enemyIndex] = 16;
					this.enemyBodyMirrorDx[enemyIndex] = 26;
					this.enemyBodyDy[enemyIndex] = 0;
					// The counter is cleared but enemyAnimState is kept, so state 1 repeats frames 1,
					// 2, 3, 2 every four calls until the state is changed elsewhere.
					enemyAnimStep[enemyIndex] = 0;
				}
				break;
			case 0:
				this.enemyEffectShown[enemyIndex] = false;
				// The idle state clears the counter on every call, so it never builds up.
				enemyAnimStep[enemyIndex] = 0;
				this.enemyBodyFrame[enemyIndex] = 1;
				this.enemyBodyDx[enemyIndex] = 17;
				this.enemyBodyMirrorDx[enemyIndex] = 20;
				this.enemyBodyDy[enemyIndex] = 1;
				break;
			case 11:
				// State 11 runs the same attack and 32 px slide as a dead enemy, holds frame 7 for
				// calls 7–9, and on the 10th call returns to state 0.
				enemyAnimStep[enemyIndex] += 1;
				int slideStep = this.playerX + (playerWidth / 2) < this.enemyX[enemyIndex]
						+ (enemyWidth[enemyIndex] / 2) ? 8 : -8;
				if (enemyAnimStep[enemyIndex] < 3) {
					this.enemyEffectShown[enemyIndex] = true;
					this.enemyBodyFrame[enemyIndex] = 5;
					this.enemyBodyDx[enemyIndex] = 22;
					this.enemyBodyMirrorDx[enemyIndex] = 16;
					this.enemyBodyDy[enemyIndex] = 0;
					if (frameCounter % 2 == 0) {
						this.enemyEffectFrame[enemyIndex] = this.enemyImages.length - 1;
						this.enemyEffectDx[enemyIndex] = 30;
						this.enemyEffectMirrorDx[enemyIndex] = 21;
						this.enemyEffectDy[enemyIndex] = 6;
					} else {
						this.enemyEffectFrame[enemyIndex] = this.enemyImages.length;
						this.enemyEffectDx[enemyIndex] = 25;
						this.enemyEffectMirrorDx[enemyIndex] = 15;
						this.enemyEffectDy[enemyIndex] = 0;
					}
				} else if (enemyAnimStep[enemyIndex] < 7) {
					this.enemyEffectShown[enemyIndex] = true;
					this.enemyBodyFrame[enemyIndex] = 6;
					this.enemyBodyDx[enemyIndex] = 8;
					this.enemyBodyMirrorDx[enemyIndex] = 7;
					this.enemyBodyDy[enemyIndex] = 1;
					this.enemyEffectFrame[enemyIndex] = 8;
					this.enemyEffectDx[enemyIndex] = 21;
					this.enemyEffectMirrorDx[enemyIndex] = 11;
					this.enemyEffectDy[enemyIndex] = 41;
					this.enemyX[enemyIndex] += slideStep;
				} else if (enemyAnimStep[enemyIndex] < 10) {
					this.enemyEffectShown[enemyIndex] = false;
					this.enemyBodyFrame[enemyIndex] = 7;
					this.enemyBodyDx[enemyIndex] = 8;
					this.enemyBodyMirrorDx[enemyIndex] = 0;
					this.enemyBodyDy[enemyIndex] = 29;
				} else {

					this.enemyEffectShown[enemyIndex] = false;
					this.enemyBodyFrame[enemyIndex] = 7;
					this.enemyBodyDx[enemyIndex] = 8;
					this.enemyBodyMirrorDx[enemyIndex] = 0;
					this.enemyBodyDy[enemyIndex] = 29;
					this.enemyAnimState[enemyIndex] = 0;
					enemyAnimStep[enemyIndex] = 0;
				}
				break;
			default:
				break;
			}
		}
	}

   /**
    * Advances the player by one tick. It bumps playerAnimTick, then sets playerBodyFrame with playerBodyDx,
    * playerBodyMirrorDx and playerBodyDy. While heldWeapon is not 0 it also sets playerWeaponFrame with playerWeaponDx to
    * playerWeaponDy. On ticks that can hit it sets attacking with playerEffectFrame, playerEffectDx, playerEffectMirrorDx and playerEffectDy.
    * Returns inside the switch act like break, because the method returns right after the switch
    * anyway.
    */
   public void updatePlayerWS()
    {
        // Every animState case depends on playerHealth being positive. Otherwise none of them run and
        // control falls through to the knockback below.
        if(playerHealth > 0)
        {
            switch (animState)
            {
                case 0: // ожидание
                    attacking = false;
                    // The idle loop only counts ticks when nothing is held. With an item, playerAnimTick
                    // stays where it was and a single pose is shown.
                    if (heldWeapon == 0)
                    {
                        // This gives an 8-tick loop: ticks 1 to 3 show 54, ticks 4 to 7 show 55,
                        // and tick 8 shows 54 again and restarts the count.
                        playerAnimTick++;
                        if (playerAnimTick < 4)
                        {
                            playerBodyFrame = 54;
                            playerBodyDx = 80;
                            playerBodyMirrorDx = 78;
                            playerBodyDy = 53;
                        }
                        else if (playerAnimTick < 8)
                        {
                            playerBodyFrame = 55;
                            playerBodyDx = 80;
                            playerBodyMirrorDx = 78;
                            playerBodyDy = 54;
                        }
                        else
                        {
                            playerBodyFrame = 54;
                            playerBodyDx = 80;
                            playerBodyMirrorDx = 78;
                            playerBodyDy = 53;
                            playerAnimTick = 0;
                        }
                    }
                    else
                    {
                        playerBodyFrame = 17;
                        playerBodyDx = 79;
                        playerBodyMirrorDx = 85;
                        playerBodyDy = 54;
                        // Charge values outside 1 to 3 leave playerWeaponFrame and playerWeaponDx to playerWeaponDy
                        // as they were.
                        if (heldWeapon == 1)
                        {
                            playerWeaponFrame = 19;
                            playerWeaponDx = 77;
                            playerWeaponMirrorDx = 102;
                            playerWeaponDy = 44;
                        }
                        else if (heldWeapon == 2)
                        {
                            playerWeaponFrame = 18;
                            playerWeaponDx = 80;
                            playerWeaponMirrorDx = 100;
                            playerWeaponDy = 46;
                        }
                        else if (heldWeapon == 3)
                        {
                            playerWeaponFrame = 20;
                            playerWeaponDx = 74;
                            playerWeaponMirrorDx = 102;
                            playerWeaponDy = 45;
                        }
                    }
                    break;

                case 1: // ходьба
                    attacking = false;
                    // The count advances before the heldWeapon test. A change of heldWeapon in mid-walk
                    // therefore carries the current count into the other cycle, whose else branch
                    // resets it.
                    playerAnimTick++;
                    if (heldWeapon == 0)
                    {
                        // Unarmed walk is a 7-tick cycle: 1 on ticks 1 and 2, 2 on ticks 3 and 4,
                        // 3 on ticks 5 and 6, and 2 on tick 7 with a reset.
                        if (playerAnimTick < 3)
                        {
                            playerBodyFrame = 1;
                            playerBodyDx = 80;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 51;
                        }
                        else if (playerAnimTick < 5)
                        {
                            playerBodyFrame = 2;
                            playerBodyDx = 86;
                            playerBodyMirrorDx = 91;
                            playerBodyDy = 50;
                        }
                        else if (playerAnimTick < 7)
                        {
                            playerBodyFrame = 3;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 51;
                        }
                        else
                        {
                            playerBodyFrame = 2;
                            playerBodyDx = 86;
                            playerBodyMirrorDx = 91;
                            playerBodyDy = 50;
                            playerAnimTick = 0;
                        }
                    }
                    else
                    {
                        // Armed walk is a 4-tick cycle, one tick per pose: 1, 2, 3, then 2 with a
                        // reset.
                        if (playerAnimTick < 2)
                        {
                            playerBodyFrame = 1;
                            playerBodyDx = 80;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 51;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 9;
                                playerWeaponDx = 97;
                                playerWeaponMirrorDx = 69;
                                playerWeaponDy = 59;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 8;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 61;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 10;
                                playerWeaponDx = 97;
                                playerWeaponMirrorDx = 72;
                                playerWeaponDy = 62;
                            }
                        }
                        else if (playerAnimTick < 3)
                        {
                            playerBodyFrame = 2;
                            playerBodyDx = 86;
                            playerBodyMirrorDx = 91;
                            playerBodyDy = 50;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 12;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 74;
                                playerWeaponDy = 52;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 11;
                                playerWeaponDx = 99;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 53;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 13;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 57;
                            }
                        }
                        else if (playerAnimTick < 4)
                        {
                            playerBodyFrame = 3;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 51;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 15;
                                playerWeaponDx = 103;
                                playerWeaponMirrorDx = 74;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 14;
                                playerWeaponDx = 105;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 16;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 74;
                                playerWeaponDy = 49;
                            }
                        }
                        else
                        {
                            playerBodyFrame = 2;
                            playerBodyDx = 86;
                            playerBodyMirrorDx = 91;
                            playerBodyDy = 50;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 12;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 74;
                                playerWeaponDy = 52;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 11;
                                playerWeaponDx = 99;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 53;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 13;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 57;
                            }
                            playerAnimTick = 0;
                        }
                    }
                    break;

                case 2: // атака ближняя
                    playerAnimTick++;
                    if (heldWeapon == 0)
                    {
                        // The combo length depends on difficulty. Value 1 ends on tick 6 and any
                        // other value ends on tick 10. Both finish on pose 6 and return to idle.
                        if (difficulty == 1)
                        {
                            if (playerAnimTick < 2)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 3)
                            {
                                playerBodyFrame = 5;
                                playerBodyDx = 86;
                                playerBodyMirrorDx = 72;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 4)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 5)
                            {
                                playerBodyFrame = 5;
                                playerBodyDx = 86;
                                playerBodyMirrorDx = 72;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 6)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else
                            {
                                playerBodyFrame = 6;
                                playerBodyDx = 87;
                                playerBodyMirrorDx = 60;
                                playerBodyDy = 50;
                                playerAnimTick = 0;
                                animState = 0;
                            }
                        }
                        else
                        {
                            // Ticks 1 to 3 hold pose 6 before the swings start. This is why this
                            // branch is four ticks longer than the one above.
                            if (playerAnimTick < 4)
                            {
                                playerBodyFrame = 6;
                                playerBodyDx = 87;
                                playerBodyMirrorDx = 60;
                                playerBodyDy = 50;
                            }
                            else if (playerAnimTick < 5)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 6)
                            {
                                playerBodyFrame = 5;
                                playerBodyDx = 86;
                                playerBodyMirrorDx = 72;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 7)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 8)
                            {
                                playerBodyFrame = 5;
                                playerBodyDx = 86;
                                playerBodyMirrorDx = 72;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 9)
                            {
                                playerBodyFrame = 4;
                                playerBodyDx = 85;
                                playerBodyMirrorDx = 85;
                                playerBodyDy = 51;
                            }
                            else if (playerAnimTick < 10)
                            {
                                playerBodyFrame = 5;
                                playerBodyDx = 86;
                                playerBodyMirrorDx = 72;
                                playerBodyDy = 51;
                            }
                            else
                            {
                                playerBodyFrame = 6;
                                playerBodyDx = 87;
                                playerBodyMirrorDx = 60;
                                playerBodyDy = 50;
                                playerAnimTick = 0;
                                animState = 0;
                            }
                        }
                    }
                    else
                    {
                        // The armed swing takes 4 ticks: wind-up, raise, strike, then the same
                        // strike pose again with a return to idle.
                        if (playerAnimTick < 2)
                        {
                            playerBodyFrame = 17;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 54;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 19;
                                playerWeaponDx = 77;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 44;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 18;
                                playerWeaponDx = 80;
                                playerWeaponMirrorDx = 100;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 20;
                                playerWeaponDx = 74;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 45;
                            }
                        }
                        else if (playerAnimTick < 3)
                        {
                            playerBodyFrame = 21;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 47;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 23;
                                playerWeaponDx = 64;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 22;
                                playerWeaponDx = 65;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 24;
                                playerWeaponDx = 67;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 32;
                            }
                        }
                        else if (playerAnimTick < 4)
                        {
                            // This is the only tick in the armed swing where attacking is true.
                            // Tick 4 sets it back to false.
                            attacking = true;
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            // The hit values follow the held item, so each weapon has its own set.
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 28;
                                playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                                playerWeaponDy = 86;
                                playerEffectFrame = 29;
                                playerEffectDx = 112;
                                playerEffectMirrorDx = 51;
                                playerEffectDy = 34;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                                playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                                playerEffectFrame = 27;
                                playerEffectDx = 95;
                                playerEffectMirrorDx = 55;
                                playerEffectDy = 40;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                                playerEffectFrame = 31;
                                playerEffectDx = 88;
                                playerEffectMirrorDx = 54;
                                playerEffectDy = 33;
                            }
                        }
                        else
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                playerWeaponDy = 86;
                                playerEffectFrame = 29;
                                playerEffectDx = 112;
                                playerEffectMirrorDx = 51;
                                playerEffectDy = 34;
                            }
                            else if (heldWeapon == 2)
                            {
                playerWeaponFrame = 26;
                playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                playerWeaponDy = 84;
                                playerEffectFrame = 27;
                                playerEffectDx = 95;
                                playerEffectMirrorDx = 55;
                                playerEffectDy = 40;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                                playerEffectFrame = 31;
                                playerEffectDx = 88;
                                playerEffectMirrorDx = 54;
                                playerEffectDy = 33;
                            }
                            // attacking is cleared here as well as at the top of case 1 and case
                            // 0, so the strike pose drawn on this tick no longer hits.
                            attacking = false;
                            playerAnimTick = 0;
                            animState = 0;
                        }
                    }
                    break;

                case 3:
                    playerAnimTick++;
                    if (heldWeapon == 0)
                    {
                        // Single-tick jab: attacking is true only on tick 1, and tick 2 returns to
                        // idle.
                        if (playerAnimTick < 2)
                        {
                            attacking = true;
                            playerBodyFrame = 7;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 92;
                            playerBodyDy = 51;
                            // The hit values switch with the parity of frameCounter on every tick.
                            // playerEffectFrame takes the last two values counted from playerImages.length,
                            // so playerImages must be set before this case runs.
                            if (frameCounter % 2 == 0)
                            {
                                playerEffectFrame = playerImages.length - 1;
                                playerEffectDx = 83;
                                playerEffectMirrorDx = 89;
                                playerEffectDy = 46;
                            }
                            else
                            {
                                playerEffectFrame = playerImages.length;
                                playerEffectDx = 77;
                                playerEffectMirrorDx = 84;
                                playerEffectDy = 40;
                            }
                        }
                        else
                        {
                            attacking = false;
                            playerBodyFrame = 4;
                            playerBodyDx = 85;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 51;
                            playerAnimTick = 0;
                            animState = 0;
                        }
                    }
                    else
                    {
                        // Armed jab with the same 2-tick timing. The held item keeps its
                        // walk-cycle pose while the hit is active.
                        if (playerAnimTick < 2)
                        {
                            attacking = true;
                            playerBodyFrame = 7;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 92;
                            playerBodyDy = 51;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 9;
                                playerWeaponDx = 97;
                                playerWeaponMirrorDx = 69;
                                playerWeaponDy = 59;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 8;
                                playerWeaponDx = 95;
                                playerWeaponMirrorDx = 75;
                                playerWeaponDy = 61;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 10;
                                playerWeaponDx = 97;
                                playerWeaponMirrorDx = 72;
                                playerWeaponDy = 62;
                            }
                            if (frameCounter % 2 == 0)
                            {
                                playerEffectFrame = playerImages.length - 1;
                                playerEffectDx = 83;
                                playerEffectMirrorDx = 89;
                                playerEffectDy = 46;
                            }
                            else
                            {
                                playerEffectFrame = playerImages.length;
                                playerEffectDx = 77;
                                playerEffectMirrorDx = 84;
                                playerEffectDy = 40;
                            }
                        }
                        else
                        {
                            attacking = false;
                            playerBodyFrame = 17;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 54;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 19;
                                playerWeaponDx = 77;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 44;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 18;
                                playerWeaponDx = 80;
                                playerWeaponMirrorDx = 100;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 20;
                                playerWeaponDx = 74;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 45;
                            }
                            playerAnimTick = 0;
                            animState = 0;
                        }
                    }
                    break;

                case 7: /* powerattack */
                    playerAnimTick++;
                    // Unarmed power attack timeline. Hit on ticks 2 and 3, no hit on ticks 4 to 7,
                    // hit again on ticks 8 to 13, no hit from tick 14 on, and back to idle on tick
                    // 22.
                    if (heldWeapon == 0)
                    {
                        if (playerAnimTick < 2)
                        {
                            playerBodyFrame = 43;
                            playerBodyDx = 81;
                            playerBodyMirrorDx = 86;
                            playerBodyDy = 50;
                        }
                        else if (playerAnimTick < 3)
                        {
                            // attacking is not cleared on the next tick, so the hit lasts for
                            // ticks 2 and 3.
                            attacking = true;
                            playerBodyFrame = 43;
                            playerBodyDx = 81;
                            playerBodyMirrorDx = 86;
                            playerBodyDy = 50;
                            playerEffectFrame = 32;
                            playerEffectDx = 81;
                            playerEffectMirrorDx = 68;
                            playerEffectDy = 41;
                        }
                        else if (playerAnimTick < 4)
                        {
                            playerBodyFrame = 43;
                            playerBodyDx = 81;
                            playerBodyMirrorDx = 86;
                            playerBodyDy = 50;
                            playerEffectFrame = 33;
                            playerEffectDx = 33;
                            playerEffectMirrorDx = 27;
                            playerEffectDy = 25;
                        }
                        else if (playerAnimTick < 8)
                        {
                            attacking = false;
                            playerBodyFrame = 43;
                            playerBodyDx = 81;
                            playerBodyMirrorDx = 86;
                            playerBodyDy = 50;
                        }
                        else if (playerAnimTick < 9)
                        {
                            // attacking set here stays true through tick 13 and is cleared on tick
                            // 14.
                            attacking = true;
                            playerBodyFrame = 44;
                            playerBodyDx = 82;
                            playerBodyMirrorDx = 77;
                            playerBodyDy = 60;
                            playerEffectFrame = 45;
                            playerEffectDx = 106;
                            playerEffectMirrorDx = 75;
                            playerEffectDy = 54;
                        }
                        else if (playerAnimTick < 12)
                        {
                            playerBodyFrame = 46;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 70;
                            playerBodyDy = 65;
                            playerEffectFrame = 47;
                            playerEffectDx = 96;
                            playerEffectMirrorDx = 57;
                            playerEffectDy = 52;
                            // The player moves 16 per tick on ticks 9 to 17. That is 9 ticks, 9 x
                            // 16 = 144 in all, to the right when facingRight is true and to the
                            // left otherwise. Nothing here clamps playerX.
                            playerX += (facingRight ? 16 : -16);
                        }
                        else if (playerAnimTick < 14)
                        {
                            playerBodyFrame = 46;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 70;
                            playerBodyDy = 65;
                            playerEffectFrame = 48;
                            playerEffectDx = 87;
                            playerEffectMirrorDx = 72;
                            playerEffectDy = 52;
                            playerX += (facingRight ? 16 : -16);
                        }
                        else if (playerAnimTick < 16)
                        {
                            attacking = false;
                            playerBodyFrame = 49;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 76;
                            playerBodyDy = 66;
                            playerX += (facingRight ? 16 : -16);
                        }
                        else if (playerAnimTick < 18)
                        {
                            playerBodyFrame = 50;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 77;
                            playerBodyDy = 62;
                            playerX += (facingRight ? 16 : -16);
                        }
                        else if (playerAnimTick < 22)
                        {
                            playerBodyFrame = 51;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 84;
                            playerBodyDy = 64;
                        }
                        else
                        {
                            // Final tick: addPower(-4) runs once, and both static flags are cleared
                            // together with the reset. The static flags are shared by every
                            // instance.
                            playerBodyFrame = 52;
                            playerBodyDx = 84;
                            playerBodyMirrorDx = 86;
                            playerBodyDy = 51;
                            addPower(-4);
                            System.out.println("grJJ(-4)!");
                            playerAnimTick = 0;
                            animState = 0;
                            poundPressed = false;
                            starPressed = false;
                        }
                    }
                    else
                    {
                        // Armed power attack timeline. Hit on ticks 2 and 3, none on tick 4, hit
                        // on ticks 5 to 14, then addPower(-8) and back to idle on tick 14.
                        if (playerAnimTick < 2)
                        {
                            playerBodyFrame = 17;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 54;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 19;
                                playerWeaponDx = 77;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 44;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 18;
                                playerWeaponDx = 80;
                                playerWeaponMirrorDx = 100;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 20;
                                playerWeaponDx = 74;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 45;
                            }
                        }
                        else if (playerAnimTick < 3)
                        {
                            attacking = true;
                            playerBodyFrame = 21;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 47;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 23;
                                playerWeaponDx = 64;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 22;
                                playerWeaponDx = 65;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 24;
                                playerWeaponDx = 67;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 32;
                            }
                            playerEffectFrame = 32;
                            playerEffectDx = 47;
                            playerEffectMirrorDx = 102;
                            playerEffectDy = 20;
                        }
                        else if (playerAnimTick < 4)
                        {
                            playerBodyFrame = 21;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 47;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 23;
                                playerWeaponDx = 64;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 22;
                                playerWeaponDx = 65;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 24;
                                playerWeaponDx = 67;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 32;
                            }
                            playerEffectFrame = 33;
                            playerEffectDx = 0;
                            playerEffectMirrorDx = 60;
                            playerEffectDy = 6;
                        }
                        else if (playerAnimTick < 5)
                        {
                            // The one tick without a hit between the two hit windows.
                            attacking = false;
                            playerBodyFrame = 21;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 47;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 23;
                                playerWeaponDx = 64;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 22;
                                playerWeaponDx = 65;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 24;
                                playerWeaponDx = 67;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 32;
                            }
                        }
                        else if (playerAnimTick < 6)
                        {
                            // attacking set here stays true until the final branch clears it.
                            attacking = true;
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 28;
                                playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                                playerWeaponDy = 86;
                                playerEffectFrame = 29;
                                playerEffectDx = 112;
                                playerEffectMirrorDx = 51;
                                playerEffectDy = 34;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 26;
                                playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                                playerWeaponDy = 84;
                                playerEffectFrame = 27;
                                playerEffectDx = 95;
                                playerEffectMirrorDx = 55;
                                playerEffectDy = 40;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                                playerEffectFrame = 31;
                                playerEffectDx = 88;
                                playerEffectMirrorDx = 54;
                                playerEffectDy = 33;
                            }
                        }
                        else if (playerAnimTick < 7)
                        {
                            // From tick 6 on, each tick sets its own playerEffectFrame, playerEffectDx, playerEffectMirrorDx and
                            // playerEffectDy after the per-weapon block.
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                            }
                            playerEffectFrame = 34;
                            playerEffectDx = 114;
                            playerEffectMirrorDx = 46;
                            playerEffectDy = 75;
                        }
                        else if (playerAnimTick < 8)
                        {
                            playerBodyFrame = 17;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 54;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 19;
                                playerWeaponDx = 77;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 44;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 18;
                                playerWeaponDx = 80;
                                playerWeaponMirrorDx = 100;
                                playerWeaponDy = 46;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 20;
                                playerWeaponDx = 74;
                                playerWeaponMirrorDx = 102;
                                playerWeaponDy = 45;
                            }
                            playerEffectFrame = 35;
                            playerEffectDx = 100;
                            playerEffectMirrorDx = 32;
                            playerEffectDy = 69;
                        }
                        else if (playerAnimTick < 9)
                        {
                            playerBodyFrame = 21;
                            playerBodyDx = 79;
                            playerBodyMirrorDx = 85;
                            playerBodyDy = 47;
                            if (heldWeapon == 1)
                            {
                                playerWeaponFrame = 23;
                                playerWeaponDx = 64;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 2)
                            {
                                playerWeaponFrame = 22;
                                playerWeaponDx = 65;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 38;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 24;
                                playerWeaponDx = 67;
                                playerWeaponMirrorDx = 105;
                                playerWeaponDy = 32;
                            }
                            playerEffectFrame = 36;
                            playerEffectDx = 85;
                            playerEffectMirrorDx = 16;
                            playerEffectDy = 69;
                        }
                        else if (playerAnimTick < 10)
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                                playerEffectFrame = 29;
                                playerEffectDx = 112;
                                playerEffectMirrorDx = 51;
                                playerEffectDy = 34;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                                playerEffectFrame = 27;
                                playerEffectDx = 95;
                                playerEffectMirrorDx = 55;
                                playerEffectDy = 40;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                                playerEffectFrame = 31;
                                playerEffectDx = 88;
                                playerEffectMirrorDx = 54;
                                playerEffectDy = 33;
                            }
                            // These assignments replace the per-weapon hit values set just above,
                            // so only these take effect on tick 9.
                            playerEffectFrame = 37;
                            playerEffectDx = 77;
                            playerEffectMirrorDx = 10;
                            playerEffectDy = 48;
                        }
                        else if (playerAnimTick < 11)
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                            }
                            playerEffectFrame = 38;
                            playerEffectDx = 72;
                            playerEffectMirrorDx = 3;
                            playerEffectDy = 34;
                        }
                        else if (playerAnimTick < 12)
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                            }
                            playerEffectFrame = 39;
                            playerEffectDx = 64;
                            playerEffectMirrorDx = 0;
                            playerEffectDy = 30;
                        }
                        else if (playerAnimTick < 13)
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                            }
                            playerEffectFrame = 40;
                            playerEffectDx = 101;
                            playerEffectMirrorDx = 25;
                            playerEffectDy = 31;
                        }
                        else
                        {
                            playerBodyFrame = 25;
                            playerBodyDx = 74;
                            playerBodyMirrorDx = 56;
                            playerBodyDy = 61;
                            if (heldWeapon == 1)
                            {
                        playerWeaponFrame = 28;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 52;
                        playerWeaponDy = 86;
                            }
                            else if (heldWeapon == 2)
                            {
                        playerWeaponFrame = 26;
                        playerWeaponDx = 112;
                                playerWeaponMirrorDx = 53;
                        playerWeaponDy = 84;
                            }
                            else if (heldWeapon == 3)
                            {
                                playerWeaponFrame = 30;
                                playerWeaponDx = 102;
                                playerWeaponMirrorDx = 54;
                                playerWeaponDy = 83;
                            }
                            playerEffectFrame = 41;
                            playerEffectDx = 111;
                            playerEffectMirrorDx = 34;
                            playerEffectDy = 32;
                            // attacking is cleared and addPower(-8) is applied once before the
                            // counters reset. The static flags are then cleared just as in the
                            // unarmed ending.
                            attacking = false;
                            addPower(-8);
                            playerAnimTick = 0;
                            animState = 0;
                            poundPressed = false;
                            starPressed = false;
                        }
                    }
                    break;

                case 11:
                {
                    // Compares centres with integer halving. With playerX 100 and playerWidth 193
                    // the player centre is 196. An enemy centre at 250 then gives -8, which pushes
                    // the player left, away from that enemy. attackerIndex must be a valid index into
                    // enemyX and enemyWidth.
                    int direction = (playerX + playerWidth / 2 < (enemyX[attackerIndex] + enemyWidth[attackerIndex] / 2))  ? -8 : 8;
                    // The player is turned to face the enemy while being pushed away. facingRight
                    // is always the opposite of facingLeft, and case 7 reads it as the direction
                    // of travel.
                    if (direction < 0)
                    {
                        facingLeft = false;
                        facingRight = true;
                    }
                    else
                    {
                        facingLeft = true;
                        facingRight = false;
                    }

                    // Выбросить оружие из рук
                    if (heldWeapon != 0)
                    {
                        // The held item goes into the first free slot among the first 20. If none
                        // is free, it is not placed, yet heldWeapon is still cleared below.
                        for (int i = 0; i < 20; i++)
                        {
                            if (groundItemKind[i] == 0)
                            {
                                // Storing heldWeapon + 2 keeps held items (kinds 3 to 5) apart from
                                // the one-shot kinds 1 and 2.
                                groundItemKind[i] = heldWeapon + 2; 
                                groundItemActive[i] = true;
                groundItemX[i] = playerX + 85;
                groundItemY[i] = playerY + playerFeetOffset - 16;
                                // The carried value moves into the slot, so the item keeps it on
                                // the ground until it is picked up again.
                                groundItemUses[i] = weaponUseCount;
                                weaponUseCount = 0;
                                break;
                            }
                        }
                        heldWeapon = 0;
                    }
                    // The knockback takes 10 ticks. Tick 1 is a hit frame, ticks 2 to 6 each move
                    // playerX by direction (5 x 8 = 40), ticks 7 to 9 hold pose 42, and tick 10
                    // returns to idle.
                    playerAnimTick++;
                    if (playerAnimTick < 2)
                    {
                        attacking = true;
                        playerBodyFrame = 7;
                        playerBodyDx = 84;
                        playerBodyMirrorDx = 92;
                        playerBodyDy = 51;
                        if (frameCounter % 2 == 0)
                        {
                            playerEffectFrame = playerImages.length - 1;
                            playerEffectDx = 83;
                            playerEffectMirrorDx = 89;
                            playerEffectDy = 46;
                        }
                        else
                        {
                            playerEffectFrame = playerImages.length;
                            playerEffectDx = 77;
                            playerEffectMirrorDx = 84;
                            playerEffectDy = 40;
                        }
                        if (heldWeapon != 0)
                        {
                            return;
                        }
                    }
                    else if (playerAnimTick < 7)
                    {
                        // attacking stays true during the push, so contact can still hit while
                        // moving.
                        attacking = true;
                        playerBodyFrame = 53;
                        playerBodyDx = 72;
                        playerBodyMirrorDx = 72;
                        playerBodyDy = 59;
                        playerEffectFrame = playerImages.length - 2;
                        playerEffectDx = 72;
                        playerEffectMirrorDx = 72;
                        playerEffectDy = 89;
                        playerX += (direction);
                    }
                    else if (playerAnimTick < 10)
                    {
                        attacking = false;
                        playerBodyFrame = 42;
                        playerBodyDx = 82;
                        playerBodyMirrorDx = 65;
                        playerBodyDy = 80;
                    }
                    else
                    {
                        attacking = false;
                        playerBodyFrame = 51;
                        playerBodyDx = 84;
                        playerBodyMirrorDx = 84;
                        playerBodyDy = 64;
                        playerAnimTick = 0;
                        animState = 0;
                    }
                }
                break;

                case 12: //подбор предмета
                    attacking = false;
                    playerAnimTick++;
                    // The item is used on tick 2 and the pose returns to idle on tick 3. Returning
                    // early leaves playerAnimTick at 2, so the next call reaches the else branch.
                    if (playerAnimTick < 2)
                    {
                        playerBodyFrame = 51;
                        playerBodyDx = 84;
                        playerBodyMirrorDx = 84;
                        playerBodyDy = 64;
                        if (heldWeapon != 0)
                        {
                            return;
                        }
                    }
                    else if (playerAnimTick < 3)
                    {
                        playerBodyFrame = 17;
                        playerBodyDx = 79;
                        playerBodyMirrorDx = 85;
                        playerBodyDy = 54;
                        // frame is the slot being picked up and must index all the ground-slot
                        // arrays.
                        if (groundItemKind[pickupSlot] == 1)
                        {
                            // Three outcomes by playerHealth. At or above maxHealth it scores 700
                            // with a popup at the item position. From 17 below that, playerHealth is
                            // raised to maxHealth (for example 18 becomes 20). Below 17 it
                            // calls addHealth(10).
                            if (playerHealth >= maxHealth)
                            {
                                PlusScore(700);
                                popupActive[pickupSlot] = true;
                                popupScore[pickupSlot] = 700;
                                popupX[pickupSlot] = groundItemX[pickupSlot];
                                popupY[pickupSlot] = groundItemY[pickupSlot];
                            }
                            else if (playerHealth >= 17)
                            {
                                playerHealth = maxHealth;
                            }
                            else
                            {
                                addHealth(10);
                            }
                            // The slot is freed in every outcome, so a kind-1 item is used exactly
                            // once.
                            groundItemActive[pickupSlot] = false;
                            enemyStage[pickupSlot] = 0;
                            groundItemKind[pickupSlot] = 0;
                            // pickupLabelShown and pickupLabelIndex record which one-shot kind was just used: pickupLabelIndex
                            // 0 for kind 1 and pickupLabelIndex 1 for kind 2.
                            pickupLabelShown = true;
                            pickupLabelIndex = 0;
                            return;
                        }
                        else if (groundItemKind[pickupSlot] == 2)
                        {
                            addPower(10);
                            groundItemActive[pickupSlot] = false;
                            enemyStage[pickupSlot] = 0;
                            groundItemKind[pickupSlot] = 0;
                            pickupLabelShown = true;
                            pickupLabelIndex = 1;
                            return;
                        }
                        else if (groundItemKind[pickupSlot] == 3)
                        {
                            // Picking up a held item while already holding one swaps them. The old
                            // item stays in this slot as heldWeapon + 2 and the two carried values
                            // trade places. With empty hands the slot is freed and its value moves
                            // into weaponUseCount.
                            if (heldWeapon != 0)
                            {
                                groundItemKind[pickupSlot] = heldWeapon + 2;
                                int temp = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = weaponUseCount;
                                weaponUseCount = temp;
                            }
                            else
                            {
                                enemyStage[pickupSlot] = 0;
                                groundItemActive[pickupSlot] = false;
                                groundItemKind[pickupSlot] = 0;
                                weaponUseCount = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = 0;
                            }
                            // The new heldWeapon is fixed by the slot kind: 3 gives 1, 4 gives 2 and 5
                            // gives 3. The later idle tick then sets playerWeaponFrame and playerWeaponDx to
                            // playerWeaponDy again for this weapon.
                            heldWeapon = 1;
                            playerWeaponFrame = 23;
                            playerWeaponDx = -150;
                            playerWeaponMirrorDx = -150;
                            playerWeaponDy = -150;
                            return;
                        }
                        else if (groundItemKind[pickupSlot] == 4)
                        {
                            if (heldWeapon != 0)
                            {
                                groundItemKind[pickupSlot] = heldWeapon + 2;
                                int temp = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = weaponUseCount;
                                weaponUseCount = temp;
                            }
                            else
                            {
                                enemyStage[pickupSlot] = 0;
                                groundItemActive[pickupSlot] = false;
                                groundItemKind[pickupSlot] = 0;
                                weaponUseCount = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = 0;
                            }
                            heldWeapon = 2;
                            playerWeaponFrame = 23;
                            playerWeaponDx = -150;
                            playerWeaponMirrorDx = -150;
                            playerWeaponDy = -150;
                            return;
                        }
                        else if (groundItemKind[pickupSlot] == 5)
                        {
                            if (heldWeapon != 0)
                            {
                                groundItemKind[pickupSlot] = heldWeapon + 2;
                                int temp = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = weaponUseCount;
                                weaponUseCount = temp;
                            }
                            else
                            {
                                enemyStage[pickupSlot] = 0;
                                groundItemActive[pickupSlot] = false;
                                groundItemKind[pickupSlot] = 0;
                                weaponUseCount = groundItemUses[pickupSlot];
                                groundItemUses[pickupSlot] = 0;
                            }
                            heldWeapon = 3;
                            playerWeaponFrame = 23;
                            playerWeaponDx = -150;
                            playerWeaponMirrorDx = -150;
                            playerWeaponDy = -150;
                            return;
                        }
                    }
                    else
                    {
                        playerBodyFrame = 54;
                        playerBodyDx = 80;
                        playerBodyMirrorDx = 78;
                        playerBodyDy = 53;
                        playerAnimTick = 0;
                        animState = 0;
                    }
                    break;

                case 13:
                    attacking = false;
                    // playerAnimTick is held at 0 and animState is left as it is, so this pose stays
                    // until animState is changed elsewhere.
                    playerAnimTick = 0;
                    playerBodyFrame = 58;
                    playerBodyDx = 86;
                    playerBodyMirrorDx = 89;
                    playerBodyDy = 38;
                    // The same weapon-to-offset table as idle, with a different set of playerWeaponFrame
                    // values.
                    if (heldWeapon == 1)
                    {
                        playerWeaponFrame = 60;
                        playerWeaponDx = 77;
                        playerWeaponMirrorDx = 102;
                        playerWeaponDy = 44;
                    }
                    else if (heldWeapon == 2)
                    {
                        playerWeaponFrame = 59;
                        playerWeaponDx = 80;
                        playerWeaponMirrorDx = 100;
                        playerWeaponDy = 46;
                    }
                    else if (heldWeapon == 3)
                    {
                        playerWeaponFrame = 61;
                        playerWeaponDx = 74;
                        playerWeaponMirrorDx = 102;
                        playerWeaponDy = 45;
                    }
                    break;

                case 14: //движение вниз
                    attacking = false;
                    // The descent takes 15 ticks. Ticks 1 to 3 add 18 each (54 in all), ticks 4 to
                    // 14 hold, and tick 15 returns to idle.
                    playerAnimTick++;
                    if (playerAnimTick < 4)
                    {
                        playerBodyFrame = 57;
                        playerBodyDx = 89;
                        playerBodyMirrorDx = 82;
                        playerBodyDy = 44;
                        playerY += 18;
                    }
                    else if (playerAnimTick < 15)
                    {
                        // On screen 7, or screen 8 in battle mode, the vertical position is pinned
                        // to 60 on each of these ticks, which overrides the 54 just added.
                        if(screenId == 7 || (screenId == 8 && stageCleared))
                        {
                            playerY = 60;
                        }
                        playerBodyFrame = 51;
                        playerBodyDx = 84;
                        playerBodyMirrorDx = 84;
                        playerBodyDy = 64;
                    }
                    else
                    {
                        playerBodyFrame = 54;
                        playerBodyDx = 80;
                        playerBodyMirrorDx = 78;
                        playerBodyDy = 53;
                        animState = 0;
                        playerAnimTick = 0;
                    }
                    break;

                case 16: //движение вверх (без движения влево/вправо)
                    attacking = false;
                    // This case never resets playerAnimTick or animState. After tick 4, every call raises
                    // the player by 18 until animState is changed elsewhere.
                    playerAnimTick++;
                    if (playerAnimTick < 4)
                    {
                        playerBodyFrame = 51;
                        playerBodyDx = 84;
                        playerBodyMirrorDx = 84;
                        playerBodyDy = 64;
                    }
                    else
                    {
                        playerBodyFrame = 57;
                        playerBodyDx = 89;
                        playerBodyMirrorDx = 82;
                        playerBodyDy = 44;
                        playerY -= 18;
                        // The upward movement stops at -20. For example, playerY 10 goes to -8 on
                        // one tick, and the next tick's -26 is held at -20.
                        if (playerY < -20)
                        {
                            playerY = -20;
                        }
                    }
                    break;
            }
            return;
        }

        // Здоровье кончилось: игрока отбрасывает от противника
        int direction = (playerX + playerWidth / 2 < (enemyX[attackerIndex] + enemyWidth[attackerIndex] / 2))  ? -8 : 8;
        // Same facing rule as case 11: the player faces the enemy and facingRight is the opposite
        // of facingLeft.
        if (direction < 0)
        {
            facingLeft = false;
            facingRight = true;
        }
        else
        {
            facingLeft = true;
            facingRight = false;
        }

        // Выбросить оружие из рук
        if (heldWeapon != 0)
        {
            // Drops the held item into the first free slot of 20, as in case 11, the carried
            // value with it.
            for (int i = 0; i < 20; i++)
            {
                if (groundItemKind[i] == 0)
                {
                    groundItemKind[i] = heldWeapon + 2; 
                    groundItemActive[i] = true;
                    groundItemX[i] = playerX + 85;
                    groundItemY[i] = playerY + playerFeetOffset - 16;
                    groundItemUses[i] = weaponUseCount;
                    weaponUseCount = 0;
                    break;
                }
            }
            heldWeapon = 0;
        }
        // Timing matches case 11 up to tick 6, but nothing in this sequence ever resets playerAnimTick or
        // animState. From tick 7 on, every call holds pose 42 while playerAnimTick keeps counting.
        playerAnimTick++;
        if (playerAnimTick < 2)
        {
            attacking = true;
            playerBodyFrame = 7;
            playerBodyDx = 84;
            playerBodyMirrorDx = 92;
            playerBodyDy = 51;
            if (frameCounter % 2 == 0)
            {
                playerEffectFrame = playerImages.length - 1;
                playerEffectDx = 83;
                playerEffectMirrorDx = 89;
                playerEffectDy = 46;
            }
            else
            {
                playerEffectFrame = playerImages.length;
                playerEffectDx = 77;
                playerEffectMirrorDx = 84;
                playerEffectDy = 40;
            }
            if (heldWeapon != 0)
            {
                return;
            }
        }
        else if (playerAnimTick < 7)
        {
            // Each of ticks 2 to 6 moves playerX by direction, 40 in all, with attacking left
            // true.
            attacking = true;
            playerBodyFrame = 53;
            playerBodyDx = 72;
            playerBodyMirrorDx = 72;
            playerBodyDy = 59;
            playerEffectFrame = playerImages.length - 2;
            playerEffectDx = 72;
            playerEffectMirrorDx = 72;
            playerEffectDy = 89;
            playerX += (direction);
        }
        else
        {
            attacking = false;
            playerBodyFrame = 42;
            playerBodyDx = 82;
            playerBodyMirrorDx = 65;
            playerBodyDy = 80;
        }
    }

    /**
     * Adds a signed amount to player health and clamps the result to 0..maxHealth, so an overshoot
     * in either direction never leaves the range.
     */
    public void addHealth(int add) {
        playerHealth += add;
        if (playerHealth < 0) {
            playerHealth = 0;
        }
        if (playerHealth > maxHealth) {
            playerHealth = maxHealth;
        }
    }

    /**
     * Adds a signed amount to the power gauge and clamps it at 0. powerFull is true only while the
     * gauge sits at its cap.
     */
    public void addPower(int add) {
        currentPowerCount += add;
        if (currentPowerCount < 0) {
            currentPowerCount = 0;
        }
        // Reaching the cap raises powerFull. ScanKey consumes that flag when key 0 is held, starting
        // animState 7.
        if (currentPowerCount >= maxHealth) {
            currentPowerCount = maxPower;
            powerFull = true;
        } else {
            powerFull = false;
        }
    }

    /**
     * Runs once per tick and turns the one-shot key flags into movement and menu actions. The
     * menuPressed, backPressed and fire branches can return early, which skips every step below them
     * for this tick.
     */
    public void ScanKey() {
        // The star key only acts on screen 7 after more than 30 loading ticks. It then rebuilds
        // the game and enters screen 8 with the player at (-20, 40).
        if (starPressed) {
            starPressed = false;
            if (loadCounter > 30 && screenId == 7) {
                MakeGame();
                playerAnimTick = 0;
                playerX = -20;
                playerY = 40;
                ChangeMain(8);
            }
        }

        if (poundPressed) {
            poundPressed = false;
            // The # key needs at least 4 power when heldWeapon is 0, and at least 8 otherwise.
            if (screenId == 8 && currentPowerCount >= (heldWeapon == 0 ? 4 : 8)) {
                animState = 7;
            }
        }

        if (screenId != 7 && !stageCleared) {
            if (rightPressed && playerHealth > 0) {
                // Only one branch runs per tick. A press against the current facing first only
                // turns the player; the next tick, with the key still held, starts walking (state
                // 1). State 14 is left on the first horizontal press.
                if (animState == 0 && facingLeft) {
                    facingRight = true;
                    facingLeft = false;
                } else if (animState == 0 && facingRight) {
                    animState = 1;
                } else if (animState == 1 && facingLeft) {
                    animState = 0;
                } else if (animState == 14) {
                    animState = 0;
                }
                if (animState == 1) {
                    // While alertActive is set and the player is far enough right, the background
                    // and active effects scroll 8 px left instead of the player moving.
                    if (alertActive && playerX >= SCREEN_W / 2 - 96) {
                        backgroundLayer.move(-8, 0);
                        for (int i = 0; i < 20; i++) {
                            if (groundItemActive[i]) {
                                groundItemX[i] -= 8;
                                // Effects pushed past -30 are cleared and parked at -100, outside
                                // the visible area.
                                if (groundItemX[i] < -30) {
                                    groundItemActive[i] = false;
                                    groundItemUses[i] = 0;
                                    groundItemKind[i] = 0;
                                    groundItemX[i] = -100;
                                    groundItemY[i] = -100;
                                }
                            }
                        }
                        // Scrolling stops once the map offset is a whole screen width. With
                        // SCREEN_W 176 and 8 px steps, that takes 22 ticks from a previous
                        // multiple.
                        if (-backgroundLayer.getX() % SCREEN_W == 0) {
                            alertActive = false;
                            EncountEnemy();
                        }
                    } else {
                        PlusPlayerX(3);
                    }
                }
            }
            if (leftPressed && playerHealth > 0) {
                if (animState == 0 && facingRight) {
                    facingRight = false;
                    facingLeft = true;
                } else if (animState == 0 && facingLeft) {
                    animState = 1;
                } else if (animState == 1 && facingRight) {
                    animState = 0;
                } else if (animState == 14) {
                    animState = 0;
                }
                if (animState == 1) {
                    PlusPlayerX(-3);
                }
            }
            // The | binds tighter than &&, so either vertical flag qualifies. Vertical movement is
            // refused in states 2, 3, 6, 7 and 11.
            if (upPressed | downPressed && playerHealth > 0 && (animState == 0 || animState != 6 && animState != 3 && animState != 11 && animState != 2 && animState != 7)) {
                animState = 1;
                if (upPressed) {
                    PlusPlayerY(-3);
                } else if (downPressed) {
                    PlusPlayerY(3);
                }
            }
        }

        // Set by key codes 22 and -22. It is handled for the current screen and then cleared
        // before returning.
        if (menuPressed) {
            switch (screenId) {
                case 8:
                    if (!gameOver) {
                        if (stageCleared) {
                            if (endTimer >= 80) {
                                if (paused) {
                                    paused = false;
                                }
                                musicPlaying = false;
                                StageClear();
                                MakeGame();
                                ChangeMain(7);
                            }
                        } else {
                            ChangeMain(520);
                        }
                    }
                    break;
                case 9:
                    if (paused) {
                        paused = false;
                    }
                    musicPlaying = false;
                    ChangeMain(0);
                    break;
                case 10:
                    baseY = 5;
                    ChangeMain(0);
                    break;
                case 121:
                    MakeGame();
                    ChangeMain(8);
                    worldMapImages = null;
                    System.gc();
                    break;
            }
            menuPressed = false;
            return;
        }

        // Set by key codes 21 and -21. On screen 8 it toggles pause; on the other listed screens
        // it returns to a menu.
        if (backPressed) {
            switch (screenId) {
                case 4:
                case 5:
                    baseY = 5;
                    ChangeMain(0);
                    break;
                case 8:
                    if (!gameOver) {
                        paused = !paused;
                    }
                    break;
                case 10:
                    baseY = 5;
                    ChangeMain(0);
                    break;
                case 16:
                case 17:
                    menuIndex = 0;
                    ChangeMain(10);
                    break;
            }
            backPressed = false;
            return;
        }

        if (fireKeyPressed) {
            switch (screenId) {
                case 8:
                    if (playerHealth > 0 && animState != 3 && animState != 11) {
                        for (int i = 0; i < enemySlotCount; i++) {
                            // Strike test against the first enemySlotCount slots. The foot line
                            // (playerY + 92) must be within 10 px of the enemy's y + 16. A 9 px
                            // wide box at playerX + 92 and a 42 px tall box at playerY + 51 must
                            // overlap the enemy box from itemWidths/itemHeights. groundItemKind[i] must
                            // therefore be 1..5 for any active slot.
                            if (groundItemActive[i] && groundItemUses[i] < weaponUseLimit && Math.abs((playerY + playerFeetOffset) - (groundItemY[i] + 16)) < 10 && groundItemX[i] < (playerX + 92) + 9 && groundItemX[i] + itemWidths[groundItemKind[i] - 1] > playerX + 92 && groundItemY[i] < (playerY + 51) + 42 && groundItemY[i] + itemHeights[groundItemKind[i] - 1] > playerY + 51) {
                                animState = 12;
                                pickupSlot = i;
                                // A hit switches to state 12 aimed at slot i. The early return
                                // also leaves every other pending key flag untouched until the
                                // next tick.
                                return;
                            }
                        }
                        if (animState == 0) {
                            animState = 2;
                            break;
                        } else if (animState == 10) {
                            animState = 6;
                        }
                    }
                    break;
                case 9:
                    if (paused) {
                        paused = false;
                    }
                    musicPlaying = false;
                    ChangeMain(0);
                    break;
            }
            // On screen 8 the fire flag is not cleared here and stays set after this tick.
            if (screenId != 8) {
                fireKeyPressed = false;
            }
        }

        if (upPressed) {
            switch (screenId) {
                case 3:
                    if (menuCursor > 0) {
                        menuCursor--;
                    }
                    break;
                case 4:
                case 9:
                    if (menuCursor > 0) {
                        menuCursor--;
                    }
                    break;
            }
            upPressed = false;
        }

        if (downPressed) {
            switch (screenId) {
                case 3:
                    if (menuCursor < 3) {
                        menuCursor++;
                    }
                    break;
                case 4:
                    // Screens 4 and 9 wrap from 2 back to 0 when moving down, so repeated down
                    // presses only cycle 0, 1, 2. Screen 3 instead stops at 3.
                    if (menuCursor == 2) {
                        menuCursor = 0;
                    } else if (menuCursor < 3) {
                        menuCursor++;
                    }
                    break;
                case 9:
                    if (menuCursor == 2) {
                        menuCursor = 0;
                    } else if (menuCursor < 3) {
                        menuCursor++;
                    }
                    break;
            }
            downPressed = false;
        }

        if (leftPressed) {
            leftPressed = false;
        }
        if (rightPressed) {
            rightPressed = false;
        }

        // The one-shot flags were cleared above. On screen 8 they are raised again from the
        // held-key bits, so movement repeats every tick while a key stays down.
        switch (screenId) {
            case 8:
                // Bits 131072 (key 1) and 524288 (key 3) block all movement while set.
                if (playerHealth > 0 && !paused && 0 == (heldKeyMask & 131072) && 0 == (heldKeyMask & 524288)) {
                    // The two diagonal bits move down-left by (-3, +3) or down-right by (+2, +2)
                    // and take precedence over the four plain directions.
                    if (0 != (heldKeyMask & 8388608)) {
                        PlusPlayerX(-3);
                        PlusPlayerY(3);
                    } else if (0 != (heldKeyMask & 33554432)) {
                        PlusPlayerX(2);
                        PlusPlayerY(2);
                    } else {
                        if (0 != (heldKeyMask & 262144)) {
                            upPressed = true;
                        }
                        if (0 != (heldKeyMask & 1048576)) {
                            leftPressed = true;
                        }
                        if (0 != (heldKeyMask & 4194304)) {
                            rightPressed = true;
                        }
                        if (0 != (heldKeyMask & 16777216)) {
                            downPressed = true;
                        }
                    }
                }
                // Keeps the player inside x -96..SCREEN_W-96 and y 52..SCREEN_H-92. With a 176 x
                // 204 screen that is x -96..80 and y 52..112, matching the +92 drawing offset used
                // in the hit tests.
                if (screenId != 7 && !stageCleared) {
                    if (playerX <= -96) {
                        playerX = -96;
                    }
                    if (playerX >= SCREEN_W - 96) {
                        playerX = SCREEN_W - 96;
                    }
                    if (playerY < 52) {
                        playerY = 52;
                    }
                    if (playerY >= SCREEN_H - 92) {
                        playerY = SCREEN_H - 92;
                    }
                }
                break;
        }

        // The gauge action needs a full gauge plus key 0 and fires once. Both flags are cleared
        // even when animState is not 0.
        if (powerFull && key0Held && !gameOver) {
            key0Held = false;
            powerFull = false;
            if (animState == 0) {
                animState = 7;
            }
        }
    }

    /**
     * Horizontal move with acceleration. A new direction starts at 3 px per call, and each further
     * call adds 1 up to 6. Three calls to the right from rest move 3 + 4 + 5 = 12 px. A speed of 0
     * keeps moving at the current velocity.
     */
    public void PlusPlayerX(int direction) {
        if (direction < 0) {
            if (playerVelX >= 0) {
                playerVelX = -3;
            } else if (playerVelX > -6) {
                playerVelX--;
            }
        }
        if (direction > 0) {
            if (playerVelX <= 0) {
                playerVelX = 3;
            } else if (playerVelX < 6) {
                playerVelX++;
            }
        }
        playerX += playerVelX;
    }

    public void shiftPlayerX(int dx) {
        playerX += dx;
    }

    /**
     * Vertical move with the same scheme, using playerVelY as velocity. It starts at 2 px and grows
     * by 1 up to 6, so three calls down from rest move 2 + 3 + 4 = 9 px.
     */
    public void PlusPlayerY(int direction) {
        if (direction < 0) {
            if (playerVelY >= 0) {
                playerVelY = -2;
            } else if (playerVelY > -6) {
                playerVelY--;
            }
        }
        if (direction > 0) {
            if (playerVelY <= 0) {
                playerVelY = 2;
            } else if (playerVelY < 6) {
                playerVelY++;
            }
        }
        playerY += playerVelY;
    }

    /**
     * Starts a fresh run in the chapter held by selectedChapter, resetting health, power and save
     * state before the per-stage reset in MakeGame.
     */
    public void MakeNewGame() {
        chapterIndex = selectedChapter;
        score = 0;
        currentPowerCount = 0;
        playerHealth = maxHealth;
        hasSave = false;
        saveSlot = 0;
        bossKilled = false;
        animState = 0;
        scoreTable[0] = 0;
        MakeGame();
    }

    /**
     * Resets per-stage state: item unlocks, player position and velocities, all 20 effect and
     * enemy slots, and the map for chapterIndex.
     */
    public void MakeGame() {
        weaponUseCount = 0;
        enemyCount = 0;
        for (int itemId = 0; itemId < itemUnlocked.length; itemId++) {
            itemUnlocked[itemId] = false;
            itemUnlockY[itemId] = SCREEN_H;
        }
        if (heroIndex == 1) {
            facingRight = true;
            facingLeft = false;
        } else {
            facingRight = false;
            facingLeft = true;
        }
        animState = 0;
        blinkOn = false;
        playerLives = 1;
        gameOver = false;
        stageCleared = false;
        deathTimer = 0;
        playerX = 0;
        playerY = 6;
        // This overrides the 0 set above, so every stage starts in state 14. ScanKey returns it to
        // 0 on the first horizontal key.
        animState = 14;
        playerVelX = 0;
        playerVelY = 0;
        frameCounter = 0;
        for (int i = 0; i < 20; i++) {
            groundItemActive[i] = false;
            groundItemUses[i] = 0;
            groundItemBlinkTimer[i] = 0;
        }
        endTimer = 0;
        stageIntroTimer = 15;
        flashTimer = 0;
        gameOverTimer = 0;
        escapedCount = 0;
        for (int i = 0; i < 20; i++) {
            enemyTypeId[i] = 0;
            enemyAlive[i] = false;
            enemyAiTimer[i] = 0;
            groundItemKind[i] = 0;
            enemyHp[i] = 0;
        }
        backgroundLayer.setMap(chapterIndex);
    }

    /**
     * Builds every array and default before the game thread starts. The thread is started only
     * after all of them exist, so nothing it reaches through these fields is null.
     */
    public MainCanvas(Display display, MainMidlet midlet) {
        contactInfo[0].length();
        contactInfo[1].length();
        contactInfo[2].length();
        contactInfo[3].length();
        contactInfo[3].length();
        helpTitles = new String[]{"键位控制", "游戏简介"};
        helpTexts = new String[]{
            "2或上：向上移动;4或左：向左移动;6或右：向右移动;8或下：向下移动;5或确认：攻击.;#：内功....;左软键：呼出菜单;右软键：暂停/返回上/下/左/右帮助中翻页",
            "林间深处有一个美丽的世外桃源，他们过着安静的生活，突然有一天安静的生活被一群来历不明的山贼扰乱了，他们无恶不作，这里永无宁日. 一天清晨，有一名年轻人从外面归来遇山贼的袭击，年轻人决定赶走他们，夺回属于自己的家园。"
        };
        currentPowerCount = 0;
        playerAnimTick = 0;
        playerBodyFrame = 1;
        playerWeaponFrame = 1;
        playerEffectFrame = 1;
        playerBodyDx = -100;
        playerBodyMirrorDx = -100;
        playerBodyDy = -100;
        playerWeaponDx = -100;
        playerWeaponMirrorDx = -100;
        playerWeaponDy = -100;
        playerEffectDx = -100;
        playerEffectMirrorDx = -100;
        playerEffectDy = -100;
        enemyWeaponKind = new byte[20];
        enemyEffectShown = new boolean[20];
        enemyBodyDx = new int[20];
        enemyBodyMirrorDx = new int[20];
        enemyBodyDy = new int[20];
        enemyBodyFrame = new int[20];
        enemyWeaponDx = new int[20];
        enemyWeaponMirrorDx = new int[20];
        enemyWeaponDy = new int[20];
        enemyWeaponFrame = new int[20];
        enemyEffectDx = new int[20];
        enemyEffectMirrorDx = new int[20];
        enemyEffectDy = new int[20];
        enemyEffectFrame = new int[20];
        enemySlotCount = 10;
        // One more entry than enemySlotCount, giving 11 sort key slots.
        drawOrder = new int[enemySlotCount + 1];
        drawKeys = new int[enemySlotCount + 1];
        selectedChapter = 1;
        recordStore = null;
        levelSelectUnlocked = true;
        heroIndex = 1;
        itemUnlocked = new boolean[5];
        itemUnlockY = new int[5];
        int[] stageWaves = {0, 3, 4, 3, 3, 4, 4, 4, 9};
        int[] stageWavesNormal = {0, 3, 3, 3, 4, 3, 4, 5, 5, 0};
        int[] stageWavesHard = {0, 3, 3, 3, 5, 4, 4, 3, 9, 0};
        enemyShotTimer = new int[20];
        killPopupActive = new boolean[20];
        killPopupScore = new int[20];
        killPopupX = new int[20];
        killPopupY = new int[20];
        popupActive = new boolean[20];
        popupX = new int[20];
        popupY = new int[20];
        popupScore = new int[20];
        byte[] comboOrder = {4, 14, 9, 3, 5, 2, 1};
        itemImages = new Image[5];
        hudIcons = new Image[6];
        groundItemActive = new boolean[20];
        weaponUseLimit = 9;
        weaponUseCount = 0;
        groundItemUses = new int[20];
        groundItemBlinkTimer = new int[20];
        groundItemX = new int[20];
        groundItemY = new int[20];
        scoreTable = new int[20];
        enemyStage = new int[20];
        groundItemKind = new int[20];
        enemyAnimState = new int[20];
        shotTimer = new int[30];
        shotFrame = new int[30];
        paused = false;
        frameCounter = 0;
        titleAnimFrame = 0;
        loadCounter = 0;
        enemyAnimStep = new int[20];
        enemyAiPhase = new int[20];
        fontHeight = Font.getDefaultFont().getHeight();
        shotActive = new boolean[30];
        shotX = new int[30];
        shotAmount = new int[30];
        shotVx = new int[30];
        shotY = new int[30];
        shotKind = new int[30];
        enemyTypeId = new int[20];
        enemyAlive = new boolean[20];
        enemyHealth = new int[20];
        enemyX = new int[20];
        enemyY = new int[20];
        enemyWidth = new int[20];
        enemyHeight = new int[20];
        enemyDirection = new int[20];
        enemyDeathTimer = new int[20];
        enemyAiTimer = new int[20];
        enemyPoints = new int[20];
        enemyFacing = new int[20];
        enemyMaxHealth = new int[20];
        bulletActive = new boolean[30];
        bulletX = new int[30];
        bulletVel = new int[30];
        bulletDirection = new int[30];
        bulletDamage = new int[30];
        bulletOwner = new int[30];
        bulletKind = new int[30];
        end = false;
        random = new Random();
        saveData = new byte[1];
        saveData[0] = 1;
        setFullScreenMode(true);
        introScrollY = 160;
        backgroundLayer = new Map();
        enemyAnimStep[0] = 0;
        score = 15000;
        gameThread = null;
        new Random();
        this.midlet = midlet;
        gameThread = new Thread(this);
        gameThread.start();
        SetSoftKey();
        loadSave();
    }

    public void ChangeMain(int mode) {
        loadCounter = 0;
        screenId = mode;
        menuCursor = 0;
        // Every screen change resets the frame delay to 100 ms, the banner cursor and the load
        // counter. Individual screens may then override these below.
        frameDelayMs = 100;
        switch (mode) {
            case 1:
                introFrames = 0;
                break;
            case 2:
                System.gc();
                break;
            case 3:
            case 4:
            case 5:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                blinkOn = true;
                break;
            case 7:
                // Entering screen 7 prepares the loading screen. It clears the asset flags so
                // loading restarts, and refills health to maxHealth.
                backgroundLayer.setMap(chapterIndex);
                baseY = SCREEN_H;
                introEnemiesCreated = false;
                enemyImagesAllocated = false;
                imagesAllocated = false;
                playerAnimTick = 0;
                playerHealth = maxHealth;
                playerX = 0;
                playerY = 6;
                facingRight = true;
                heldWeapon = 0;
                loadCounter = 0;
                break;
            // Screen 8 runs at 150 ms per frame until chapterDone[1] is set, then at 100 ms.
            case 8:
                if (chapterDone[1]) {
                    frameDelayMs = 100;
                } else {
                    frameDelayMs = 150;
                }
                break;
            case 10:
                blinkOn = true;
                break;
            case 99:
                screenId = 99;
                break;
            case 100:
                screenId = 100;
                break;
            case 520:
                loadCounter = 0;
                break;
            case 715:
                loadCounter = 0;
                break;
            case 911:
                loadCounter = 0;
                // Recreated here because the screen 121 branch in ScanKey drops these images
                // before collecting garbage.
                worldMapImages = new Image[4];
                break;
        }
        SetSoftKey();
    }

    /**
     * Only records the key into flags and the held-key mask. ScanKey acts on them on the next
     * tick.
     */
    public void keyPressed(int keyCode) {
        // On screen 6 a key press jumps frameCounter ahead to the next threshold, 20 and then 40.
        if (screenId == 6) {
            if (frameCounter < 20) {
                frameCounter = 20;
            } else if (frameCounter < 40) {
                frameCounter = 40;
            }
        }
        switch (keyCode) {
            case -22:
            case 22:
                menuPressed = true;
                return;
            case -21:
            case 21:
                backPressed = true;
                return;
            case -20:
            case 20:
            case KEY_NUM5:
                heldKeyMask |= 2097152;
                fireKeyPressed = true;
                return;
            case -6:
            case 6:
            case KEY_NUM8:
                // Each direction sets its own bit and clears the opposite one: -262145 is ~262144.
                // This way up and down, or left and right, are never held together.
                heldKeyMask |= 16777216;
                heldKeyMask &= -262145;
                if (animState == 0 || (animState != 2 && animState != 2 && animState != 7)) {
                    downPressed = true;
                    return;
                }
                return;
            case -5:
            case 5:
            case KEY_NUM6:
                heldKeyMask |= 4194304;
                heldKeyMask &= -1048577;
                rightPressed = true;
                return;
            case -2:
            case 2:
            case KEY_NUM4:
                heldKeyMask |= 1048576;
                heldKeyMask &= -4194305;
                leftPressed = true;
                return;
            case -1:
            case 1:
                heldKeyMask |= 262144;
                heldKeyMask &= -16777217;
                // Up, #, * and key 3 are ignored while animState is 2 or 7.
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                upPressed = true;
                return;
            case KEY_POUND:
                heldKeyMask |= 8;
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                poundPressed = true;
                return;
            case KEY_STAR:
                heldKeyMask |= 1024;
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                starPressed = true;
                return;
            case KEY_NUM0:
                key0Held = true;
                return;
            case KEY_NUM1:
                heldKeyMask |= 131072;
                heldKeyMask &= -33554433;
                return;
            case KEY_NUM3:
                heldKeyMask |= 524288;
                heldKeyMask &= -8388609;
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                return;
            case KEY_NUM7:
                return;
            case KEY_NUM9:
                return;
            default:
                // getGameAction throws IllegalArgumentException for a code that is not a valid
                // key. The exception is swallowed here, and lastGameAction keeps its previous value.
                try {
                    lastGameAction = getGameAction(keyCode);
                } catch (Exception e) {
                }
                switch (lastGameAction) {
                    case Canvas.UP:
                        heldKeyMask |= 262144;
                        heldKeyMask &= -16777217;
                        if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                            return;
                        }
                        upPressed = true;
                        return;
                    case Canvas.DOWN:
                        heldKeyMask |= 16777216;
                        heldKeyMask &= -262145;
                        if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                            return;
                        }
                        downPressed = true;
                        return;
                    case Canvas.FIRE:
                        heldKeyMask |= 2097152;
                        fireKeyPressed = true;
                        return;
                    case Canvas.RIGHT:
                        heldKeyMask |= 4194304;
                        heldKeyMask &= -1048577;
                        rightPressed = true;
                        return;
                    case Canvas.LEFT:
                        heldKeyMask |= 1048576;
                        heldKeyMask &= -4194305;
                        leftPressed = true;
                        return;
                    default:
                        return;
                }
        }
    }

    // ================================================================
    // КЛАВИАТУРА: отпускание
    // Простое значение → значение действия → код кнопки
    // ================================================================
    public void keyReleased(int key) {
        // --- Простые коды символов ---
        switch (key) {
            // Each release clears one bit of heldKeyMask and drops the matching held flag. For
            // example, 0xfeffffff keeps every bit except 0x01000000. A handled raw code returns
            // here, so it is never looked up again through getGameAction.
            case -6: case 6: case 56:  // DOWN / 8
                heldKeyMask &= 0xfeffffff;
                downPressed = false;
                // animState is reset only while it is still 1; any other state survives the
                // release.
                if (animState == 1) animState = 0;
                return;

            case -1: case 1: case 50:  // UP / 2
                heldKeyMask &= 0xfffbffff;
                upPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 48:  // '0'
                heldKeyMask &= 0xfffeffff;
                key0Held = false;
                return;

            case 49:  // '1'
                heldKeyMask &= ~0x20000;
                if (animState == 1) animState = 0;
                return;

            case 57:  // '9'
                heldKeyMask &= 0xfdffffff;
                return;

            case 42:  // '*'
                heldKeyMask &= 0xfffffbff;
                return;

            case 53:  // '5'
                heldKeyMask &= 0xffdfffff;
                fireKeyPressed = false;
                return;

            case -5: case 5: case 54:  // RIGHT / 6
                heldKeyMask &= 0xffbfffff;
                rightPressed = false;
                if (animState == 1) animState = 0;
                return;

            case -2: case 2: case 52:  // LEFT / 4
                heldKeyMask &= 0xffefffff;
                leftPressed = false;
                if (animState == 1) animState = 0;
                return;

            // FIRE and '5' share bit 0x200000 and fireKeyPressed.
            case -20: case 20:  // FIRE
                heldKeyMask &= 0xffdfffff;
                fireKeyPressed = false;
                return;

            case 35:  // '#'
                heldKeyMask &= 0xfffffff7;
                return;

            case 51:  // '3'
                heldKeyMask &= 0xfff7ffff;
                return;

            case 55:  // '7'
                heldKeyMask &= 0xff7fffff;
                return;
        }

        // --- getGameAction для нестандартных кодов ---
        try {
            lastGameAction = getGameAction(key);
        } catch (Exception e) {
            // A failing lookup clears every bit in heldKeyMask, not only the bit for this key.
            heldKeyMask = 0;
        }

        // lastGameAction holds the game action (UP=1, LEFT=2, RIGHT=5, DOWN=6, FIRE=8). Each case
        // clears the same bit and flag as the matching raw-code case above, so the two switches
        // must change together.
        switch (lastGameAction) {
            case 5:
                heldKeyMask &= 0xffbfffff;
                rightPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 1:
                heldKeyMask &= 0xfffbffff;
                upPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 6:
                heldKeyMask &= 0xfeffffff;
                downPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 2:
                heldKeyMask &= 0xffefffff;
                leftPressed = false;
                if (animState == 1) animState = 0;
                return;

            case 8:
                heldKeyMask &= 0xffdfffff;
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
    // velocityToward — вычисляет вектор движения к цели
    // Делит скорость 9 на компоненты X и Y
    // Возвращает {vx, vy}
    // ================================================================
    public int[] velocityToward(int x1, int y1, int targetX, int targetY, int speed) {
        // Returns {vx, vy} already multiplied by speed. Before that, the dominant axis always has
        // magnitude 9.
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
    // Если health <= 0, кадр мигает (рисуется через кадр)
    // ================================================================
    private void drawFrame(Graphics g, int health, boolean direct,
                           int x, int y, int dx, int mirrorX, int dy,
                           Image[] tileSet, int frame) {
        // Frames are 1-based: frame <= 0 draws nothing, and frame n uses tileSet[n-1]. health > 0
        // draws on every call. health <= 0 draws only on even frameCounter, which makes the sprite
        // blink.
        if (health > 0 && frame > 0) {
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
        // nothing. enemyHealth is passed as the health argument, and enemyFacing 0 means unmirrored.
        switch (enemyTypeId[id]) {
            case 2: case 3: {
                // Each layer has its own try, so a failing layer, such as one with an index past
                // the image array, does not skip the others. Later layers are drawn over earlier
                // ones.
                try {
                    drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                            enemyX[id], enemyY[id],
                            enemyBodyDx[id], enemyBodyMirrorDx[id], enemyBodyDy[id],
                            enemyImages, enemyBodyFrame[id]);
                } catch (Exception e) {
                    System.out.println("enemy_aaaaaaaaaa_int_PFE[index]=" + enemyBodyFrame[id]);
                }

                // Вторая часть
                if (enemyWeaponKind[id] != 0) {
                    try {
                        drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyWeaponDx[id], enemyWeaponMirrorDx[id], enemyWeaponDy[id],
                                enemyImages, enemyWeaponFrame[id]);
                    } catch (Exception e) {
                        System.out.println("enemy_bbbbbbbbb");
                    }
                }

                // Третья часть
                if (enemyEffectShown[id]) {
                    try {
                        drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyEffectDx[id], enemyEffectMirrorDx[id], enemyEffectDy[id],
                                enemyImages, enemyEffectFrame[id]);
                    } catch (Exception e) {
                        System.out.println("enemy_cccccccccccc_int_PFE[index]=" + enemyBodyFrame[id]);
                    }
                }
                break;
            }

            case 4: case 5: {
                // Босс
                try {
                    drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                            enemyX[id], enemyY[id],
                            enemyBodyDx[id], enemyBodyMirrorDx[id], enemyBodyDy[id],
                            bossImages, enemyBodyFrame[id]);
                } catch (Exception e) {
                    System.out.println("boss_aaaaaaaaaa_int_PFE[index]=" + enemyBodyFrame[id] + ";enemyAction=" + enemyAnimState[id]);
                }

                if (enemyWeaponKind[id] != 0) {
                    try {
                        drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyWeaponDx[id], enemyWeaponMirrorDx[id], enemyWeaponDy[id],
                                bossImages, enemyWeaponFrame[id]);
                    } catch (Exception e) {
                        System.out.println("boss_bbbbbbbbb_int_PFEA[index]=" + enemyWeaponFrame[id] + ";enemyAction=" + enemyAnimState[id]);
                    }
                }

                if (enemyEffectShown[id]) {
                    try {
                        drawFrame(g, enemyHealth[id], enemyFacing[id] == 0,
                                enemyX[id], enemyY[id],
                                enemyEffectDx[id], enemyEffectMirrorDx[id], enemyEffectDy[id],
                                bossImages, enemyEffectFrame[id]);
                    } catch (Exception e) {
                        System.out.println("boss_cccccccccccccccc_int_PFEE[index]=" + enemyEffectFrame[id] + ";enemyAction=" + enemyAnimState[id]);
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
        if (pickupLabelShown) {
            // The bonus label runs for 10 calls: blinkOn toggles on each call and the text shows
            // on every other one. The 11th call resets pickupLabelTimer and clears pickupLabelShown without drawing.
            // pickupLabelIndex indexes itemLabels, so it must be 0 or 1.
            if (pickupLabelTimer < 10) {
                pickupLabelTimer++;
                g.setColor(255, 255, 255);
                // blinkOn is shared with SetSoftKey, so this toggle also switches the screen 5
                // footer between its two texts.
                blinkOn = !blinkOn;
                if (blinkOn) {
                    g.drawString(itemLabels[pickupLabelIndex] + "10",
                            SCREEN_W / 2 - 15, SCREEN_H / 2,
                            Graphics.TOP | Graphics.LEFT);
                }
            } else {
                pickupLabelTimer = 0;
                pickupLabelShown = false;
            }
        }

        // Основной спрайт
        try {
            // playerHealth <= 0 makes all three player layers blink together. facingRight true draws
            // unmirrored.
            drawFrame(g, playerHealth, facingRight, playerX, playerY,
                    playerBodyDx, playerBodyMirrorDx, playerBodyDy, playerImages, playerBodyFrame);
        } catch (Exception e) {
            System.out.println("player_aaaaaaaaaa_int_pfw=" + playerBodyFrame);
        }

        // Вторая часть
        if (heldWeapon != 0 && animState != 12) {
            try {
                drawFrame(g, playerHealth, facingRight, playerX, playerY,
                        playerWeaponDx, playerWeaponMirrorDx, playerWeaponDy, playerImages, playerWeaponFrame);
            } catch (Exception e) {
                System.out.println("player_bbbbbbbb");
            }
        }

        // Третья часть
        if (attacking) {
            try {
                drawFrame(g, playerHealth, facingRight, playerX, playerY,
                        playerEffectDx, playerEffectMirrorDx, playerEffectDy, playerImages, playerEffectFrame);
            } catch (Exception e) {
                System.out.println("player_cccccccccc_int_pfe=54");
                e.printStackTrace();
            }
        }
    }

	// 更新所有敌人的移动和攻击状态
	private void updateEnemies() {
		// With no enemies left, flag is set. In chapter 2, stageCleared is switched on once the
		// background has scrolled to screen index 8. For example, getX() of -1408 gives 1408 / 176
		// = 8. Integer division keeps this true for any x from -1408 down to -1583.
		if (enemyCount == 0) {
			alertActive = true;
			if (chapterIndex == 2 && -backgroundLayer.getX() / SCREEN_W == 8) {
				stageCleared = true;
			}
		}
		{

			// Ten enemy slots are processed, so every per-enemy array needs at least ten entries.
			for (int i1 = 0; i1 < 10; i1++) {

				/************** 小怪************* */
				if (enemyTypeId[i1] != 0) {
					switch (enemyTypeId[i1]) {
					case 2:
						updateEnemyOffset_Enemy2(i1);
						break;
					case 3:
						updateEnemyOffset_Enemy3(i1);
						break;
					case 4:
						updateEnemyOffset_Enemy4(i1);
						break;
					case 5:
						updateEnemyOffset_Enemy5(i1);
						break;
					}

				}
				// 敌人死亡后图像消失缓冲时间
				if (enemyTypeId[i1] == 0 || enemyAlive[i1]) {

					switch (enemyTypeId[i1]) {
					case 2:
						// Enemies in state 4, 3 or 11 are left untouched this frame. enemyAiPhase is the
						// phase: 0 walks in, 1 chases and attacks, 2 retreats.
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3
								&& enemyAnimState[i1] != 11)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								if (enemyAnimState[i1] != 3)
									enemyX[i1] += enemyDirection[i1] == 0? -4
											: 4;

								// Enemies walk in at 4 px per frame until x falls in (SCREEN_W/2 -
								// 3, SCREEN_W/2 + 3], which is 86 to 91 for a width of 176. The
								// window holds six integers, so a 4 px step cannot jump over it.
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}

								break;
							case 1:

								// Attack only when the enemy's reference point is within 25 px of
								// the player's horizontally and their feet are within 5 px
								// vertically. Both reference points depend on which way the enemy
								// faces. Frames where count is 3 or 7 never attack.
								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 17
										: 52))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + playerFeetOffset)) < 5
										&& (animState != 3) && (animState != 7))
								{

									{
										// enemyAiTimer counts attack frames. Frames 1 to 3 show the
										// attack and test for a hit; the fourth switches to phase
										// 2, which starts its own count from this value.
										enemyAiTimer[i1]++;

										if (enemyAiTimer[i1] < 4) {
											enemyAnimState[i1] = 2;
											// hurtPlayer runs only on attack frames where
											// enemyHitsPlayer returns true for this slot and the given
											// facing-dependent box values.
											if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
													0 : 44),
													10,
													28,
													7)) {

												hurtPlayer(i1);
											}

										} else {
											enemyAiPhase[i1] = 2;
										}

									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									// Turn around once the enemy has passed the player on the side
									// it is heading toward; otherwise step 1 px in the facing
									// direction. Facing 1 moves right and facing 0 moves left.
									if ((enemyX[i1] + 17 > playerX
											+ 105 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 52
													<= (playerX + 86) && enemyFacing[i1] == 0)) {

										// Toggling with 1 - facing only works while facing is 0 or
										// 1.
										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;
									}}
								// Vertical tracking runs every frame of phase 1, whether or not
								// the enemy attacked. It moves the enemy's feet 1 px toward the
								// player's feet line (playerY + playerFeetOffset).
								if (enemyY[i1]+enemyHeight[i1]>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								// Phase 2 is an 80-frame cycle: 30 frames standing, 20 frames
								// moving left 1 px per frame, and 30 frames moving down 1 px per
								// frame. The count is then reset and the enemy returns to phase 1.
								// Both facings run the same steps.
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 3:
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3
								&& enemyAnimState[i1] != 11)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 37
										: 56))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + playerFeetOffset)) < 5
										&& (animState != 3) && (animState != 7)) {

									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 4) {
										enemyAnimState[i1] = 2;

										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 37 > playerX
											+ 105 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 56
													<= (playerX + 86) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;
									}}
								if (enemyY[i1]+enemyHeight[i1]>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 4:
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3
								&& enemyAnimState[i1] != 11)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 46
										: 45))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + playerFeetOffset)) < 5
										&& (animState != 3) && (animState != 7)) {

									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 4) {
										enemyAnimState[i1] = 2;
										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 45 > playerX
											+ 105 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 45
													<= (playerX + 86) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;

									}}
								if (enemyY[i1]+enemyHeight[i1]>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 5:
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3
								&& enemyAnimState[i1] != 11)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 45
										: 56))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + playerFeetOffset)) < 5
										&& (animState != 3) && (animState != 7)) {

									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 4) {
										enemyAnimState[i1] = 2;
										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 45 > playerX
											+ 105 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 56
													<= (playerX + 86) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;
									}}
								if (enemyY[i1]+enemyHeight[i1]>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 6:
						// Kinds 6 to 8 leave only states 4 and 3 untouched, so state 11 does not
						// freeze them.
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								// Unlike kinds 2 to 5, this kind uses a fixed feet offset of 72
								// instead of enemyHeight and player reference points of 60 and 40.
								// It also has no count check, so it can attack on any frame.
								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 20
										: 66))
										- (playerX + (enemyFacing[i1] == 0? 60
												: 40))) < 25
										&& Math.abs(enemyY[i1]
												+ 72
												- (playerY + playerFeetOffset)) < 5) {

									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 4) {
										enemyAnimState[i1] = 2;
										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												0 : 44),
												43, 43, 13)) {

											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 20 > playerX
											+ 60 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 66
													<= (playerX + 40) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;
									}}
								if (enemyY[i1]+72>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 7:
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								// The feet offset here is 58.
								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 20
										: 54))
										- (playerX + (enemyFacing[i1] == 0? 60
												: 40))) < 25
										&& Math.abs(enemyY[i1]
												+ 58
												- (playerY + playerFeetOffset)) < 5) {

									enemyAiTimer[i1]++;

									// This kind attacks for six frames, one to six, before
									// retreating, instead of three.
									if (enemyAiTimer[i1] < 7) {
										enemyAnimState[i1] = 2;
										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												0 : 37),
												19, 37, 13)) {
											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 20 > playerX
											+ 60 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 54
													<= (playerX + 40) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;

									}}
								if (enemyY[i1]+58>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					case 8:
						if (enemyAnimState[i1] != 4 && enemyAnimState[i1] != 3)
							switch (enemyAiPhase[i1]) {
							case 0:
								enemyAnimState[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									enemyAiPhase[i1] = 1;
									enemyAnimState[i1] = 0;
								}
								break;
							case 1:

								// The feet offset here is 66.
								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 18
										: 57))
										- (playerX + (enemyFacing[i1] == 0? 60
												: 40))) < 25
										&& Math.abs(enemyY[i1]
												+ 66
												- (playerY + playerFeetOffset)) < 5) {

									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 4) {
										enemyAnimState[i1] = 2;
										if (enemyHitsPlayer(i1, (enemyFacing[i1] == 0?
												0 : 38),
												17, 37, 15)) {

											hurtPlayer(i1);

										}
									} else {
										enemyAiPhase[i1] = 2;
									}

								}

								else

								{
									enemyAnimState[i1] = 1;
									if ((enemyX[i1] + 18 > playerX
											+ 60 && enemyFacing[i1] == 1)
											|| (enemyX[i1]
													+ 57
													<= (playerX + 40) && enemyFacing[i1] == 0)) {

										enemyFacing[i1] = 1 - enemyFacing[i1];

									} else {

										enemyX[i1] += enemyFacing[i1] == 1? 1
												: -1;

									}}
								if (enemyY[i1]+66>playerY+playerFeetOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									enemyAiTimer[i1]++;

									if (enemyAiTimer[i1] < 30) {
										enemyAnimState[i1] = 0;
									} else if (enemyAiTimer[i1] < 50) {
										enemyAnimState[i1] = 1;
										enemyX[i1]--;

									} else if (enemyAiTimer[i1] < 80) {
										enemyAnimState[i1] = 1;
										enemyY[i1]++;

									} else {
										enemyAiTimer[i1] = 0;
										enemyAiPhase[i1] = 1;
									}
								}
								break;
							}

						break;

					}

				} else {

					// After ten frames of being inactive the kind is set to 0, which frees the
					// slot and stops the count.
					enemyDeathTimer[i1]++;
					if (enemyDeathTimer[i1] >= 10) {
						enemyTypeId[i1] = 0;
					}

				}
			}
			
		 }
	}

	/**
	 * 按位绘制六位数字，图片为横向排列的数字条
	 */
	private static void drawDigits(Graphics g, Image image, int value, int x,
			int y, int width, int height) {
		int curNum = 0;
		curNum = value / 100000 % 10;
		g.setClip(x, y, width, height);
		g.drawImage(image, x - curNum * width, y, 0);
		// The clip goes back to the full screen after every digit so the next cell, and any
		// drawing after this method, is not limited to the old cell.
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		curNum = value / 10000 % 10;
		g.setClip(x + width, y, width, height);
		g.drawImage(image, x + width - curNum * width, y, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		curNum = value / 1000 % 10;
		g.setClip(x + width * 2, y, width, height);
		g.drawImage(image, x + width * 2 - curNum * width, y, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		curNum = value / 100 % 10;
		g.setClip(x + width * 3, y, width, height);
		g.drawImage(image, x + width * 3 - curNum * width, y, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		curNum = value / 10 % 10;
		g.setClip(x + width * 4, y, width, height);
		g.drawImage(image, x + width * 4 - curNum * width, y, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		curNum = value % 10;
		g.setClip(x + width * 5, y, width, height);
		g.drawImage(image, x + width * 5 - curNum * width, y, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}
	
    public void drawIntro(Graphics g){
    	int w = SCREEN_W;//显示屏宽度
    int h = SCREEN_H;//显示屏高度
   
  		g.setColor(0x554f4a);//深褐
  		g.fillRect(0,0,w,h);
  		
  		g.setColor(0x50201);//深灰大条
  		g.fillRect(2,2,w-4,h-4);
  		
  		g.setColor(0x837b76);//浅灰小条
  		g.fillRect(3,3,w-6,h-6);
  		
  		g.setColor(0x281a11);//暗褐
  		g.fillRect(5,5,w-10,h-10);
  		
  		// Rows scrolled outside y 20 to SCREEN_H-40 are clipped.
  		g.setClip(0,20,SCREEN_W,SCREEN_H-60);//裁剪显示故事内容
  		String s = "   宁静的山林中本有一座安详的村庄，村" +
  		   "人过着安宁的生活，突然有一天和谐的气氛被一" +
  		   "群来历不明的山贼打破了，他们无恶不做，从此" +
  		   "使村庄饱受摧残……一天清晨，村里一名年轻人" +
  		   "从外界归来遭遇山贼的袭击，年轻人决定打败山" +
  		   "贼头目拯救家园。";
  		
  		// Each row holds 8 characters, 20 px apart and shifted by introScrollY. A final group of
  		// fewer than 8 characters is not drawn.
  		for(int i=0;i<s.length()/8;i++) {
  		    g.setColor(0xffffff);
  		    g.drawString(s.substring(i<<3,(i+1)<<3),25,i*20+introScrollY,0);
  		}
  		g.setColor(0xffffff);//白色
  		// The clip is reset so the skip label at y 190 is not cut off.
  		g.setClip(0,0,SCREEN_W,SCREEN_H);//裁剪
  		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));//比例字体
  		g.drawString("跳过",5,190,0);//描绘跳过组件

    }
    
        /**
         * On screen 6 the flag is cleared when shown and set when hidden. On screen 8 it is set
         * only while the game is not over.
         */
        protected void showNotify(){
   	if(screenId==8&&!gameOver)paused=true;
   	if(screenId==6)paused=false;
   	if(screenId==2)paused=true;
   	if(screenId==7)paused=true;
   }
   protected void hideNotify(){
   	if(screenId==8&&!gameOver)paused=true;
   	if(screenId==6)paused=true;
   	if(screenId==2)paused=true;
   	if(screenId==7)paused=true;
   }
  
/**
 * Transform 2 is the horizontal mirror from Sprite.TRANS_MIRROR.
 */
private static void drawImageMirrored(Graphics g, Image img, int x, int y,int anchor){
    g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, anchor);
   }
   
   /**
    * Only enemies with a non-zero kind, a state other than 4 and the active flag can be hit. Each
    * hit also needs the enemy not already in state 3 or 11, so one swing lands once until that
    * state changes.
    */
   private void checkPlayerHits(){//检测玩家攻击是否击中敌人
      for(int i = 0;i < 20;i++){
         if (enemyTypeId[i] == 0 || (enemyAnimState[i]==4)||!enemyAlive[i])continue;
         // A charged move in sub-state 38 hits every eligible enemy, with no range check.
         if (animState == 7 && heldWeapon != 0 && playerEffectFrame==38) {
            enemyAnimState[i] = 11;
            hitEnemy(i);
         }
         switch (enemyTypeId[i]) {
            case 2:
               if (animState == 2) {
              if (heldWeapon == 0) { 
              // Besides the box overlap, the player's feet (playerY+playerFeetOffset) must be
              // within 5 or 8 px of the enemy's feet (enemyY+enemyHeight).
              if (playerHitsEnemy(i,facingLeft?55:90,57,44,8,31,0,13,45) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerBodyFrame == 6 || playerBodyFrame == 5) && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
               enemyAnimState[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (playerHitsEnemy(i,facingLeft?54:100,33,43,52,31,0,13,45) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerEffectFrame == 27 || playerEffectFrame == 29 || playerEffectFrame == 31) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
                       enemyAnimState[i] = 3;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                if (heldWeapon == 0) { 
                if (playerHitsEnemy(i,facingLeft?75:90,44,28,39,31,0,13,45) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 47 || playerEffectFrame == 49 || playerEffectFrame == 48) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
                enemyAnimState[i] = 3;
                hitEnemy(i);
                       }
                     }
                 }
            break;
            case 3:
               if (animState == 2) {
              if (heldWeapon == 0) { 
              if (playerHitsEnemy(i,facingLeft?55:90,57,44,8,46,30,13,41) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerBodyFrame == 6 || playerBodyFrame == 5) && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
               enemyAnimState[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (playerHitsEnemy(i,facingLeft?54:100,33,43,52,46,30,13,41) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerEffectFrame == 27 || playerEffectFrame == 29 || playerEffectFrame == 31) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
                       enemyAnimState[i] = 3;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                  if (heldWeapon == 0) { 
                  if (playerHitsEnemy(i,facingLeft?75:90,44,28,39,46,30,13,41) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 47 || playerEffectFrame == 49 || playerEffectFrame == 48) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
                  enemyAnimState[i] = 3;
                  hitEnemy(i);
                     }
                   }
                 }
            break;
            case 4:
               if (animState == 2) {
              if (heldWeapon == 0) { 
              if (playerHitsEnemy(i,facingLeft?55:90,57,44,8,39,4,15,47) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerBodyFrame == 6 || playerBodyFrame == 5) && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
               enemyAnimState[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (playerHitsEnemy(i,facingLeft?54:100,33,43,52,39,4,15,47) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 27 || playerEffectFrame == 29 || playerEffectFrame == 31) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
                       // Unlike the other kinds, a charged hit puts kind 4 into state 11 instead
                       // of 3.
                       enemyAnimState[i] = 11;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                if (heldWeapon == 0) { 
                if (playerHitsEnemy(i,facingLeft?75:90,44,28,39,39,4,15,47) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 47 || playerEffectFrame == 49 || playerEffectFrame == 48) && attacking && enemyAnimState[i] != 3 &&enemyAnimState[i]!=11) {
               enemyAnimState[i] = 3;
               hitEnemy(i);
                       }
                     }
                 }
            break;
            case 5:
               if (animState == 2) {
              if (heldWeapon == 0) { 
              if (playerHitsEnemy(i,facingLeft?55:90,57,44,8,38,29,25,54) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerBodyFrame == 6 || playerBodyFrame == 5) && enemyAnimState[i] != 3&&enemyAnimState[i]!=11) {
               enemyAnimState[i] = 3;
               hitEnemy(i);
                       }
                       } else{
                       if (playerHitsEnemy(i,facingLeft?54:100,33,43,52,38,29,25,54) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 27 || playerEffectFrame == 29 || playerEffectFrame == 31 ) && attacking && enemyAnimState[i] != 3&&enemyAnimState[i]!=11) {
                       enemyAnimState[i] = 3;
                       hitEnemy(i);
                     }
                  }
                // This is set on every frame with animState 2, whether or not the swing hit.
                enemyAiPhase[i] = 1;
                } else if (animState == 7) {
                if (heldWeapon == 0) { 
                if (playerHitsEnemy(i,facingLeft?75:90,44,28,39,38,29,25,54) && Math.abs(playerY+playerFeetOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerEffectFrame == 47 || playerEffectFrame == 49 || playerEffectFrame == 48) && attacking && enemyAnimState[i] != 3&&enemyAnimState[i]!=11) {
                enemyAnimState[i] = 3;
                hitEnemy(i);
                       }
                     }
                 }
            break;
         }
      }
   }
   /**
    * Tests the enemy's box against a fixed 9x42 player box at offset (92,51). Touching edges count
    * as a hit.
    */
   public boolean enemyHitsPlayer(int i,int x,int y,int w,int h){
      if((playerX+92) <= enemyX[i]+x+w  && playerX+92+9 >= enemyX[i]+x && playerY+51 <= (enemyY[i]+y)+h && playerY+51+42 >= (enemyY[i]+y)) {
      return true;
   }
   return false;
  }
   /**
    * Axis-aligned overlap of the player box (px,py,pw,ph) and the enemy box (x,y,w,h). Both are
    * relative to their owner's position, and touching edges count.
    */
   public boolean playerHitsEnemy(int i,int px,int py,int pw,int ph,int x,int y, int w, int h){
      if((playerX+px)<=(enemyX[i]+x)+w && (playerX+px)+pw >= enemyX[i]+x && (playerY+py)<=(enemyY[i]+y)+h && (playerY+py)+ph >= enemyY[i]+y) {
      return true;
   }
   return false;
  }
   private void hitEnemy(int i){
      // While armed, weaponUseCount counts hits. When it passes weaponUseLimit, the weapon breaks. Because
      // animState is then 0, the switch below deals no damage for this hit.
      if (heldWeapon != 0) {
         weaponUseCount++;
         if (weaponUseCount > weaponUseLimit) {
         playerAnimTick = 0;
         animState = 0;
         for (int idx = 0;idx < 20;idx++) {
            // The effect goes into the first free slot of 20. If none is free, no effect is made,
            // but the weapon is still dropped.
            if (groundItemKind[idx] != 0)continue;
            groundItemKind[idx]=heldWeapon+2;
            groundItemActive[idx] = true;
            groundItemX[idx] = playerX+85;
            groundItemY[idx] = playerY+playerFeetOffset-16;
            groundItemUses[idx] = weaponUseCount;
            weaponUseCount = 0;
            break;
                }
                heldWeapon = 0;
                weaponUseCount = 0;
            }
                   }
      // enemyHealth is the enemy's remaining health. A normal swing takes heldWeapon+1 (1 to 4), and
      // animState 7 takes 6.
      switch (animState) {
      case 2:
         if (heldWeapon == 0) {
            enemyHealth[i]--;
         } else if (heldWeapon == 1) {
            enemyHealth[i] -= 2;
         } else if (heldWeapon == 2) {
           enemyHealth[i] -= 3;
         } else if(heldWeapon == 3) {
         enemyHealth[i] -= 4;
                }
        break;
        case 7:
        enemyHealth[i] -= 6;
        break;
      }
      // A kill records the score value and position in the item slots at the same index.
      if (enemyHealth[i] <= 0) {
         enemyAnimState[i] = 4;
         if (groundItemKind[i] != 0) {
            groundItemUses[i] = 0;
            groundItemActive[i] = true;
            groundItemX[i] = enemyX[i]+20;
            groundItemY[i] = enemyY[i]+enemyHeight[i]-16;
                }
         addPower(2);
         enemyCount--;
       	enemyAlive[i] = false;
         PlusScore(enemyPoints[i]);
         killPopupActive[i] = true;
         killPopupScore[i]=enemyPoints[i];
         killPopupX[i] = enemyX[i];
         killPopupY[i] = enemyY[i];
         // Killing kind 5 or kind 4 enables battle mode. Only kind 4 sets bossKilled.
         if (enemyTypeId[i] == 5) {
            stageCleared = true;
            }
         if (enemyTypeId[i] == 4) {
            stageCleared = true;
            bossKilled = true;
            }
      }
   }
   
  /**
   * maxLineLength must be above 0. The line count rounds up, and the last line takes the
   * remainder. For example, 10 characters at 4 per line give 0-4, 4-8 and 8-10. Anchor 17 centres
   * each line on x.
   */
  private static void drawWrappedText(Graphics g, String text, int x, int y, int maxLineLength, int lineHeight, int margin) {
      int totalLines = text.length()/maxLineLength;
      if (totalLines*maxLineLength < text.length())totalLines++;
      for (int lineOffset = 0;lineOffset < totalLines;lineOffset++) {
         int startIndex = lineOffset * maxLineLength;
         int endIndex = (lineOffset == totalLines - 1) ? text.length() : startIndex + maxLineLength;
            g.drawString(text.substring(startIndex, endIndex), x,y + lineOffset * lineHeight, Graphics.TOP | Graphics.HCENTER);
            }
   }
  /**
   * On first run the current saveData is stored as record 1. Later runs replace saveData with that
   * record. Any exception leaves saveData and levelSelectUnlocked as they were.
   */
  private void loadSave(){
   try{
   	recordStore=RecordStore.openRecordStore("monlevel",true);
   	if(recordStore.getNumRecords()<1){
   		recordStore.addRecord(saveData,0,saveData.length);
   		}else{
   			saveData=recordStore.getRecord(1);
   			}
   	recordStore.closeRecordStore();
   	// This can only turn sound on, never off.
   	if(saveData[0]>1){
   	 levelSelectUnlocked=true;
   	 }
   }catch(Exception e){
   	try{recordStore.closeRecordStore();}catch(Exception e2){}
   }
  }
   public void drawLevelSelect(Graphics g){
      g.setColor(0x0);
      g.fillRect(0,0,SCREEN_W,SCREEN_H);
      g.drawImage(worldMapImages[0],0,SCREEN_H/2-worldMapImages[0].getHeight()/2-32,Graphics.TOP | Graphics.LEFT);
      // selectedChapter 1 to 3 picks the icon and title pair. Any other value shows only the background
      // picture.
      if(selectedChapter==1){
         // frameCounter%4>1 draws the icon on 2 of every 4 frames.
         if(frameCounter%4>1)g.drawImage(worldMapImages[1],3,SCREEN_H/2-worldMapImages[0].getHeight()/2-32+51,Graphics.TOP | Graphics.LEFT);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[0],SCREEN_W/2,150,Graphics.TOP | Graphics.HCENTER);
         g.drawString(chapterTitles[1],SCREEN_W/2,170,Graphics.TOP | Graphics.HCENTER);
      } else if(selectedChapter==2){
         if(frameCounter%4>1)g.drawImage(worldMapImages[2],48,SCREEN_H/2-worldMapImages[0].getHeight()/2-32+50,Graphics.TOP | Graphics.LEFT);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[2],SCREEN_W/2,150,Graphics.TOP | Graphics.HCENTER);
         g.drawString(chapterTitles[3],SCREEN_W/2,170,Graphics.TOP | Graphics.HCENTER);
      } else if(selectedChapter==3){
         if(frameCounter%4>1)g.drawImage(worldMapImages[3],122,SCREEN_H/2-worldMapImages[0].getHeight()/2-32+59,Graphics.TOP | Graphics.LEFT);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[4],SCREEN_W/2,150,Graphics.TOP | Graphics.HCENTER);
         g.drawString(chapterTitles[5],SCREEN_W/2,170,Graphics.TOP | Graphics.HCENTER);
      }
      // blinkOn flips on every paint, so the arrows show on every other frame. The right-hand
      // arrow is the mirrored copy.
      blinkOn=!blinkOn;
      if(blinkOn&&arrowImage!=null){
   g.drawImage(arrowImage,50,150,Graphics.TOP | Graphics.LEFT);
   drawImageMirrored(g,arrowImage,112,150,Graphics.TOP | Graphics.LEFT);
   }
   }

}
