import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable, CommandListener {
	private String itemLabels[] = { "加血+", "体力+" };
	private int y;
	private int menu;
	private int alternateOffset = 92;

	private int count;
	private boolean flag;
	private int enemyNum;
	private Map backgroundLayer;
	private int[] enemyState2;
	private int[] bonusY;
	/**
	 * These fixed sizes, not the canvas's reported size, set the centre stop window, the screen
	 * index used for battleMode, and the full-screen clip restored in drawDigits.
	 */
	public static int SCREEN_W = 176;
	public static int SCREEN_H = 204;
	private static int playerX;
	private static int playerY;
	private int[] enemyKind2;
	private boolean[] enemyActive;
	private int[] enemyX;
	private int[] enemyY;
	private int[] enemyHeight;
	private int[] enemyDirection;
	private int[] attackCount;
	private int[] coinPickupCount;
	private int[] enemyFacing;
	private static int chapterIndex = 1;
	private static boolean battleMode = false;

	// 更新所有敌人的移动和攻击状态
	private void updateEnemies() {
		// With no enemies left, flag is set. In chapter 2, battleMode is switched on once the
		// background has scrolled to screen index 8. For example, getX() of -1408 gives 1408 / 176
		// = 8. Integer division keeps this true for any x from -1408 down to -1583.
		if (enemyNum == 0) {
			flag = true;
			if (chapterIndex == 2 && -backgroundLayer.getX() / SCREEN_W == 8) {
				battleMode = true;
			}
		}
		{

			// Ten enemy slots are processed, so every per-enemy array needs at least ten entries.
			for (int i1 = 0; i1 < 10; i1++) {

				/************** 小怪************* */
				if (enemyKind2[i1] != 0) {
					switch (enemyKind2[i1]) {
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
				if (enemyKind2[i1] == 0 || enemyActive[i1]) {

					switch (enemyKind2[i1]) {
					case 2:
						// Enemies in state 4, 3 or 11 are left untouched this frame. bonusY is the
						// phase: 0 walks in, 1 chases and attacks, 2 retreats.
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3
								&& enemyState2[i1] != 11)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								if (enemyState2[i1] != 3)
									enemyX[i1] += enemyDirection[i1] == 0? -4
											: 4;

								// Enemies walk in at 4 px per frame until x falls in (SCREEN_W/2 -
								// 3, SCREEN_W/2 + 3], which is 86 to 91 for a width of 176. The
								// window holds six integers, so a 4 px step cannot jump over it.
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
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
												- (playerY + alternateOffset)) < 5
										&& (count != 3) && (count != 7))
								{

									{
										// attackCount counts attack frames. Frames 1 to 3 show the
										// attack and test for a hit; the fourth switches to phase
										// 2, which starts its own count from this value.
										attackCount[i1]++;

										if (attackCount[i1] < 4) {
											enemyState2[i1] = 2;
											// PlayerDead runs only on attack frames where
											// EcollideP returns true for this slot and the given
											// facing-dependent box values.
											if (EcollideP(i1, (enemyFacing[i1] == 0?
													0 : 44),
													10,
													28,
													7)) {

												PlayerDead(i1);
											}

										} else {
											bonusY[i1] = 2;
										}

									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								// player's feet line (playerY + alternateOffset).
								if (enemyY[i1]+enemyHeight[i1]>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								// Phase 2 is an 80-frame cycle: 30 frames standing, 20 frames
								// moving left 1 px per frame, and 30 frames moving down 1 px per
								// frame. The count is then reset and the enemy returns to phase 1.
								// Both facings run the same steps.
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 3:
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3
								&& enemyState2[i1] != 11)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 37
										: 56))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + alternateOffset)) < 5
										&& (count != 3) && (count != 7)) {

									attackCount[i1]++;

									if (attackCount[i1] < 4) {
										enemyState2[i1] = 2;

										if (EcollideP(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+enemyHeight[i1]>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 4:
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3
								&& enemyState2[i1] != 11)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 46
										: 45))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + alternateOffset)) < 5
										&& (count != 3) && (count != 7)) {

									attackCount[i1]++;

									if (attackCount[i1] < 4) {
										enemyState2[i1] = 2;
										if (EcollideP(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+enemyHeight[i1]>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 5:
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3
								&& enemyState2[i1] != 11)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
								}
								break;
							case 1:

								if (Math.abs((enemyX[i1] + (enemyFacing[i1] == 0? 45
										: 56))
										- (playerX + (enemyFacing[i1] == 0? 105
												: 86))) < 25
										&& Math.abs(enemyY[i1]
												+ enemyHeight[i1]
												- (playerY + alternateOffset)) < 5
										&& (count != 3) && (count != 7)) {

									attackCount[i1]++;

									if (attackCount[i1] < 4) {
										enemyState2[i1] = 2;
										if (EcollideP(i1, (enemyFacing[i1] == 0?
												11 : 50),
												27, 32, 43)) {

											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+enemyHeight[i1]>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 6:
						// Kinds 6 to 8 leave only states 4 and 3 untouched, so state 11 does not
						// freeze them.
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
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
												- (playerY + alternateOffset)) < 5) {

									attackCount[i1]++;

									if (attackCount[i1] < 4) {
										enemyState2[i1] = 2;
										if (EcollideP(i1, (enemyFacing[i1] == 0?
												0 : 44),
												43, 43, 13)) {

											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+72>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 7:
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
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
												- (playerY + alternateOffset)) < 5) {

									attackCount[i1]++;

									// This kind attacks for six frames, one to six, before
									// retreating, instead of three.
									if (attackCount[i1] < 7) {
										enemyState2[i1] = 2;
										if (EcollideP(i1, (enemyFacing[i1] == 0?
												0 : 37),
												19, 37, 13)) {
											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+58>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					case 8:
						if (enemyState2[i1] != 4 && enemyState2[i1] != 3)
							switch (bonusY[i1]) {
							case 0:
								enemyState2[i1] = 1;
								enemyX[i1] += enemyDirection[i1] == 0? -4
										: 4;
								if ((enemyX[i1] <= SCREEN_W / 2 + 3)
										&& (enemyX[i1] > SCREEN_W / 2 - 3)) {
									bonusY[i1] = 1;
									enemyState2[i1] = 0;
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
												- (playerY + alternateOffset)) < 5) {

									attackCount[i1]++;

									if (attackCount[i1] < 4) {
										enemyState2[i1] = 2;
										if (EcollideP(i1, (enemyFacing[i1] == 0?
												0 : 38),
												17, 37, 15)) {

											PlayerDead(i1);

										}
									} else {
										bonusY[i1] = 2;
									}

								}

								else

								{
									enemyState2[i1] = 1;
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
								if (enemyY[i1]+66>playerY+alternateOffset)
									enemyY[i1]--;else
										enemyY[i1]++;
								break;

							case 2:
								if (enemyFacing[i1] == 0) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								} else if (enemyFacing[i1] == 1) {
									attackCount[i1]++;

									if (attackCount[i1] < 30) {
										enemyState2[i1] = 0;
									} else if (attackCount[i1] < 50) {
										enemyState2[i1] = 1;
										enemyX[i1]--;

									} else if (attackCount[i1] < 80) {
										enemyState2[i1] = 1;
										enemyY[i1]++;

									} else {
										attackCount[i1] = 0;
										bonusY[i1] = 1;
									}
								}
								break;
							}

						break;

					}

				} else {

					// After ten frames of being inactive the kind is set to 0, which frees the
					// slot and stops the count.
					coinPickupCount[i1]++;
					if (coinPickupCount[i1] >= 10) {
						enemyKind2[i1] = 0;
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
}
