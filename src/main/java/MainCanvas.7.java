import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

// Excerpt of MainCanvas: per-enemy animation state fields and the frame/offset
// update logic for two enemy kinds.
public class MainCanvas extends Canvas implements Runnable, CommandListener {

    private boolean[] enemyActive;
    private int[] enemyX, enemyY;
    private int[] enemyWidth;

    private static int playerX;

    private int[] enemyEffectH;
    /**
     * updateEnemyOffset_Enemy3 picks frame numbers by whether this is 3. It sets the second-part
     * and effect values for 1, 2 and 3 only.
     */
    private byte[] enemyKind;
    private boolean[] attacking2;
    private int[] animFrame;
    private int[] enemyHitWidth;
    private int[] enemyHitHeight;
    private int[] animLoop;
    private int[] enemyOffsetXB, enemyOffsetYB;
    private int[] animTimers;
    private int[] imageIndex;
    private int[] spriteOffsetX;
    private int[] spriteOffsetY;
    /**
     * Step counter within the current enemyState2 sequence. Most states add one per update call
     * and set it back to 0 when their sequence ends; states 0 and 12 and 15 of
     * updateEnemyOffset_Enemy3 pin it at 0.
     */
    private int[] bonusX;
    
    // position saved when the lunge attack starts
    private int enemyY2[] = new int[20];
    /**
     * Receives enemyY at the start of the lunge, while enemyY2 receives enemyX. Both arrays have
     * 20 slots.
     */
    private int enemyHp2[] = new int[20];
    /**
     * Selects the sequence each update method runs. 0 is idle, and the multi-step states set it
     * back to 0 on their last step.
     */
    private int[] enemyState2;
    private int[] animFrames;
    /**
     * Only its half is used, 96 after integer division, to place the player's centre for the lunge
     * direction.
     */
    private int playerWidth = 193;
    private int frameCounter;
    private Image enemyImages[];
    private Image bossImages[];
    
