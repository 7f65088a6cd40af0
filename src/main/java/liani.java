/**
 * A blinking decoration: miganie, called each tick by TT for the first ldex instances, flips faza
 * every 31 calls, and newliani places it and increments the shared count.
 */
public class liani {
	public int x = 0,y = 0,type;
	public static byte ldex = 0;
	public int schet = 0;
	public boolean faza = false;
	public Tarzan tn;
	
	public liani(Tarzan s) {
		tn = s;
	
	}
	
	public void miganie(){
		schet++;
		if (schet>30){schet = 0;
		if (faza)faza = false;else faza = true;}
	}
	
	public void newliani(byte tipe,int x1,int y1){
		x = x1;y=y1;type = tipe;
		ldex++;
	}

}
