import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable, CommandListener {
	private int frameCounter;
	private int[] enemyBonusCounter;
	private int[] enemyImageIndex;
	private int[] enemyRenderW;
	private int[] enemyRenderH;
	private boolean[] enemyAttackState;
	private int[] enemyLoopRender;
	private int[] enemyFrameInfoA;
	private int[] enemyEffectW;
	private int[] enemyEffectH;
	private int[] enemyEffectCustom;
	private int[] enemyState2;
	private Image[] enemyFrames;

	private static int playerX;
	private int playerWidth = 193;
	private boolean[] isEnemyAlive;
	private int[] enemyXPos;
	private int[] enemyWidth;

	/**
	 * Advances the enemy at enemyIndex by one animation step per call. enemyBonusCounter counts
	 * the steps within the current sequence. Dead enemies follow their own sequence, living ones
	 * follow enemyState2, and any state not listed leaves every field unchanged.
	 */
	public void updateEnemyOffset_Enemy2(int enemyIndex) {
		if (!isEnemyAlive[enemyIndex]) {
			// This counter is never reset while the enemy is dead. Calls 1–2 show the alternating
			// attack frame, calls 3–6 slide 8 px each (32 px in all), and from call 7 on frame 7
			// is held for as long as the enemy stays dead.
			enemyBonusCounter[enemyIndex] += 1;
			// horizontal step: +8 when the player's centre lies left of the enemy's centre
			int enemyFacingRight = playerX + (playerWidth / 2) < enemyXPos[enemyIndex] + (enemyWidth[enemyIndex] / 2)
					? 8
					: -8;
			if (enemyBonusCounter[enemyIndex] < 3) {
				enemyAttackState[enemyIndex] = true;
				enemyFrameInfoA[enemyIndex] = 5;
				enemyRenderW[enemyIndex] = 22;
				enemyRenderH[enemyIndex] = 16;
				enemyLoopRender[enemyIndex] = 0;
				// The image follows the parity of frameCounter, so consecutive frames alternate
				// between two images and effect boxes.
				if (frameCounter % 2 == 0) {
					enemyImageIndex[enemyIndex] = enemyFrames.length - 1;
					enemyEffectW[enemyIndex] = 30;
					enemyEffectH[enemyIndex] = 21;
					enemyEffectCustom[enemyIndex] = 6;
				} else {
					enemyImageIndex[enemyIndex] = enemyFrames.length;
					enemyEffectW[enemyIndex] = 25;
					enemyEffectH[enemyIndex] = 15;
					enemyEffectCustom[enemyIndex] = 0;
				}
			} else if (enemyBonusCounter[enemyIndex] < 7) {
				enemyAttackState[enemyIndex] = true;
				enemyFrameInfoA[enemyIndex] = 6;
				enemyRenderW[enemyIndex] = 8;
				enemyRenderH[enemyIndex] = 7;
				enemyLoopRender[enemyIndex] = 1;
				enemyImageIndex[enemyIndex] = 8;
				enemyEffectW[enemyIndex] = 21;
				enemyEffectH[enemyIndex] = 11;
				enemyEffectCustom[enemyIndex] = 41;
				// Direction is recomputed on every call, so the slide reverses if the player's
				// centre crosses the enemy's. With playerWidth 193 the player's centre is playerX
				// + 96, because the division truncates.
				this.enemyXPos[enemyIndex] += enemyFacingRight;
			} else {
				int attackFrame = enemyBonusCounter[enemyIndex];
				enemyAttackState[enemyIndex] = false;
				enemyFrameInfoA[enemyIndex] = 7;
				enemyRenderW[enemyIndex] = 8;
				enemyRenderH[enemyIndex] = 0;
				enemyLoopRender[enemyIndex] = 29;
			}
		} else {
			switch (this.enemyState2[enemyIndex]) {
			case 15:
				enemyAttackState[enemyIndex] = false;
				// Clearing the counter means a later switch to a counting state starts its
				// sequence from step 1.
				enemyBonusCounter[enemyIndex] = 0;
				enemyFrameInfoA[enemyIndex] = 9;
				enemyRenderW[enemyIndex] = 25;
				enemyRenderH[enemyIndex] = 25;
				enemyLoopRender[enemyIndex] = 14;
				break;
			case 12:
				enemyAttackState[enemyIndex] = false;
				enemyBonusCounter[enemyIndex] = 0;
				enemyFrameInfoA[enemyIndex] = 10;
				enemyRenderW[enemyIndex] = 7;
				enemyRenderH[enemyIndex] = 25;
				enemyLoopRender[enemyIndex] = 12;

				break;
			case 3:
				enemyBonusCounter[enemyIndex] += 1;
				if (enemyBonusCounter[enemyIndex] < 2) {
					this.enemyAttackState[enemyIndex] = true;
					this.enemyFrameInfoA[enemyIndex] = 5;
					this.enemyRenderW[enemyIndex] = 22;
					this.enemyRenderH[enemyIndex] = 16;
					this.enemyLoopRender[enemyIndex] = 0;
					if (frameCounter % 2 == 0) {
						this.enemyImageIndex[enemyIndex] = this.enemyFrames.length - 1;
						this.enemyEffectW[enemyIndex] = 30;
						this.enemyEffectH[enemyIndex] = 21;
						this.enemyEffectCustom[enemyIndex] = 6;
					} else {
						this.enemyImageIndex[enemyIndex] = this.enemyFrames.length;
						this.enemyEffectW[enemyIndex] = 25;
						this.enemyEffectH[enemyIndex] = 15;
						this.enemyEffectCustom[enemyIndex] = 0;
					}
				} else {
					this.enemyAttackState[enemyIndex] = false;
					this.enemyFrameInfoA[enemyIndex] = 5;
					this.enemyRenderW[enemyIndex] = 22;
					this.enemyRenderH[enemyIndex] = 16;
					this.enemyLoopRender[enemyIndex] = 0;
					// State 3 shows one attack frame, then on the second call returns to state 0
					// with the counter cleared.
					this.enemyState2[enemyIndex] = 0;
					enemyBonusCounter[enemyIndex] = 0;
				}
				break;
			case 2:
				this.enemyAttackState[enemyIndex] = false;
				enemyBonusCounter[enemyIndex] += 1;
				if (enemyBonusCounter[enemyIndex] < 2) {
					this.enemyFrameInfoA[enemyIndex] = 1;
					this.enemyRenderW[enemyIndex] = 17;
					this.enemyRenderH[enemyIndex] = 20;
					this.enemyLoopRender[enemyIndex] = 1;
				} else if (enemyBonusCounter[enemyIndex] < 3) {
					this.enemyFrameInfoA[enemyIndex] = 4;
					this.enemyRenderW[enemyIndex] = 0;
					this.enemyRenderH[enemyIndex] = 20;
					this.enemyLoopRender[enemyIndex] = 1;
				} else {
					this.enemyFrameInfoA[enemyIndex] = 1;
					this.enemyRenderW[enemyIndex] = 17;
					this.enemyRenderH[enemyIndex] = 20;
					this.enemyLoopRender[enemyIndex] = 1;
					// State 2 shows frames 1, 4, 1 over three calls, then falls back to state 0.
					this.enemyState2[enemyIndex] = 0;
					enemyBonusCounter[enemyIndex] = 0;
				}
				break;
			case 1:
				this.enemyAttackState[enemyIndex] = false;
				enemyBonusCounter[enemyIndex] += 1;
				if (enemyBonusCounter[enemyIndex] < 2) {
					this.enemyFrameInfoA[enemyIndex] = 1;
					this.enemyRenderW[enemyIndex] = 17;
					this.enemyRenderH[enemyIndex] = 20;
					this.enemyLoopRender[enemyIndex] = 1;
				} else if (enemyBonusCounter[enemyIndex] < 3) {
					this.enemyFrameInfoA[enemyIndex] = 2;
					this.enemyRenderW[enemyIndex] = 16;
					this.enemyRenderH[enemyIndex] = 26;
					this.enemyLoopRender[enemyIndex] = 0;
				} else if (enemyBonusCounter[enemyIndex] < 4) {
					this.enemyFrameInfoA[enemyIndex] = 3;
					this.enemyRenderW[enemyIndex] = 17;
					this.enemyRenderH[enemyIndex] = 20;
					this.enemyLoopRender[enemyIndex] = 1;
				} else {
					this.enemyFrameInfoA[enemyIndex] = 2;
					this.enemyRenderW[enemyIndex] = 16;
					this.enemyRenderH[enemyIndex] = 26;
					this.enemyLoopRender[enemyIndex] = 0;
					// The counter is cleared but enemyState2 is kept, so state 1 repeats frames 1,
					// 2, 3, 2 every four calls until the state is changed elsewhere.
					enemyBonusCounter[enemyIndex] = 0;
				}
				break;
			case 0:
				this.enemyAttackState[enemyIndex] = false;
				// The idle state clears the counter on every call, so it never builds up.
				enemyBonusCounter[enemyIndex] = 0;
				this.enemyFrameInfoA[enemyIndex] = 1;
				this.enemyRenderW[enemyIndex] = 17;
				this.enemyRenderH[enemyIndex] = 20;
				this.enemyLoopRender[enemyIndex] = 1;
				break;
			case 11:
				// State 11 runs the same attack and 32 px slide as a dead enemy, holds frame 7 for
				// calls 7–9, and on the 10th call returns to state 0.
				enemyBonusCounter[enemyIndex] += 1;
				int enemyFacingRight = this.playerX + (playerWidth / 2) < this.enemyXPos[enemyIndex]
						+ (enemyWidth[enemyIndex] / 2) ? 8 : -8;
				if (enemyBonusCounter[enemyIndex] < 3) {
					this.enemyAttackState[enemyIndex] = true;
					this.enemyFrameInfoA[enemyIndex] = 5;
					this.enemyRenderW[enemyIndex] = 22;
					this.enemyRenderH[enemyIndex] = 16;
					this.enemyLoopRender[enemyIndex] = 0;
					if (frameCounter % 2 == 0) {
						this.enemyImageIndex[enemyIndex] = this.enemyFrames.length - 1;
						this.enemyEffectW[enemyIndex] = 30;
						this.enemyEffectH[enemyIndex] = 21;
						this.enemyEffectCustom[enemyIndex] = 6;
					} else {
						this.enemyImageIndex[enemyIndex] = this.enemyFrames.length;
						this.enemyEffectW[enemyIndex] = 25;
						this.enemyEffectH[enemyIndex] = 15;
						this.enemyEffectCustom[enemyIndex] = 0;
					}
				} else if (enemyBonusCounter[enemyIndex] < 7) {
					this.enemyAttackState[enemyIndex] = true;
					this.enemyFrameInfoA[enemyIndex] = 6;
					this.enemyRenderW[enemyIndex] = 8;
					this.enemyRenderH[enemyIndex] = 7;
					this.enemyLoopRender[enemyIndex] = 1;
					this.enemyImageIndex[enemyIndex] = 8;
					this.enemyEffectW[enemyIndex] = 21;
					this.enemyEffectH[enemyIndex] = 11;
					this.enemyEffectCustom[enemyIndex] = 41;
					this.enemyXPos[enemyIndex] += enemyFacingRight;
				} else if (enemyBonusCounter[enemyIndex] < 10) {
					this.enemyAttackState[enemyIndex] = false;
					this.enemyFrameInfoA[enemyIndex] = 7;
					this.enemyRenderW[enemyIndex] = 8;
					this.enemyRenderH[enemyIndex] = 0;
					this.enemyLoopRender[enemyIndex] = 29;
				} else {

					this.enemyAttackState[enemyIndex] = false;
					this.enemyFrameInfoA[enemyIndex] = 7;
					this.enemyRenderW[enemyIndex] = 8;
					this.enemyRenderH[enemyIndex] = 0;
					this.enemyLoopRender[enemyIndex] = 29;
					this.enemyState2[enemyIndex] = 0;
					enemyBonusCounter[enemyIndex] = 0;
				}
				break;
			default:
				break;
			}
		}
	}
}
