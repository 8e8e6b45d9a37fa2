import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu and loading screens. Every phase is driven by the frame counter ddd_j, and layout assumes
 * the 176x204 screen.
 */
public class MainCanvas extends Canvas implements Runnable, CommandListener {
  private String[] strCY = { 
    "\u52A0\u8840+", "\u4F53\u529B+"
  };
  private int caidanxuanze = 0;
  private Image[] img_swd = new Image[9];
  private Image[] img_map = new Image[4];
  private int a_gong = 0;
  private boolean hasCreat = false;
  private String[] strMenu = { 
    "\u7b2c\u4e00\u7ae0", "\u6218\u58eb\u5f52\u6765", "\u7b2c\u4e8c\u7ae0",
    "\u593a\u56de\u5bb6\u56ed", "\u7b2c\u4e09\u7ae0", "\u6740\u51fa\u91cd\u56f4"
  };
  private int zt_xg;
  private int[] a_qigong1;
  private Image img_XZ;
  private Image img_jiantou;
  private boolean bandd;
  private int flashCounter;
  private int ddd_j;
  public static int SCREEN_W = 176;
  public static int SCREEN_H = 204;
  private int[] a_qigong2;
  private boolean[] a_qlqgou;
  private int[] a_bake2;
  private int[] b_xingziOX_mXY;
  private static int A_zkmap = 1;
  public void drawLoad(Graphics g_Load) {
    // Bar grows from the centre, 4px at ddd_j 0 and 157px at 9 (176/10 = 17 per step).
    if (ddd_j < 10) { 
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(0, 255, 0);
      g_Load.drawString("\u8F7D\u5165\u4E2D", 
         SCREEN_W / 2, 
         SCREEN_H / 2 - 25, 17);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g_Load.fillRect(
         SCREEN_W / 2 - (SCREEN_W / 10 * ddd_j + 4) / 2, 
         SCREEN_H / 2 - 2, SCREEN_W / 10 * ddd_j + 4, 4);
    } else if (ddd_j < 15) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g_Load.fillRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } else if (ddd_j < 20) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Shrinks by 35px (176/5) per frame, leaving 36px at ddd_j 19.
      g_Load.fillRect(
         SCREEN_W / 2 - 
         (SCREEN_W - SCREEN_W / 5 * ( ddd_j - 15)) / 2, 
         SCREEN_H / 2 - 2, 
         SCREEN_W - SCREEN_W / 5 * ( ddd_j - 15), 4);
    } else if (ddd_j < 21) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Frames 20 to 22 blink a 4x4 dot in the middle of the bar.
      g_Load.fillRect(SCREEN_W / 2 - 2, 
         SCREEN_H / 2 - 2, 4, 4);
    } else if (ddd_j < 22) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } else if (ddd_j < 23) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g_Load.fillRect(SCREEN_W / 2 - 2, 
         SCREEN_H / 2 - 2, 4, 4);
    } else if (ddd_j < 26) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      // Regrows by 58px (176/3) per frame: 0, 58 and 116px for ddd_j 23 to 25.
      g_Load.fillRect(SCREEN_W / 2 - 
         SCREEN_W / 3 * ( ddd_j - 23) / 2, 
         SCREEN_H / 2 - 2, 
         SCREEN_W / 3 * ( ddd_j - 23), 4);
    } else if (ddd_j < 27) {
      g_Load.setColor(0, 0, 0);
      g_Load.fillRect(0, 0, SCREEN_W, SCREEN_H);
      g_Load.setColor(255, 255, 255);
      g_Load.drawRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
      g_Load.fillRect( - 1, SCREEN_H / 2 - 2, SCREEN_W + 1, 4);
    } 
    else if (ddd_j < 30) {
      g_Load.setColor(255, 255, 255);
      g_Load.fillRect(1, 
         SCREEN_H / 2 - 25 * ( ddd_j - 27) / 2, 0, 
         25 * ( ddd_j - 27));
    }
  }

  public void drawMenuLoad(Graphics g_Menu) {
    // Creates the enemy only on the first call, so repeated frames do not add more.
    if (!hasCreat) { 
      CreateEnemy(4, 131, 99, 0, 0, 0);
      hasCreat = true;
    }
    // The background flashes red for ddd_j 59 to 62.
    if ((ddd_j > 58) && (ddd_j <= 62)) {
      g_Menu.setColor(255, 0, 0);
      g_Menu.fillRect(0, 0, SCREEN_W, SCREEN_H);
    } else {
      g_Menu.setColor(255, 255, 255);
      g_Menu.fillRect(0, 0, SCREEN_W, SCREEN_H);
    }
    if ((ddd_j > 60) && (ddd_j <= 69)) {
      // Pushes the enemy 6px per frame during ddd_j 61 to 69.
      b_xingziOX_mXY[a_gong] += 6;
      a_bake2[a_gong] = 0;
      a_qlqgou[a_gong] = false;
    } else {
      if (ddd_j == 70) {
        a_qigong2[a_gong] = 0;
      }
    }
    if ((ddd_j >= 5) && (ddd_j < 12)) {
      // The step grows 3px per frame, moving the enemy 63px in total over ddd_j 5 to 11.
      b_xingziOX_mXY[a_gong] -= (ddd_j - 5) * 3;
      a_qigong1[a_gong] = 1;
    } else {
      if (ddd_j < 19) a_qigong1[a_gong] = 2;
      else if (ddd_j >= 19) {
        a_qigong1[a_gong] = 0;
      }
    } if ((ddd_j >= 20) && (ddd_j < 42)) {
      // Also sets 0 for ddd_j below 20 and for 42 to 47. From 70 on, the value is left as it was.
      zt_xg = 7;
    } else if (ddd_j < 48) {
      zt_xg = 0;
    } else if (ddd_j < 70) {
      zt_xg = 7;
    }
    if (ddd_j >= 20) {
      updatePlayerWS();
      drawPlayer(g_Menu);
    }
    if (ddd_j >= 5) {
      updateEnemyOffset_Enemy4(a_gong);
      drawEnemy(a_gong, g_Menu);
    }
    // Black bars of 70px top and bottom leave a 64px strip in the middle.
    g_Menu.setColor(0, 0, 0);
    g_Menu.fillRect(0, 0, SCREEN_W, 70);
    g_Menu.fillRect(0, SCREEN_H - 70, SCREEN_W, 70);
    g_Menu.setColor(255, 255, 255);
    // Toggles on every call, so the text blinks each frame.
    bandd = !bandd;
    if (bandd) {
      g_Menu.drawString("\u8BFB\u53D6\u4E2D...", SCREEN_W / 2, 
        SCREEN_H - 40, 17);
    }
  }

  public void drawWorldMap(Graphics g_map) {
    g_map.setColor(0, 0, 0);
    g_map.fillRect(0, 0, SCREEN_W, SCREEN_H);
    g_map.drawImage(img_map[0], 0, 
       SCREEN_H / 2 - img_map[0].getHeight() / 2 - 32, 20);
    // A_zkmap values other than 1 to 3 draw only the base map.
    if (A_zkmap == 1) {
      // The highlight shows for two frames out of every four.
      if (flashCounter % 4 > 1) {
        g_map.drawImage(img_map[1], 3, 
           SCREEN_H / 2 - img_map[0].getHeight() / 2 - 32 + 
           51, 20);
      }
      g_map.setColor(255, 255, 255);
      g_map.drawString(strMenu[0], SCREEN_W / 2, 
         150, 17);
      g_map.drawString(strMenu[1], SCREEN_W / 2, 
         170, 17);
    } else if (A_zkmap == 2) {
      if (flashCounter % 4 > 1) {
        g_map.drawImage(img_map[2], 48, 
           SCREEN_H / 2 - img_map[0].getHeight() / 2 - 32 + 
           50, 20);
      }
      g_map.setColor(255, 255, 255);
      g_map.drawString(strMenu[2], SCREEN_W / 2, 
         150, 17);
      g_map.drawString(strMenu[3], SCREEN_W / 2, 
         170, 17);
    } else if (A_zkmap == 3) {
      if (flashCounter % 4 > 1) {
        g_map.drawImage(img_map[3], 122, 
           SCREEN_H / 2 - img_map[0].getHeight() / 2 - 32 + 
           59, 20);
      }
      g_map.setColor(255, 255, 255);
      g_map.drawString(strMenu[4], SCREEN_W / 2, 
         150, 17);
      g_map.drawString(strMenu[5], SCREEN_W / 2, 
         170, 17);
    }
  }

  public void drawSubMenu(Graphics g_menu) {
    // Five rows of six 1-based indices into img_swd (nine images), drawn as 16px tiles in a
    // 96px-wide centred grid.
    int[] set_data = { 1, 2, 2, 2, 2, 3, 4, 5, 5, 5, 5, 6, 4, 5, 5, 5, 5, 6, 4, 5, 5, 5, 5, 6, 7, 8, 8, 8, 8, 9};
    // Rows fall at y 72, 92 and 112 on a 204px screen.
    int ShuiY = SCREEN_H / 2 - 40 + 10, ShuiY1 = ShuiY + 20, ShuiY2 = 
      ShuiY1 + 20;
    if (ddd_j >= 2) {
      int kuandu = img_XZ.getWidth();
      for (int ls = 0; ls < set_data.length; ls++) {
        g_menu.drawImage(img_swd[(set_data[ls] - 1)], SCREEN_W / 
           2 - 48 + ((ls % 6) << 4), SCREEN_H / 2 - 40 + 
           ((ls / 6) << 4) - 15, 20);
      } g_menu.drawRegion(img_XZ, 0, 78, kuandu, 13, 0, ( 
            SCREEN_W - kuandu) / 2, ShuiY, 20);
      g_menu.drawRegion(img_XZ, 0, 65, kuandu, 13, 0, ( 
            SCREEN_W - kuandu) / 2, ShuiY1, 20);
      int ddd_z;
      // Any value above 1 points at the third row.
      if (caidanxuanze == 0) {
        ddd_z = ShuiY - 2;
      } else if (caidanxuanze == 1) {
        ddd_z = ShuiY1 - 2;
      } else {
        ddd_z = ShuiY2 - 2;
      }
      bandd = !bandd;
      if ((bandd) && (img_jiantou != null)) {
        // The arrow sits 4px right of the label, and its mirror sits 18px left of it.
        g_menu.drawImage(img_jiantou, ( 
                SCREEN_W - kuandu) / 2 + kuandu + 1 + 3, 
           ddd_z, 20);
        drawImageMirrored(g_menu, img_jiantou, ( 
                SCREEN_W - kuandu) / 2 - 14 - 1 - 3, 
           ddd_z, 20);
      }
    }
  }
}
