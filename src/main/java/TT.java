/**
 * Runs the game loop on its own thread, started by the constructor, aiming for one tick every
 * period ms. Each tick dispatches on gs.mode. In game mode it advances snow, animations, sprites,
 * the boss, the hero and drawing. In the logo, splash and victory modes it times transitions
 * against logotime and finally switches to the menu.
 */
public class TT extends Thread {

	public Tarzan tn;
	public int vremja = 0;
	public int period = 100;
	public int delay = 0;
	public int hod = 0;
	public boolean verh = true;
	public int sch = 0;
	public int sx = 22,sy=0;
	public long logotime,newtime,processtime;
	
	public TT(Tarzan s) {
		tn = s;
		start();
	}

	public void run() {
		while (isAlive()) {
			newtime = System.currentTimeMillis();
			
			if (tn.gs.mode==GameScreen.md_game){//движение все игровое
				
				if (!tn.gm.stop){
					if (tn.gm.sneg){
						// sx swings roughly between -1 and 67, while sy changes by 1-dy per tick
						// and wraps to -104 on reaching 0.
						if (!verh){sx++;}
						else if (verh){sx--;}
						sy=sy+1-tn.gm.dy;
						if (sx>66)verh = true;
						else if (sx<0)verh=false;
						if (sy>=0)sy=-104;
					}
					hod++;
					// hod cycles through 2 to 13.
					if (hod>=14)hod = 2;
					
					if (tn.gm.fire) {
						tn.gm.axefly();
					}
					
					for (int i = 0;i<liani.ldex;i++) {
						tn.gs.puchok[i].miganie();
					}
					
					for (int i = 0;i<Sprites.ldex;i++) {
						if (tn.gs.object[i].type==3||tn.gs.object[i].type>=6) {
							tn.gs.object[i].move();}
					}
					
					if (tn.gs.boss[0].estj) {tn.gs.boss[0].move();}

					
				}
				
				
				if (tn.gm.prig) {tn.gm.jamp();}
				tn.gm.herodr();
				tn.gs.risovanie();
				
				if (tn.gm.bams){
					sch +=3;
					
					// The hit effect ends when sch passes 120 or 4000 ms after logotime, and sch
					// restarts at -40; from -40 at 3 per tick, that is 54 ticks.
					if (sch>120){sch = -40;tn.gm.bams = false;}
					if (newtime-logotime>=4000) {tn.gm.bams = false;sch = -40;}
				}
			}
			
			else if (tn.gs.mode==GameScreen.md_next) {tn.gs.risovanie();}
			
		
			
			else if (tn.gs.mode==GameScreen.md_logo) {//стартовая картинка
				if (tn.gs.logoy>0){
					    tn.gs.logoy-=2;
						// logotime is refreshed while the logo scrolls, so the 2000 ms logo wait
						// and the splash's 5000 ms both count from when scrolling stops; the
						// splash therefore shows for about 3 s.
						logotime = newtime;	
				    	tn.gs.drawlogo(tn.gs.logoy);
						tn.gs.repaint();
						tn.gs.serviceRepaints(); 
					    }
					if (newtime-logotime>=2000){tn.gs.mode = GameScreen.md_zastavka;
					tn.gs.repaint();}
			}
			else if (tn.gs.mode==GameScreen.md_zastavka) {//заставка
				if (newtime-logotime>=5000){tn.gs.mode = GameScreen.md_menu;tn.menuMode=0;
				tn.setMenu();
				tn.gs.logo = null; tn.gs.zastavka = null;
				System.gc();
				tn.gs.repaint();}
			}
			else if (tn.gs.mode==GameScreen.md_pobeda) {
				if (newtime-logotime>=5000){tn.newGame = true;tn.gs.mode = GameScreen.md_menu;tn.menuMode=0;
				tn.setMenu(); tn.gs.next = null;}
			}
		
			processtime = System.currentTimeMillis() - newtime; 
			// Sleeps only for the rest of the period; for example, 30 ms of work leaves a 70 ms
			// sleep, while an overlong tick runs straight into the next.
			delay = period - (int)processtime; 
			if (delay > 0) try { 
			Thread.sleep(delay); 
			} 
			catch (Exception e) {} 
			}
	}
	
	public void sbros() {
		// Restarts the waits that are measured from logotime.
		logotime = newtime;
	}
	
}