    /**
     * Advances one enemy's sequence by one step per call. enemyState2[i] picks the sequence and
     * bonusX[i] counts the steps within it. The counter is incremented before any threshold test,
     * so the first call in a state sees 1 and "< 2" means step 1. A state value with no case
     * leaves every field as it was, counter included.
     */
    public void updateEnemyOffset_Enemy4(int i) {
            if (enemyActive[i]) {
                switch (enemyState2[i]) {
                    // Two-step idle cycle: frame 1 on step 1, then frame 2 on step 2, which also
                    // resets the counter to 0.
                    case 0: {
                        attacking2[i] = false;
                        bonusX[i]++;
                        if (bonusX[i] < 2) {
                            animFrame[i] = 1;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 30;
                            animLoop[i] = 4;
                        } else {
                            animFrame[i] = 2;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 30;
                            animLoop[i] = 5;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    // Four-step cycle showing frames 9, 10, 11, 10, with the counter reset on the
                    // fourth call. The frame-10 steps use the larger 38 by 38 hit box.
                    case 1: {
                        attacking2[i] = false;
                        bonusX[i]++;
                        if (bonusX[i] < 2) {
                            animFrame[i] = 9;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 31;
                            animLoop[i] = 2;
                        } else if (bonusX[i] < 3) {
                            animFrame[i] = 10;
                            enemyHitWidth[i] = 38;
                            enemyHitHeight[i] = 38;
                            animLoop[i] = 1;
                        } else if (bonusX[i] < 4) {
                            animFrame[i] = 11;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 30;
                            animLoop[i] = 2;
                        } else {
                            animFrame[i] = 10;
                            enemyHitWidth[i] = 38;
                            enemyHitHeight[i] = 38;
                            animLoop[i] = 1;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    // Steps 1-2 are wind-up without attacking. Steps 3-6 attack while stepping the
                    // effect image through 5, 6, 7 and 8. Step 6 returns to state 0. attacking2 is
                    // set in each branch rather than once, because it changes part way through.
                    case 2: {
                        bonusX[i]++;
                        if (bonusX[i] < 2) {
                            attacking2[i] = false;
                            animFrame[i] = 1;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 30;
                            animLoop[i] = 4;
                        } else if (bonusX[i] < 3) {
                            attacking2[i] = false;
                            animFrame[i] = 3;
                            enemyHitWidth[i] = 32;
                            enemyHitHeight[i] = 25;
                            animLoop[i] = 2;
                        } else if (bonusX[i] < 4) {
                            attacking2[i] = true;
                            animFrame[i] = 4;
                            enemyHitWidth[i] = 2 - 5;
                            enemyHitHeight[i] = 34;
                            animLoop[i] = 5;
                            imageIndex[i] = 5;
                            spriteOffsetX[i] = -2;
                            spriteOffsetY[i] = 69;
                            enemyEffectH[i] = 6;
                        } else if (bonusX[i] < 5) {
                            attacking2[i] = true;
                            animFrame[i] = 4;
                            enemyHitWidth[i] = 2 - 5;
                            enemyHitHeight[i] = 34;
                            animLoop[i] = 5;
                            imageIndex[i] = 6;
                            spriteOffsetX[i] = -8;
                            spriteOffsetY[i] = 79;
                            enemyEffectH[i] = 2;
                        } else if (bonusX[i] < 6) {
                            attacking2[i] = true;
                            animFrame[i] = 4;
                            enemyHitWidth[i] = 2 - 5;
                            enemyHitHeight[i] = 34;
                            animLoop[i] = 5;
                            imageIndex[i] = 7;
                            spriteOffsetX[i] = 13;
                            spriteOffsetY[i] = 88;
                            enemyEffectH[i] = 0;
                        } else {
                            attacking2[i] = true;
                            animFrame[i] = 4;
                            enemyHitWidth[i] = 2 - 5;
                            enemyHitHeight[i] = 34;
                            animLoop[i] = 5;
                            imageIndex[i] = 8;
                            spriteOffsetX[i] = -17;
                            spriteOffsetY[i] = 96;
                            enemyEffectH[i] = 0;
                            enemyState2[i] = 0;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    // One attack step with the alternating effect, then on the second call the
                    // idle values of frame 1 and a return to state 0.
                    case 3: {
                        bonusX[i]++;
                        if (bonusX[i] < 2) {
                            attacking2[i] = true;
                            animFrame[i] = 12;
                            enemyHitWidth[i] = 28;
                            enemyHitHeight[i] = 26;
                            animLoop[i] = 4;
                            // The two effect images alternate on even and odd frameCounter values.
                            // imageIndex is derived from bossImages.length, so bossImages must be
                            // assigned before any enemy reaches this step, or the length read
                            // fails.
                            if (frameCounter % 2 == 0) {
                                imageIndex[i] = bossImages.length - 1;
                                spriteOffsetX[i] = 40;
                                spriteOffsetY[i] = 30;
                                enemyEffectH[i] = 6;
                            } else {
                                imageIndex[i] = bossImages.length;
                                spriteOffsetX[i] = 35;
                                spriteOffsetY[i] = 24;
                                enemyEffectH[i] = 0;
                            }
                        } else {
                            attacking2[i] = false;
                            animFrame[i] = 1;
                            enemyHitWidth[i] = 29;
                            enemyHitHeight[i] = 30;
                            animLoop[i] = 4;
                            enemyState2[i] = 0;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    case 11: {
                        bonusX[i]++;
                        // horizontal step: toward the side where the player's centre lies
                        int ax3 = 0;
                        // Yields +8 when the player's centre lies left of the enemy's centre and
                        // -8 otherwise, ties included. The player's centre is playerX + 96, from
                        // 193 / 2 in integer division. For playerX 10, enemyX 100 and enemyWidth
                        // 29 that compares 106 with 114, so the step is +8. It is recomputed on
                        // every call from the current enemyX, so the sign can flip mid-lunge once
                        // the centres cross.
                        ax3 = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                        // Steps 1-2 wind up and steps 3-6 attack and move. Steps 7-9 recover, and
                        // the call that brings the counter to 10 returns to state 0, ten calls in
                        // all.
                        if (bonusX[i] < 3) {
                            attacking2[i] = true;
                            animFrame[i] = 12;
                            enemyHitWidth[i] = 28;
                            enemyHitHeight[i] = 26;
                            animLoop[i] = 4;
                            if (frameCounter % 2 == 0) {
                                imageIndex[i] = bossImages.length - 1;
                                spriteOffsetX[i] = 40;
                                spriteOffsetY[i] = 30;
                                enemyEffectH[i] = 6;
                            } else {
                                imageIndex[i] = bossImages.length;
                                spriteOffsetX[i] = 35;
                                spriteOffsetY[i] = 24;
                                enemyEffectH[i] = 0;
                            }
                        } else if (bonusX[i] < 7) {
                            attacking2[i] = true;
                            animFrame[i] = 13;
                            enemyHitWidth[i] = 17;
                            enemyHitHeight[i] = 17;
                            animLoop[i] = 10;
                            imageIndex[i] = bossImages.length - 2;
                            spriteOffsetX[i] = 26;
                            spriteOffsetY[i] = 25;
                            enemyEffectH[i] = 48;
                            // Only steps 3 to 6 move the enemy, four calls of 8 each, so an
                            // uninterrupted lunge shifts enemyX by 32 in total.
                            enemyX[i] += ax3;
                           
                        } else if (bonusX[i] < 10) {
                            attacking2[i] = false;
                            animFrame[i] = 14;
                            enemyHitWidth[i] = 9;
                            enemyHitHeight[i] = 17;
                            animLoop[i] = 36;
                        } else {
                            attacking2[i] = false;
                            animFrame[i] = 14;
                            enemyHitWidth[i] = 9;
                            enemyHitHeight[i] = 17;
                            animLoop[i] = 36;
                            enemyState2[i] = 0;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                }
            } else {
                // Runs while the enemy is inactive and repeats the state-11 lunge without its
                // ending. enemyState2 is never changed here and bonusX is never reset, so from
                // step 7 on every call lands in the last branch and holds frame 14. Only after
                // about two billion calls would the int counter wrap negative and re-enter the
                // wind-up branch.
                bonusX[i]++;
                int ax3 = 0;
                ax3 = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                if (bonusX[i] < 3) {
                    attacking2[i] = true;
                    animFrame[i] = 12;
                    enemyHitWidth[i] = 28;
                    enemyHitHeight[i] = 26;
                    animLoop[i] = 4;		
                    if (frameCounter % 2 == 0) {
                        imageIndex[i] = bossImages.length - 1;
                        spriteOffsetX[i] = 40;
                        spriteOffsetY[i] = 30;
                        enemyEffectH[i] = 6;
                    } else {
                        imageIndex[i] = bossImages.length;
                        spriteOffsetX[i] = 35;
                        spriteOffsetY[i] = 24;
                        enemyEffectH[i] = 0;
                    }
                } else if (bonusX[i] < 7) {
                    attacking2[i] = true;
                    animFrame[i] = 13;
                    enemyHitWidth[i] = 17;
                    enemyHitHeight[i] = 17;
                    animLoop[i] = 10;
                    imageIndex[i] = bossImages.length - 2;
                    spriteOffsetX[i] = 26;
                    spriteOffsetY[i] = 25;
                    enemyEffectH[i] = 48;
                    enemyX[i] += ax3;
                } else {
                    int step = bonusX[i];
                    attacking2[i] = false;
                    animFrame[i] = 14;
                    enemyHitWidth[i] = 9;
                    enemyHitHeight[i] = 17;
                    animLoop[i] = 36;
                }
            }
    }

     /**
      * Same step scheme as updateEnemyOffset_Enemy4, with each pose also split by enemyKind. Kind
      * 3 takes one frame number and every other kind the next one. animFrames, enemyOffsetXB,
      * enemyOffsetYB and animTimers are set only for kinds 1, 2 and 3; any other kind keeps
      * whatever those fields held before.
      */
     public void updateEnemyOffset_Enemy3(int i) {
            if (enemyActive[i]) {
                switch (enemyState2[i]) {
                    case 0: {
                        attacking2[i] = false;
                        // Held at 0 rather than advanced, so whichever state follows starts at
                        // step 1.
                        bonusX[i] = 0;
                        if (enemyKind[i] == 3) {
                            animFrame[i] = 1;
                            enemyHitWidth[i] = 41;
                            enemyHitHeight[i] = 16;
                            animLoop[i] = 30;
                        } else {
                            animFrame[i] = 2;
                            enemyHitWidth[i] = 41;
                            enemyHitHeight[i] = 16;
                            animLoop[i] = 28;
                        }
                        // These per-kind values match the idle steps of states 1 and 3, so moving
                        // between those idle poses leaves them unchanged.
                        if (enemyKind[i] == 1) {
                            animFrames[i] = 4;
                            enemyOffsetXB[i] = 29;
                            enemyOffsetYB[i] = 50;
                            animTimers[i] = 32;
                        } else if (enemyKind[i] == 2) {
                            animFrames[i] = 3;
                            enemyOffsetXB[i] = 32;
                            enemyOffsetYB[i] = 48;
                            animTimers[i] = 24;
                        } else if (enemyKind[i] == 3) {
                            animFrames[i] = 5;
                            enemyOffsetXB[i] = 28;
                            enemyOffsetYB[i] = 50;
                            animTimers[i] = 26;
                        }
                        break;
                    }
                    case 1: {
                        attacking2[i] = false;
                        bonusX[i]++;
                        // Four-step cycle showing frames 1, 6, 8, 6 for kind 3 and 2, 7, 9, 7
                        // otherwise, with the counter reset on the fourth call.
                        if (bonusX[i] < 2) {
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 1;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 30;
                            } else {
                                animFrame[i] = 2;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 28;
                            }
                        } else if (bonusX[i] < 3) {
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 6;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 24;
                                animLoop[i] = 29;
                            } else {
                                animFrame[i] = 7;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 24;
                                animLoop[i] = 28;
                            }
                        } else if (bonusX[i] < 4) {
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 8;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 30;
                            } else {
                                animFrame[i] = 9;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 28;
                            }
                        } else {
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 6;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 24;
                                animLoop[i] = 29;
                            } else {
                                animFrame[i] = 7;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 24;
                                animLoop[i] = 28;
                            }
                            bonusX[i] = 0;
                        }
                        if (enemyKind[i] == 1) {
                            animFrames[i] = 4;
                            enemyOffsetXB[i] = 29;
                            enemyOffsetYB[i] = 50;
                            animTimers[i] = 32;
                        } else if (enemyKind[i] == 2) {
                            animFrames[i] = 3;
                            enemyOffsetXB[i] = 32;
                            enemyOffsetYB[i] = 48;
                            animTimers[i] = 24;
                        } else if (enemyKind[i] == 3) {
                            animFrames[i] = 5;
                            enemyOffsetXB[i] = 28;
                            enemyOffsetYB[i] = 50;
                            animTimers[i] = 26;
                        }
                        break;
                    }
                    case 2: {
                        attacking2[i] = false;
                        bonusX[i]++;
                        // Step 1 winds up without attacking and step 2 is the only attacking step.
                        // The third call keeps the step-2 pose, clears attacking2 and returns to
                        // state 0.
                        if (bonusX[i] < 2) {
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 10;
                                enemyHitWidth[i] = 45;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 21;
                            } else {
                                animFrame[i] = 11;
                                enemyHitWidth[i] = 45;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 21;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 13;
                                enemyOffsetXB[i] = 49;
                                enemyOffsetYB[i] = 23;
                                animTimers[i] = 1;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 12;
                                enemyOffsetXB[i] = 49;
                                enemyOffsetYB[i] = 24;
                                animTimers[i] = 4;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 14;
                                enemyOffsetXB[i] = 49;
                                enemyOffsetYB[i] = 26;
                                animTimers[i] = 0;
                            }
                        } else if (bonusX[i] < 3) {
                            attacking2[i] = true;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 15;
                                enemyHitWidth[i] = 18;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 35;
                            } else {
                                animFrame[i] = 16;
                                enemyHitWidth[i] = 18;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 34;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 19;
                                enemyOffsetXB[i] = 10;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 57;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 17;
                                enemyOffsetXB[i] = 31;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 55;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 21;
                                enemyOffsetXB[i] = 9;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 56;
                            }
                            // Effect image and offsets for the strike, chosen by kind. A kind
                            // outside 1 to 3 keeps the previous effect values while attacking2 is
                            // true.
                            if (enemyKind[i] == 1) {
                                imageIndex[i] = 20;
                                spriteOffsetX[i] = 0;
                                spriteOffsetY[i] = 69;
                                enemyEffectH[i] = 12;
                            } else if (enemyKind[i] == 2) {
                                imageIndex[i] = 18;
                                spriteOffsetX[i] = 5;
                                spriteOffsetY[i] = 53;
                                enemyEffectH[i] = 4;
                            } else if (enemyKind[i] == 3) {
                                imageIndex[i] = 22;
                                spriteOffsetX[i] = 2;
                                spriteOffsetY[i] = 59;
                                enemyEffectH[i] = 5;
                            }
                        } else {
                            attacking2[i] = false;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 15;
                                enemyHitWidth[i] = 18;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 35;
                            } else {
                                animFrame[i] = 16;
                                enemyHitWidth[i] = 18;
                                enemyHitHeight[i] = 15;
                                animLoop[i] = 34;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 19;
                                enemyOffsetXB[i] = 10;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 57;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 17;
                                enemyOffsetXB[i] = 31;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 55;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 21;
                                enemyOffsetXB[i] = 9;
                                enemyOffsetYB[i] = 56;
                                animTimers[i] = 56;
                            }
                            enemyState2[i] = 0;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    case 3: {
                        bonusX[i]++;
                        // One attack step, then on the second call the state-0 idle values and a
                        // return to state 0. The effect image alternates by frameCounter parity,
                        // and its index is derived from enemyImages.length, so enemyImages must be
                        // assigned before this step runs.
                        if (bonusX[i] < 2) {
                            attacking2[i] = true;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 23;
                                enemyHitWidth[i] = 47;
                                enemyHitHeight[i] = 12;
                                animLoop[i] = 28;
                            } else {
                                animFrame[i] = 24;
                                enemyHitWidth[i] = 47;
                                enemyHitHeight[i] = 12;
                                animLoop[i] = 26;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 27;
                                enemyOffsetXB[i] = 52;
                                enemyOffsetYB[i] = 27;
                                animTimers[i] = 4;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 25;
                                enemyOffsetXB[i] = 51;
                                enemyOffsetYB[i] = 27;
                                animTimers[i] = 6;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 26;
                                enemyOffsetXB[i] = 52;
                                enemyOffsetYB[i] = 28;
                                animTimers[i] = 4;
                            }
                           if (frameCounter % 2 == 0) {
                                imageIndex[i] = enemyImages.length - 1;
                                spriteOffsetX[i] = 59;
                                spriteOffsetY[i] = 13;
                                enemyEffectH[i] = 23;
                           } else {
                                imageIndex[i] = enemyImages.length;
                                spriteOffsetX[i] = 54;
                               spriteOffsetY[i] = 7;
                                enemyEffectH[i] = 18;
                            }
                        } else {
                            attacking2[i] = false;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 1;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 30;
                            } else {
                                animFrame[i] = 2;
                                enemyHitWidth[i] = 41;
                                enemyHitHeight[i] = 16;
                                animLoop[i] = 28;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 4;
                                enemyOffsetXB[i] = 29;
                                enemyOffsetYB[i] = 50;
                                animTimers[i] = 32;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 3;
                                enemyOffsetXB[i] = 32;
                                enemyOffsetYB[i] = 48;
                                animTimers[i] = 24;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 5;
                                enemyOffsetXB[i] = 28;
                                enemyOffsetYB[i] = 50;
                                animTimers[i] = 26;
                            }
                            enemyState2[i] = 0;
                            bonusX[i] = 0;
                        }
                        break;
                    }
                    case 11: {
                        bonusX[i]++;
                        // horizontal step: toward the side where the player's centre lies
                        int ax3 = 0;
                        ax3 = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                        // Steps 1-2 wind up with the alternating effect and also record the start
                        // position. Steps 3-6 attack and move, steps 7-9 recover, and the tenth
                        // call returns to state 0.
                        if (bonusX[i] < 3) {
                            attacking2[i] = true;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 23;
                                enemyHitWidth[i] = 47;
                                enemyHitHeight[i] = 12;
                                animLoop[i] = 28;
                            } else {
                                animFrame[i] = 24;
                                enemyHitWidth[i] = 47;
                                enemyHitHeight[i] = 12;
                                animLoop[i] = 26;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 27;
                                enemyOffsetXB[i] = 52;
                                enemyOffsetYB[i] = 27;
                                animTimers[i] = 4;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 25;
                                enemyOffsetXB[i] = 51;
                                enemyOffsetYB[i] = 27;
                                animTimers[i] = 6;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 26;
                                enemyOffsetXB[i] = 52;
                                enemyOffsetYB[i] = 28;
                                animTimers[i] = 4;
                            }
                            if (frameCounter % 2 == 0) {
                                imageIndex[i] = enemyImages.length - 1;
                                spriteOffsetX[i] = 59;
                                spriteOffsetY[i] = 13;
                                enemyEffectH[i] = 23;
                            } else {
                                imageIndex[i] = enemyImages.length;
                                spriteOffsetX[i] = 54;
                                spriteOffsetY[i] = 7;
                                enemyEffectH[i] = 18;
                            }
                            // Both wind-up steps store enemyX in enemyY2 and enemyY in enemyHp2.
                            // Nothing moves before step 3, so both writes hold the position the
                            // lunge starts from. Each array has 20 entries, so i must be below 20
                            // here.
                            enemyY2[i] = enemyX[i];
                            enemyHp2[i] = enemyY[i];
                        } else if (bonusX[i] < 7) {
                            attacking2[i] = true;
                            if (enemyKind[i] == 3) {
                                animFrame[i] = 28;
                                enemyHitWidth[i] = 31;
                                enemyHitHeight[i] = 6;
                                animLoop[i] = 29;
                            } else {
                                animFrame[i] = 29;
                                enemyHitWidth[i] = 31;
                                enemyHitHeight[i] = 5;
                                animLoop[i] = 29;
                            }
                            if (enemyKind[i] == 1) {
                                animFrames[i] = 27;
                                // During the move steps kinds 1 to 3 all get the same value in
                                // these three fields; only animFrames still differs by kind.
                                enemyOffsetXB[i] = -152;
                                enemyOffsetYB[i] = -152;
                                animTimers[i] = -152;
                            } else if (enemyKind[i] == 2) {
                                animFrames[i] = 25;
                                enemyOffsetXB[i] = -152;
                                enemyOffsetYB[i] = -152;
                                animTimers[i] = -152;
                            } else if (enemyKind[i] == 3) {
                                animFrames[i] = 26;
                                enemyOffsetXB[i] = -152;
                                enemyOffsetYB[i] = -152;
                                animTimers[i] = -152;
                            }
                            imageIndex[i] = enemyImages.length - 2;
                            spriteOffsetX[i] = 40;
                            spriteOffsetY[i] = 13;
                            enemyEffectH[i] = 68;
                            // Four move steps of 8 each shift enemyX by 32 in total. The direction
                            // is the one computed at the top of this call.
                            enemyX[i] += ax3;
                        } else {
                            int step = bonusX[i];
                            // Both sides of this test set the same recovery pose with attacking2
                            // off. Only the call that reaches 10 also returns to state 0.
                            if (step < 10) {
                                
                                attacking2[i] = false;
                                if (enemyKind[i] == 3) {
                                    animFrame[i] = 30;
                                    enemyHitWidth[i] = 30;
                                    enemyHitHeight[i] = 0;
                                    animLoop[i] = 56;
                                } else {
                                    animFrame[i] = 31;
                                    enemyHitWidth[i] = 30;
                                    enemyHitHeight[i] = 0;
                                    animLoop[i] = 56;
                                }
                            } else {
                                attacking2[i] = false;
                                if (enemyKind[i] == 3) {
                                    animFrame[i] = 30;
                                    enemyHitWidth[i] = 30;
                                    enemyHitHeight[i] = 0;
                                    animLoop[i] = 56;
                                } else {
                                    animFrame[i] = 31;
                                    enemyHitWidth[i] = 30;
                                    enemyHitHeight[i] = 0;
                                    animLoop[i] = 56;
                                }
                                enemyState2[i] = 0;
                                bonusX[i] = 0;
                            }
                        }
                        break;
                    }
                    // States 12 and 15 hold a single pose and keep bonusX at 0. Nothing in this
                    // method moves the enemy out of them.
                    case 12: {
                        attacking2[i] = false;
                        bonusX[i] = 0;
                        animFrame[i] = 33;
                        enemyHitWidth[i] = 23;
                        enemyHitHeight[i] = 30;
                        animLoop[i] = 43;
                        break;
                    }
                    case 15: {
                        attacking2[i] = false;
                        bonusX[i] = 0;
                            animFrame[i] = 32;
                            enemyHitWidth[i] = 36;
                            enemyHitHeight[i] = 35;
                            animLoop[i] = 40;
                        break;
                    }
                    
                }
            } else {
                // Inactive branch, mirroring state 11 without its ending. bonusX keeps climbing
                // and enemyState2 is untouched, so from step 7 on the recovery pose repeats on
                // every call.
                bonusX[i]++;
                int ax3 = 0;
                ax3 = (playerX + playerWidth / 2 < enemyX[i] + enemyWidth[i] / 2) ? 8 : -8;
                if (bonusX[i] < 3) {
                    attacking2[i] = true;
                    if (enemyKind[i] == 3) {
                        animFrame[i] = 23;
                        enemyHitWidth[i] = 47;
                        enemyHitHeight[i] = 12;
                        animLoop[i] = 28;
                    } else {
                        animFrame[i] = 24;
                        enemyHitWidth[i] = 47;
                        enemyHitHeight[i] = 12;
                        animLoop[i] = 26;
                    }
                    if (enemyKind[i] == 1) {
                        animFrames[i] = 27;
                        enemyOffsetXB[i] = 52;
                        enemyOffsetYB[i] = 27;
                        animTimers[i] = 4;
                    } else if (enemyKind[i] == 2) {
                        animFrames[i] = 25;
                        enemyOffsetXB[i] = 51;
                        enemyOffsetYB[i] = 27;
                        animTimers[i] = 6;
                    } else if (enemyKind[i] == 3) {
                        animFrames[i] = 26;
                        enemyOffsetXB[i] = 52;
                        enemyOffsetYB[i] = 28;
                        animTimers[i] = 4;
                    }
                   if (frameCounter % 2 == 0) {
                        imageIndex[i] = enemyImages.length - 1;
                        spriteOffsetX[i] = 59;
                        spriteOffsetY[i] = 13;
                        enemyEffectH[i] = 23;
                    } else {
                        imageIndex[i] = enemyImages.length;
                        spriteOffsetX[i] = 54;
                        spriteOffsetY[i] = 7;
                        enemyEffectH[i] = 18;
                   }
                    // Saved on steps 1-2 as in state 11, so i must be below 20 here as well.
                    enemyY2[i] = enemyX[i];
                    enemyHp2[i] = enemyY[i];
                } else if (bonusX[i] < 7) {
                    attacking2[i] = true;
                    if (enemyKind[i] == 3) {
                        animFrame[i] = 28;
                        enemyHitWidth[i] = 31;
                         enemyHitHeight[i] = 6;
                        animLoop[i] = 29;
                    } else {
                        animFrame[i] = 29;
                        enemyHitWidth[i] = 31;
                        enemyHitHeight[i] = 5;
                        animLoop[i] = 29;
                    }
                    if (enemyKind[i] == 1) {
                        animFrames[i] = 27;
                        enemyOffsetXB[i] = -152;
                        enemyOffsetYB[i] = -152;
                        animTimers[i] = -152;
                    } else if (enemyKind[i] == 2) {
                        animFrames[i] = 25;
                        enemyOffsetXB[i] = -152;
                        enemyOffsetYB[i] = -152;
                        animTimers[i] = -152;
                    } else if (enemyKind[i] == 3) {
                        animFrames[i] = 26;
                         enemyOffsetXB[i] = -152;
                       enemyOffsetYB[i] = -152;
                        animTimers[i] = -152;
                   }
                    imageIndex[i] = enemyImages.length - 2;
                    spriteOffsetX[i] = 40;
                    spriteOffsetY[i] = 13;
                    enemyEffectH[i] = 68;
                    enemyX[i] += ax3;
                } else {
                    int step = bonusX[i];
                    if (step < 10) {
                        attacking2[i] = false;
                        if (enemyKind[i] == 3) {
                            animFrame[i] = 30;
                            enemyHitWidth[i] = 30;
                            enemyHitHeight[i] = 0;
                            animLoop[i] = 56;
                        } else {
                            animFrame[i] = 31;
                            enemyHitWidth[i] = 30;
                            enemyHitHeight[i] = 0;
                            animLoop[i] = 56;
                        }
                    } else {
                        attacking2[i] = false;
                        if (enemyKind[i] == 3) {
                            animFrame[i] = 30;
                            enemyHitWidth[i] = 30;
                            enemyHitHeight[i] = 0;
                            animLoop[i] = 56;
                        } else {
                            animFrame[i] = 31;
                            enemyHitWidth[i] = 30;
                            enemyHitHeight[i] = 0;
                            animLoop[i] = 56;
                        }
                    }
                }
            }
        } 
}
