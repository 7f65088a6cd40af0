/*
 * Drives the hero of a side-scrolling climbing game on Java ME. Each frame, herodr reads the key
 * code tn.gs.zn and runs collision and zacep against branches, pickups, enemies and vines, then
 * moves the hero through kordValue. jamp drives a jump arc and axefly moves a thrown knife. Near
 * the zone edges, movement is handed to the scroller as dx/dy instead of changing hx/hy. A death
 * resets play through gs.obnulenie, gs.Start and myTT.sbros. scores counts down the remaining
 * targets and calls gs.next at zero.
 */
import javax.microedition.media.Player;

public class Game{
  public Tarzan tn;
  /**
   * fx is a screen x; fy is a world y (set to hy+10+gs.y when thrown), so the collision checks
   * subtract gs.y. Both start at -20, off screen.
   */
  public int fx=-20,fy=-20;
  /**
   * Top-left of the hero in screen coordinates. Objects are compared with it after subtracting the
   * scroll gs.x/gs.y.
   */
  public int hx=0,hy=0;
  /**
   * hod holds the last direction key (2 up, 8 down, 4 left, 6 right). hodp keeps only the last
   * horizontal one, which sets the knife's direction.
   */
  public int hod = 6,hodp=6;
  public int beg = 4;
  /**
   * Scroll deltas: when they are nonzero, the world scrolls instead of the hero moving.
   */
  public int dy = 4;
  public int dx = 4;
  /**
   * Jump frame counter; jamp runs it from 1 up to 22.
   */
  public int schet = 1;
  public int S_H = 32;
  public int S_W = 32;
  /**
   * The hero box is 36 by 64, while S_W by S_H is the size of an object or vine.
   */
  public int S_HH = 64;
  public int S_WH = 36;
  public int scores = 0;
  public int ekrx =0,ekry =0;
  /**
   * Screen bounds past which movement scrolls the view: above zverh, hero bottom below zniz, left
   * of zlevo, right edge past zpravo.
   */
  public int zverh = 100;
  public int zniz = 140;
  public int zpravo = 71;
  public int zlevo = 69;
  public int nachy;
  /**
   * faza is the climbing and throwing frame, faza2 the climb-on frame (4..11), and faza3 the jump
   * pose (1..4).
   */
  public int faza=3;
  public int faza2 = 3;
  public int faza3 = 1;
  public boolean padaet = false;
  public boolean zalazim = false;
  public boolean slazim = false;
  public boolean right = false;
  public boolean brosok = false;
  public boolean pravo = false;
  public boolean fire = false;
  public boolean lezit = false;
  public boolean stop = true;
  public boolean edem = false;
  public boolean sneg = false;
  public boolean bams = false;
  /**
   * prig marks a jump in progress; while it is true, kordValue moves nothing and jamp moves the
   * hero.
   */
  public boolean prig = true;
  public boolean verh = false;
  public boolean vverh;
  public boolean vniz;
  public Game(Tarzan s){
    tn=s;
  }
//--- проигрывание звуков
  public void SoundPlayb() {
    // Stops the main theme if it is playing, then plays the bonus clip. Any Exception from the
    // Player calls is ignored.
    if(tn.gs.sound==true) {
      try{
        if(tn.gs.tema.getState() == Player.STARTED ) {
          tn.gs.tema.stop();
          tn.gs.tema.deallocate();
        }
      }catch(Exception e){}
      try{
        tn.gs.bonus.prefetch();
        tn.gs.bonus.start();
      }catch(Exception e){}
    }

  }

