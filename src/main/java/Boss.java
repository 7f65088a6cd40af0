/**
 * Boss enemy: move is called once per frame. It walks the boss left or right by tn.gm.beg, turns
 * it around every 149 calls or at x 0 and 512, and checks contact with the hero.
 * Game.collisionboss sets popali when the knife hits, and the point is taken here after a delay.
 */
public class Boss {
  public Tarzan tn;
  public int x = 0;
  public int y = 0;
  public int faza = 1;
  public int hod = 1;
  public int schet;
  public boolean popali;
  public boolean pravo = false;
  public boolean estj = false;
  public Boss(Tarzan s) {
    tn = s;
  }
  public void colision(int x,int y) {//На предмет столкновения с дядей)
		// The boss box spans x+10..x+40 and y..y+43 in world space. Subtracting the scroll
		// gs.x/gs.y lets it be compared with the hero's screen box. Contact restarts the level the
		// same way a death does.
		int x1 = x-tn.gs.x+10;
		int x2 = x+40-tn.gs.x;
    int y1 = y-tn.gs.y;
    int y2 = y+43-tn.gs.y;
		int cx1 = tn.gm.hx;
    int cx2 = tn.gm.hx + tn.gm.S_WH;
    int cy1 = tn.gm.hy;
    int cy2 = tn.gm.hy + tn.gm.S_HH;
		if((y1<=cy1 && y2>=cy1 || y1<=cy1 && y2>=cy2 ||y1<=cy2 && y2>=cy2)&&
		   (x1<=cx1 && x2>=cx1 || x1<=cx1 && x2>=cx2 ||x1<cx2 && x2>=cx2)) {
          tn.gs.Vibra();
          tn.gm.SoundPlayo();
          tn.gm.scores=10;
          tn.gs.obnulenie();
          tn.gs.Start();
          tn.myTT.sch = -40;
          tn.gm.bams = true;
          tn.myTT.sbros();
		}
  }
  public void move() {
    if (popali) {
      schet++;
      // The hit is scored 10 calls after popali was set. Game.axefly skips the boss while popali
      // is true, so one knife counts once.
      if(schet>=10) {
        popali = false;
        schet = 0;
        tn.gm.scores(1);
      }
    }
    hod ++;
    // hod starts at 1, so the direction flips on every 149th call, even when the boss has not
    // reached an edge.
    if(hod>=150) {
      hod=1;
      if(pravo) pravo = false;
      else if(pravo == false) pravo = true;
    }
    if(pravo) x+=tn.gm.beg;
    else if(pravo == false) x-=tn.gm.beg;
    if (x <= 0) pravo = true;
    else if (x >= 512)pravo = false;
    colision(x,y);
  }
  public void newBoss(int x,int y) {
    this.x = x;
    this.y = y -15;
    // scores is set to 10, so the boss needs ten hits; Game.scores advances the level when the
    // count reaches 0.
    tn.gm.scores = 10;
    popali = false;
    schet = 0;
    estj=true;
  }
}
