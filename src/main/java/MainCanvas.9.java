import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

/**
 * Canvas that also runs as a Runnable and takes commands. The part here steps the player through
 * one tick of its current animation.
 */
public class MainCanvas extends Canvas implements Runnable, CommandListener
{

    private int cursor = 0;
    private boolean started = false;
    /**
     * Used by the kind-1 pickup in case 12. At or above this value bossOfs scores 700. From 17 up
     * to just below it, bossOfs is raised to it.
     */
    private int cooldownFrames = 20;
    private int stage = 0;
    private int frame = 0;
    private int deathCause;
    /**
     * Halved with integer division for the centre test in the knockback, so 193 / 2 = 96.
     */
    private int playerWidth = 193;
    private boolean attacking = false;
    /**
     * Only the value 1 is tested here. It picks the 6-tick unarmed combo in case 2; any other
     * value gives the 10-tick combo.
     */
    private byte difficulty = 2;
    /**
     * 0 means nothing is held, and 1 to 3 pick the armed variant of each pose. A dropped item is
     * stored as charge + 2, so slot kinds 3, 4 and 5 map back to charge 1, 2 and 3 on pickup.
     */
    private byte charge = 0;
    /**
     * Added to playerY when a dropped item is placed. With 92 and playerY 60 the item lands at 60
     * + 92 - 16 = 136.
     */
    private int alternateOffset = 92;
    /**
     * Tick counter inside the current animState. Most cases add 1 first and set it back to 0 when
     * their sequence ends.
     */
    private int cursorY;
    private int playerState;
    private int enemyState;
    private int bulletX2;
    private int bulletX0;
    private int armFrame;
    private int bodyFrame;
    private int bulletX3;
    private int bulletX4;
    private int bulletX5;
    private int ammo;
    private int bulletX7;
    private int bulletX8;
    private Image[] buttonImages;
    private boolean[] active;
    private int[] popupScore;
    private int[] popupX; // конечный X для всплывающей анимации
    private int[] lifetimes;
    private int animState;
    private boolean facingLeft;
    private boolean continueFlag;
    private boolean[] effectActive;
    /**
     * Kind held in each ground slot: 0 means free, 1 and 2 are used up on pickup, and 3 to 5 are
     * held items stored as charge + 2. The drop loops read the first 20 entries, so this array and
     * its companion arrays need at least that many.
     */
    private int[] bossHpDrop;
    /**
     * Goes with the held item. Dropping in case 11 moves it into effectDurations of the slot and
     * zeroes it. Pickup either swaps it with the slot value or takes the slot value back.
     */
    private int bossMaxHp;
    private int[] effectDurations;
    private int[] effectX; // координата X эффекта (сбоку от персонажа)
    private int[] dropChances;
    private int[] enemyStage;
    private int frameCounter;
    private static int screenId = 6;
    private static boolean exitRequested = false;
    private static boolean eventPending = false;
    private static int playerX;
    private static int playerY;
    private int[] enemyX;
    private int[] enemyWidth;
    /**
     * Must be above 0 for animState to be played. At 0 or below, every call runs the knockback
     * sequence at the end of updatePlayerWS instead.
     */
    private static int bossOfs;
    private static boolean battleMode = false;

