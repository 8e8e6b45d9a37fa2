import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private String[] itemLabels = new String[]{"加血+", "体力+"};

    private int cursor = 0;

    private int counter = 0;


    private boolean started = false;

    private int cooldownFrames = 20;
    private int hudY = 20;

    private int frameHeight = 9;

    private int menuIndex = 0;

    private int stage = 0;

    private Image[] gaugeImages = new Image[9];


    private Image[] iconImages = new Image[4];

    private Image[] fireImages = new Image[3];

    private int currentIndex = 0;

    private boolean assetsLoaded = false, imagesAllocated = false;

    private boolean enemiesSpawned = false;

    private Image[] enemyImages2 = new Image[6];


    private Random random;

    private int frame = 0;

    private int[] enemyHp = new int[20];

    private int[] enemyY2 = new int[20];

    private int[] enemyHp2 = new int[20];

    private int[] bulletX = new int[5], bulletY = new int[5];

    private int deathCause;

    private int playerWidth = 193;

    private boolean attacking = false;

    private byte difficulty = 2;

    private byte charge = 0;
    /**
     * Start value for the scroll offset used by drawZM, which lowers it by 2 on each call.
     */
    private int baseY = 5;

    private int alternateOffset = 92;

    private String[] resultLabels = new String[]{"你赢了!", "总分", "加血", "体力"};


    private String[] chapterTitles = new String[]{"第一章",
            "战士归来", "第二章", "夺回家园", "第三章", "杀出重围"};

    private String[] dialogLines = new String[]{"真TMD倒霉,漂亮",
            "的女人没有!", "不过,这村子里粮", "食东西的倒是挺多的...", "是啊,哈哈哈...", "哈哈哈...",
            "你们这些禽兽!!!", "你们敢!骂人是不", "对的哦！", "我要收拾你们!", "一些不知死活的",
            "家伙!", "王者,回来了！", "自古胜者为王！", "终于赶走了山贼!"};

    private String[] inputNames = new String[]{"", "", "", "", ""};

    private String[] inputValues = new String[]{"", "", "", "", ""};

    private String[] contactInfo = new String[]{"示例游戏公司",
            "4000000000", "4000000000", "support@games.example"};
    private String[] helpTitles, helpTexts;

    private int currentPowerCount;

    private int cursorY;
    private int playerState;
    private int enemyState;

    private int tempR;

    private int bulletX0;

    private int armFrame;

    private int bodyFrame;

    private int bulletX3;

    private int bulletX4;

    private int bulletX5;

    private int ammo;

    private int bulletX7;

    private int bulletX8;

    private byte[] enemyHasSecondPart;

    private boolean[] attacking2;

    private int[] enemyHitWidth, enemyHitHeight;

    private int[] animLoop;

    private int[] animFrame;
    private int[] enemyOffsetXB;
    private int[] enemyOffsetYB;

    private int[] animTimers;

    private int[] animFrames;
    private int[] spriteOffsetX;
    private int[] spriteOffsetY;
    private int[] enemyEffectH;
    private int[] imageIndex;

    private int enemyCount2;

    private int[] drawOrder;
    private int[] drawKeys;
    private int clearCount;

    private RecordStore recordStore;

    private byte[] saveData;

    private Image bgImage;

    private Image headXxImage;

    private boolean soundOn;

    private int fadeAlpha;

    private boolean hasSave;

    private byte saveSlot;
    private boolean[] itemUnlocked;

    private int[] stageUnlockY;

    private int cameraLimit;
    private boolean atEdge;

    private Image alertImage;

    private Image[] buttonImages;

    private int alertTimer;

    private int hitTimer;

    private int livesLeft;

    private int[] enemyShotTimer;

    private boolean[] itemActive;

    private int[] itemY;

    private int[] itemType;

    private int[] frameIndex;

    private boolean[] active;


    private int[] popupScore;

    private int[] popupX;

    private int[] lifetimes;

    public static final int TILESIZE = 24;

    private int animState;
    private boolean bossKilled;
    private boolean alertActive;
    private int enemyCount;
    private Map backgroundLayer;
    private Image numberImage;
    private boolean facingLeft;
    private boolean continueFlag;

    private Image[] itemImages;

    private Image[] enemyFrames;

    private boolean key0Held;

    private boolean[] effectActive;
    private int bossHp;

    private int bossMaxHp;
    private int[] effectDurations;

    private int[] enemyDamage;

    private int[] effectX;

    private int[] dropChances;

    private int[] enemyKind;

    private int[] enemyStage, effectTypes, enemyState2;

    private int[] effectTimers;

    private int[] effectFrames;
    private Image bannerImage;
    private Image arrowImage;

    private boolean hasSave2;

    private boolean blinkOn;
    private int frameCounter;

    private int animFrame2;

    private int loadCounter;

    private Image bgImage2;

    private Image bgImageAlt;

    private Font textFont;

    private boolean fontLoaded;

    public static Player rotateMusic;

    private int[] bonusX, bonusY;
    private MainMidlet midlet;

    private Thread gameThread;

    /**
     * These are public and not final. The clip band in drawZM is computed from them on each call,
     * so any change to the sizes moves the band too.
     */
    public static int SCREEN_W = 176;
    public static int SCREEN_H = 204;

    private int fontHeight;

    private static int screenId = 6;
    private static int frameDelayMs = 50;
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
    public static Command toggleCommand, exitCommand;
    private static String footerText = "";

    private Image[] enemyImages, bossImages;
    /**
     * These counters are static, so every MainCanvas shares their values. They carry over if a new
     * canvas is created.
     */
    private static int enemySpawnTimer = 0, playerX, playerY, playerVelX, loadCount, invulnFrames = 0;

    private boolean[] effectActive2;
    private int[] chapterStars;

    private int[] chapterRewards;
    private int[] effectVx;
    private int[] effectVy;

    private int[] effectKind;
    private int[] enemyKind2;

    private boolean[] enemyActive;

    private int[] coinX;

    private int[] enemyX;
    private int[] enemyY;
    private int[] enemyWidth;

    private int[] enemyHeight;
    private int[] enemyDirection;
    private int[] attackCount;
    private int[] coinPickupCount;

    private int[] enemyPoints;

    private int[] enemyFacing;
    private int[] bagItems;
    private boolean[] bagLocked;

    private int[] bagCounts;
    private int[] bulletDir;

    private int[] bulletTimer;
    private int[] bulletDamage;
    private int[] bulletOwner;

    private int[] bulletKind;

    private static boolean[] chapterDone = new boolean[3];

    private static int chapterIndex = 1;

    private static int distance = 0;
    private static int highScore = 0;

    private static int comboCount = 0;

    private static int bossIndex;

    private static boolean battleMode = false, gameOver = false;

    private static int knockbackX = 0, flashTimer = 0, pauseTimer = 0;

    public boolean end;

    // Scrolls the text upward inside a clipped band near the bottom of the screen
    public void drawZM(Graphics g) {

        // Moves the text up 2 pixels on every call. From its start value of 5 it reaches -15 after
        // ten calls. Nothing in this method bounds or resets it, so the text keeps rising for as
        // long as drawZM is called.
        baseY -= 2;

        // White is set before the text is drawn so that it does not inherit the color left by
        // earlier drawing.
        g.setColor(255, 255, 255);
        // The band starts at SCREEN_H - 65 and is 60 pixels tall. At 176x204 that is full width
        // from y 139 to 198, which leaves the bottom 5 rows outside it. Anything drawn outside the
        // band is cut off.
        g.setClip(0, SCREEN_H - 65, SCREEN_W, 60);
        // helpTexts must already be assigned and hold at least two entries before drawZM runs.
        // Otherwise this line throws.
        drawWrappedText(g, helpTexts[1],
                SCREEN_W / 2, baseY, frameHeight, 18, 17);
        // Restores the full-screen clip. Without this, everything drawn later with the same
        // Graphics would stay confined to the band.
        g.setClip(0, 0, SCREEN_W, SCREEN_H);
    }

}
