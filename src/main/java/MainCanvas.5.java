import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * The canvas drives its own frame loop through Runnable. screenId picks which branch of AutoEvent
 * runs each frame. Most game state is static, so it is shared by every instance.
 */
public class MainCanvas extends Canvas implements Runnable, CommandListener {

    // === 变量 ===
    private String[] bonusLabels = {"\u52a0\u8840+", "\u4f53\u529b+"};
    private int counter = 0;
    private int cursor = 0;
    private int maxHealth = 20;                 // 复活时的体力值
    private int menuIndex = 0;
    private int stage = 0;                      // 暂停菜单光标 0-1
    private Image[] gaugeImages = new Image[9]; // /ui/ge1~ge9
    private Image[] wmImages = new Image[4];    // /item/wm0~wm3
    private Image[] fireImages = new Image[3];  // 火焰动画 fire0, fire1, fire2
    private boolean assetsLoaded = false;       // 敌机或boss图片数组是否已创建
    private boolean imagesAllocated = false;    // 关卡图片数组是否已创建
    private Image[] enemyImages2 = new Image[6]; // /ui/f0~f5
    private int[] bulletX = new int[5];         // 道具图片宽度
    private int[] bulletY = new int[5];         // 道具图片高度
    private byte charge = 0;
    private int baseY = 5;                      // 文字滚动偏移
    private String[] inputNames = {"", "", "", "", ""};
    private String[] inputValues = {"", "", "", "", ""};
    private String[] helpTitles;
    private int currentPowerCount;
    private int cursorY;
    private int clearCount;                     // 选中的关卡
    private byte[] saveData;                    // saveData[0] = 可选关卡数
    private Image headImageWs;
    private Image headImageXx;
    private boolean soundOn;
    private int heroIndex;                      // 角色选择 1/2
    private Image alertImage;                   // gogogo
    private Image[] buttonImages;               // 主角动画 zj_ + 特效
    private int alertTimer;
    private int hitTimer;
    private int playerLives;                    // 玩家残机
    private int animState;
    private boolean gameFinished;
    private Image numberImage;                  // 数字图片
    private boolean facingLeft;
    private boolean continueFlag;
    private Image[] itemImages;                 // it_0~it_4
    private Image[] enemyFrames;                // icon_0~icon_5
    private Image bannerImage;                  // /ui/imgfont.png
    private Image arrowImage;                   // /ui/imgjt.png
    private boolean hasSave2;                   // 为true时暂停关卡逻辑
    private boolean blinkOn;
    private int frameCounter;                   // 0~100循环
    private int animFrame2;                     // 主菜单中计数，30~50循环
    private int loadCounter;                    // 分帧加载计数
    private Image bgImage2;
    private Image bgImageAlt;
    private boolean effectActive;
    public static Player rotateMusic;           // 播放器
    private MainMidlet midlet;                  // 主类
    private static int screenId = 6;            // 当前游戏界面
    private static int frameDelayMs = 50;       // 每帧间隔(毫秒)
    private static boolean debugMode = false;
    private static boolean backPressed = false;
    private static boolean fireKeyPressed = false;
    private static boolean key1Held = false;
    private static boolean downPressed = false;
    private static boolean cheatMode = false;
    private static boolean key5Held = false;
    private static int introFrames = 0;
    private static int endTimer = 0;            // 通关/结束后计数
    private static int bannerIndex = 0;         // 主菜单焦点 0-5
    private Image[] enemyImages;                // 敌机图片合集
    private Image[] bossImages;                 // boss图片合集
    private static int deathTimer = 0;
    private static int playerX;
    private static int playerY;
    private static int playerVelX;
    private static int playerVelY;
    private static int invulnFrames = 0;        // 无敌剩余帧
    private static int chapterIndex = 1;
    private static int playerHealth;
    private static boolean bossKilled = false;
    private static boolean gameOver = false;
    private static int knockbackX = 0;
    private static int flashTimer = 0;
    private static int gameOverTimer = 0;
    public boolean end;                         // 游戏是否结束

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
    private void handleOptionInput() {
        // Up and down wrap the cursor between 0 and 1.
        if (key1Held) {
            key1Held = false; // 重置按键事件标志
            stage --;
            if(stage < 0 ){
                stage=1;
            }
        }

        if (downPressed) {
            downPressed = false;
            stage ++;
            if(stage >1){
                stage = 0;
            }
        }

        // debugMode confirms just like the fire key, and both flags are cleared so one press acts
        // once.
        if (fireKeyPressed || debugMode) {
            fireKeyPressed = false;
            debugMode = false;
            switch (stage) {
                // 继续游戏
                case 0:
                    // Resuming clears hasSave2, which lets screen 8 run its logic again, and frees
                    // only the pause menu images.
                    ChangeMain(8);
                    hasSave2 = false;
                    for(int i = 0; i < gaugeImages.length; i++) {
                        if(gaugeImages[i] != null) {
                            gaugeImages[i] = null;
                        }
                    }
                    if(bannerImage != null) {
                        bannerImage = null;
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
                    enemyFrames=null;
                    itemImages=null;
                    buttonImages = null;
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
        // If rotateMusic is null, getState throws and the exception is swallowed, so calling this
        // again after a release does nothing.
        try {
            if (rotateMusic.getState() == Player.STARTED) {
                rotateMusic.stop();
            }
            rotateMusic.deallocate();
            rotateMusic.close();
            rotateMusic = null;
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
                        animFrame2++;
                        if (animFrame2 > 50) {
                            animFrame2 = 30;  // 按帧循环
                        }
                    } else {
                        animFrame2 = 0;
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
                    if (bannerImage == null) {
                        bannerImage = Image.createImage("/ui/imgfont.png");
                    }
                    if (arrowImage == null) {
                        arrowImage = Image.createImage("/ui/imgjt.png");
                    }
                    for (int i = 0; i < enemyImages2.length; i++) {
                        if (enemyImages2[i] == null) {
                            enemyImages2[i] = Image.createImage("/ui/f" + i + ".png");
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
            // Page changes wrap around the inputNames count and reset scrolling to the top.
            if(cheatMode){
                cheatMode = false;
                baseY = 5;
                if (menuIndex > 0) {
                    menuIndex--;
                } else {
                    menuIndex = inputNames.length - 1;
                }
            }
            if (key5Held) {
                key5Held = false;
                baseY = 5;
                if (menuIndex < inputNames.length - 1) {
                    menuIndex++;
                } else {
                    menuIndex = 0;
                }
            }

            if (key1Held) {
                key1Held = false;
                System.out.println("up");
                if (baseY < 5) {
                    baseY += 5;
                } 
            }
            if (downPressed) {
                downPressed = false;
                System.out.println("down");
                // The lower bound is -(entries × 20) + 145. With 5 entries it is 45, which is
                // above the starting 5. Down therefore has no effect until inputValues holds 8 or
                // more entries, where the bound becomes -15.
                if (baseY > -(inputValues.length * 20) + 140 + 5) {
                    baseY -= 5;
                }
            }
            if (debugMode) {
                debugMode = false;
                blinkOn = !blinkOn;
            }
            // 无break，继续执行 case 2
        case 2:  // 主菜单，等待选择
            // 移动光标
            if (animFrame2 >= 21) {
                if (cheatMode) {
                    cheatMode = false;
                    bannerIndex--;
                    // 跳过第1项(soundOn为false时)和第5项
                    while ((!soundOn && bannerIndex == 1) || bannerIndex == 5) {
                        bannerIndex--;
                    }
                    if (bannerIndex < 0)
                        bannerIndex = 4;
                } else {
                    if (key5Held) {
                        key5Held = false;
                        bannerIndex++;
                        // 跳过第1项(soundOn为false时)和第5项
                        while ((!soundOn && bannerIndex == 1) || bannerIndex == 5) {
                            bannerIndex++;
                        }
                        if (bannerIndex > 4)
                            bannerIndex = 0;
                    }
                }

                if (fireKeyPressed || debugMode) {
                    fireKeyPressed = false;
                    debugMode = false;
                    switch (bannerIndex) {

                        // 新游戏
                        case 0: {
                            // clearCount is set to the first level before MakeNewGame is called.
                            clearCount = 1;
                            MakeNewGame();
                            ChangeMain(7);
                            for (int i = 0; i < enemyImages2.length; i++) {
                                if (enemyImages2[i] != null) {
                                    enemyImages2[i] = null;
                                }
                            }
                            if (bannerImage != null) {
                                bannerImage = null;
                            }
                            if (bgImage2 != null) {
                                bgImage2 = null;
                            }
                            if (bgImageAlt != null) {
                                bgImageAlt = null;
                            }
                            System.gc();
                            break;
                        }

                        case 1: {
                            ChangeMain(911);
                            for (int i = 0; i < enemyImages2.length; i++) {
                                if (enemyImages2[i] != null) {
                                    enemyImages2[i] = null;
                                }
                            }
                            if (bannerImage != null) {
                                bannerImage = null;
                            }
                            if (bgImage2 != null) {
                                bgImage2 = null;
                            }
                            if (bgImageAlt != null) {
                                bgImageAlt = null;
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
                            continueFlag = false;
                            facingLeft = false;
                            animState = 0;
                            charge = 0;

                            MakeGame();
                            ChangeMain(8);
                            for (int i = 0; i < enemyImages2.length; i++) {
                                if (enemyImages2[i] != null) {
                                    enemyImages2[i] = null;
                                }
                            }
                            if (arrowImage != null) {
                                arrowImage = null;
                            }
                            if (bannerImage != null) {
                                bannerImage = null;
                            }
                            if (bgImage2 != null) {
                                bgImage2 = null;
                            }
                            if (bgImageAlt != null) {
                                bgImageAlt = null;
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
                cursorY = 0;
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
                cursorY = 0;
                playerX = -40;
                playerY = 40;
                ChangeMain(8);
            }
            
            // 仅首次时创建关卡图片数组
            if (!imagesAllocated) {
                enemyImages = null;
                bossImages = null;
                buttonImages = null;
                System.gc();
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
                buttonImages = new Image[64];
                fireImages = new Image[3];
                itemImages = new Image[5];
                enemyFrames = new Image[6];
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
                    for (int i = 0; i < enemyFrames.length; i++) {
                        if (enemyFrames[i] == null) {
                            enemyFrames[i] = Image.createImage("/item/icon_" + i + ".png");
                        }
                    }
                    // 道具图片，同时记录宽高
                    for (int i = 0; i < itemImages.length; i++) { 
                        if(itemImages[i] == null){
                            itemImages[i] = Image.createImage("/item/it_" + i + ".png");
                            // Width and height are stored only when the image is newly created.
                            // Indexes match itemImages, so both arrays need at least 5 entries.
                            bulletX[i] = itemImages[i].getWidth();
                            bulletY[i] = itemImages[i].getHeight();
                        }
                    }
                } else if (loadCounter < 4) {
                    if(imagesAllocated){
                        // 主角动画帧
                        for (int i = 0; i < buttonImages.length - 3; i++) {
                            if (buttonImages[i] == null) {
                                buttonImages[i] = Image.createImage("/pro/zj_" + (i + 1) + ".png");
                            }
                        }
                        // 尾部3张特效图
                        if (buttonImages[buttonImages.length - 3] == null) {
                            buttonImages[buttonImages.length - 3] = Image.createImage("/enemy2/dra8.png");
                        }
                        if (buttonImages[buttonImages.length - 2] == null) {
                            buttonImages[buttonImages.length - 2] = Image.createImage("/item/ef_0.png");
                        }
                        if (buttonImages[buttonImages.length - 1] == null) {
                            buttonImages[buttonImages.length - 1] = Image.createImage("/item/ef_1.png");
                        }
                    }
                } else if (loadCounter < 5) {
                    // 根据chapterIndex加载对应的敌机/boss图片
                    if (chapterIndex == 1) {
                        // Arrays are sized only while assetsLoaded is false. Chapter 1 has 36
                        // enemy slots, drb1 to drb33 plus three effect images, and 13 boss slots,
                        // bs1 to bs10 plus three.
                        if (!assetsLoaded) {
                            enemyImages = new Image[36];
                            bossImages = new Image[13]; 
                            assetsLoaded = true;
                        }
                        if (assetsLoaded) {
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
                        if (!assetsLoaded) {
                            enemyImages = new Image[34];
                            bossImages = new Image[17];
                            assetsLoaded = true;
                        }
                        if (assetsLoaded) {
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
                        if (!assetsLoaded) {
                            enemyImages = new Image[12];
                            assetsLoaded = true;
                        }
                        if (assetsLoaded) {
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
            // While hasSave2 is true, all stage logic is frozen on screen 8.
            if (!hasSave2) {
                // alertTimer drops by 1 every 11 frames, since hitTimer must exceed 10 before it
                // resets.
                if (alertTimer > 0) {
                	hitTimer++;
                    if (hitTimer > 10) {
                    	alertTimer--;
                    	hitTimer = 0;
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
                // knockbackX moves down by one each frame and stops at -10.
                if (knockbackX > -10) {
                    knockbackX--;
                }
                if (flashTimer > 0) {
                    flashTimer--;
                }

                updateObjects();
                // After the boss is killed, the player keeps moving only for the first 20 frames
                // counted by endTimer.
                if (!bossKilled || bossKilled && endTimer < 20) {
                    updatePlayer();
                }
                updatePlayerWS();

                if (gameFinished) {
                    effectActive = false;
                    // A finished run returns to the cover after 61 frames, about 3 s, and drops
                    // every level image array.
                    if (++endTimer > 60) {
                        ChangeMain(0);
                        fireImages = null;
                        numberImage = null;
                        alertImage = null;
                        enemyFrames = null;
                        itemImages = null;
                        buttonImages = null;
                        enemyImages = null;
                        bossImages = null;
                        return;
                    }
                    break;
                }

                if (!gameOver) {
                    // 过关：计数满后进入下一关
                    if (bossKilled && ++endTimer >= 300) {
                        System.gc();
                        if (gameFinished) {
                            effectActive = false;
                            ChangeMain(9);
                            return;
                        }
                        if (hasSave2) {
                            hasSave2 = false;
                        }
                        effectActive = false;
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
                    enemyFrames = null;
                    itemImages = null;
                    buttonImages = null;
                    enemyImages = null;
                    bossImages = null;
                }
                if (++gameOverTimer >= 50) {
                    effectActive = false;
                }
            }
            break;

        case 10:  // ── 帮助：翻页与滚动 ──
            if (cheatMode) {
                baseY = 5;
                cheatMode = false;
                if (menuIndex > 0) {
                    menuIndex--;
                } else {
                    menuIndex = helpTitles.length - 1;
                }
            }
            if (key5Held) {
                baseY = 5;
                key5Held = false;
                if (menuIndex < helpTitles.length - 1) {
                    menuIndex++;
                } else {
                    menuIndex = 0;
                }
            }
            if (key1Held) {
                key1Held = false;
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
            if (cheatMode || key5Held) {
                cheatMode = false;
                key5Held = false;
                if (heroIndex == 1) {
                    heroIndex = 2;
                } else {
                    heroIndex = 1;
                }
            }
            if (debugMode || fireKeyPressed) {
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
                    for (int i = 0; i < gaugeImages.length; i++) {
                        if (gaugeImages[i] == null) {
                            gaugeImages[i] = Image.createImage("/ui/ge" + (i + 1) + ".png");
                        }
                    }
                    if (bannerImage == null) {
                        bannerImage = Image.createImage("/ui/imgfont.png");
                    }
                    if (arrowImage == null) {
                        arrowImage = Image.createImage("/ui/imgjt.png");
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            handleOptionInput();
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
                    for (int i = 0; i < wmImages.length; i++) {
                        if (wmImages[i] == null) {
                            wmImages[i] = Image.createImage("/item/wm" + i + ".png");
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
                    for (int i = 0; i < wmImages.length; i++) {
                        if (wmImages[i] == null) {
                            wmImages[i] = Image.createImage("/item/wm" + i + ".png");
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
            // clearCount wraps between 1 and that count. With a count of 0 or less, moving right
            // always yields 1 and moving left from 1 yields that count.
            byte levelCount = saveData[0];
            if (cheatMode) {
                cheatMode = false;
                if (clearCount > 1) {
                    clearCount--;
                } else {
                    clearCount = levelCount;
                }
            } else if (key5Held) {
                key5Held = false;
                if (clearCount < levelCount) {
                    clearCount++;
                } else {
                    clearCount = 1;
                }
            }
            // Confirming starts loading the selected level and drops the level select images.
            if (fireKeyPressed || debugMode) {
                fireKeyPressed = false;
                debugMode = false;
                MakeNewGame();
                ChangeMain(7);
                wmImages = null;
                if (arrowImage != null) {
                    arrowImage = null;
                }
                System.gc();
            }
            if (backPressed) {
                wmImages = null;
                backPressed = false;
                ChangeMain(0);
            }
            return;
        }

        default:
            return;
        }
    }

}
