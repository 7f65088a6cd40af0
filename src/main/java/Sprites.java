/**
 * Holds one on-screen enemy or pickup whose behaviour depends on type. newSprites places and
 * configures it, and move, called once per tick, walks, animates, throws or falls according to
 * that type. Inactive sprites other than type 3 count down and then reappear. The static ldex
 * counts the sprites placed so far and bounds the per-tick loop in TT.
 */
public class Sprites {
	public int type;// тип спрайта
	public int x =0,y=0;//координаты проекции тролля на экран
	public int vx,vremja;
	public boolean estj,pravo,kidaet,brosok,brpravo,verh,povorot;
	/**
	 * Shared by all instances; each newSprites call increments it, and nothing here resets it.
	 */
	public static byte ldex;
	public Tarzan tn;
	public int img;
	public int beg,fx,fy;
	public int faza =0;
	
	public Sprites(Tarzan s) {
		beg = 3;
		vx = beg;
		faza = 0;
		vremja = 0;
		estj = true;
		pravo = true;//true - вправо, false -влево
		kidaet = false;
		brosok = false;
		brpravo = true;
		verh = true;
		povorot = false;
		tn = s;
	
	}

	public void move(){
		if (estj){

			
			if (type==8){//черный тролл
				// The troll turns around when x passes the left bound (one sprite width left of
				// zero) or 512, so it patrols that span at beg pixels per tick while faza cycles
				// 0, 1, 2.
				if (x<-tn.gm.S_W){ pravo = true;vx = beg;}
				else if (x>512){pravo = false;vx = -beg;}
				faza++;if (faza>=3)faza = 0;
				x = x+vx;
			}
			
			else if (type==9){//фиолетовый тролл
				if (x<1){ pravo = true;vx = beg;}
				else if (x>512){pravo = false;vx = -beg;}
				// faza climbs to 7, then falls back to 2, where brosok is cleared, giving
				// 2,3,...,7,6,...,2.
				if (verh){faza++;if (faza>=7)verh = false;}
				else if (!verh){faza--;if (faza<=2){brosok = false;verh = true;}}

				x = x+vx;
				
			}
			
			else if (type==6){//пила
				vremja++;
				// After 100 ticks the saw flips facing, taking faza 0 when it turns left and faza
				// 1 when it turns right, and restarts the count.
				if (vremja>=100) povorot = true;
				if (povorot){
					if (pravo){faza = 0;povorot = false;pravo = false;vremja = 0;}
					else if (!pravo){faza = 1;povorot = false;pravo = true;vremja=0;}
				}
				int X_1 = x;
				int Y_1 = y;
				if (pravo){
					X_1 = x+tn.gm.S_W;
					// A throw starts only when nothing is in flight; brpravo latches the
					// direction, so the projectile keeps its course even if the saw turns.
					if (!brosok&&tn.gm.vidimostj(X_1,Y_1,type)){brpravo = pravo;brosok = true;kidaet = true;}
				}
				else if (!pravo){
					X_1 = x-tn.gm.S_W;
					if (!brosok&&tn.gm.vidimostj(X_1,Y_1,type)){brpravo = pravo;brosok = true;kidaet = true;}
				}
				// While throwing, beg works as a counter from 1 to 4, and kidaet drops when it
				// reaches 5.
				if (kidaet) {beg++;
				if (beg>=5) {beg = 1; kidaet = false;}}
				if (brosok){
					if (brpravo) {
						fx = fx+5;
					} else if (!brpravo) {
						fx = fx-5;
					}
					tn.gm.popadenie(fx,fy,type);//определение, не стукнулась ли пила
					// Once the projectile leaves the window offset by gs.x and gs.y, it is parked
					// at x+24, y, so the next throw starts beside the saw.
					if (fx-tn.gs.x>tn.gs.scrW
							||fx-tn.gs.x<0
								||fy-tn.gs.y<0
									||fy-tn.gs.y>tn.gs.scrH){
						brosok = false;
						fx = x+24;
						fy = y;	
					}
				}
			}
			
			else if (type==7){//тролли из лавы
				int X_1 = x;
				int Y_1 = y+tn.gm.S_H;
				// Once triggered, the lava troll sinks 2 pixels per tick; after it passes below
				// the screen it is deactivated and parked at y 1700.
				if (tn.gm.vidimostj(X_1,Y_1,type)&&!brosok) {brosok = true;}
				if (brosok){
					y += 2;
					if (y-tn.gs.y>tn.gs.scrH) {estj = false;y = 1700;}
					tn.gm.popadenie(X_1,y,type);
				}
			}
			
			else if (type==3){//плюшки
				if (pravo){faza--;if (faza<=1)pravo = false;}
				else if (!pravo){faza++;if (faza>=8)pravo = true;}	
			}
	
		}
		else if (!estj&&type!=3) {vremja++;
			// An inactive sprite of any type but 3 reactivates after 200 ticks, and vremja
			// restarts from 1.
			if (vremja>=200) {vremja = 1;estj = true;}
		}
		
	}
	
	public void newSprites(byte tipe,int x1,int y1,int i){
		x = x1;y=y1;type = tipe;
		img = i;
		ldex++;
		estj = true;
		brosok = false;
		kidaet = false;
		// Each type-3 sprite placed adds one to gm.scores.
		if (type==3) {//плюшка
			tn.gm.scores++;
		}
		else if (type == 6){//пила
			faza = 1;
			pravo = true;
			beg = 1;
			y = y-30;
		}
		else if (type==8){//черный тролл
			y = y-10;
		}
		else if (type==12){//бабушка
			pravo = false;
		}
		// The projectile starts 8 pixels right of the sprite.
		fx = x+8;fy = y;
	}
	
}
