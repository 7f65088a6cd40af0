/*
 * A game canvas that loads sprite and sound resources, builds each level from a text map, and
 * draws every frame into the off-screen image screenBufer2, which paint() copies to the display.
 * Start() resets the hero state in tn.gm, swaps the level-specific images and calls level().
 * level() parses the map into sym, spawns vines, sprites and the boss, and then calls zarisovka(),
 * which draws the backdrop tiles and switches mode to md_game. risovanie() scrolls the view from
 * tn.gm.dx/dy and redraws the scene. Key handlers set zn, and next(), load() and commandAction()
 * move between levels through the levels counter and the password.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameScreen extends Canvas implements CommandListener
{
   /**
    * Indexed both by tile type (zarisovka draws images[t]) and by fixed frame numbers in
    * risovanie; Start() overwrites slots 36, 49 to 54 and 55 for each level.
    */
   public Image[] images = new Image[57];
   public Image zastavka;
   public Image logo;
   /**
    * Vertical offset passed as the y argument of drawlogo; startLogo() sets it to scrH >> 1.
    */
   public int logoy = 64;
   public Image next;
     public Player tema;
     public Player over;
   public Player bonus;
   /**
    * Graphics of screenBufer2, so everything drawn through it stays in the buffer between frames;
    * paint() only copies that buffer and adds overlays.
    */
   public Graphics screendin;
   public Image screenBufer2;

   public Command cmdMenu;
   public Command cmdHelp;
   public Command cmdNext;

   /**
    * Slots below Sprites.ldex are the live sprites that risovanie draws; obnulenie() resets that
    * count so the next level fills from slot 0.
    */
   public Sprites[] object = new Sprites[83];
   public Boss[] boss =new Boss[1];
 public liani[] puchok=new liani[55];

   public Font fn;
   public Tarzan tn;

   /**
    * Map of tile types, jmax rows by imax columns, read by level() and released by zarisovka().
    */
   public byte[][] sym;
   /**
    * A character's index in this string is its tile type; indexOf returns -1 for any other
    * character.
    */
   private static final String SYMBOLS = "/.-#v[mjzpb_";
   public char ch;

   /**
    * Horizontal scroll offset in world pixels, clamped by risovanie to 0..336, which is 16 columns
    * × 32 = 512 minus the 176-pixel screen width.
    */
   public int x = 0;
   /**
    * Vertical scroll offset in world pixels. Start() sets it to 580 and stores that in nachy,
    * which risovanie() then uses as the largest allowed value, the bottom of the map.
    */
   public int y = 604;
   /**
    * Tile size used for map placement and for the on-screen overlap tests.
    */
   public int S_W = 32;
   public int S_H = 32;
   public int scrW = 176;
   public int scrH = 220;

   private static final int FRAME_STEP = 3;
   private static final int TEXT_ANCHOR = Graphics.TOP | Graphics.HCENTER;

   /**
    * Code of the game key currently held (2, 3, 4, 5, 6 or 8), or 0 after a release.
    */
   public int zn;
   public String lev;
   public int ga;

   public int levels = 0;
   public  static final int md_menu = 1;
   /**
    * Holds the mode that was active before the menu opened.
    */
   public int mode2 = 2;
   public  static final int md_help = 2;
   public  static final int md_next = 3;
   public  static final int md_game = 6;
   public  static final int md_logo = 7;
   public  static final int md_pobeda = 8;
   public  static final int md_zastavka = 9;
   public int mode;
   /**
    * Rows (jmax) and columns (imax) read from a level file; they match the 24×16 sym array.
    */
   public int jmax =24;
   public int imax =16;
         public boolean sound = false;
        public boolean melody = true;
          public boolean vibro = true;

   /**
    * Everything here must precede level(), because level() and zarisovka() draw with
    * images[49..55] and switch the mode to md_game; failed loads are ignored and leave the older
    * image in the slot.
    */
   public void Start(){
     tn.gm.dx = 0;
     tn.gm.dy = 0;
     tn.gm.prig = false;
     tn.gm.verh = false;
     tn.gm.schet = 1;
     tn.gm.ekrx = 0;
     tn.gm.ekry = 0;
     // hx and hy are drawn by risovanie without subtracting x and y, so they are screen
     // coordinates.
     tn.gm.hx = 60;
     tn.gm.hy = 90;
          x = 0;
          y = 580;
     // nachy becomes the lowest scroll value, the clamp that risovanie applies to y.
     tn.gm.nachy = y;

    try{
      if(levels == 7){
        // Slot 55 is the icon risovanie repeats once per point of tn.gm.scores.
        images[55] = Image.createImage("/serdce.png");
      }
      else {
        images[55] = Image.createImage("/banan.png");
      }
    images[36] = Image.createImage("/sneg.png");
    }
    catch(Exception e){

    }
     try{
           // Odd levels take spr49 to spr54, even levels spr70 to spr75, and level 7 only spr80
           // and spr81 in slots 49 and 50, which are the boss frames risovanie draws.
           if(levels ==1 || levels ==3|| levels ==5) {
             for(int i = 49; i < 55; i++){
               images[i] = Image.createImage("/spr" + i + ".png");
             }
           }
           else if( levels ==2|| levels ==4 || levels == 6) {
             for(int i = 49; i < 55; i++){
               images[i] = Image.createImage("/spr" + (i + 21) + ".png");
             }
           }
           else if(levels ==7) {
             for(int i =49; i < 51; i++){
               images[i] = Image.createImage("/spr" + (i + 31) + ".png");
             }
           }
    }
     catch(Exception e){
     }

      try {
        InputStream is = getClass().getResourceAsStream("/bonus1.0.mid");
                // The bonus and over players are only created here and not started.
                bonus = Manager.createPlayer(is, "audio/midi");
              }
      catch (Exception e1) {
      }

      try {
        InputStream is = getClass().getResourceAsStream("/over.0.mid");
        over = Manager.createPlayer(is, "audio/midi");
      }
      catch (Exception e1) {
      }
           tn.gm.stop=false;
           level();
   }

  public void Vibra(){
        if(this.vibro == true) {
          try {
                        // Through DeviceControl.startVibra, frequency 100 for 800 ms; platforms
                        // without vibration raise an exception, which is ignored.
                        DeviceControl.startVibra(100, 800);
                 }
                 catch (Exception e3) {
                 }
            }
    }
   /**
    * Menu and Help both store the current mode in mode2 before switching to md_menu; only Menu
    * resets tn.menuMode.
    */
   public void commandAction( Command c, Displayable d ) {
         if ( c == cmdMenu ) {
           mode2 = mode;
                  tn.menushka = md_help;
                  tn.menuMode = 0;
                  mode = md_menu;
                  tn.setMenu();
                }
         else if ( c == cmdHelp ) {
           mode2 = mode;
                  tn.menushka = md_help;
                  mode = md_menu;
                  tn.help();
                }
         else if ( c == cmdNext ) {
       // Advances to the next level, clears counters and the boss, then Start() loads the new map.
       levels++;
       obnuleniepolnoe();
       obnulenie();
       tn.gm.SoundPlayt();
       Start();
                }
         }

   public GameScreen(Tarzan tar){
    super();
        this.tn = tar;
    this.fn = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
    // The buffer must exist before any drawing, since screendin is its Graphics.
    screenBufer2 = Image.createImage(scrW, scrH);
    screendin = screenBufer2.getGraphics();
    setFullScreenMode(true);

   try {
         InputStream im = getClass().getResourceAsStream("/tema.0.mid");
     tema = Manager.createPlayer(im, "audio/midi");
     // Loop count -1 repeats the theme without end; prefetch readies the player before it is first
     // started.
     tema.setLoopCount(-1);
     tema.prefetch();
       }
    catch(Exception e){}
    try{
      logo = Image.createImage("/logo.png");
      zastavka = Image.createImage("/zastavka.png");
    }
    catch(Exception e){
    }
   try{
      // One exception stops this loop at the failing index, so later slots keep whatever they held
      // before.
      for(int i = 1; i < 56; i++){
        images[i] = Image.createImage("/spr" + i + ".png");
      }
     }
    catch(Exception e){
    }
    for(int i=0; i<82; i++){
            object[i] = new Sprites(tn);
        }
     for(int i=0; i<55; i++){
     puchok[i]=new liani(tn);
  }
    boss[0] = new Boss(tn);

    try{
      next = Image.createImage("/next.png");
    }
    catch(Exception e){
    }
   try{
     images[56] = Image.createImage("/xoxot.png");
     // Loaded after the loop so slot 2 ends up holding pole11.png instead of spr2.png.
     images[0] = Image.createImage("/pole1.png");
     images[2] = Image.createImage("/pole11.png");
   }
   catch(Exception e){
   }
   System.gc();
  }


   /**
    * Draws the text four times in red, offset one pixel diagonally each way, then once in white on
    * top, giving outlined text.
    */
   public void drawString(String str, int x, int y, int anchor) {
        screendin.setColor(0xff0000);
        screendin.drawString(str, x + 1, y + 1, anchor);
        screendin.drawString(str, x - 1, y + 1, anchor);
        screendin.drawString(str, x + 1, y - 1, anchor);
        screendin.drawString(str, x - 1, y - 1, anchor);
        screendin.setColor(0xffffff);
        screendin.drawString(str, x , y , anchor);
      }
   public void drawlogo(int y){
    screendin.setColor(0x000000);
        // Fills two pixels past the screen size before centring the logo, moved down by y.
        screendin.fillRect(0 , 0 , scrW + 2 , scrH + 2);
        screendin.drawImage(logo, (scrW >> 1), (scrH >> 1) + y,
        Graphics.HCENTER | Graphics.VCENTER);
  }

   public void keyPressed(int keyCode) {
          this.ga = getGameAction(keyCode);

          // Key codes -6 and -7 on the intro screens stop the game loop, open the menu and drop
          // the logo and zastavka images so their memory can be reclaimed.
          if((mode == this.md_zastavka || mode == md_logo) && (keyCode == -6 || keyCode == -7)){
            tn.gm.stop = true;
             tn.gs.mode = this.md_menu;
             tn.menuMode = 0;
             tn.setMenu();

       tn.gs.logo = null;
       tn.gs.zastavka = null;
       tn.gs.repaint();
          }
          else if(mode == md_next && (keyCode == -6 || keyCode == -7)){
            // The same key codes on the level-end screen act like the Next command.
            commandAction(cmdNext, this);
          }
       else{
       if ( mode ==  md_game ) {
         if(keyCode == -6|| keyCode == -7){
                 mode2 = mode;
                        tn.menushka = md_help;
                        tn.menuMode = 0;
                        mode = md_menu;
                        tn.setMenu();
                }
            // Each matching test overwrites zn, so a key that meets more than one test keeps the
            // last value, and a new press replaces the held one.
            if(keyCode == KEY_STAR){
               zn = 3;
           }

           if(keyCode == KEY_NUM4 || ga == LEFT) {
               zn = 4;
           }
           if(keyCode == KEY_NUM5 || ga == FIRE ) {
               zn = 5;
           }
           if(keyCode == KEY_NUM6 || ga == RIGHT) {
               zn = 6;
           }
           if(keyCode == KEY_NUM2 || ga == UP) {
               //верх
               zn = 2;
           }
           if(keyCode == KEY_NUM8 || ga == DOWN) {
               zn = 8;
           }


     }
       }

   }

   /**
    * Runs in every mode; releasing any game key sets zn to 0 even while another key is still held.
    */
   public void keyReleased(int keyCode) {
          this.ga = getGameAction(keyCode);

          if(keyCode == KEY_STAR){
              zn = 0;
          }

          if(keyCode == KEY_NUM4 || ga == LEFT) {
              zn = 0;
          }
          if(keyCode == KEY_NUM5 || ga == FIRE ) {
              zn = 0;
          }
          if(keyCode == KEY_NUM6 || ga == RIGHT) {
              zn = 0;
          }
          if(keyCode == KEY_NUM2 || ga == UP) {
              //верх
              zn = 0;
          }
          if(keyCode == KEY_NUM8 || ga == DOWN) {
              zn = 0;
          }
   }

   public void level(){
    int  t = 0;
    int a = S_W;
      int b = S_H;
     int im=0;int jm=0;
      // im2 and jm2 are always 0, so each object is placed at column × 32, row × 32.
      int im2=im*a;int jm2=jm*b;
      sym = new byte[24][16];
      lev =String.valueOf(levels);

      // Level 0 reads no file, so sym stays all zeros and zarisovka draws tile 0 everywhere.
      if(levels !=0){
        InputStream is = getClass().getResourceAsStream
                    ("level" + lev + ".txt");
        DataInputStream dis=new DataInputStream(is);

     try{
          for (int j=0; j<jmax; j++) {
            for (int i=0; i<imax; i++) {
                            ch = (char)dis.read();
                            // the character's position in SYMBOLS is the tile/object type
                            t=SYMBOLS.indexOf(ch);
                            // The cell keeps the type as read; changes to t below only choose what
                            // gets spawned.
                            sym[j][i]=(byte)t;
                              if(t==4){
                              // 'v' (type 4) and '[' (type 5) become vines of kind 1 and 2; for
                              // example a 'v' in column 3 of row 20 is placed at (96, 640).
                              puchok[liani.ldex].newliani(((byte)1),
                              i*a+im2,j*b+jm2);
                              t = 0;
                              }
                              else if(t==5){
                              puchok[liani.ldex].newliani(((byte)2),
                              i*a+im2,j*b+jm2);
                              t = 0;
                              }
                             else if(t==2){
                              // Type 2 spawns with 10 as its last argument, the value also used
                              // for the extra type 2 sprite that types 6 and 8 add on the same
                              // cell.
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2, 10);
                              t = 0;
                              }
                              else if(t==6){
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2,t );
                              t = 2;
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2, 10);

                              }
                              else if(t==8){
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2,t );
                              t = 2;
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2, 10);

                              }
                               else if(t==10) {
                              // Each 'b' replaces the boss with a new Boss, so only the last one
                              // in the file remains.
                              boss[0] = new Boss(tn);
                              boss[0].newBoss(i*a+im2,j*b+jm2);
                              t = 0;
                              }
                              else if(t!=1){
                              // Type 1 spawns nothing; every other type, including 0 and -1,
                              // becomes a sprite of that type.
                              object[Sprites.ldex].newSprites(((byte)t),
                              i*a+im2,j*b+jm2,t );
                              t = 0;  }
                       }
                       // Skips one character after each 16-cell row, so every line needs exactly
                       // one separator character after its cells.
                       dis.read();
           }
           dis.close();
          }
        catch(Exception e){}
         }
         // Runs even if reading failed, drawing whatever part of sym was filled.
         zarisovka();
  }

   public void load(){
    // Each code matches in three casings only, all upper case, first letter upper, or all lower
    // case; anything else starts level 1.
    if(password.compareTo("PJM") == 0 || password.compareTo("Pjm") == 0 ||
       password.compareTo("pjm") == 0){
      levels = 2;
   }
     else if( password.compareTo("GTM") == 0||  password.compareTo("Gtm") == 0|| password.compareTo("gtm") == 0){
       levels = 3;
   }
   else if( password.compareTo("WTA") == 0||  password.compareTo("Wta") == 0|| password.compareTo("wta") == 0){
       levels = 4;
   }
     else if( password.compareTo("MDG") == 0|| password.compareTo("Mdg") == 0|| password.compareTo("mdg") == 0){
       levels = 5;
   }
     else if(password.compareTo("TAT") == 0||  password.compareTo("Tat") == 0 || password.compareTo("tat") == 0){
       levels = 6;
   }
     else if(password.compareTo("JAD") == 0 ||password.compareTo("Jad") == 0 || password.compareTo("jad") == 0){
       levels = 7;
   }

     else
     levels  = 1;
      tn.newGame = false;
     obnuleniepolnoe();

   // obnuleniepolnoe() has already cleared sprites, boss and score, so Start() builds the chosen
   // level fresh.
   Start();
   }

   public String password = "none";

     public void next() {

            removeCommand( cmdHelp );
            removeCommand( cmdNext );


     // Stores the code that load() maps to the following level, for example levels 1 gives "PJM",
     // which load() turns into level 2; at level 7 the password stays as it was.
     if(levels == 1)
     password = "PJM";
     else if(levels == 2)
     password = "GTM";
   else if(levels == 3)
    password = "WTA";
     else if(levels == 4)
    password = "MDG";
     else if(levels == 5)
    password = "TAT";
     else if(levels == 6)
    password = "JAD";

         // Levels 1 to 6 show the next-level screen with a Next command; level 7 puts over.png in
         // next and switches to md_pobeda.
         if ( levels <7 ) {
         if ( next == null ) {
           try{
             next = Image.createImage("/next.png");
           } catch (Exception e) {
           }
         }
         mode = md_next;
                cmdNext = new Command( tn.st.get("Next>>"), Command.OK, 2 );
         addCommand( cmdNext );
         setCommandListener( this );
     }
     else{
       try{
         next = Image.createImage("/over.png");
       } catch (Exception e) {
      }
       tn.myTT.sbros();
       mode = md_pobeda;
     }
   }

     /**
      * Clears the live-object counts, boss and score without touching commands or tn.gm.fire, as
      * obnuleniepolnoe() does.
      */
     public void obnulenie(){
       boss[0].estj = false;
      if(Sprites.ldex !=0)
    Sprites.ldex = 0;
    if(liani.ldex !=0){

      liani.ldex = 0;
    }
     this.tn.gm.scores =0;
  }
   public void obnuleniepolnoe(){
     if(cmdNext != null){
     this.removeCommand(cmdNext);
   }
    if(Sprites.ldex !=0)
    Sprites.ldex = 0;
    if(liani.ldex !=0)
    liani.ldex = 0;
    boss[0].estj = false;
    this.tn.gm.scores =0;
    this.tn.gm.fire = false;
  }
   public void paint(Graphics g) {

      // Overlays below go straight to the screen, not into the buffer, so they are redrawn on
      // every paint.
      g.drawImage(screenBufer2, 0, 0, Graphics.LEFT | Graphics.TOP);
     if(this.mode == this.md_zastavka){
       g.drawImage(zastavka, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
     else if( mode == this.md_next ){
        g.drawImage( next , scrW >> 1, scrH >> 1,
        Graphics.HCENTER | Graphics.VCENTER);
    }
     else if( mode == this.md_pobeda ){
       g.setColor(0x000000);
        g.fillRect(0 , 0 , scrW , scrH );
        g.setColor( 0xff0000 );
       // The text sits 70 pixels below the centre, under the image drawn next.
       g.drawString( tn.st.get("GAME OVER") , scrW >> 1 , (scrH >> 1) + 70, TEXT_ANCHOR );
        g.drawImage( next , scrW >> 1, scrH >> 1,
        Graphics.HCENTER | Graphics.VCENTER);
    }

    // Black screen with images[56] centred, then four black bars whose size grows with
    // tn.myTT.sch; at sch 0 they cover top 0..54, left 0..38, right 138..176 and bottom 164..218,
    // and at sch 10 the top bar reaches 64 and the bottom starts at 154.
    if(tn.gm.bams==true){
      g.setColor( 0x000000 );
      g.fillRect(0, 0, scrW, scrH);
      g.drawImage(images[56], scrW >> 1, scrH >> 1,
      Graphics.HCENTER | Graphics.VCENTER);
      g.fillRect(0,0,scrW,54+tn.myTT.sch);
      g.fillRect(0,0,38+tn.myTT.sch,scrH);
      g.fillRect(138-tn.myTT.sch,0,38+tn.myTT.sch,scrH);
      g.fillRect(0,164-tn.myTT.sch,scrW,54+tn.myTT.sch);
    }

   }

     /**
      * Removing before re-adding keeps one copy of each command on the canvas; only Help goes
      * through tn.st for its label.
      */
     public void podmenu() {
         removeCommand( cmdMenu );
         removeCommand( cmdHelp );
         cmdMenu = new Command( "Menu", Command.OK, 1 );
        cmdHelp = new Command( tn.st.get("Help"), Command.OK, 2 );
         addCommand( cmdMenu );
         addCommand( cmdHelp );
         setCommandListener( this );
     }

   public void risovanie() {
    if(mode == md_game){

   // The backdrop uses x from the previous frame, since the scroll is updated after it; images[2]
   // sits one screen above images[0].
   if(x < 160){
      screendin.drawImage(images[2], tn.gm.ekrx, tn.gm.ekry - scrH, 20);
      screendin.drawImage(images[0], tn.gm.ekrx, tn.gm.ekry, 20);
   }
      else if(x > 159){
      screendin.drawImage(images[2], tn.gm.ekrx + scrW + scrW, tn.gm.ekry - scrH, 20);
      screendin.drawImage(images[0], tn.gm.ekrx + scrW + scrW, tn.gm.ekry, 20);
      }
      screendin.drawImage(images[2], tn.gm.ekrx + scrW, tn.gm.ekry - scrH, 20);
      screendin.drawImage(images[0], tn.gm.ekrx + scrW, tn.gm.ekry, 20);

     // y stays between 0 and nachy, x between 0 and 336.
     y += this.tn.gm.dy;
     if(y <= 0){
                y = 0;

     } else if(y >= tn.gm.nachy) {

       y = this.tn.gm.nachy;

     }
     x += this.tn.gm.dx;
     if(x <= 0) {
        x = 0;

      } else if(x >= 336) {
        x = 336;

      }

 for(int i=0;i<liani.ldex;i++) {
        int ix=puchok[i].x; int iy=puchok[i].y;
          // Draws only objects whose 32×32 cell overlaps the 176×220 view.
          if(ix + S_W - x >= 0 &&
             ix - x <= this.scrW &&
             iy + S_H - y >= 0 &&
             iy - y <= this.scrH ) {
              screendin.drawImage(images[9],
                    ix - x, iy - y, 20);
              if(puchok[i].faza){
                screendin.drawImage(images[11], ix - x, iy - y, 20);
              }
        }

    }

      int ix, iy, it;

    for(int i = 0; i < Sprites.ldex; i++) {

        ix = object[i].x;
        iy = object[i].y;
        it = object[i].type;

          // A thrown projectile is drawn before the visibility test, so it shows even when its
          // thrower is off screen.
          if(it == 6 && object[i].brosok != false){
            screendin.drawImage(images[13], object[i].fx - x, object[i].fy - y, 20);
          }
          if( ix + this.S_W - x >= 0 &&
              ix - x <= scrW &&
              iy + this.S_H - y >= 0 &&
              iy - y <= scrH) {
              if(object[i].estj == true){
                                if(it == 2){
                                  screendin.drawImage(images[object[i].img], ix - x, iy - y + 16, 20);
                                }
                                else if(it == 3){
                                  if(object[i].estj == true){
                                    // Three ticks per frame: faza 7 gives c = 2, so images[5] is
                                    // drawn.
                                    int c = object[i].faza / FRAME_STEP;
                                    screendin.drawImage(images[3 + c], ix - x, iy - y, 20);
                                  }
                                }
                                else if(it == 6){
                                  if(object[i].kidaet ==true )
                                    screendin.drawImage(images[ 26 + object[i].faza], ix - x, iy - y, 20);
                                  else
                                    screendin.drawImage(images[ 6 + object[i].faza], ix - x, iy - y, 20);
                                }
                                else if(it == 7){
                                    screendin.drawImage(images[8], ix - x, iy - y - 8, 20);
                                }
                                else if(it == 8){
                                  if(object[i].pravo == false)
                                    screendin.drawImage(images[ 49 + object[i].faza], ix - x, iy - y, 20);
                                  else if(object[i].pravo == true)
                                    screendin.drawImage(images[ 52 + object[i].faza], ix - x, iy - y, 20);
                                }
                                else if(it == 9){
                                 int c = object[i].faza >> 1;
                                  if(object[i].pravo == true)
                                    screendin.drawImage(images[51 + c], ix - x, iy + 7 - y, 20);
                                  else if(object[i].pravo == false)
                                    screendin.drawImage(images[48 + c], ix - x, iy + 7 - y, 20);

                                }
                                else if(it == 11){
                                  screendin.drawImage(images[12], ix - x, iy - y + 16, 20);
                                }

            }
            else if(it != 3){
              screendin.drawImage(images[35], ix - x, iy - y - 10, 20);
            }
          }
        }
   // The hero is drawn 10 pixels above hy; the throw, fall, walk, climb and jump states below each
   // pick their own frame range.
   int ax = tn.gm.hx, ay = tn.gm.hy - 10;
      if(tn.gm.brosok == true){
      if(tn.gm.hodp == 6){
        if(tn.gm.faza < 3){
        screendin.drawImage(images[48], ax, ay, 20);
        }
        else{
          screendin.drawImage(images[18], ax, ay, 20);
            }
        }
      else if(tn.gm.hodp == 4){
        if(tn.gm.faza < 3){
        screendin.drawImage(images[32], ax, ay, 20);
        }
        else{
          screendin.drawImage(images[24], ax, ay, 20);
            }
      }
}
 else{
   if( tn.gm.prig == false){
     // Walk frame from tn.myTT.hod, two ticks per frame, used only while the held key matches the
     // walking direction.
     int a = tn.myTT.hod >> 1;
     if( tn.gm.padaet  == true){
       if(tn.gm.hodp == 6){
         screendin.drawImage(images[40], ax, ay, 20);
       }
       else if(tn.gm.hodp == 4){
         screendin.drawImage(images [44], ax, ay, 20);
       }
     }

       else{
         if(zn == 6 && tn.gm.hod ==6){
         screendin.drawImage(images[13 + a], ax, ay, 20);
          }
         else  if(zn == 4 && tn.gm.hod == 4){
         screendin.drawImage(images[19 + a], ax, ay, 20);
          }
       else {
         if (tn.gm.lezit) {
           a = tn.gm.faza / FRAME_STEP;
           screendin.drawImage(images [32 + a], ax, ay, 20);
         } else {
           if ( tn.gm.zalazim == true || tn.gm.slazim == true) {
             a = tn.gm.faza2 / FRAME_STEP;
             screendin.drawImage(images[28 + a], ax, ay, 20);
           }
           else {
             if (tn.gm.hodp == 6) {
               screendin.drawImage(images[38], ax, ay, 20);
             }
             else if (tn.gm.hodp == 4) {
               screendin.drawImage(images[39], ax, ay, 20);
             }
             else if (zn == 0) {
               screendin.drawImage(images[ 38], ax, ay, 20);
             }
           }
         }
       }
     }
   }
   else{
     // While jumping, hod 0 draws no hero frame.
     if(tn.gm.hod == 6)
         screendin.drawImage(images [39 + tn.gm.faza3] , ax, ay, 20);
     else if (tn.gm.hod == 4)
         screendin.drawImage(images [43 + tn.gm.faza3] , ax, ay, 20);

     else if(tn.gm.hod ==0){

       }
       else{
         if(tn.gm.hodp == 4){
       screendin.drawImage(images[21] , ax, ay, 20);
     }
         else if(tn.gm.hodp == 6){
       screendin.drawImage(images[15] , ax, ay, 20);
     }

     }
     }

    }
   // The hero's projectile uses fx as a screen x but subtracts the scroll from fy.
   if(tn.gm.fire)
     screendin.drawImage(images[13], tn.gm.fx , tn.gm.fy - y, 20);
   if(boss[0].estj){

    if( boss[0].x + S_W - x >= 0 &&
    boss[0].x - x <= scrW &&
    boss[0].y + S_H - y >= 0&&
    boss[0].y - y <= scrH) {
      if( boss[0].pravo == true)
        screendin.drawImage(images[ 49], boss[0].x - x, boss[0].y - y, 20);
       else
        screendin.drawImage(images[ 50], boss[0].x - x, boss[0].y - y, 20);
    }
  }

    // One icon per point, 12 pixels apart: 3 points draw at x 1, 13 and 25.
    for(int a = 0; a < this.tn.gm.scores; a++){
        screendin.drawImage(images[55], 1 + 12 * a, 1, 20);
   }
    // Snow tiles at x 0 and 88 in rows spaced 104 pixels apart from tn.myTT.sy, plus two at
    // tn.myTT.sx.
    if(tn.gm.sneg){
       screendin.drawImage(images[36], tn.myTT.sx ,  104 + tn.myTT.sy, 20);
       screendin.drawImage(images[36], tn.myTT.sx ,  tn.myTT.sy, 20);
       screendin.drawImage(images[36], 0 ,  tn.myTT.sy, 20);
       screendin.drawImage(images[36], 88 ,  tn.myTT.sy, 20);
       screendin.drawImage(images[36], 0 ,  104 + tn.myTT.sy, 20);
       screendin.drawImage(images[36], 88 ,  104 + tn.myTT.sy, 20);
       screendin.drawImage(images[36], 0 ,  208 + tn.myTT.sy, 20);
       screendin.drawImage(images[36], 88 ,  208 + tn.myTT.sy, 20);
      }
    }
    else if(mode == this.md_next ){
       screendin.setColor(0xffffff);
       screendin.fillRect(0, 0, scrW, scrH);
     // Password text sits 50 pixels above the bottom, the NEXT label 25 pixels above it at the
     // left edge.
     drawString( tn.st.get("password:  ")+ password, scrW >> 1,
       scrH - 50, TEXT_ANCHOR);
     drawString( tn.st.get("NEXT"), 3, scrH - 25, 20);
    }
        repaint();
        // Forces the paint to finish before returning, so each call shows the frame just drawn.
        serviceRepaints();
    }
    public void startLogo(){
     this.logoy = (scrH >> 1);
     mode = md_logo;
   }
   /**
    * Draws map rows 17 to 23 and columns 0 to 5, a 192×224 area starting at the top left, which
    * covers the 176×220 buffer.
    */
   public void zarisovka() {
      int im=6;
      int jm=17;
      byte t = 0;

      for (int j=0; j < 7; j++) {
         for (int i=0; i < im; i++) {
             t = sym[j+jm][i];

                     screendin.drawImage(images[t], i*S_W, j*S_H, 20);

              }
        }

           // sym is released here, so level() must run again before the next zarisovka().
           sym = null;

           tn.gm.sneg = true;
     mode =md_game;
    }
}
