import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private boolean started = false;
    private int maxHealth = 20;
    private int maxPower = 20;
    private int menuIndex = 0;
    private int tick = 0;
    private Image[] iconImages = new Image[4];
    private boolean assetsLoaded = false;
    private boolean imagesAllocated = false;
    private boolean enemiesSpawned = false;
    private Random random;
    private int frame = 0;
    private int[] enemyHp = new int[20];
    // Hit box width and height per enemy type (indexed by type - 1)
    private int[] bulletX = new int[5];
    private int[] bulletY = new int[5];
    private byte charge = 0;
    private int baseY = 5;
    private int alternateOffset = 92;
    private String[] contactInfo = {"示例游戏工作室", "4000000000", "4000000000", "service@studio.example"};
    private String[] menuTitles;
    private String[] menuTexts;
    private int currentPowerCount;
    private int progress;
    private int soundLevel;
    private int vibrateLevel;
    private int gameSpeed;
    private int hitX;
    private int hitY;
    private int dustX;
    private int dustY;
    private int flashX;
    private int flashY;
    private int shadowX;
    private int shadowY;
    private int markerX;
    private byte[] projectileKind;
    private boolean[] projectileActive;
    private int[] projectileX;
    private int[] projectileY;
    private int[] projectileVx;
    private int[] projectileVy;
    private int[] projectileTimer;
    private int[] projectileFrame;
    private int[] projectileOwner;
    private int[] projectileDamage;
    private int[] projectileWidth;
    private int[] projectileHeight;
    private int[] projectileDir;
    private int[] projectileState;
    private int enemyCount2;
    private int[] highScores;
    private int[] highScoreStages;
    private int selectedSlot;
    private RecordStore recordStore;
    private byte[] saveData;
    private boolean firstRun;
    private int fadeAlpha;
    private boolean hasSave;
    private byte saveSlot;
    private boolean[] itemUnlocked;
    private int[] stageUnlockY;
    private int cameraLimit;
    private boolean atEdge;
    private int wave;
    private int[] dropKind;
    private boolean[] dropActive;
    private int[] dropX;
    private int[] dropY;
    private int[] dropTimer;
    private boolean[] popupActive;
    private int[] popupX;
    private int[] popupY;
    private int[] popupValue;
    private int animState;
    private boolean bossKilled;
    private boolean alertActive;
    private int scrollCount;
    private Map backgroundLayer;
    private boolean facingLeft;
    private boolean continueFlag;
    private Image[] enemyFrames;
    private Image[] itemImages;
    private boolean key0Held;
    private boolean[] effectActive;
    private int bossMaxHp;
    private int stageClear;
    private int[] effectDurations;
    private int[] enemyDamage;
    private int[] effectX;
    private int[] dropChances;
    private int[] scoreTable;
    private int[] enemyTimer;
    private int[] effectTypes;
    private int[] enemyFrame;
    private int[] particleX;
    private int[] particleY;
    private Image backgroundImage;
    private boolean paused;
    private boolean blinkOn;
    private int frameCounter;
    private int shopCursor;
    private int loadCounter;
    private boolean musicPlaying;
    private int[] itemCounts;
    private int[] itemPrices;
    private MainMidlet midlet;
    private Thread gameThread;
    public static int SCREEN_W = 176;
    public static int SCREEN_H = 204;
    private int fontHeight;
    private static int screenId = 6;
    private static int frameDelayMs = 50;
    // Bit mask of the keys currently held
    private static int bonusScore = 0;
    private static int bonusTimer = 0;
    private static boolean debugMode = false;
    private static boolean bossFight = false;
    private static boolean fireKeyPressed = false;
    private static boolean key1Held = false;
    private static boolean downPressed = false;
    private static boolean cheatMode = false;
    private static boolean key5Held = false;
    private static boolean exitRequested = false;
    private static boolean eventPending = false;
    private static int introFrames = 0;
    private static int battlePhase = 0;
    private static int bannerIndex = 0;
    private static int enemySpawnTimer = 0;
    private static int playerX;
    private static int playerY;
    private static int playerVelX;
    private static int loadCount;
    private boolean[] shotActive;
    private int[] shotX;
    private int[] shotY;
    private int[] shotVx;
    private int[] shotKind;
    private int[] shotTimer;
    private int[] enemyKind2;
    private boolean[] enemyActive;
    private int[] minionX;
    private int[] minionY;
    private int[] minionHp;
    private int[] minionState;
    private int[] minionTimer;
    private int[] minionFrame;
    private int[] minionDir;
    private int[] attackCount;
    private int[] minionVx;
    private int[] minionVy;
    private int[] minionAttack;
    private boolean[] sparkActive;
    private int[] sparkX;
    private int[] sparkY;
    private int[] sparkVx;
    private int[] sparkVy;
    private int[] sparkKind;
    private int[] sparkTimer;
    private static boolean[] chapterDone = new boolean[3];
    private static int chapterIndex = 1;
    private static int distance = 0;
    private static int killCount = 0;
    private static int playerHp;
    private static boolean battleMode = false;
    private static boolean gameOver = false;
    private static int flashTimer = 0;
    private static int pauseTimer = 0;
    private static int comboCount = 0;
    public boolean end;

    /**
     * Adds a signed amount to player health and clamps the result to 0..maxHealth, so an overshoot
     * in either direction never leaves the range.
     */
    public void hpJJ(int add) {
        playerHp += add;
        if (playerHp < 0) {
            playerHp = 0;
        }
        if (playerHp > maxHealth) {
            playerHp = maxHealth;
        }
    }

    /**
     * Adds a signed amount to the power gauge and clamps it at 0. atEdge is true only while the
     * gauge sits at its cap.
     */
    public void grJJ(int add) {
        currentPowerCount += add;
        if (currentPowerCount < 0) {
            currentPowerCount = 0;
        }
        // Reaching the cap raises atEdge. ScanKey consumes that flag when key 0 is held, starting
        // animState 7.
        if (currentPowerCount >= maxHealth) {
            currentPowerCount = maxPower;
            atEdge = true;
        } else {
            atEdge = false;
        }
    }

    /**
     * Runs once per tick and turns the one-shot key flags into movement and menu actions. The
     * debugMode, bossFight and fire branches can return early, which skips every step below them
     * for this tick.
     */
    public void ScanKey() {
        // The star key only acts on screen 7 after more than 30 loading ticks. It then rebuilds
        // the game and enters screen 8 with the player at (-20, 40).
        if (exitRequested) {
            exitRequested = false;
            if (loadCounter > 30 && screenId == 7) {
                MakeGame();
                progress = 0;
                playerX = -20;
                playerY = 40;
                ChangeMain(8);
            }
        }

        if (eventPending) {
            eventPending = false;
            // The # key needs at least 4 power when charge is 0, and at least 8 otherwise.
            if (screenId == 8 && currentPowerCount >= (charge == 0 ? 4 : 8)) {
                animState = 7;
            }
        }

        if (screenId != 7 && !battleMode) {
            if (key5Held && playerHp > 0) {
                // Only one branch runs per tick. A press against the current facing first only
                // turns the player; the next tick, with the key still held, starts walking (state
                // 1). State 14 is left on the first horizontal press.
                if (animState == 0 && facingLeft) {
                    continueFlag = true;
                    facingLeft = false;
                } else if (animState == 0 && continueFlag) {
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
                            if (effectActive[i]) {
                                effectX[i] -= 8;
                                // Effects pushed past -30 are cleared and parked at -100, outside
                                // the visible area.
                                if (effectX[i] < -30) {
                                    effectActive[i] = false;
                                    effectDurations[i] = 0;
                                    effectTypes[i] = 0;
                                    effectX[i] = -100;
                                    dropChances[i] = -100;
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
            if (cheatMode && playerHp > 0) {
                if (animState == 0 && continueFlag) {
                    continueFlag = false;
                    facingLeft = true;
                } else if (animState == 0 && facingLeft) {
                    animState = 1;
                } else if (animState == 1 && continueFlag) {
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
            if (key1Held | downPressed && playerHp > 0 && (animState == 0 || animState != 6 && animState != 3 && animState != 11 && animState != 2 && animState != 7)) {
                animState = 1;
                if (key1Held) {
                    PlusPlayerY(-3);
                } else if (downPressed) {
                    PlusPlayerY(3);
                }
            }
        }

        // Set by key codes 22 and -22. It is handled for the current screen and then cleared
        // before returning.
        if (debugMode) {
            switch (screenId) {
                case 8:
                    if (!gameOver) {
                        if (battleMode) {
                            if (battlePhase >= 80) {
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
                    iconImages = null;
                    System.gc();
                    break;
            }
            debugMode = false;
            return;
        }

        // Set by key codes 21 and -21. On screen 8 it toggles pause; on the other listed screens
        // it returns to a menu.
        if (bossFight) {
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
            bossFight = false;
            return;
        }

        if (fireKeyPressed) {
            switch (screenId) {
                case 8:
                    if (playerHp > 0 && animState != 3 && animState != 11) {
                        for (int i = 0; i < enemyCount2; i++) {
                            // Strike test against the first enemyCount2 slots. The foot line
                            // (playerY + 92) must be within 10 px of the enemy's y + 16. A 9 px
                            // wide box at playerX + 92 and a 42 px tall box at playerY + 51 must
                            // overlap the enemy box from bulletX/bulletY. effectTypes[i] must
                            // therefore be 1..5 for any active slot.
                            if (effectActive[i] && effectDurations[i] < bossMaxHp && Math.abs((playerY + alternateOffset) - (dropChances[i] + 16)) < 10 && effectX[i] < (playerX + 92) + 9 && effectX[i] + bulletX[effectTypes[i] - 1] > playerX + 92 && dropChances[i] < (playerY + 51) + 42 && dropChances[i] + bulletY[effectTypes[i] - 1] > playerY + 51) {
                                animState = 12;
                                frame = i;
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

        if (key1Held) {
            switch (screenId) {
                case 3:
                    if (bannerIndex > 0) {
                        bannerIndex--;
                    }
                    break;
                case 4:
                case 9:
                    if (bannerIndex > 0) {
                        bannerIndex--;
                    }
                    break;
            }
            key1Held = false;
        }

        if (downPressed) {
            switch (screenId) {
                case 3:
                    if (bannerIndex < 3) {
                        bannerIndex++;
                    }
                    break;
                case 4:
                    // Screens 4 and 9 wrap from 2 back to 0 when moving down, so repeated down
                    // presses only cycle 0, 1, 2. Screen 3 instead stops at 3.
                    if (bannerIndex == 2) {
                        bannerIndex = 0;
                    } else if (bannerIndex < 3) {
                        bannerIndex++;
                    }
                    break;
                case 9:
                    if (bannerIndex == 2) {
                        bannerIndex = 0;
                    } else if (bannerIndex < 3) {
                        bannerIndex++;
                    }
                    break;
            }
            downPressed = false;
        }

        if (cheatMode) {
            cheatMode = false;
        }
        if (key5Held) {
            key5Held = false;
        }

        // The one-shot flags were cleared above. On screen 8 they are raised again from the
        // held-key bits, so movement repeats every tick while a key stays down.
        switch (screenId) {
            case 8:
                // Bits 131072 (key 1) and 524288 (key 3) block all movement while set.
                if (playerHp > 0 && !paused && 0 == (bonusScore & 131072) && 0 == (bonusScore & 524288)) {
                    // The two diagonal bits move down-left by (-3, +3) or down-right by (+2, +2)
                    // and take precedence over the four plain directions.
                    if (0 != (bonusScore & 8388608)) {
                        PlusPlayerX(-3);
                        PlusPlayerY(3);
                    } else if (0 != (bonusScore & 33554432)) {
                        PlusPlayerX(2);
                        PlusPlayerY(2);
                    } else {
                        if (0 != (bonusScore & 262144)) {
                            key1Held = true;
                        }
                        if (0 != (bonusScore & 1048576)) {
                            cheatMode = true;
                        }
                        if (0 != (bonusScore & 4194304)) {
                            key5Held = true;
                        }
                        if (0 != (bonusScore & 16777216)) {
                            downPressed = true;
                        }
                    }
                }
                // Keeps the player inside x -96..SCREEN_W-96 and y 52..SCREEN_H-92. With a 176 x
                // 204 screen that is x -96..80 and y 52..112, matching the +92 drawing offset used
                // in the hit tests.
                if (screenId != 7 && !battleMode) {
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
        if (atEdge && key0Held && !gameOver) {
            key0Held = false;
            atEdge = false;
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
    public void PlusPlayerX(int speed) {
        if (speed < 0) {
            if (playerVelX >= 0) {
                playerVelX = -3;
            } else if (playerVelX > -6) {
                playerVelX--;
            }
        }
        if (speed > 0) {
            if (playerVelX <= 0) {
                playerVelX = 3;
            } else if (playerVelX < 6) {
                playerVelX++;
            }
        }
        playerX += playerVelX;
    }

    public void PlusPlayerX7(int speed) {
        playerX += speed;
    }

    /**
     * Vertical move with the same scheme, using loadCount as velocity. It starts at 2 px and grows
     * by 1 up to 6, so three calls down from rest move 2 + 3 + 4 = 9 px.
     */
    public void PlusPlayerY(int speed) {
        if (speed < 0) {
            if (loadCount >= 0) {
                loadCount = -2;
            } else if (loadCount > -6) {
                loadCount--;
            }
        }
        if (speed > 0) {
            if (loadCount <= 0) {
                loadCount = 2;
            } else if (loadCount < 6) {
                loadCount++;
            }
        }
        playerY += loadCount;
    }

    /**
     * Starts a fresh run in the chapter held by selectedSlot, resetting health, power and save
     * state before the per-stage reset in MakeGame.
     */
    public void MakeNewGame() {
        chapterIndex = selectedSlot;
        distance = 0;
        currentPowerCount = 0;
        playerHp = maxHealth;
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
        stageClear = 0;
        scrollCount = 0;
        for (int itemId = 0; itemId < itemUnlocked.length; itemId++) {
            itemUnlocked[itemId] = false;
            stageUnlockY[itemId] = SCREEN_H;
        }
        if (fadeAlpha == 1) {
            continueFlag = true;
            facingLeft = false;
        } else {
            continueFlag = false;
            facingLeft = true;
        }
        animState = 0;
        blinkOn = false;
        wave = 1;
        gameOver = false;
        battleMode = false;
        enemySpawnTimer = 0;
        playerX = 0;
        playerY = 6;
        // This overrides the 0 set above, so every stage starts in state 14. ScanKey returns it to
        // 0 on the first horizontal key.
        animState = 14;
        playerVelX = 0;
        loadCount = 0;
        frameCounter = 0;
        for (int i = 0; i < 20; i++) {
            effectActive[i] = false;
            effectDurations[i] = 0;
            enemyDamage[i] = 0;
        }
        battlePhase = 0;
        flashTimer = 15;
        pauseTimer = 0;
        comboCount = 0;
        killCount = 0;
        for (int i = 0; i < 20; i++) {
            enemyKind2[i] = 0;
            enemyActive[i] = false;
            attackCount[i] = 0;
            effectTypes[i] = 0;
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
        menuTitles = new String[]{"键位控制", "游戏简介"};
        menuTexts = new String[]{
            "2或上：向上移动;4或左：向左移动;6或右：向右移动;8或下：向下移动;5或确认：攻击.;#：内功....;左软键：呼出菜单;右软键：暂停/返回上/下/左/右帮助中翻页",
            "林间深处有一个美丽的世外桃源，他们过着安静的生活，突然有一天安静的生活被一群来历不明的山贼扰乱了，他们无恶不作，这里永无宁日. 一天清晨，有一名年轻人从外面归来遇山贼的袭击，年轻人决定赶走他们，夺回属于自己的家园。"
        };
        currentPowerCount = 0;
        progress = 0;
        soundLevel = 1;
        vibrateLevel = 1;
        gameSpeed = 1;
        hitX = -100;
        hitY = -100;
        dustX = -100;
        dustY = -100;
        flashX = -100;
        flashY = -100;
        shadowX = -100;
        shadowY = -100;
        markerX = -100;
        projectileKind = new byte[20];
        projectileActive = new boolean[20];
        projectileX = new int[20];
        projectileY = new int[20];
        projectileVx = new int[20];
        projectileVy = new int[20];
        projectileTimer = new int[20];
        projectileFrame = new int[20];
        projectileOwner = new int[20];
        projectileDamage = new int[20];
        projectileWidth = new int[20];
        projectileHeight = new int[20];
        projectileDir = new int[20];
        projectileState = new int[20];
        enemyCount2 = 10;
        // One more entry than enemyCount2, giving 11 high score slots.
        highScores = new int[enemyCount2 + 1];
        highScoreStages = new int[enemyCount2 + 1];
        selectedSlot = 1;
        recordStore = null;
        firstRun = true;
        fadeAlpha = 1;
        itemUnlocked = new boolean[5];
        stageUnlockY = new int[5];
        int[] stageWaves = {0, 3, 4, 3, 3, 4, 4, 4, 9};
        int[] stageWavesNormal = {0, 3, 3, 3, 4, 3, 4, 5, 5, 0};
        int[] stageWavesHard = {0, 3, 3, 3, 5, 4, 4, 3, 9, 0};
        dropKind = new int[20];
        dropActive = new boolean[20];
        dropX = new int[20];
        dropY = new int[20];
        dropTimer = new int[20];
        popupActive = new boolean[20];
        popupX = new int[20];
        popupY = new int[20];
        popupValue = new int[20];
        byte[] comboOrder = {4, 14, 9, 3, 5, 2, 1};
        enemyFrames = new Image[5];
        itemImages = new Image[6];
        effectActive = new boolean[20];
        bossMaxHp = 9;
        stageClear = 0;
        effectDurations = new int[20];
        enemyDamage = new int[20];
        effectX = new int[20];
        dropChances = new int[20];
        scoreTable = new int[20];
        enemyTimer = new int[20];
        effectTypes = new int[20];
        enemyFrame = new int[20];
        particleX = new int[30];
        particleY = new int[30];
        paused = false;
        frameCounter = 0;
        shopCursor = 0;
        loadCounter = 0;
        itemCounts = new int[20];
        itemPrices = new int[20];
        fontHeight = Font.getDefaultFont().getHeight();
        shotActive = new boolean[30];
        shotX = new int[30];
        shotY = new int[30];
        shotVx = new int[30];
        shotKind = new int[30];
        shotTimer = new int[30];
        enemyKind2 = new int[20];
        enemyActive = new boolean[20];
        minionX = new int[20];
        minionY = new int[20];
        minionHp = new int[20];
        minionState = new int[20];
        minionTimer = new int[20];
        minionFrame = new int[20];
        minionDir = new int[20];
        attackCount = new int[20];
        minionVx = new int[20];
        minionVy = new int[20];
        minionAttack = new int[20];
        sparkActive = new boolean[30];
        sparkX = new int[30];
        sparkY = new int[30];
        sparkVx = new int[30];
        sparkVy = new int[30];
        sparkKind = new int[30];
        sparkTimer = new int[30];
        end = false;
        random = new Random();
        saveData = new byte[1];
        saveData[0] = 1;
        setFullScreenMode(true);
        cameraLimit = 160;
        backgroundLayer = new Map();
        itemCounts[0] = 0;
        distance = 15000;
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
        bannerIndex = 0;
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
                enemiesSpawned = false;
                assetsLoaded = false;
                imagesAllocated = false;
                progress = 0;
                playerHp = maxHealth;
                playerX = 0;
                playerY = 6;
                continueFlag = true;
                charge = 0;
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
                iconImages = new Image[4];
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
                debugMode = true;
                return;
            case -21:
            case 21:
                bossFight = true;
                return;
            case -20:
            case 20:
            case KEY_NUM5:
                bonusScore |= 2097152;
                fireKeyPressed = true;
                return;
            case -6:
            case 6:
            case KEY_NUM8:
                // Each direction sets its own bit and clears the opposite one: -262145 is ~262144.
                // This way up and down, or left and right, are never held together.
                bonusScore |= 16777216;
                bonusScore &= -262145;
                if (animState == 0 || (animState != 2 && animState != 2 && animState != 7)) {
                    downPressed = true;
                    return;
                }
                return;
            case -5:
            case 5:
            case KEY_NUM6:
                bonusScore |= 4194304;
                bonusScore &= -1048577;
                key5Held = true;
                return;
            case -2:
            case 2:
            case KEY_NUM4:
                bonusScore |= 1048576;
                bonusScore &= -4194305;
                cheatMode = true;
                return;
            case -1:
            case 1:
                bonusScore |= 262144;
                bonusScore &= -16777217;
                // Up, #, * and key 3 are ignored while animState is 2 or 7.
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                key1Held = true;
                return;
            case KEY_POUND:
                bonusScore |= 8;
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                eventPending = true;
                return;
            case KEY_STAR:
                bonusScore |= 1024;
                if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                    return;
                }
                exitRequested = true;
                return;
            case KEY_NUM0:
                key0Held = true;
                return;
            case KEY_NUM1:
                bonusScore |= 131072;
                bonusScore &= -33554433;
                return;
            case KEY_NUM3:
                bonusScore |= 524288;
                bonusScore &= -8388609;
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
                // key. The exception is swallowed here, and bonusTimer keeps its previous value.
                try {
                    bonusTimer = getGameAction(keyCode);
                } catch (Exception e) {
                }
                switch (bonusTimer) {
                    case Canvas.UP:
                        bonusScore |= 262144;
                        bonusScore &= -16777217;
                        if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                            return;
                        }
                        key1Held = true;
                        return;
                    case Canvas.DOWN:
                        bonusScore |= 16777216;
                        bonusScore &= -262145;
                        if (animState != 0 && (animState == 2 || animState == 2 || animState == 7)) {
                            return;
                        }
                        downPressed = true;
                        return;
                    case Canvas.FIRE:
                        bonusScore |= 2097152;
                        fireKeyPressed = true;
                        return;
                    case Canvas.RIGHT:
                        bonusScore |= 4194304;
                        bonusScore &= -1048577;
                        key5Held = true;
                        return;
                    case Canvas.LEFT:
                        bonusScore |= 1048576;
                        bonusScore &= -4194305;
                        cheatMode = true;
                        return;
                    default:
                        return;
                }
        }
    }

}
