import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable, CommandListener {
   private String[] itemLabels = {"加血+","体力+"};
  private int counter = 0;
  private boolean started = false;
  private int stage = 0;
  private Image[] iconImages = new Image[4];
  private boolean attacking = false;
  private byte charge = 0;
  private int alternateOffset = 92;
  
  /**
   * Titles come in pairs per chapter. Chapter n uses indices 2n-2 and 2n-1.
   */
  private String[] chapterTitles = {"第一章","战士归来","第二章","夺回家园","第三章","杀出重围"};
  private int cursorY;
  private int playerState;
  private int subState;
  private int clearCount;
  private RecordStore recordStore;
  private byte[] saveData;
  private boolean soundOn;
  private int cameraLimit;
  
  private boolean[] itemActive;
  private int[] itemY;
  private int[] itemType;
  private int[] frameIndex;

  private int animState;
  
  private boolean bossKilled;
  private int enemyCount;
  private boolean facingLeft;
  private boolean[] effectActive;
  private int bossHp;
  private int bossMaxHp;
  private int[] effectDurations;
  private int[] effectX;
  private int[] dropChances;
  private int[] effectTypes;
  private int[] enemyState2;
  private Image arrowImage;
  private boolean hasSave2;
  private boolean blinkOn;
  private int frameCounter;
 private int[] bonusY;
	   public static int SCREEN_W = 176;//宽幅  
public static int SCREEN_H = 204;//高幅 
 
	private static int screenId = 6;//屏幕ID码
	private static int playerX ;
	private static int playerY ;
	private int[] enemyKind2;
	private boolean[] enemyActive;
	private int[] coinX;
	private int[] enemyX;
	private int[] enemyY;
	private int[] enemyHeight;
	private int[] enemyPoints;
	private static boolean battleMode = false;//战斗模式
	
	private static boolean gameOver = false;
	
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
  		
  		// Each row holds 8 characters, 20 px apart and shifted by cameraLimit. A final group of
  		// fewer than 8 characters is not drawn.
  		for(int i=0;i<s.length()/8;i++) {
  		    g.setColor(0xffffff);
  		    g.drawString(s.substring(i<<3,(i+1)<<3),25,i*20+cameraLimit,0);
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
   	if(screenId==8&&!gameOver)hasSave2=true;
   	if(screenId==6)hasSave2=false;
   	if(screenId==2)hasSave2=true;
   	if(screenId==7)hasSave2=true;
   }
   protected void hideNotify(){
   	if(screenId==8&&!gameOver)hasSave2=true;
   	if(screenId==6)hasSave2=true;
   	if(screenId==2)hasSave2=true;
   	if(screenId==7)hasSave2=true;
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
   private void updateEnemies2(){//检测玩家攻击是否击中敌人
      for(int i = 0;i < 20;i++){
         if (enemyKind2[i] == 0 || (enemyState2[i]==4)||!enemyActive[i])continue;
         // A charged move in sub-state 38 hits every eligible enemy, with no range check.
         if (animState == 7 && charge != 0 && subState==38) {
            enemyState2[i] = 11;
            hitEnemy(i);
         }
         switch (enemyKind2[i]) {
            case 2:
               if (animState == 2) {
              if (charge == 0) { 
              // Besides the box overlap, the player's feet (playerY+alternateOffset) must be
              // within 5 or 8 px of the enemy's feet (enemyY+enemyHeight).
              if (PcollideE(i,facingLeft?55:90,57,44,8,31,0,13,45) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerState == 6 || playerState == 5) && enemyState2[i] != 3 &&enemyState2[i]!=11) {
               enemyState2[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (PcollideE(i,facingLeft?54:100,33,43,52,31,0,13,45) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<8 && (subState == 27 || subState == 29 || subState == 31) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
                       enemyState2[i] = 3;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                if (charge == 0) { 
                if (PcollideE(i,facingLeft?75:90,44,28,39,31,0,13,45) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 47 || subState == 49 || subState == 48) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
                enemyState2[i] = 3;
                hitEnemy(i);
                       }
                     }
                 }
            break;
            case 3:
               if (animState == 2) {
              if (charge == 0) { 
              if (PcollideE(i,facingLeft?55:90,57,44,8,46,30,13,41) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (playerState == 6 || playerState == 5) && enemyState2[i] != 3 &&enemyState2[i]!=11) {
               enemyState2[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (PcollideE(i,facingLeft?54:100,33,43,52,46,30,13,41) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<8 && (subState == 27 || subState == 29 || subState == 31) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
                       enemyState2[i] = 3;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                  if (charge == 0) { 
                  if (PcollideE(i,facingLeft?75:90,44,28,39,46,30,13,41) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 47 || subState == 49 || subState == 48) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
                  enemyState2[i] = 3;
                  hitEnemy(i);
                     }
                   }
                 }
            break;
            case 4:
               if (animState == 2) {
              if (charge == 0) { 
              if (PcollideE(i,facingLeft?55:90,57,44,8,39,4,15,47) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerState == 6 || playerState == 5) && enemyState2[i] != 3 &&enemyState2[i]!=11) {
               enemyState2[i] = 3;
               hitEnemy(i);
                       }
                       } else {
                       if (PcollideE(i,facingLeft?54:100,33,43,52,39,4,15,47) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 27 || subState == 29 || subState == 31) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
                       // Unlike the other kinds, a charged hit puts kind 4 into state 11 instead
                       // of 3.
                       enemyState2[i] = 11;
                       hitEnemy(i);
                     }
                  }
               
                } else if (animState == 7) {
                if (charge == 0) { 
                if (PcollideE(i,facingLeft?75:90,44,28,39,39,4,15,47) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 47 || subState == 49 || subState == 48) && attacking && enemyState2[i] != 3 &&enemyState2[i]!=11) {
               enemyState2[i] = 3;
               hitEnemy(i);
                       }
                     }
                 }
            break;
            case 5:
               if (animState == 2) {
              if (charge == 0) { 
              if (PcollideE(i,facingLeft?55:90,57,44,8,38,29,25,54) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<8 && (playerState == 6 || playerState == 5) && enemyState2[i] != 3&&enemyState2[i]!=11) {
               enemyState2[i] = 3;
               hitEnemy(i);
                       }
                       } else{
                       if (PcollideE(i,facingLeft?54:100,33,43,52,38,29,25,54) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 27 || subState == 29 || subState == 31 ) && attacking && enemyState2[i] != 3&&enemyState2[i]!=11) {
                       enemyState2[i] = 3;
                       hitEnemy(i);
                     }
                  }
                // This is set on every frame with animState 2, whether or not the swing hit.
                bonusY[i] = 1;
                } else if (animState == 7) {
                if (charge == 0) { 
                if (PcollideE(i,facingLeft?75:90,44,28,39,38,29,25,54) && Math.abs(playerY+alternateOffset-(enemyY[i]+enemyHeight[i]))<5 && (subState == 47 || subState == 49 || subState == 48) && attacking && enemyState2[i] != 3&&enemyState2[i]!=11) {
                enemyState2[i] = 3;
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
   public boolean EcollideP(int i,int x,int y,int w,int h){
      if((playerX+92) <= enemyX[i]+x+w  && playerX+92+9 >= enemyX[i]+x && playerY+51 <= (enemyY[i]+y)+h && playerY+51+42 >= (enemyY[i]+y)) {
      return true;
   }
   return false;
  }
   /**
    * Axis-aligned overlap of the player box (px,py,pw,ph) and the enemy box (x,y,w,h). Both are
    * relative to their owner's position, and touching edges count.
    */
   public boolean PcollideE(int i,int px,int py,int pw,int ph,int x,int y, int w, int h){
      if((playerX+px)<=(enemyX[i]+x)+w && (playerX+px)+pw >= enemyX[i]+x && (playerY+py)<=(enemyY[i]+y)+h && (playerY+py)+ph >= enemyY[i]+y) {
      return true;
   }
   return false;
  }
   private void hitEnemy(int i){
      // While charged, bossMaxHp counts hits. When it passes bossHp, the charge ends. Because
      // animState is then 0, the switch below deals no damage for this hit.
      if (charge != 0) {
         bossMaxHp++;
         if (bossMaxHp > bossHp) {
         cursorY = 0;
         animState = 0;
         for (int idx = 0;idx < 20;idx++) {
            // The effect goes into the first free slot of 20. If none is free, no effect is made,
            // but the charge is still reset.
            if (effectTypes[idx] != 0)continue;
            effectTypes[idx]=charge+2;
            effectActive[idx] = true;
            effectX[idx] = playerX+85;
            dropChances[idx] = playerY+alternateOffset-16;
            effectDurations[idx] = bossMaxHp;
            bossMaxHp = 0;
            break;
                }
                charge = 0;
                bossMaxHp = 0;
            }
                   }
      // coinX is the enemy's remaining health. A normal swing takes charge+1 (1 to 4), and
      // animState 7 takes 6.
      switch (animState) {
      case 2:
         if (charge == 0) {
            coinX[i]--;
         } else if (charge == 1) {
            coinX[i] -= 2;
         } else if (charge == 2) {
           coinX[i] -= 3;
         } else if(charge == 3) {
         coinX[i] -= 4;
                }
        break;
        case 7:
        coinX[i] -= 6;
        break;
      }
      // A kill records the score value and position in the item slots at the same index.
      if (coinX[i] <= 0) {
         enemyState2[i] = 4;
         if (effectTypes[i] != 0) {
            effectDurations[i] = 0;
            effectActive[i] = true;
            effectX[i] = enemyX[i]+20;
            dropChances[i] = enemyY[i]+enemyHeight[i]-16;
                }
         grJJ(2);
         enemyCount--;
       	enemyActive[i] = false;
         PlusScore(enemyPoints[i]);
         itemActive[i] = true;
         itemY[i]=enemyPoints[i];
         itemType[i] = enemyX[i];
         frameIndex[i] = enemyY[i];
         // Killing kind 5 or kind 4 enables battle mode. Only kind 4 sets bossKilled.
         if (enemyKind2[i] == 5) {
            battleMode = true;
            }
         if (enemyKind2[i] == 4) {
            battleMode = true;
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
       int count=0;
        int spare=0;
      if (totalLines*maxLineLength < text.length())totalLines++;
      for (int lineOffset = 0;lineOffset < totalLines;lineOffset++) {
         int startIndex = lineOffset * maxLineLength;
         int endIndex = (lineOffset == totalLines - 1) ? text.length() : startIndex + maxLineLength;
            g.drawString(text.substring(startIndex, endIndex), x,y + lineOffset * lineHeight, 17);
            }
   }
  /**
   * On first run the current saveData is stored as record 1. Later runs replace saveData with that
   * record. Any exception leaves saveData and soundOn as they were.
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
   	 soundOn=true;
   	 }
   }catch(Exception e){}
  }
   public void drawGoon(Graphics g){
      g.setColor(0x0);
      g.fillRect(0,0,SCREEN_W,SCREEN_H);
      g.drawImage(iconImages[0],0,SCREEN_H/2-iconImages[0].getHeight()/2-32,20);
      // clearCount 1 to 3 picks the icon and title pair. Any other value shows only the background
      // picture.
      if(clearCount==1){
         // frameCounter%4>1 draws the icon on 2 of every 4 frames.
         if(frameCounter%4>1)g.drawImage(iconImages[1],3,SCREEN_H/2-iconImages[0].getHeight()/2-32+51,20);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[0],SCREEN_W/2,150,17);
         g.drawString(chapterTitles[1],SCREEN_W/2,170,17);
      } else if(clearCount==2){
         if(frameCounter%4>1)g.drawImage(iconImages[2],48,SCREEN_H/2-iconImages[0].getHeight()/2-32+50,20);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[2],SCREEN_W/2,150,17);
         g.drawString(chapterTitles[3],SCREEN_W/2,170,17);
      } else if(clearCount==3){
         if(frameCounter%4>1)g.drawImage(iconImages[3],122,SCREEN_H/2-iconImages[0].getHeight()/2-32+59,20);
         g.setColor(0xffffff);
         g.drawString(chapterTitles[4],SCREEN_W/2,150,17);
         g.drawString(chapterTitles[5],SCREEN_W/2,170,17);
      }
      // blinkOn flips on every paint, so the arrows show on every other frame. The right-hand
      // arrow is the mirrored copy.
      blinkOn=!blinkOn;
      if(blinkOn&&arrowImage!=null){
   g.drawImage(arrowImage,50,150,20);
   drawImageMirrored(g,arrowImage,112,150,20);
   }
   }
}