  /**
   * The same pattern as SoundPlayb, but it plays the over clip used on death.
   */
  public void SoundPlayo() {
     if(tn.gs.sound==true) {
      try{
        if(tn.gs.tema.getState() == Player.STARTED ) {
          tn.gs.tema.stop();
          tn.gs.tema.deallocate();
        }
      }catch(Exception e){}
      try{
         tn.gs.over.prefetch();
         tn.gs.over.start();
      }catch(Exception e){}
    }
  }
// Включение основной мелодии
  public void SoundPlayt() {
    // Before restarting tema, releases bonus and over, but only if they are in the PREFETCHED
    // state.
    if(tn.gs.melody==true) {
      try{
        if(tn.gs.bonus.getState()==Player.PREFETCHED ) {
          tn.gs.bonus.stop();
          tn.gs.bonus.deallocate();
        }
      }catch(Exception e){}
      try{
        if(tn.gs.over.getState()==Player.PREFETCHED ) {
          tn.gs.over.stop();
          tn.gs.over.deallocate();
        }
      }catch(Exception e){}
      try{
        tn.gs.tema.prefetch();
        tn.gs.tema.start();
      }catch(Exception e){}
    }
  }
//--- Метод для полета ножа
  public void axefly() {
    if(pravo) fx+=beg;
    else fx-=beg;
    // herodr sets faza to 1 on a throw. The pose then lasts three calls: 1 to 2, 2 to 3, and 3 to
    // 4, which ends it and sets faza to 3.
    if(brosok){
      faza++;
      if(faza>=4){
        brosok = false;
        faza=3;
      }
    }
    // Once the knife leaves the screen, fire is cleared so herodr accepts the next throw.
    if(fx<0|| fx>tn.gs.scrW){
      fire = false;
    }
    if(tn.gs.boss[0].popali==false){
      // fy is in world space, so it is converted to screen y here.
      collisionboss(fx,fy-tn.gs.y);
    }
    collisionzver(fx,fy-tn.gs.y);
  }
//---КОЛЛИЗИЯ
  public boolean collision(int x,int y) {//На предмет столкновения с деревьями
		boolean vetka = false;
		int i=0;
		int x1 = x+14;
		int x2 = x+S_WH-13;
    int y1 = y+S_HH-3;
    int y2 = y+S_HH;
    for (i=0;i<Sprites.ldex;i++) {
      int ix = tn.gs.object[i].x;
      int iy = tn.gs.object[i].y;
      int it = tn.gs.object[i].type;
      int cx1,cx2;
      int cy1,cy2;
      // Branch types 2 and 11: the hero's bottom 4 px must meet the object's bottom 2 px.
      if(it==2 || it==11) {
        y1 = y+S_HH-4;
        y2 = y+S_HH;
        cx1 = ix-tn.gs.x;
        cx2 = ix+S_W-tn.gs.x;
        cy1 = iy+S_H-2-tn.gs.y;
        cy2 = iy+S_H-tn.gs.y;
        // Landing on a branch ends climbing on or off and sets the climb frame to its last value.
        if((y1<=cy1 && y2>=cy1 || y1<=cy2 && y2>=cy2)&&
           (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 || x1<cx2 && x2>=cx2)) {
            vetka = true;
            zalazim = false;
            slazim = false;
            faza2 = 11;
        }
      }
      else if(it == 3 && tn.gs.object[i].estj==true) {
        y1 = y ;
		    y2 = y+S_HH;
        cx1 = ix-tn.gs.x;
        cx2 = ix+S_W-tn.gs.x;
        cy1 = iy-tn.gs.y;
        cy2 = iy+S_H-tn.gs.y;
        if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
		       (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
          tn.gs.object[i].estj =false;
          scores(1);
		    }
      }
      else if(it == 6 || it == 8) {
        if(tn.gs.object[i].estj) {
          y1 = y ;
		      y2 = y+S_HH;
          cx1 = ix+7-tn.gs.x;
          cx2 = ix+S_W-7-tn.gs.x;
          cy1 = iy+28-tn.gs.y;
          cy2 = iy+S_H-5-tn.gs.y;
          if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2)&&
		        (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
            tn.gs.Vibra();
            SoundPlayo();
            tn.gs.obnulenie();
            tn.gs.Start();
            bams = true;
            tn.myTT.sbros();
          }
        }
      }
      else if(it == 9) {
        if(tn.gs.object[i].estj) {
          y1 = y ;
		      y2 = y+S_HH;
          cx1 = ix+5-tn.gs.x;
          cx2 = ix+S_W-5-tn.gs.x;
          cy1 = iy-tn.gs.y;
          cy2 = iy+19-tn.gs.y;
          if((y1<=cy1 && y2>=cy1 || y1<=cy2 && y2>=cy2 ||y1<=cy1 && y2>=cy2)&&
		         (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
            tn.gs.Vibra();
            SoundPlayo();
            tn.gs.obnulenie();
            tn.gs.Start();
            bams = true;
            tn.myTT.sbros();
          }
        }
      }
    }
    return vetka;
	}
  /**
   * A 16 by 16 knife box is tested against a 50 by 50 boss box in screen space. The score is taken
   * later, in Boss.move.
   */
  public void collisionboss(int x,int y) {
    int x1 = x;
    int x2 = x + 16;
    int y1 = y;
    int y2 = y + 16;
    int cx1 = tn.gs.boss[0].x-tn.gs.x;
		int cx2 = tn.gs.boss[0].x +50-tn.gs.x;
    int cy1 = tn.gs.boss[0].y-tn.gs.y;
    int cy2 = tn.gs.boss[0].y +50-tn.gs.y;
    if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
		   (x1<=cx1 && x2>=cx1 || x1>=cx1 && x2<=cx2 ||x1<cx2 && x2>=cx2)) {
     tn.gs.boss[0].popali = true;
     tn.gm.fire = false;
    }
  }

  /**
   * Uses a 10 by 10 knife box, inset 2 px. A hit on an enemy removes it and plays the bonus sound.
   */
  public void collisionzver(int x,int y) {
    int i = 0;
    int x1 = x+2;
		int x2 = x+12;
    int y1 = y+2;
    int y2 = y+12;
    int cx1,cx2;
    int cy1,cy2;
    int ix,iy;
    int it;
    for(i=0;i<Sprites.ldex;i++) {
      ix = tn.gs.object[i].x;
      iy = tn.gs.object[i].y;
      it = tn.gs.object[i].type;
      if(tn.gs.object[i].estj == true) {
        if(it == 6 || it == 8 ) {
          y1 = y+2;
          y2 = y+12;
          cx1 = ix+3-tn.gs.x;
          cx2 = ix+S_W-3-tn.gs.x;
          cy1 = iy-tn.gs.y;
          cy2 = iy+48-tn.gs.y;
          // Type 8 reaches 10 px higher than type 6.
          if (it == 8) {
            cy1 = iy-tn.gs.y-10;
          }
          if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
		         (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
              SoundPlayb();
              tn.gs.Vibra();
              tn.gs.object[i].estj=false;
              tn.gs.object[i].brosok=false;
              // The enemy's own projectile is stopped and moved next to the knife, 24 px to its
              // right.
              tn.gs.object[i].fx=x+24;
              tn.gs.object[i].fy=y;
          }
        }
        else if(it == 9) {
          // Type 9 is hit within its band from 17 to 36 px below its top, tested against a 64 px
          // tall stripe starting at the knife.
          y1 = y ;
		      y2 = y+S_HH;
          cx1 = ix+3-tn.gs.x;
          cx2 = ix+S_W-3-tn.gs.x;
          cy1 = iy+17-tn.gs.y;
          cy2 = iy+36-tn.gs.y;
          if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2)&&
		         (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
              SoundPlayb();
              tn.gs.Vibra();
                tn.gs.object[i].estj=false;
          }
        }
      }
    }
  }