   /**
    * Advances the player by one tick. It bumps cursorY, then sets playerState with bulletX0,
    * armFrame and bodyFrame. While charge is not 0 it also sets enemyState with bulletX3 to
    * bulletX5. On ticks that can hit it sets attacking with bulletX2, ammo, bulletX7 and bulletX8.
    * Returns inside the switch act like break, because the method returns right after the switch
    * anyway.
    */
   public void updatePlayerWS()
    {
        // Every animState case depends on bossOfs being positive. Otherwise none of them run and
        // control falls through to the knockback below.
        if(bossOfs > 0)
        {
            switch (animState)
            {
                case 0: // ожидание
                    attacking = false;
                    // The idle loop only counts ticks when nothing is held. With an item, cursorY
                    // stays where it was and a single pose is shown.
                    if (charge == 0)
                    {
                        // This gives an 8-tick loop: ticks 1 to 3 show 54, ticks 4 to 7 show 55,
                        // and tick 8 shows 54 again and restarts the count.
                        cursorY++;
                        if (cursorY < 4)
                        {
                            playerState = 54;
                            bulletX0 = 80;
                            armFrame = 78;
                            bodyFrame = 53;
                        }
                        else if (cursorY < 8)
                        {
                            playerState = 55;
                            bulletX0 = 80;
                            armFrame = 78;
                            bodyFrame = 54;
                        }
                        else
                        {
                            playerState = 54;
                            bulletX0 = 80;
                            armFrame = 78;
                            bodyFrame = 53;
                            cursorY = 0;
                        }
                    }
                    else
                    {
                        playerState = 17;
                        bulletX0 = 79;
                        armFrame = 85;
                        bodyFrame = 54;
                        // Charge values outside 1 to 3 leave enemyState and bulletX3 to bulletX5
                        // as they were.
                        if (charge == 1)
                        {
                            enemyState = 19;
                            bulletX3 = 77;
                            bulletX4 = 102;
                            bulletX5 = 44;
                        }
                        else if (charge == 2)
                        {
                            enemyState = 18;
                            bulletX3 = 80;
                            bulletX4 = 100;
                            bulletX5 = 46;
                        }
                        else if (charge == 3)
                        {
                            enemyState = 20;
                            bulletX3 = 74;
                            bulletX4 = 102;
                            bulletX5 = 45;
                        }
                    }
                    break;

                case 1: // ходьба
                    attacking = false;
                    // The count advances before the charge test. A change of charge in mid-walk
                    // therefore carries the current count into the other cycle, whose else branch
                    // resets it.
                    cursorY++;
                    if (charge == 0)
                    {
                        // Unarmed walk is a 7-tick cycle: 1 on ticks 1 and 2, 2 on ticks 3 and 4,
                        // 3 on ticks 5 and 6, and 2 on tick 7 with a reset.
                        if (cursorY < 3)
                        {
                            playerState = 1;
                            bulletX0 = 80;
                            armFrame = 85;
                            bodyFrame = 51;
                        }
                        else if (cursorY < 5)
                        {
                            playerState = 2;
                            bulletX0 = 86;
                            armFrame = 91;
                            bodyFrame = 50;
                        }
                        else if (cursorY < 7)
                        {
                            playerState = 3;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 51;
                        }
                        else
                        {
                            playerState = 2;
                            bulletX0 = 86;
                            armFrame = 91;
                            bodyFrame = 50;
                            cursorY = 0;
                        }
                    }
                    else
                    {
                        // Armed walk is a 4-tick cycle, one tick per pose: 1, 2, 3, then 2 with a
                        // reset.
                        if (cursorY < 2)
                        {
                            playerState = 1;
                            bulletX0 = 80;
                            armFrame = 85;
                            bodyFrame = 51;
                            if (charge == 1)
                            {
                                enemyState = 9;
                                bulletX3 = 97;
                                bulletX4 = 69;
                                bulletX5 = 59;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 8;
                                bulletX3 = 95;
                                bulletX4 = 75;
                                bulletX5 = 61;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 10;
                                bulletX3 = 97;
                                bulletX4 = 72;
                                bulletX5 = 62;
                            }
                        }
                        else if (cursorY < 3)
                        {
                            playerState = 2;
                            bulletX0 = 86;
                            armFrame = 91;
                            bodyFrame = 50;
                            if (charge == 1)
                            {
                                enemyState = 12;
                                bulletX3 = 95;
                                bulletX4 = 74;
                                bulletX5 = 52;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 11;
                                bulletX3 = 99;
                                bulletX4 = 75;
                                bulletX5 = 53;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 13;
                                bulletX3 = 95;
                                bulletX4 = 75;
                                bulletX5 = 57;
                            }
                        }
                        else if (cursorY < 4)
                        {
                            playerState = 3;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 51;
                            if (charge == 1)
                            {
                                enemyState = 15;
                                bulletX3 = 103;
                                bulletX4 = 74;
                                bulletX5 = 46;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 14;
                                bulletX3 = 105;
                                bulletX4 = 75;
                                bulletX5 = 46;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 16;
                                bulletX3 = 102;
                                bulletX4 = 74;
                                bulletX5 = 49;
                            }
                        }
                        else
                        {
                            playerState = 2;
                            bulletX0 = 86;
                            armFrame = 91;
                            bodyFrame = 50;
                            if (charge == 1)
                            {
                                enemyState = 12;
                                bulletX3 = 95;
                                bulletX4 = 74;
                                bulletX5 = 52;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 11;
                                bulletX3 = 99;
                                bulletX4 = 75;
                                bulletX5 = 53;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 13;
                                bulletX3 = 95;
                                bulletX4 = 75;
                                bulletX5 = 57;
                            }
                            cursorY = 0;
                        }
                    }
                    break;

                case 2: // атака ближняя
                    cursorY++;
                    if (charge == 0)
                    {
                        // The combo length depends on difficulty. Value 1 ends on tick 6 and any
                        // other value ends on tick 10. Both finish on pose 6 and return to idle.
                        if (difficulty == 1)
                        {
                            if (cursorY < 2)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 3)
                            {
                                playerState = 5;
                                bulletX0 = 86;
                                armFrame = 72;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 4)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 5)
                            {
                                playerState = 5;
                                bulletX0 = 86;
                                armFrame = 72;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 6)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else
                            {
                                playerState = 6;
                                bulletX0 = 87;
                                armFrame = 60;
                                bodyFrame = 50;
                                cursorY = 0;
                                animState = 0;
                            }
                        }
                        else
                        {
                            // Ticks 1 to 3 hold pose 6 before the swings start. This is why this
                            // branch is four ticks longer than the one above.
                            if (cursorY < 4)
                            {
                                playerState = 6;
                                bulletX0 = 87;
                                armFrame = 60;
                                bodyFrame = 50;
                            }
                            else if (cursorY < 5)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 6)
                            {
                                playerState = 5;
                                bulletX0 = 86;
                                armFrame = 72;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 7)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 8)
                            {
                                playerState = 5;
                                bulletX0 = 86;
                                armFrame = 72;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 9)
                            {
                                playerState = 4;
                                bulletX0 = 85;
                                armFrame = 85;
                                bodyFrame = 51;
                            }
                            else if (cursorY < 10)
                            {
                                playerState = 5;
                                bulletX0 = 86;
                                armFrame = 72;
                                bodyFrame = 51;
                            }
                            else
                            {
                                playerState = 6;
                                bulletX0 = 87;
                                armFrame = 60;
                                bodyFrame = 50;
                                cursorY = 0;
                                animState = 0;
                            }
                        }
                    }
                    else
                    {
                        // The armed swing takes 4 ticks: wind-up, raise, strike, then the same
                        // strike pose again with a return to idle.
                        if (cursorY < 2)
                        {
                            playerState = 17;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 54;
                            if (charge == 1)
                            {
                                enemyState = 19;
                                bulletX3 = 77;
                                bulletX4 = 102;
                                bulletX5 = 44;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 18;
                                bulletX3 = 80;
                                bulletX4 = 100;
                                bulletX5 = 46;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 20;
                                bulletX3 = 74;
                                bulletX4 = 102;
                                bulletX5 = 45;
                            }
                        }
                        else if (cursorY < 3)
                        {
                            playerState = 21;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 47;
                            if (charge == 1)
                            {
                                enemyState = 23;
                                bulletX3 = 64;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 22;
                                bulletX3 = 65;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 24;
                                bulletX3 = 67;
                                bulletX4 = 105;
                                bulletX5 = 32;
                            }
                        }
                        else if (cursorY < 4)
                        {
                            // This is the only tick in the armed swing where attacking is true.
                            // Tick 4 sets it back to false.
                            attacking = true;
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            // The hit values follow the held item, so each charge has its own set.
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                                enemyState = 28;
                                bulletX3 = 112;
                                bulletX4 = 52;
                                bulletX5 = 86;
                                bulletX2 = 29;
                                ammo = 112;
                                bulletX7 = 51;
                                bulletX8 = 34;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                                bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                                bulletX2 = 27;
                                ammo = 95;
                                bulletX7 = 55;
                                bulletX8 = 40;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                                bulletX2 = 31;
                                ammo = 88;
                                bulletX7 = 54;
                                bulletX8 = 33;
                            }
                        }
                        else
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                bulletX5 = 86;
                                bulletX2 = 29;
                                ammo = 112;
                                bulletX7 = 51;
                                bulletX8 = 34;
                            }
                            else if (charge == 2)
                            {
                enemyState = 26;
                bulletX3 = 112;
                                bulletX4 = 53;
                bulletX5 = 84;
                                bulletX2 = 27;
                                ammo = 95;
                                bulletX7 = 55;
                                bulletX8 = 40;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                                bulletX2 = 31;
                                ammo = 88;
                                bulletX7 = 54;
                                bulletX8 = 33;
                            }
                            // attacking is cleared here as well as at the top of case 1 and case
                            // 0, so the strike pose drawn on this tick no longer hits.
                            attacking = false;
                            cursorY = 0;
                            animState = 0;
                        }
                    }
                    break;

                case 3:
                    cursorY++;
                    if (charge == 0)
                    {
                        // Single-tick jab: attacking is true only on tick 1, and tick 2 returns to
                        // idle.
                        if (cursorY < 2)
                        {
                            attacking = true;
                            playerState = 7;
                            bulletX0 = 84;
                            armFrame = 92;
                            bodyFrame = 51;
                            // The hit values switch with the parity of frameCounter on every tick.
                            // bulletX2 takes the last two values counted from buttonImages.length,
                            // so buttonImages must be set before this case runs.
                            if (frameCounter % 2 == 0)
                            {
                                bulletX2 = buttonImages.length - 1;
                                ammo = 83;
                                bulletX7 = 89;
                                bulletX8 = 46;
                            }
                            else
                            {
                                bulletX2 = buttonImages.length;
                                ammo = 77;
                                bulletX7 = 84;
                                bulletX8 = 40;
                            }
                        }
                        else
                        {
                            attacking = false;
                            playerState = 4;
                            bulletX0 = 85;
                            armFrame = 85;
                            bodyFrame = 51;
                            cursorY = 0;
                            animState = 0;
                        }
                    }
                    else
                    {
                        // Armed jab with the same 2-tick timing. The held item keeps its
                        // walk-cycle pose while the hit is active.
                        if (cursorY < 2)
                        {
                            attacking = true;
                            playerState = 7;
                            bulletX0 = 84;
                            armFrame = 92;
                            bodyFrame = 51;
                            if (charge == 1)
                            {
                                enemyState = 9;
                                bulletX3 = 97;
                                bulletX4 = 69;
                                bulletX5 = 59;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 8;
                                bulletX3 = 95;
                                bulletX4 = 74;
                                bulletX5 = 61;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 10;
                                bulletX3 = 97;
                                bulletX4 = 72;
                                bulletX5 = 62;
                            }
                            if (frameCounter % 2 == 0)
                            {
                                bulletX2 = buttonImages.length - 1;
                                ammo = 83;
                                bulletX7 = 89;
                                bulletX8 = 46;
                            }
                            else
                            {
                                bulletX2 = buttonImages.length;
                                ammo = 77;
                                bulletX7 = 84;
                                bulletX8 = 40;
                            }
                        }
                        else
                        {
                            attacking = false;
                            playerState = 17;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 54;
                            if (charge == 1)
                            {
                                enemyState = 19;
                                bulletX3 = 77;
                                bulletX4 = 102;
                                bulletX5 = 44;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 18;
                                bulletX3 = 80;
                                bulletX4 = 100;
                                bulletX5 = 46;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 20;
                                bulletX3 = 74;
                                bulletX4 = 102;
                                bulletX5 = 45;
                            }
                            cursorY = 0;
                            animState = 0;
                        }
                    }
                    break;

                case 7: /* powerattack */
                    cursorY++;
                    // Unarmed power attack timeline. Hit on ticks 2 and 3, no hit on ticks 4 to 7,
                    // hit again on ticks 8 to 13, no hit from tick 14 on, and back to idle on tick
                    // 22.
                    if (charge == 0)
                    {
                        if (cursorY < 2)
                        {
                            playerState = 43;
                            bulletX0 = 81;
                            armFrame = 86;
                            bodyFrame = 50;
                        }
                        else if (cursorY < 3)
                        {
                            // attacking is not cleared on the next tick, so the hit lasts for
                            // ticks 2 and 3.
                            attacking = true;
                            playerState = 43;
                            bulletX0 = 81;
                            armFrame = 86;
                            bodyFrame = 50;
                            bulletX2 = 32;
                            ammo = 81;
                            bulletX7 = 68;
                            bulletX8 = 41;
                        }
                        else if (cursorY < 4)
                        {
                            playerState = 43;
                            bulletX0 = 81;
                            armFrame = 86;
                            bodyFrame = 50;
                            bulletX2 = 33;
                            ammo = 33;
                            bulletX7 = 27;
                            bulletX8 = 25;
                        }
                        else if (cursorY < 8)
                        {
                            attacking = false;
                            playerState = 43;
                            bulletX0 = 81;
                            armFrame = 86;
                            bodyFrame = 50;
                        }
                        else if (cursorY < 9)
                        {
                            // attacking set here stays true through tick 13 and is cleared on tick
                            // 14.
                            attacking = true;
                            playerState = 44;
                            bulletX0 = 82;
                            armFrame = 77;
                            bodyFrame = 60;
                            bulletX2 = 45;
                            ammo = 106;
                            bulletX7 = 75;
                            bulletX8 = 54;
                        }
                        else if (cursorY < 12)
                        {
                            playerState = 46;
                            bulletX0 = 84;
                            armFrame = 70;
                            bodyFrame = 65;
                            bulletX2 = 47;
                            ammo = 96;
                            bulletX7 = 57;
                            bulletX8 = 52;
                            // The player moves 16 per tick on ticks 9 to 17. That is 9 ticks, 9 x
                            // 16 = 144 in all, to the right when continueFlag is true and to the
                            // left otherwise. Nothing here clamps playerX.
                            playerX += (continueFlag ? 16 : -16);
                        }
                        else if (cursorY < 14)
                        {
                            playerState = 46;
                            bulletX0 = 84;
                            armFrame = 70;
                            bodyFrame = 65;
                            bulletX2 = 48;
                            ammo = 87;
                            bulletX7 = 72;
                            bulletX8 = 52;
                            playerX += (continueFlag ? 16 : -16);
                        }
                        else if (cursorY < 16)
                        {
                            attacking = false;
                            playerState = 49;
                            bulletX0 = 84;
                            armFrame = 76;
                            bodyFrame = 66;
                            playerX += (continueFlag ? 16 : -16);
                        }
                        else if (cursorY < 18)
                        {
                            playerState = 50;
                            bulletX0 = 84;
                            armFrame = 77;
                            bodyFrame = 62;
                            playerX += (continueFlag ? 16 : -16);
                        }
                        else if (cursorY < 22)
                        {
                            playerState = 51;
                            bulletX0 = 84;
                            armFrame = 84;
                            bodyFrame = 64;
                        }
                        else
                        {
                            // Final tick: grJJ(-4) runs once, and both static flags are cleared
                            // together with the reset. The static flags are shared by every
                            // instance.
                            playerState = 52;
                            bulletX0 = 84;
                            armFrame = 86;
                            bodyFrame = 51;
                            grJJ(-4);
                            System.out.println("grJJ(-4)!");
                            cursorY = 0;
                            animState = 0;
                            eventPending = false;
                            exitRequested = false;
                        }
                    }
                    else
                    {
                        // Armed power attack timeline. Hit on ticks 2 and 3, none on tick 4, hit
                        // on ticks 5 to 14, then grJJ(-8) and back to idle on tick 14.
                        if (cursorY < 2)
                        {
                            playerState = 17;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 54;
                            if (charge == 1)
                            {
                                enemyState = 19;
                                bulletX3 = 77;
                                bulletX4 = 102;
                                bulletX5 = 44;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 18;
                                bulletX3 = 80;
                                bulletX4 = 100;
                                bulletX5 = 46;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 20;
                                bulletX3 = 74;
                                bulletX4 = 102;
                                bulletX5 = 45;
                            }
                        }
                        else if (cursorY < 3)
                        {
                            attacking = true;
                            playerState = 21;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 47;
                            if (charge == 1)
                            {
                                enemyState = 23;
                                bulletX3 = 64;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 22;
                                bulletX3 = 65;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 24;
                                bulletX3 = 67;
                                bulletX4 = 105;
                                bulletX5 = 32;
                            }
                            bulletX2 = 32;
                            ammo = 47;
                            bulletX7 = 102;
                            bulletX8 = 20;
                        }
                        else if (cursorY < 4)
                        {
                            playerState = 21;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 47;
                            if (charge == 1)
                            {
                                enemyState = 23;
                                bulletX3 = 64;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 22;
                                bulletX3 = 65;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 24;
                                bulletX3 = 67;
                                bulletX4 = 105;
                                bulletX5 = 32;
                            }
                            bulletX2 = 33;
                            ammo = 0;
                            bulletX7 = 60;
                            bulletX8 = 6;
                        }
                        else if (cursorY < 5)
                        {
                            // The one tick without a hit between the two hit windows.
                            attacking = false;
                            playerState = 21;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 47;
                            if (charge == 1)
                            {
                                enemyState = 23;
                                bulletX3 = 64;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 22;
                                bulletX3 = 65;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 24;
                                bulletX3 = 67;
                                bulletX4 = 105;
                                bulletX5 = 32;
                            }
                        }
                        else if (cursorY < 6)
                        {
                            // attacking set here stays true until the final branch clears it.
                            attacking = true;
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                                enemyState = 28;
                                bulletX3 = 112;
                                bulletX4 = 52;
                                bulletX5 = 86;
                                bulletX2 = 29;
                                ammo = 112;
                                bulletX7 = 51;
                                bulletX8 = 34;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 26;
                                bulletX3 = 112;
                                bulletX4 = 53;
                                bulletX5 = 84;
                                bulletX2 = 27;
                                ammo = 95;
                                bulletX7 = 55;
                                bulletX8 = 40;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                                bulletX2 = 31;
                                ammo = 88;
                                bulletX7 = 54;
                                bulletX8 = 33;
                            }
                        }
                        else if (cursorY < 7)
                        {
                            // From tick 6 on, each tick sets its own bulletX2, ammo, bulletX7 and
                            // bulletX8 after the per-charge block.
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                            }
                            bulletX2 = 34;
                            ammo = 114;
                            bulletX7 = 46;
                            bulletX8 = 75;
                        }
                        else if (cursorY < 8)
                        {
                            playerState = 17;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 54;
                            if (charge == 1)
                            {
                                enemyState = 19;
                                bulletX3 = 77;
                                bulletX4 = 102;
                                bulletX5 = 44;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 18;
                                bulletX3 = 80;
                                bulletX4 = 100;
                                bulletX5 = 46;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 20;
                                bulletX3 = 74;
                                bulletX4 = 102;
                                bulletX5 = 45;
                            }
                            bulletX2 = 35;
                            ammo = 100;
                            bulletX7 = 32;
                            bulletX8 = 69;
                        }
                        else if (cursorY < 9)
                        {
                            playerState = 21;
                            bulletX0 = 79;
                            armFrame = 85;
                            bodyFrame = 47;
                            if (charge == 1)
                            {
                                enemyState = 23;
                                bulletX3 = 64;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 2)
                            {
                                enemyState = 22;
                                bulletX3 = 65;
                                bulletX4 = 105;
                                bulletX5 = 38;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 24;
                                bulletX3 = 67;
                                bulletX4 = 105;
                                bulletX5 = 32;
                            }
                            bulletX2 = 36;
                            ammo = 85;
                            bulletX7 = 16;
                            bulletX8 = 69;
                        }
                        else if (cursorY < 10)
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                                bulletX2 = 29;
                                ammo = 112;
                                bulletX7 = 51;
                                bulletX8 = 34;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                                bulletX2 = 27;
                                ammo = 95;
                                bulletX7 = 55;
                                bulletX8 = 40;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                                bulletX2 = 31;
                                ammo = 88;
                                bulletX7 = 54;
                                bulletX8 = 33;
                            }
                            // These assignments replace the per-charge hit values set just above,
                            // so only these take effect on tick 9.
                            bulletX2 = 37;
                            ammo = 77;
                            bulletX7 = 10;
                            bulletX8 = 48;
                        }
                        else if (cursorY < 11)
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                            }
                            bulletX2 = 38;
                            ammo = 72;
                            bulletX7 = 3;
                            bulletX8 = 34;
                        }
                        else if (cursorY < 12)
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                            }
                            bulletX2 = 39;
                            ammo = 64;
                            bulletX7 = 0;
                            bulletX8 = 30;
                        }
                        else if (cursorY < 13)
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                            }
                            bulletX2 = 40;
                            ammo = 101;
                            bulletX7 = 25;
                            bulletX8 = 31;
                        }
                        else
                        {
                            playerState = 25;
                            bulletX0 = 74;
                            armFrame = 56;
                            bodyFrame = 61;
                            if (charge == 1)
                            {
                        enemyState = 28;
                        bulletX3 = 112;
                                bulletX4 = 52;
                        bulletX5 = 86;
                            }
                            else if (charge == 2)
                            {
                        enemyState = 26;
                        bulletX3 = 112;
                                bulletX4 = 53;
                        bulletX5 = 84;
                            }
                            else if (charge == 3)
                            {
                                enemyState = 30;
                                bulletX3 = 102;
                                bulletX4 = 54;
                                bulletX5 = 83;
                            }
                            bulletX2 = 41;
                            ammo = 111;
                            bulletX7 = 34;
                            bulletX8 = 32;
                            // attacking is cleared and grJJ(-8) is applied once before the
                            // counters reset. The static flags are then cleared just as in the
                            // unarmed ending.
                            attacking = false;
                            grJJ(-8);
                            cursorY = 0;
                            animState = 0;
                            eventPending = false;
                            exitRequested = false;
                        }
                    }
                    break;

                case 11:
                {
                    // Compares centres with integer halving. With playerX 100 and playerWidth 193
                    // the player centre is 196. An enemy centre at 250 then gives -8, which pushes
                    // the player left, away from that enemy. deathCause must be a valid index into
                    // enemyX and enemyWidth.
                    int direction = (playerX + playerWidth / 2 < (enemyX[deathCause] + enemyWidth[deathCause] / 2))  ? -8 : 8;
                    // The player is turned to face the enemy while being pushed away. continueFlag
                    // is always the opposite of facingLeft, and case 7 reads it as the direction
                    // of travel.
                    if (direction < 0)
                    {
                        facingLeft = false;
                        continueFlag = true;
                    }
                    else
                    {
                        facingLeft = true;
                        continueFlag = false;
                    }

                    // Выбросить оружие из рук
                    if (charge != 0)
                    {
                        // The held item goes into the first free slot among the first 20. If none
                        // is free, it is not placed, yet charge is still cleared below.
                        for (int i = 0; i < 20; i++)
                        {
                            if (bossHpDrop[i] == 0)
                            {
                                // Storing charge + 2 keeps held items (kinds 3 to 5) apart from
                                // the one-shot kinds 1 and 2.
                                bossHpDrop[i] = charge + 2; 
                                effectActive[i] = true;
                effectX[i] = playerX + 85;
                dropChances[i] = playerY + alternateOffset - 16;
                                // The carried value moves into the slot, so the item keeps it on
                                // the ground until it is picked up again.
                                effectDurations[i] = bossMaxHp;
                                bossMaxHp = 0;
                                break;
                            }
                        }
                        charge = 0;
                    }
                    // The knockback takes 10 ticks. Tick 1 is a hit frame, ticks 2 to 6 each move
                    // playerX by direction (5 x 8 = 40), ticks 7 to 9 hold pose 42, and tick 10
                    // returns to idle.
                    cursorY++;
                    if (cursorY < 2)
                    {
                        attacking = true;
                        playerState = 7;
                        bulletX0 = 84;
                        armFrame = 92;
                        bodyFrame = 51;
                        if (frameCounter % 2 == 0)
                        {
                            bulletX2 = buttonImages.length - 1;
                            ammo = 83;
                            bulletX7 = 89;
                            bulletX8 = 46;
                        }
                        else
                        {
                            bulletX2 = buttonImages.length;
                            ammo = 77;
                            bulletX7 = 84;
                            bulletX8 = 40;
                        }
                        if (charge != 0)
                        {
                            return;
                        }
                    }
                    else if (cursorY < 7)
                    {
                        // attacking stays true during the push, so contact can still hit while
                        // moving.
                        attacking = true;
                        playerState = 53;
                        bulletX0 = 72;
                        armFrame = 72;
                        bodyFrame = 59;
                        bulletX2 = buttonImages.length - 2;
                        ammo = 72;
                        bulletX7 = 72;
                        bulletX8 = 89;
                        playerX += (direction);
                    }
                    else if (cursorY < 10)
                    {
                        attacking = false;
                        playerState = 42;
                        bulletX0 = 82;
                        armFrame = 65;
                        bodyFrame = 80;
                    }
                    else
                    {
                        attacking = false;
                        playerState = 51;
                        bulletX0 = 84;
                        armFrame = 84;
                        bodyFrame = 64;
                        cursorY = 0;
                        animState = 0;
                    }
                }
                break;

                case 12: //подбор предмета
                    attacking = false;
                    cursorY++;
                    // The item is used on tick 2 and the pose returns to idle on tick 3. Returning
                    // early leaves cursorY at 2, so the next call reaches the else branch.
                    if (cursorY < 2)
                    {
                        playerState = 51;
                        bulletX0 = 84;
                        armFrame = 84;
                        bodyFrame = 64;
                        if (charge != 0)
                        {
                            return;
                        }
                    }
                    else if (cursorY < 3)
                    {
                        playerState = 17;
                        bulletX0 = 79;
                        armFrame = 85;
                        bodyFrame = 54;
                        // frame is the slot being picked up and must index all the ground-slot
                        // arrays.
                        if (bossHpDrop[frame] == 1)
                        {
                            // Three outcomes by bossOfs. At or above cooldownFrames it scores 700
                            // with a popup at the item position. From 17 below that, bossOfs is
                            // raised to cooldownFrames (for example 18 becomes 20). Below 17 it
                            // calls hpJJ(10).
                            if (bossOfs >= cooldownFrames)
                            {
                                PlusScore(700);
                                active[frame] = true;
                                popupScore[frame] = 700;
                                popupX[frame] = effectX[frame];
                                lifetimes[frame] = dropChances[frame];
                            }
                            else if (bossOfs >= 17)
                            {
                                bossOfs = cooldownFrames;
                            }
                            else
                            {
                                hpJJ(10);
                            }
                            // The slot is freed in every outcome, so a kind-1 item is used exactly
                            // once.
                            effectActive[frame] = false;
                            enemyStage[frame] = 0;
                            bossHpDrop[frame] = 0;
                            // started and cursor record which one-shot kind was just used: cursor
                            // 0 for kind 1 and cursor 1 for kind 2.
                            started = true;
                            cursor = 0;
                            return;
                        }
                        else if (bossHpDrop[frame] == 2)
                        {
                            grJJ(10);
                            effectActive[frame] = false;
                            enemyStage[frame] = 0;
                            bossHpDrop[frame] = 0;
                            started = true;
                            cursor = 1;
                            return;
                        }
                        else if (bossHpDrop[frame] == 3)
                        {
                            // Picking up a held item while already holding one swaps them. The old
                            // item stays in this slot as charge + 2 and the two carried values
                            // trade places. With empty hands the slot is freed and its value moves
                            // into bossMaxHp.
                            if (charge != 0)
                            {
                                bossHpDrop[frame] = charge + 2;
                                int temp = effectDurations[frame];
                                effectDurations[frame] = bossMaxHp;
                                bossMaxHp = temp;
                            }
                            else
                            {
                                enemyStage[frame] = 0;
                                effectActive[frame] = false;
                                bossHpDrop[frame] = 0;
                                bossMaxHp = effectDurations[frame];
                                effectDurations[frame] = 0;
                            }
                            // The new charge is fixed by the slot kind: 3 gives 1, 4 gives 2 and 5
                            // gives 3. The later idle tick then sets enemyState and bulletX3 to
                            // bulletX5 again for this charge.
                            charge = 1;
                            enemyState = 23;
                            bulletX3 = -150;
                            bulletX4 = -150;
                            bulletX5 = -150;
                            return;
                        }
                        else if (bossHpDrop[frame] == 4)
                        {
                            if (charge != 0)
                            {
                                bossHpDrop[frame] = charge + 2;
                                int temp = effectDurations[frame];
                                effectDurations[frame] = bossMaxHp;
                                bossMaxHp = temp;
                            }
                            else
                            {
                                enemyStage[frame] = 0;
                                effectActive[frame] = false;
                                bossHpDrop[frame] = 0;
                                bossMaxHp = effectDurations[frame];
                                effectDurations[frame] = 0;
                            }
                            charge = 2;
                            enemyState = 23;
                            bulletX3 = -150;
                            bulletX4 = -150;
                            bulletX5 = -150;
                            return;
                        }
                        else if (bossHpDrop[frame] == 5)
                        {
                            if (charge != 0)
                            {
                                bossHpDrop[frame] = charge + 2;
                                int temp = effectDurations[frame];
                                effectDurations[frame] = bossMaxHp;
                                bossMaxHp = temp;
                            }
                            else
                            {
                                enemyStage[frame] = 0;
                                effectActive[frame] = false;
                                bossHpDrop[frame] = 0;
                                bossMaxHp = effectDurations[frame];
                                effectDurations[frame] = 0;
                            }
                            charge = 3;
                            enemyState = 23;
                            bulletX3 = -150;
                            bulletX4 = -150;
                            bulletX5 = -150;
                            return;
                        }
                    }
                    else
                    {
                        playerState = 54;
                        bulletX0 = 80;
                        armFrame = 78;
                        bodyFrame = 53;
                        cursorY = 0;
                        animState = 0;
                    }
                    break;

                case 13:
                    attacking = false;
                    // cursorY is held at 0 and animState is left as it is, so this pose stays
                    // until animState is changed elsewhere.
                    cursorY = 0;
                    playerState = 58;
                    bulletX0 = 86;
                    armFrame = 89;
                    bodyFrame = 38;
                    // The same charge-to-offset table as idle, with a different set of enemyState
                    // values.
                    if (charge == 1)
                    {
                        enemyState = 60;
                        bulletX3 = 77;
                        bulletX4 = 102;
                        bulletX5 = 44;
                    }
                    else if (charge == 2)
                    {
                        enemyState = 59;
                        bulletX3 = 80;
                        bulletX4 = 100;
                        bulletX5 = 46;
                    }
                    else if (charge == 3)
                    {
                        enemyState = 61;
                        bulletX3 = 74;
                        bulletX4 = 102;
                        bulletX5 = 45;
                    }
                    break;

                case 14: //движение вниз
                    attacking = false;
                    // The descent takes 15 ticks. Ticks 1 to 3 add 18 each (54 in all), ticks 4 to
                    // 14 hold, and tick 15 returns to idle.
                    cursorY++;
                    if (cursorY < 4)
                    {
                        playerState = 57;
                        bulletX0 = 89;
                        armFrame = 82;
                        bodyFrame = 44;
                        playerY += 18;
                    }
                    else if (cursorY < 15)
                    {
                        // On screen 7, or screen 8 in battle mode, the vertical position is pinned
                        // to 60 on each of these ticks, which overrides the 54 just added.
                        if(screenId == 7 || (screenId == 8 && battleMode))
                        {
                            playerY = 60;
                        }
                        playerState = 51;
                        bulletX0 = 84;
                        armFrame = 84;
                        bodyFrame = 64;
                    }
                    else
                    {
                        playerState = 54;
                        bulletX0 = 80;
                        armFrame = 78;
                        bodyFrame = 53;
                        animState = 0;
                        cursorY = 0;
                    }
                    break;

                case 16: //движение вверх (без движения влево/вправо)
                    attacking = false;
                    // This case never resets cursorY or animState. After tick 4, every call raises
                    // the player by 18 until animState is changed elsewhere.
                    cursorY++;
                    if (cursorY < 4)
                    {
                        playerState = 51;
                        bulletX0 = 84;
                        armFrame = 84;
                        bodyFrame = 64;
                    }
                    else
                    {
                        playerState = 57;
                        bulletX0 = 89;
                        armFrame = 82;
                        bodyFrame = 44;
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
        int direction = (playerX + playerWidth / 2 < (enemyX[deathCause] + enemyWidth[deathCause] / 2))  ? -8 : 8;
        // Same facing rule as case 11: the player faces the enemy and continueFlag is the opposite
        // of facingLeft.
        if (direction < 0)
        {
            facingLeft = false;
            continueFlag = true;
        }
        else
        {
            facingLeft = true;
            continueFlag = false;
        }

        // Выбросить оружие из рук
        if (charge != 0)
        {
            // Drops the held item into the first free slot of 20, as in case 11. Here the slot's
            // effectDurations and bossMaxHp are not touched.
            for (int i = 0; i < 20; i++)
            {
                if (bossHpDrop[i] == 0)
                {
                    bossHpDrop[i] = charge + 2; 
                    effectActive[i] = true;
                    effectX[i] = playerX + 85;
                    dropChances[i] = playerY + alternateOffset - 16;
                    break;
                }
            }
            charge = 0;
        }
        // Timing matches case 11 up to tick 6, but nothing in this sequence ever resets cursorY or
        // animState. From tick 7 on, every call holds pose 42 while cursorY keeps counting.
        cursorY++;
        if (cursorY < 2)
        {
            attacking = true;
            playerState = 7;
            bulletX0 = 84;
            armFrame = 92;
            bodyFrame = 51;
            if (frameCounter % 2 == 0)
            {
                bulletX2 = buttonImages.length - 1;
                ammo = 83;
                bulletX7 = 89;
                bulletX8 = 46;
            }
            else
            {
                bulletX2 = buttonImages.length;
                ammo = 77;
                bulletX7 = 84;
                bulletX8 = 40;
            }
            if (charge != 0)
            {
                return;
            }
        }
        else if (cursorY < 7)
        {
            // Each of ticks 2 to 6 moves playerX by direction, 40 in all, with attacking left
            // true.
            attacking = true;
            playerState = 53;
            bulletX0 = 72;
            armFrame = 72;
            bodyFrame = 59;
            bulletX2 = buttonImages.length - 2;
            ammo = 72;
            bulletX7 = 72;
            bulletX8 = 89;
            playerX += (direction);
        }
        else
        {
            int lastFrame = cursorY;
            attacking = false;
            playerState = 42;
            bulletX0 = 82;
            armFrame = 65;
            bodyFrame = 80;
        }
    }
}
