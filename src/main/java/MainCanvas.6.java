import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable, CommandListener
{
	public static int		SCREEN_W		= 176;	// 캔버스 표시 너비

	public static int		SCREEN_H		= 204;	// 캔버스 표시 높이

	// 전투 관리 변수
	private static int		highScore		= 0;	// 최고 점수

	private static int		chapterIndex	= 1;	// 현재/선택 챕터(스테이지)

	private static int		comboCount		= 0;	// 도망친 적 카운트

	private static int		distance		= 0;	// 게임 플레이 점수
	
	private int				cooldownFrames	= 20;

	private boolean			stateFlag		= false;

	// ======================= 플레이어 관련 변수 =======================

	private static int		bossIndex;

	private static int		playerX;							// 플레이어 X 좌표

	private int				hudY			= 20;

	/**
	 * 193 / 2 = 96 is used as the player's centre offset when enemies compare positions.
	 */
	private int				playerWidth		= 193;				// 플레이어 가로 크기

	private int				currentIndex	= 0;				// 마지막으로 생성한 적 인덱스

	private int				frameCounter;							// 프레임 카운터 (애니메이션용)

	private int				animState;							// 애니메이션 상태

	private int				currentPowerCount;

	// ======================= 적 관련 변수 (Arrays) =======================
	// 적의 상태 및 위치/크기 관련 배열 (Max 20 objects)
	private int						enemyCount;						// 생성된 적 수

	/**
	 * The enemy arrays hold 20 slots, and the shot and bullet arrays hold 30.
	 */
	private boolean[]				enemyActive;						// 적 활성 상태
	private int[]					enemyKind2;							// 적 종류 (Type, 0이면 빈 슬롯)
	private int[]					enemyState2;						// 적 현재 상태
	private int[]					enemyX, enemyY;						// 적 월드 X, Y 좌표
	private int[]					enemyWidth, enemyHeight;			// 적 크기
	private int[]					enemyDirection;						// 이동 방향
	private int[]					enemyFacing;						// 시선/향하는 방향
	private int[]					enemyPoints;						// 처치 시 부여되는 점수
	private int[]					coinX;								// 드랍되는 코인/보상 양
	private int[]					bonusX;								// 상태별 애니메이션 카운터
	private int[]					bonusY;

	// 적 공격 관련 변수
	private boolean[]				attacking2;							// 적 공격 활성화 상태 플래그
	private int[]					attackCount;						// 공격 카운트

	// 적 공격 이펙트 스프라이트 관련 변수
	private int[]					enemyEffectH;
	private int[]					imageIndex;							// 이펙트 스프라이트 이미지 인덱스
	private int[]					spriteOffsetX;						// X축 스프라이트 오프셋
	private int[]					spriteOffsetY;						// Y축 스프라이트 오프셋

	// 적 몸체 스프라이트 오프셋 관련 변수
	private int[]					enemyHitWidth;
	private int[]					enemyHitHeight;
	private int[]					enemyOffsetXB;						// X축 애니메이션 오프셋
	private int[]					enemyOffsetYB;						// Y축 애니메이션 오프셋
	private int[]					animFrame;							// 현재 애니메이션 프레임 (Tile Index)
	private byte[]					enemyHasSecondPart;

	private int[]					animTimers, animLoop;

	private int[]					animFrames;
	private int						fadeAlpha;

	private int[]					coinPickupCount;

	private int[]					enemyShotTimer;

	private Map						backgroundLayer;

	private	int[]	effectTypes;
	
	private	int[]	effectKind;
	
	private	int[]	effectTimers;
	
	private	int[]	effectFrames;
	
	private	int[]	effectVx;
	
	private	int[]	effectVy;
	
	private	int[]	chapterStars;
	
	private	int[]	chapterRewards;
	
	private	boolean[]	effectActive2;
	
	private	int[]	bagItems;
	
	private	boolean[]	bagLocked;
	
	private	int[]	bagCounts;
	
	private	int[]	bulletDir;
	
	private	int[]	bulletTimer;
	
	private	int[]	bulletDamage;
	
	private	int[]	bulletOwner;
	
	private	int[]	bulletKind;
	
	private	Image[]	bossImages;
	private int		deathCause;
	private Random random;
	private static int screenId = 6;
	
	private RecordStore recordStore;	
	
	private byte[] saveData;
	
	private int clearCount;
	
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
		clearCount++;
		chapterIndex++;
		bossIndex = cooldownFrames;
		currentPowerCount = hudY;
		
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
				return;
			}
		}
	}

	public void EnemyEscape(int escapedEnemyIndex)
	{
		enemyKind2[escapedEnemyIndex] = 0;
		comboCount++;
	}

	public void PlusScore(int points)
	{
		// The score is capped at 99,999,999, eight digits, and the high score follows it upward.
		if ((distance += points) > 99999999)
			distance = 99999999;
		if (highScore < distance)
			highScore = distance;
	}

	public void PlayerDead(int cause)
	{
		deathCause = cause;
		// The death pose depends on frame parity: even frames use animState 11 and odd frames use
		// 3.
		if (frameCounter % 2 == 0)
			animState = 11;
		else
			animState = 3;
		hpJJ(-1);
	}

	public void CreateMyShot(int x, int y, int effectType, int rewardAmount, int vx)
	{
		// The effect pool has 30 slots. The first inactive one is reused, and when all are active
		// the shot is not created.
		for (int i = 0; i < 30; i++)
		{
			if (!effectActive2[i])
			{
				// x goes to chapterStars and y to effectVy, and frame and timer restart at 0.
				effectActive2[i] = true;
				chapterStars[i] = x;
				chapterRewards[i] = rewardAmount;
				effectVx[i] = vx;
				effectVy[i] = y;
				effectKind[i] = effectType;
				effectFrames[i] = 0;
				effectTimers[i] = 0;
				return;
			}
		}
	}

	public void CreateMyShot2(int x, int y, int effectType, int rewardAmount, int vx, int extraX, int extraY)
	{
		for (int i = 0; i < 30; i++)
		{
			if (!effectActive2[i])
			{
				effectActive2[i] = true;
				chapterStars[i] = x;
				chapterRewards[i] = rewardAmount;
				effectVx[i] = vx;
				effectVy[i] = y;
				effectKind[i] = effectType;
				return;
			}
		}
	}

	public void CreateEShot(int x, int vel, int direction, int power, int param5)
	{
		// The bullet pool has 30 slots, with bagLocked marking the used ones. When all are taken
		// the call does nothing.
		for (int i = 0; i < 30; i++)
		{
			if (!bagLocked[i])
			{
				bagLocked[i] = true;
				bagCounts[i] = x;
				// The second argument is stored in bulletDir and the third in bulletTimer.
				bulletDir[i] = vel;
				bulletTimer[i] = direction;
				bulletDamage[i] = power;
				bulletOwner[i] = param5;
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

				CreateEnemy(3, SCREEN_W + 25, SCREEN_H + 25, 5, 0, 0);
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
		// fadeAlpha. Any enemyType used must index inside every one of these tables.
		int[] enemyHeights = { 0, 0, 44, 71, 51, 81, 72, 58, 66, fadeAlpha == 1 ? 68 : 65, 52, 95, 27, 62, 42, 58 };
		int[] enemyScores = { 0, 100, 200, 300, 300, 400, 400, 400, 500, 500, 1000, 1000, 1000 * 10, 1000 * 10, 1000 * 10 };

		int[] coinAmounts = { 0, 10, 10, 10, 60, 40, 200, 40, 40, 200, 15, 15, 300, 300, 300 };

		// Only the first free slot among the 20 is used, found where enemyKind2 is 0. The break
		// after filling it stops further slots from being taken.
		for (int i = 0; i < 20; i++)
		{
			if (enemyKind2[i] == 0)
			{
				currentIndex = i;
				attacking2[i] = false;
				// -100 marks hit box, offsets and effect values as not yet set. The per-type
				// update routine fills them on its first tick.
				enemyHitWidth[i] = enemyHitHeight[i] = animLoop[i] = enemyOffsetXB[i] = enemyOffsetYB[i] = animTimers[i] = spriteOffsetX[i] = spriteOffsetY[i] = enemyEffectH[i] = -100;
				animFrame[i] = animFrames[i] = imageIndex[i] = 0;
				enemyKind2[i] = enemyType;
				enemyActive[i] = true;
				coinPickupCount[i] = 0;
				enemyWidth[i] = enemyWidths[enemyType];
				enemyHeight[i] = enemyHeights[enemyType];
				enemyDirection[i] = 0;
				attackCount[i] = 0;
				bonusY[i] = 0;
				enemyPoints[i] = enemyScores[enemyType];
				enemyX[i] = x;
				enemyY[i] = y;
				// coinX and bagItems both start from the same coin amount for the type.
				coinX[i] = coinAmounts[enemyType];
				bagItems[i] = coinAmounts[enemyType];

				if (enemyType == 2) // 소쿠
				{
					enemyHasSecondPart[i] = 0;
					effectTypes[i] = variant;
				}
				else if (enemyType == 3) // 상상 게코
				{
					// Variants 3, 4 and 5 are stored here as 1, 2 and 3.
					enemyHasSecondPart[i] = (byte) (variant - 2);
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
						effectTypes[i] = 1;
					else if (randomValue == 4)
						effectTypes[i] = 2;
					else if (randomValue == 5)
						effectTypes[i] = variant;
					else
						effectTypes[i] = 0;
				}
				else if (enemyType == 4) // 화성 게코
				{
					enemyHasSecondPart[i] = 0;
					effectTypes[i] = 5;
				}
				else if (enemyType == 5) // 정체 불명
				{
					enemyHasSecondPart[i] = 0;
					effectTypes[i] = 0;
				}
				
				enemyState2[i] = state;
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
							bonusY[i] = 0;
						}
						else if (enemyX[i] <= 0)
						{
							enemyDirection[i] = 1;
							bonusY[i] = 0;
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

		if (enemyActive[index])
		{
			// bonusX counts ticks inside the current state. Each state picks its frame, hit box
			// and effect from that count, then resets the count to 0 when it returns to state 0 or
			// loops.
			switch (enemyState2[index])
			{
				case 0:
					attacking2[index] = false;
					bonusX[index] = 0;
					animFrame[index] = 4;
					enemyHitWidth[index] = 45;
					enemyHitHeight[index] = 21;

					animLoop[index] = 28;
					return;

				case 1:
					attacking2[index] = false;
					// Ticks 1-3 show frames 1, 2 and 3. Tick 4 shows frame 2 and resets the
					// counter, so this state loops until something else changes enemyState2.
					bonusX[index]++;
					if (bonusX[index] < 2)
					{
						animFrame[index] = 1;
						enemyHitWidth[index] = 41;
						enemyHitHeight[index] = 27;
						animLoop[index] = 27;
						return;
					}
					else if (bonusX[index] < 3)
					{
						animFrame[index] = 2;
						enemyHitWidth[index] = 30;
						enemyHitHeight[index] = 31;
						animLoop[index] = 26;
						return;
					}
					else if (bonusX[index] < 4)
					{
						animFrame[index] = 3;
						enemyHitWidth[index] = 30;
						enemyHitHeight[index] = 25;
						animLoop[index] = 27;
						return;
					}
					animFrame[index] = 2;
					enemyHitWidth[index] = 30;
					enemyHitHeight[index] = 31;
					animLoop[index] = 26;
					bonusX[index] = 0;
					return;

				case 2:
					// Ticks 1 and 2 are wind-up frames 4 and 5. Tick 3 turns the attack on with
					// effect image 7. Tick 4 keeps attacking for one more tick and returns to
					// state 0.
					bonusX[index]++;
					if (bonusX[index] < 2)
					{
						attacking2[index] = false;
						animFrame[index] = 4;
						enemyHitWidth[index] = 45;
						enemyHitHeight[index] = 21;
						animLoop[index] = 28;
						return;
					}
					else if (bonusX[index] < 3)
					{
						attacking2[index] = false;
						animFrame[index] = 5;
						enemyHitWidth[index] = 44;
						enemyHitHeight[index] = 8;
						animLoop[index] = 13;
						return;
					}
					else if (bonusX[index] < 4)
					{
						attacking2[index] = true;
						animFrame[index] = 6;
						enemyHitWidth[index] = 14;
						enemyHitHeight[index] = 24;
						animLoop[index] = 33;
						imageIndex[index] = 7;
						spriteOffsetX[index] = 0;
						spriteOffsetY[index] = 65;
						enemyEffectH[index] = 0;
						return;
					}
					attacking2[index] = true;
					animFrame[index] = 6;
					enemyHitWidth[index] = 14;
					enemyHitHeight[index] = 24;
					animLoop[index] = 33;
					enemyState2[index] = 0;
					bonusX[index] = 0;
					return;
			
				case 3:
					bonusX[index]++;
					// 플레이어 쪽으로 8씩 이동
					int widthDiff = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8 : -8;
					// For ticks 1-3 the enemy shifts 8 px per tick. Tick 4 returns to the idle
					// pose of state 0.
					if (bonusX[index] < 4)
					{
						attacking2[index] = true;
						animFrame[index] = 8;
						enemyHitWidth[index] = 46;
						enemyHitHeight[index] = 21;
						animLoop[index] = 19;
						// The effect image alternates each frame between bossImages.length - 1 and
						// bossImages.length, along with its offsets and height.
						if (this.frameCounter % 2 == 0)
						{
							imageIndex[index] = bossImages.length - 1;
							spriteOffsetX[index] = 61;
							spriteOffsetY[index] = 19;
							enemyEffectH[index] = 26;
						}
						else
						{
							imageIndex[index] = bossImages.length;
							spriteOffsetX[index] = 56;
							spriteOffsetY[index] = 13;
							enemyEffectH[index] = 21;
						}
						enemyX[index] = widthDiff + enemyX[index];
						return;
					}
					else
					{

						attacking2[index] = false;

						animFrame[index] = 4;

						enemyHitWidth[index] = 45;

						enemyHitHeight[index] = 21;

						animLoop[index] = 28;

						enemyState2[index] = 0;

						bonusX[index] = 0;
						return;
					}
				case 11:
					bonusX[index]++;
					int widthDiff2 = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8
							: -8;
					// Ticks 1-2 only flash the effect, and ticks 3-6 shift the enemy by 8 px per
					// tick. Ticks 7-9 hold frame 10 with no attack, and tick 10 returns to state
					// 0.
					if (bonusX[index] < 3)
					{
						attacking2[index] = true;
						animFrame[index] = 8;
						enemyHitWidth[index] = 46;
						enemyHitHeight[index] = 21;
						animLoop[index] = 19;
						if (this.frameCounter % 2 == 0)
						{
							imageIndex[index] = bossImages.length - 1;
							spriteOffsetX[index] = 61;
							spriteOffsetY[index] = 19;
							enemyEffectH[index] = 26;
							return;
						}
						imageIndex[index] = bossImages.length;
						spriteOffsetX[index] = 56;
						spriteOffsetY[index] = 13;
						enemyEffectH[index] = 21;
						return;
					}
					else if (bonusX[index] < 7)
					{
						attacking2[index] = true;
						animFrame[index] = 9;
						enemyHitWidth[index] = 41;
						// Frame 9 has a hit box height of 0.
						enemyHitHeight[index] = 0;
						animLoop[index] = 23;
						imageIndex[index] = bossImages.length - 2;
						spriteOffsetX[index] = 54;
						spriteOffsetY[index] = 7;
						enemyEffectH[index] = 79;
						enemyX[index] = widthDiff2 + enemyX[index];
						return;
					}
					else
					{
						if (bonusX[index] < 10)
						{
							attacking2[index] = false;
							animFrame[index] = 10;
							enemyHitWidth[index] = 34;
							enemyHitHeight[index] = 4;
							animLoop[index] = 58;
							return;
						}
						attacking2[index] = false;
						animFrame[index] = 10;
						enemyHitWidth[index] = 34;
						enemyHitHeight[index] = 4;
						animLoop[index] = 58;
						enemyState2[index] = 0;
						bonusX[index] = 0;
						return;
					}
			}
			return;
		}

		// While inactive, the enemy runs the same sequence as state 11 but never resets bonusX.
		// From tick 7 on it stays on frame 10.
		bonusX[index]++;
		int widthDiff = playerX + this.playerWidth / 2 < this.enemyX[index] + this.enemyWidth[index] / 2 ? 8 : -8;
		if (bonusX[index] < 3)
		{
			attacking2[index] = true;
			animFrame[index] = 8;
			enemyHitWidth[index] = 46;
			enemyHitHeight[index] = 21;
			animLoop[index] = 19;
			if (this.frameCounter % 2 == 0)
			{
				imageIndex[index] = bossImages.length - 1;
				spriteOffsetX[index] = 61;
				spriteOffsetY[index] = 19;
				enemyEffectH[index] = 26;
			}
			else
			{
				imageIndex[index] = bossImages.length;
				spriteOffsetX[index] = 56;
				spriteOffsetY[index] = 13;
				enemyEffectH[index] = 21;
			}
		}
		else if (bonusX[index] < 7)
		{
			attacking2[index] = true;
			animFrame[index] = 9;
			enemyHitWidth[index] = 41;
			enemyHitHeight[index] = 0;
			animLoop[index] = 23;
			imageIndex[index] = bossImages.length - 2;
			spriteOffsetX[index] = 54;
			spriteOffsetY[index] = 7;
			enemyEffectH[index] = 79;
			enemyX[index] = widthDiff + enemyX[index];
		}
		else
		{
			attacking2[index] = false;
			animFrame[index] = 10;
			enemyHitWidth[index] = 34;
			enemyHitHeight[index] = 4;
			animLoop[index] = 58;
		}
	}
}