//--- управление Тарзаном
  public void herodr() {
    // The hero falls unless it stands on a branch or holds a vine. Because this runs every frame,
    // pickups and deaths are checked here too.
    if(!collision(hx,hy)&& !zacep(hx,hy)) {
        edem = false;
        padaet = true;
        lezit =false;
        zalazim = false;
        slazim = false;
        faza2 = 4;
    }else{
      padaet = false;
    }


    // Key 2 climbs up only if a vine is found 2 px higher; that zacep call also refreshes vverh
    // and vniz.
    if(tn.gs.zn == 2) {
      if(prig==false) hod = 2;
      if(padaet) kordValue(0,beg);
      else if(zacep(hx,hy-2)&&(vverh|| vniz)) {
        kordValue(0,-beg);
        faza ++;
        if(zalazim)faza2++;
      }
    }
    else if(tn.gs.zn == 8) {
      if(prig==false) hod=8;
      // Key 8 climbs down if a vine is found 1 px lower.
      if(zacep(hx,hy+1)&&(vniz || vverh)) {
        kordValue(0,beg);
        faza ++;
        if(slazim) faza2--;
      }
    }
    else if(tn.gs.zn == 5) {
      // Key 5 starts a jump only from solid footing; while falling, it just keeps falling.
      if(padaet==false){
        prig = true;
      }
      else kordValue(0,beg);
    }
    else {
      if(padaet) kordValue(0,beg);
      else if(tn.gs.zn == 0) {}
    }
//---------------------------------------
    if(tn.gs.zn == 4) {
      // While falling, walking also adds beg downward, so the hero drifts diagonally.
      if(padaet==false) kordValue(-beg,0);
      else kordValue(-beg,beg);
      hod = 4;
      hodp = hod;
    }
//----------------------------------------
    else if(tn.gs.zn == 6) {
      if(padaet==false) kordValue(beg,0);
      else kordValue(beg,beg);
      hod = 6;
      hodp = hod;

    }
//-----------------------------------------------
    if(tn.gs.zn == 3 && zalazim==false && lezit==false && slazim == false && fire == false) {
      faza = 1;
      brosok = true;
      fire = true;
      fx = hx+20;
      fy = hy+10+tn.gs.y;
      if(hodp==4) pravo = false;
      else if(hodp==6) pravo = true;
    }
//-------------------------------------------
    if(lezit) {
      // The climbing animation wraps from frame 9 back to 3.
      if(faza>=9){
        faza = 3;
      }
    }
//-----------------------------------
    else if(zalazim || slazim) {
      // When climbing on reaches frame 12, it ends and the key is cleared. When climbing off drops
      // to frame 3, it ends at frame 11.
      if(faza2>=12) {
        faza2 = 4;
        zalazim = false;
        tn.gs.zn = 0;
      }
      else if(faza2<=3) {
        faza2 = 11;
        slazim = false;
      }
    }

    // When the hero is idle, scrolling stops.
    if(prig==false &&tn.gs.zn == 0 && padaet==false && edem==false) {
      dx = 0;
      dy = 0;
    }
//---------------------------------------------------

    ekry-=(dy/2);
		// ekry has just dropped by half of dy (dy 4 lowers it by 2) and is kept within 0..scrH.
		if (ekry<0) {
      ekry=0;
    }
    else if (ekry>tn.gs.scrH) {
      ekry=tn.gs.scrH ;
    }
    ekrx-=dx;
    // ekrx moves by the full dx and stays within -2*scrW..-16.
    if(ekrx < -tn.gs.scrW - tn.gs.scrW) ekrx = -tn.gs.scrW - tn.gs.scrW;
    else if (ekrx > -16) ekrx = -16;
  }

  /**
   * Runs once per frame while prig is true. The local pravo is the right bound and hides the field
   * of the same name.
   */
  public void jamp() {
    int vx=beg,vy=2,a=2,levo = 1,pravo = tn.gs.scrW - S_W;
    edem = false;
      // Poses change at schet 4, 7 and 15. At 12, verh switches the motion from rising (vy -2) to
      // falling (+2). At 22, the jump ends and the counters reset. Calls with schet 1..11 rise 22
      // px.
      if(schet<4) faza3=1;
      else if(schet==4) faza3=2;
      else if(schet==7) faza3=3;
      else if(schet==12) verh= true;
      else if(schet==15) faza3=4;
      else if(schet>=22) {
        prig = false;
        verh = false;
        schet = 1;
      }

      if(hod == 4) {
        if(verh) {
          vy=+a;
          schet++;
        }
        else {
          vy=-a;
          schet++;
        }
        vx=-beg;
        if(hx<zlevo) dx = vx;
      }
      else if(hod == 6) {
        if(verh) {
          vy=+a;
          schet++;
        }
        else {
          vy=-a;
          schet++;
        }
        vx =+beg;
        if((hx+S_WH)>zpravo) {
          dx=vx;
        }
      }
      else {
      vx = 0;
      if(verh) {
        vy=+a;
        schet++;
      }
      else {
        vy=-a;
        schet++;
      }
    }
    // While scrolling, and while gs.x is at neither 0 nor 336, the hero holds its x and the world
    // moves instead.
    if(dx !=0 && tn.gs.x!=0 && tn.gs.x!=336){
      vx =0;
    }
    // Near the top, the rise turns into vertical scroll.
    if(hy<zverh && tn.gs.y !=0){
      dy = vy;
      vy = 0;
    }
    if(dy !=0 && tn.gs.y !=0){
      vy =0;
    }
    // Touching a vine cancels the jump without moving the hero.
    if(zalazim || lezit || slazim) {
      prig = false;
      schet = 1;
      verh = false;
    }
    else {
      hx+=vx;
      hy+=vy;
    }
    // hx is kept within 1..scrW-S_W.
    if(hx<levo) {
      hx=levo;
    }
    else if(hx>pravo) {
      hx=pravo;
    }
  }

  /**
   * Moves the hero by vlx, vly, but only when not jumping. Near the zone edges, the step is stored
   * in dx/dy for the scroller instead.
   */
  public void kordValue(int vlx, int vly) {
    int nx=hx,ny=hy;
    int niz = tn.gs.scrH-S_HH;
    int pravo = tn.gs.scrW-S_WH;
    if(prig==false){
      // dy takes the step when going up above zverh with hod 2, or when the hero's bottom is past
      // zniz while going down or falling.
      if(hy<zverh && hod==2) dy = vly;
      else if((hy+S_HH)>zniz&& (hod==8|| padaet)) dy = vly;
      else dy =0;
      if(ny<-20) {
        ny=-20;
      }
      else if (hy>niz) {
        ny=niz;
      }
      // The hero keeps its y while the world scrolls, except when gs.y is at 0 or nachy, where it
      // moves itself.
      if(dy != 0 && tn.gs.y != 0 && tn.gs.y != nachy){
        vly = 0;
      }
      // Horizontal steps follow the same rule, using zlevo for key 4 and zpravo for key 6.
      if(nx<zlevo&& hod==4) dx = vlx;
      else if((nx+S_WH)>zpravo && hod == 6) dx = vlx;
      else dx = 0;
      if (nx <0 && tn.gs.x==0) {
        nx=0;
      }
      else if (nx >pravo) {
        nx=pravo;
      }
      if(dx!=0 && tn.gs.x != 0 && tn.gs.x != 336) {
        vlx = 0;
      }
      nx += vlx;
      ny += vly;
      hx = nx;
      hy = ny;
    }
  }
  /**
   * Tests a projectile at world x,y of type t against the hero's box, narrowed by 13 px on each
   * side. Type 7 uses a box 22 wide and S_H tall.
   */
  public void popadenie(int x,int y,int t) {//На предмет попадения
    int x1 = x-tn.gs.x;
	  int x2 = x+10-tn.gs.x;
    int y1 = y-tn.gs.y;
    int y2 = y+10-tn.gs.y;
	  int cx1 = hx+13;
    int cx2 = hx+S_WH-13;
    int cy1 = hy;
    int cy2 = hy+S_HH;
    if(t == 7) {
      y2 = y+S_H-tn.gs.y;
      x1 = x+5-tn.gs.x;
      x2 = x+27-tn.gs.x;
    }
  	if(bams==false) {//Если столкновение уже было, то не разрешать повторное
  	  if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
  		   (x1<=cx1 && x2>=cx1 || x1>=cx1 && x2<=cx2 ||x1<cx2 && x2>=cx2)) {
        tn.gs.obnulenie();
        SoundPlayo();
        tn.gs.Start();
        tn.myTT.sch = -40;
        bams = true;
        tn.myTT.sbros();
  	  }
  	}
  }

  /**
   * Counts down the targets. Only exactly 0 advances the level: after newBoss sets 10, the tenth
   * hit calls gs.next.
   */
  public void scores(int a) {
    scores=scores-a;
    SoundPlayb();
    if(scores==0) {
      stop = true;
      tn.gs.next();
      try{
        if(tn.gs.tema.getState()==Player.STARTED ) {
		       tn.gs.tema.stop();
        }
      }catch(Exception e){}
    }
  }

  /**
   * Returns true when the object's S_W by S_H box, made 10 px taller for type 7, overlaps the
   * hero's S_W by S_HH box.
   */
  public boolean vidimostj(int x,int y,int t) {//Определить если в зоне видимости
    boolean vidno = false;
    int x1 = x-tn.gs.x;
    int x2 = x+S_W-tn.gs.x;
    int y1 = y-tn.gs.y;
    int y2 = y+S_H-tn.gs.y;
    int cx1 = hx;
    int cx2 = hx+S_W;
    int cy1 = hy;
    int cy2 = hy+S_HH;
    if(t == 7) y2 = y+S_H+10-tn.gs.y;
    if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
	     (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
        vidno = true;
	  }
    return vidno;
  }

  /**
   * Tests each vine in puchok against two stripes: the upper body (y+3..y+40) sets vverh, and the
   * feet (y+S_HH-13..y+S_HH+2) set vniz.
   */
  public boolean zacep(int x,int y) {
    boolean zacep = false;
    int i=0;
		int x1 = x+11;
		int x2 = x+S_WH-12;
    int y1 = y+3;
    int y2 = y+40;
    int y3 = y+S_HH-13;
    int y4 = y+S_HH+2;
    // The flags are rebuilt on every call. herodr calls zacep more than once per frame with
    // shifted y, so the last call decides.
    vniz = false;
    vverh = false;

    for(i=0;i<liani.ldex;i++){

  		int cx1 = tn.gs.puchok[i].x+18-tn.gs.x;
  		int cx2 = tn.gs.puchok[i].x+S_W-7-tn.gs.x;
      int cy1 = tn.gs.puchok[i].y-tn.gs.y;
      int cy2 = tn.gs.puchok[i].y+S_H-tn.gs.y;
      // Type 1 vines are 5 px shorter.
      if(tn.gs.puchok[i].type ==1) cy2 = tn.gs.puchok[i].y+(S_H-5)-tn.gs.y;
 		  if((y1<=cy1 && y2>=cy1 || y1>=cy1 && y2<=cy2 ||y1<=cy2 && y2>=cy2)&&
		     (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
        zacep = true;
        vverh = true;
        }
      if((y3<=cy1 && y4>=cy1 || y3>=cy1 && y4<=cy2 ||y3<=cy2 && y4>=cy2)&&
	       (x1>=cx1 && x2<=cx2 || x1<=cx1 && x2>=cx1 ||x1<cx2 && x2>=cx2)) {
        zacep = true;
        vniz = true;
      }
    }
    if(zacep) {
      // Feet alone touching a vine while going up starts climbing on, and while going down starts
      // climbing off. Any upper-body touch means hanging.
      if(vniz && vverh==false && hod==2) {
        zalazim = true;
        lezit = false;
      }
      else if(vniz && vverh==false && hod==8) {
        slazim = true;
        lezit = false;
      }
      else if(vverh) lezit = true;
    }
    return zacep;
  }
}
